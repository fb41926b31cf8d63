/*
 * Shows the saved models as a list and reacts to taps on it. onCreateView reads up to ten rows
 * from the my-model table into a BindDataCollection, which MyModelBindableAdapter renders into a
 * ButtonClickableListView. A tap on a row copies its fields into a Bundle and opens the parts
 * catalogue screen for phone or tablet. A tap on a row's close button is forwarded by that list as
 * an item click; it asks for confirmation and then deletes the row from both the database and the
 * list.
 */
package id.co.telbeTor.partsCatalogue.my_model;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.parts_catalog.PartsCatalogActivity;
import id.co.telbeTor.partsCatalogue.parts_catalog.PartsCatalogActivityTB;

public class MyModelFragment extends FragmentBase implements OnItemClickListener {

	/*
	 * Declare variable (ListView)
	 */
	protected BindDataCollection<?> bindData;
	protected MyModelBindableAdapter mAdapter;
	/**
	 * Rows shown in the list; the adapter renders this same collection and the delete path removes
	 * from it, so positions in both stay aligned.
	 */
	protected BindDataCollection<MyModelListData> mListData;
	ButtonClickableListView mymodel = null;
	
	public Object getItem(int position) {
	    return bindData.get(position);
	}

	
	public static MyModelFragment newInstance() {
		MyModelFragment fragment = new MyModelFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/*
	 * Create field & insert data to row per column table from database SQLite
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_model, container, false);
		
		mListData = new BindDataCollection<MyModelListData>();
		mListData.setRowLayoutResourceId(R.layout.my_model_row);
		
		mAdapter = new MyModelBindableAdapter(getActivity(), mListData);
		mAdapter.enableZebraColor();
		mymodel = (ButtonClickableListView) view.findViewById(R.id.myModel_list);
		mymodel.setAdapter(mAdapter);
		// This fragment handles both row taps and the close-button clicks that the list forwards
		// as item clicks.
		mymodel.setOnItemClickListener(this);

		DatabaseHelper dbhelper = DatabaseHelper.open(getActivity());
		// Rows come in _id order, and at most ten are shown.
		Cursor cursor = dbhelper.query("SELECT * FROM " + getString(R.string.TABLE_MY_MODEL) +" ORDER BY _id ASC LIMIT 10;");
		dbhelper.close();
		
		// Cursor columns are read by position, so the setters below depend on the table's column
		// order: 0 is the id, 13 the picture URL and 14 the time.
		for (int i = 0; i < cursor.getCount(); i++ ) {
			MyModelListData data = new MyModelListData();
			data.setId(cursor.getInt(0));
			data.setProductId(cursor.getString(1));
			data.setModelBaseCode(cursor.getString(2));
			data.setModelTypeCode(cursor.getString(3));
			data.setModelYear(cursor.getString(4));
			data.setProductNo(cursor.getString(5));
			data.setColorType(cursor.getString(6));
			data.setModelName(cursor.getString(7));
			data.setNickName(cursor.getString(8));
			data.setColorName(cursor.getString(9));
			data.setProdCategory(cursor.getString(10));
			data.setCalledCode(cursor.getString(11));
			data.setVinNoSearch(cursor.getString(12));
			data.setProdPictureFileURL(cursor.getString(13));
			data.setTime(cursor.getString(14));
			
			mListData.add(data);
			cursor.moveToNext();
		
		}
		cursor.close();
		
		// Tablets get padding and a framed background around the list.
		if (YamahaEnvironment.isTablet()) {
			view.setPadding(10, 10, 10, 10);
			mymodel.setBackgroundResource(R.drawable.layout_frame_tab);
			
		}
		
		return view;
		
	}
	
	/*
	 * Override function onItemClick to send data and call activity by click List View,
	 * or to delete the model when its close button was clicked
	 * 
	 * */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		
		ListView listView = (ListView) parent;
		Bundle bundle = new Bundle();
		MyModelListData data =  mListData.get(position);
		bundle.putString("productId", data.getProductId());
		bundle.putString("modelBaseCode", data.getModelBaseCode());
		bundle.putString("modelTypeCode", data.getModelTypeCode());
		bundle.putString("modelYear", data.getModelYear());
		bundle.putString("productNo", data.getProductNo());
		bundle.putString("colorType", data.getColorType());
		bundle.putString("modelName", data.getModelName());
		bundle.putString("nickName", data.getNickName());
		bundle.putString("colorName", data.getColorName());
		bundle.putString("prodCategory", data.getProdCategory());
		bundle.putString("calledCode", data.getCalledCode());
		// vinNoSearch is stored as text; Boolean.valueOf gives true only for "true" in any letter
		// case, so "1" or null become false.
		bundle.putBoolean("vinNoSearch", Boolean.valueOf(data.getVinNoSearch()));
		bundle.putString("prodPictureFileUrl", data.getProdPictureFileURL());
		bundle.putString("time", data.getTime());
		
		/*************************** SQL DELETE METHOD ************************************/
		if (view.getId() == R.id.myModel_row_close_button)
		{
			// A forwarded close-button click passes the button as the view, and its id is what
			// tells it apart from a row tap. pos comes from the button tag set in getView, and
			// data_id is the row's stored _id under key 0.
			final int pos = (Integer) view.getTag();
			MyModelListData itemData = (MyModelListData) listView.getItemAtPosition(position);
			final Object data_id = itemData.getData(0);
			
			
			//ALERT DIALOUG************************************************************
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			// pos and data_id are final so that the Yes listener can still use them when the user
			// answers later.
			alertDialogBuilder.setTitle(getActivity().getString(R.string.dialog_confirmation));
			alertDialogBuilder.setMessage(getActivity().getString(R.string.dialog_delete_model));
			alertDialogBuilder.setPositiveButton(getActivity().getString(R.string.dialog_yes),
					
			//BUTTON YES -> CONFIRM DELETE******************************************************    
			new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			    	// Yes removes the row from the my_model table by _id, then drops it from
			    	// mListData and refreshes the adapter so the list matches the table.
			    	DatabaseHelper dbhelper  = DatabaseHelper.open(getActivity());
					dbhelper.enableAutoCommit();
				 
					//CALL METHOD DELETE DARI DATABASE SQLITE HELPER*****************
					dbhelper.delete("my_model", "_id="+String.valueOf(data_id), null);
					mListData.remove(pos);
					mAdapter.notifyDataSetChanged();
					dbhelper.close();
			    }
			  });
			
			//BUTTON NO -> CANCEL DELETE******************************************************
			alertDialogBuilder.setNegativeButton(getActivity().getString(R.string.cancel), null);
			// The negative button has a null listener, so Cancel only closes the dialog.
			alertDialogBuilder.create();
			alertDialogBuilder.show();
			
			
		}else{
			// set function call for phone or tablet
			boolean isSmartPhone = YamahaEnvironment.isSmartPhone();
			// Phones open PartsCatalogActivity and other devices open PartsCatalogActivityTB;
			// either one receives the bundle of the tapped row.
			if (isSmartPhone) {
				// call activity
				callActivity(PartsCatalogActivity.class, bundle);
			} else {
				// call activitytb
				callActivity(PartsCatalogActivityTB.class, bundle);
			}
		}
	}

	
}
