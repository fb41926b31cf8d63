/*
 * Binds history rows the same way BindableAdapter.getView does: it inflates when needed, fills
 * each listed view and applies the row background. It then rewrites the nickname TextView with a
 * leading space.
 */
package id.co.telbeTor.partsCatalogue.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;
import id.co.telbeTor.partsCatalogue.history.api.HistoryListData;

public class HistoryAdapter extends BindableAdapter {
	public HistoryAdapter(Context context, BindDataCollection<?> data) { super(context, data); }
	public View getView(int position, View convertView, ViewGroup parent) {
		layoutInflater = LayoutInflater.from(this.context);
		if (convertView == null) {
			int rowResourceId = this.bindData.getRowLayoutResourceId(position);
			convertView = layoutInflater.inflate(rowResourceId, parent, false);
		}
		HistoryListData data = (HistoryListData)this.bindData.get(position);
		for (int resourceId : data.getRowLayoutList()) {
			View childView = convertView.findViewById(resourceId);
			adaptView(childView, convertView, resourceId, data.getData(resourceId));
		}
		// The nickname is set after the generic loop, so any value the loop wrote to that view is
		// replaced.
		if (this.rowColor != 0 ) convertView.setBackgroundResource(getRowColorResourceId(position));
		// nickName項目の先頭にスペースを1つ空けて表示する
		TextView nickTextTV = (TextView)convertView.findViewById(R.id.history_row_nickname_text);
		// A null nickname is shown as the space alone.
		Object nickname = data.getData(R.id.history_row_nickname_text);
		// The stored nickname is cast to String, so "Blue" is shown as " Blue".
		String nickText = " " + (nickname == null ? "" : (String) nickname);
		nickTextTV.setText(nickText);
		return convertView;
	}
}
