/*
 * Builds each saved-model row. It inflates the row layout when no recycled view is given, writes
 * the model name with an optional nickname, lets the base class bind the columns listed in the row
 * data, and hooks the close button to the list. The bike picture is loaded off the main thread by
 * MyModelImageGetTask, and the image view's tag is used to drop results meant for an earlier use
 * of a recycled view.
 */
package id.co.telbeTor.partsCatalogue.my_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;

public class MyModelBindableAdapter extends BindableAdapter {
	
	protected ListView list;
	
	/*
	 * Initialization override constructor with data collection as argument
	 */
	public MyModelBindableAdapter(Context context, BindDataCollection<?> bindData) {
		super(context, bindData);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		// initialzse layout inflater
		layoutInflater = LayoutInflater.from(context);
		
		// Check use convert view
		if (view == null) {
			// get layout id
			int rowLayoutResourceId = bindData.getRowLayoutResourceId(position);
			// Inflate row layout
			view = layoutInflater.inflate(rowLayoutResourceId, parent, false);
		}
		
		// Get data per row
		MyModelListData data = (MyModelListData) bindData.get(position);
		
		ImageView imageViewBikeImage = (ImageView) view.findViewById(R.id.myModel_row_bike_image);
		TextView textViewModelName = (TextView) view.findViewById(R.id.myModel_row_modelName_text);
		
		// Model name (key 16) followed by nickname (key 9) when present
		String modelName = (String) data.getData(16);
		String nickName = (String) data.getData(9);
		
		// Example: model name "A" with nickname "B" shows "A B"; a null nickname shows just "A".
		if (data.getData(9) == null)
		{
			textViewModelName.setText(modelName);
		
		}else{
			textViewModelName.setText(modelName + " " + nickName);
		}
		
		// Get each UI component index
		for (Integer column : data.getRowLayoutList()){
			// Each key in the row layout list is also a view id, so the base adapter fills the
			// view with that id using the value stored under the same key.
			adaptView(view.findViewById(column), view, column, data.getData(column));
		}
		
		// Set Background color per row
		if (rowColor != 0) {
			view.setBackgroundResource(getRowColorResourceId(position));
		}
		
		ImageButton button = (ImageButton) view.findViewById(R.id.myModel_row_close_button);
		// Close button click is forwarded to the list as an item click (delete)
		button.setTag(position);
		// The parent must be a ButtonClickableListView or this cast fails; the position tag set
		// just before is how that list recovers the row.
		button.setOnClickListener((ButtonClickableListView) parent);
		
		if (data == null) {
			imageViewBikeImage.setScaleType(ImageView.ScaleType.CENTER);
			imageViewBikeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cross));
			imageViewBikeImage.setVisibility(ImageView.VISIBLE);
		} else {
			String prodPictureFileURL = data.getProdPictureFileURL();
			try {
				// The URL tag must be set before the task starts because the task copies it in its
				// constructor; a null URL makes that copy throw, which lands in the catch below
				// and shows the no-image picture.
				imageViewBikeImage.setTag(prodPictureFileURL);
				imageViewBikeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageViewBikeImage.setEnabled(false);
				new MyModelImageGetTask(context, imageViewBikeImage).execute(prodPictureFileURL);
			} catch (Exception e) {
				imageViewBikeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageViewBikeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.noimage));
				imageViewBikeImage.setEnabled(false);
				imageViewBikeImage.setVisibility(ImageView.VISIBLE);
			}
		}
		
		return view;
		
	}
	
}
