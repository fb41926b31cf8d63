/*
 * Draws each list row from the bound data the same way its parent adapter does, including the
 * selected or unselected colouring, but does not reuse a recycled row blindly: it inflates a fresh
 * row whenever the recycled view's id differs from the layout resource id wanted at that position.
 */
package id.co.telbeTor.partsCatalogue.top.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.co.telbeTor.partsCatalogue.bean.BindData;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;

public class ListBindableAdapter extends TopBindableAdapter {
    public ListBindableAdapter(Context context, BindDataCollection<?> dataCollection) {
        super(context, dataCollection);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        layoutInflater = LayoutInflater.from(context);

        int layoutId = bindData.getRowLayoutResourceId(position);

        View rowView;
        if (convertView == null) {
            rowView = layoutInflater.inflate(layoutId, parent, false);

        } else {
            rowView = convertView;
            // A recycled row is kept only when its view id equals the wanted layout id; otherwise
            // a new row is inflated, so the lookups below search that layout.
            if (rowView.getId() != layoutId) {
                rowView = layoutInflater.inflate(layoutId, parent, false);
            }
        }

        BindData data = (BindData) bindData.get(position);

        for (int viewId : data.getRowLayoutList()) {
            View view = rowView.findViewById(viewId);
            adaptView(view, rowView, viewId, data.getData(viewId));
        }
        if (mSelectedPosition != null && mSelectedPosition.intValue() == position)
            setSelectedColor(rowView);
        else
            setUnSelectedColor(rowView);
        return rowView;
    }
}
