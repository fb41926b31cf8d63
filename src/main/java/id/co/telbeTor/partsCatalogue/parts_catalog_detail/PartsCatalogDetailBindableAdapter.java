/*
 * Binds each parts-catalogue row to its PartsCatalogDetailData and colors it from the shared
 * PartsCatalogDetailStatement. getView inflates or reuses a row view and hands every element id
 * listed by the data to adaptView. It then sets the row background in layers: the base or zebra
 * color, then light green for registered rows, then pink for selected rows. On smartphones it also
 * shows or hides the choice controls and styles them by selection state. Clickable controls get
 * the row position as their tag and a ButtonClickableListView as click listener, so each click is
 * resolved by position there.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;
import id.co.telbeTor.partsCatalogue.my_model.ButtonClickableListView;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.api.PartsCatalogDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * バインド可能な汎用的なListAdapter<br>
 * 主にListViewと組み合わせて利用する<br>
 * 各行のlayout要素とクラスとのバインドは{@link PartsCatalogDetailData getView()}にて行う<br>
 * 行ごとの色を変えている処理はPartsCatalogDetailStatementがnullじゃなかった時のみ行う<br>
 */
public class PartsCatalogDetailBindableAdapter extends  BindableAdapter{

	/**
	 * A non-zero rowColor turns on the base background step in getView; getRowColorResourceId
	 * picks between this and the zebra pair.
	 */
	protected int rowColor = R.drawable.listview_item_light_no_select; // 行の背景色
	protected int oddRowColor = R.drawable.listview_item_light_no_select; // 行がzebraの奇数行の背景色
	protected int evenRowColor = R.drawable.listview_item_dark_no_select; // 行がzebraの偶数行の背景色
	
	// 部品変更状態フラグ
	private PartsCatalogDetailStatement state = null;
	// 部品リスト
	private ButtonClickableListView mPartsList;
	/**
	 * Supplies the string and color resources used to style the choice button.
	 */
	private Context mContext;

	public PartsCatalogDetailBindableAdapter(Context context,
			BindDataCollection<?> bindData) {
		super(context, bindData);
		mContext = context;
	}
	
	/**
	 * The statement holds registered and selected flags indexed by row position; while it is null,
	 * the green and pink overrides are skipped.
	 */
	protected void setState(PartsCatalogDetailStatement state) {
		this.state = state;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		layoutInflater = LayoutInflater.from(context);
		
		View view = null;
		if(convertView != null){
			// convertViewがnullじゃない場合は再利用する
			view = convertView;
		} else {
			// convertViewがnullの場合
			
			// 現在のコレクションに格納されているデータのレイアウトIDを取得
			int rowLayoutId = bindData.getRowLayoutResourceId(position);
			
			// レイアウトIDよりviewを生成
			view = layoutInflater.inflate(rowLayoutId, parent, false);
		}
		// 現在の行のデータを取得
		PartsCatalogDetailData data = (PartsCatalogDetailData) bindData.get(position);
		
		// 各行について処理
		// 現在のコレクションより生成されたviewのレイアウトの要素を示すIDのリストを取得
		List<Integer> rowList = data.getRowLayoutList();
		// idListに存在するIDを持つlayout要素とデータとのバインド処理
		for(int id:rowList) {
			// レイアウト要素
			View current = view.findViewById(id);
			// 各要素別のバインド処理
			adaptView(current, view, id, data.getData(id));
		}
		
		// 行の色を変える処理を行う
		if (this.rowColor != 0) {
		    // The background is set again on every bind, so a recycled view does not keep the
		    // green or pink of the row it showed before.
		    view.setBackgroundResource(getRowColorResourceId(position));
		}
		
		// 登録済み部品は行の色を変える
		if (state != null) {
			// 登録済の行：「lightGreen」に色変更
			ArrayList<Integer> tempSelectList = state.getRegisteredStateList();
			// A position beyond the list size, or any flag value other than 1, leaves the base
			// color in place.
			if (tempSelectList != null && position < tempSelectList.size()) {
				if (tempSelectList.get(position) == 1) {
					view.setBackgroundResource(R.color.lightGreen);
				}
			}
		}
		// 選択済み行の色も変える
		if (state != null) {
			// 選択済の行：「pink」に色変更
			ArrayList<Integer> tempSelectList = state.getSelectStateList();
			// This runs after the registered check, so a row that is both registered and selected
			// ends up pink.
			if (tempSelectList != null && position < tempSelectList.size()) {
				if (tempSelectList.get(position) == 1) {
					view.setBackgroundResource(R.color.pink);
				}
			}
		}
		
		// チェックボタン有効無効、リスナ設定
		if(YamahaEnvironment.isSmartPhone()){
			// 選択可否を取得
			String selectableState = (String) state.getPartsDataCollection().get(position).get("selectableId");
			
			// ボタンとチェックボックスの外枠
			FrameLayout partsDetail_Layout = (FrameLayout) view.findViewById(R.id.partsCatalogDetail_check_Layout);
			
			// 選択不可の場合は非表示にする
			if ("0".equals(selectableState)) {
				// INVISIBLE keeps the frame's space in the row layout while hiding the button and
				// check box.
				partsDetail_Layout.setVisibility(View.INVISIBLE);
			}else {
				// The frame is made visible again because a recycled view may have been hidden for
				// an earlier unselectable row.
				partsDetail_Layout.setVisibility(View.VISIBLE);	
			}
			
			// choiceパーツ選択可能ボタンにデータ設定しリスナをセットする
			Button choiceButton = (Button)view.findViewById(R.id.partsCatalogDetail_check_button);
			if (choiceButton != null) {
				// The tag carries the row position to the shared listener, and it is rewritten on
				// each bind so a recycled view points at its current row.
				choiceButton.setTag(position);
				choiceButton.setOnClickListener(mPartsList);
			}
			
			// choiceパーツ選択チェックボックスにデータ設定しリスナをセットする
			CheckBox choiceCheckBox = (CheckBox) view.findViewById(R.id.partsCatalogDetail_check_box);
			if (choiceCheckBox != null) {
				choiceCheckBox.setTag(position);
				choiceCheckBox.setOnClickListener(mPartsList);
			}
			
			if (state != null) {
				ArrayList<Integer> selectStateList = state.getSelectStateList();
				// 選択状態に応じてボタンとチェックボックスの表示を切り替える
				if (selectStateList != null && position < selectStateList.size() && selectStateList.get(position) == 1) {
					// In the selected state the button shows a leading full-width space with the
					// selected label, white text on the checked frame, and a checked box. The
					// unselected state mirrors this with dark blue text on the plain frame.
					choiceButton.setText("　" + mContext.getString(R.string.selected_button));
					choiceButton.setTextColor(mContext.getResources().getColor(R.color.white));
					choiceButton.setBackgroundResource(R.drawable.checkbox_frame_checked);
					choiceCheckBox.setChecked(true);
				} else {
					choiceButton.setText("　" + mContext.getString(R.string.select_button));
					choiceButton.setTextColor(mContext.getResources().getColor(R.color.darkBlue));
					choiceButton.setBackgroundResource(R.drawable.checkbox_frame);
					choiceCheckBox.setChecked(false);
				}
			}
		}
		// The quantity and remark controls use the list hosting this row as their listener, while
		// the choice controls use the list given to setPartsList.
		ButtonClickableListView list = (ButtonClickableListView)parent;

		// 点数設定
		TextView quantity = (TextView) view.findViewById(R.id.quantity);
		quantity.setTag(position);
		quantity.setOnClickListener(list);
		
		ImageButton remarkBtn = (ImageButton) view.findViewById(R.id.partsCatalogDetail_remark_iButton);
		String remark = data.getRemarks();
		// Only an empty remark hides the button; a null remark fails this equals test and leaves
		// the button visible.
		if ("".equals(remark)) {
			view.findViewById(R.id.partsCatalogDetail_remark_iButton).setVisibility(View.INVISIBLE);
		} else {
			view.findViewById(R.id.partsCatalogDetail_remark_iButton).setVisibility(View.VISIBLE);
		}
		remarkBtn.setTag(position);
		remarkBtn.setOnClickListener(list);
		
		return view;
	}

	/**
	 * Set this before choice rows are bound; until then their buttons receive a null click
	 * listener.
	 */
	public void setPartsList(ButtonClickableListView partsList) {
		mPartsList = partsList;
	}
	
	/**
	 * 行の背景色を取得する
	 * 
	 * @param p 行番号
	 * @return int 色を示すID
	 */
	@Override
	protected int getRowColorResourceId(int p) {
		// With zebra on, position 0 gets oddRowColor (light) and position 1 gets evenRowColor
		// (dark), because position 0 is the first, odd-numbered row.
		if (isZebraColor) {
			return p%2==0?oddRowColor:evenRowColor;
		}
		return rowColor;
	}

}
