/*
 * Renders each selected part as one list row showing its part number, name, stock,
 * currency-formatted unit and total price, and ordered quantity. setLayoutResourceId must be
 * called before any row is drawn. Each row's close button is given the callback set through
 * setCallback and its row position, so the receiver knows which row to remove.
 */
package id.co.telbeTor.partsCatalogue.select_parts_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.select_parts_list.view.CloseImageButton;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;

public class SelectPartsListAdapter extends ArrayAdapter<SelectPartsListItem> {

	/**
	 * -1 means no layout has been set, and getView throws until one is given.
	 */
	private int layoutResourceId = -1;
	private LayoutInflater layoutInflater;
	protected CloseImageButton.CloseImageButtonCallback mCallback;
	protected Context mContext;

	public SelectPartsListAdapter(Context context, int textViewResourceId,
			ArrayList<SelectPartsListItem> data) {
		super(context, textViewResourceId, data);
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
	}

	public void setCallback(CloseImageButton.CloseImageButtonCallback callback) {
		mCallback = callback;
	}

	public void setLayoutResourceId(int resourceId) {
		layoutResourceId = resourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (layoutResourceId == -1) {
			throw new RuntimeException("Please set layout resource id.");
		}
		final SelectPartsListItem item = getItem(position);
		View view;
		// Recycled rows are reused as they are, and new rows are inflated without a parent.
		if (convertView == null) {
			view = layoutInflater.inflate(layoutResourceId, null);
		} else {
			view = convertView;
		}

		((TextView) view.findViewById(R.id.partsCatalogDetail_parts_number_text))
				.setText(item.getModelNumber());
		((TextView) view.findViewById(R.id.partsCatalogDetail_parts_name_text))
				.setText(item.getModelName());
		((TextView) view.findViewById(R.id.partsCatalogDetail_stock_text))
				.setText(item.getStockExists());
		((TextView) view.findViewById(R.id.partsCatalogDetail_retail_price_text))
				.setText(format(item.getRetailPrice()));
		((TextView) view.findViewById(R.id.partsCatalogDetail_number))
				.setText(item.getOrderQty().toString());
		((TextView) view.findViewById(R.id.partsCatalogDetail_retail_total_price_text)).setText(format(item
				.getTotalRetailPrice()));

		// The row position is stored on the button so the callback can remove that index from the
		// backing list.
		CloseImageButton close = (CloseImageButton) view.findViewById(R.id.partsCatalogDetail_close_button);
		close.setCallback(mCallback);
		close.setRowNumber(position);

		// On tablets the rows alternate backgrounds: even positions get the light drawable and odd
		// positions get the dark one.
		if (YamahaEnvironment.isTablet()) {
			if(position % 2 == 0) {
				view.setBackgroundResource(R.drawable.listview_item_light_no_select);
			}
			else {
				view.setBackgroundResource(R.drawable.listview_item_dark_no_select);
			}

		}

		return view;
	}
	/**
	 * Null and the hyphen string come back unchanged. Any other value is parsed as a double and
	 * formatted in the default locale's currency style, using the currency code from resources, so
	 * a non-numeric string throws NumberFormatException.
	 */
	private String format(String price) {
    	if(price != null && !mContext.getString(R.string.hyphen).equals(price)) {
        	String currencyCode = mContext.getString(R.string.CURRENCY_CODE);
        	Currency currency = Currency.getInstance(currencyCode);
        	NumberFormat format = NumberFormat.getCurrencyInstance();
        	format.setMaximumFractionDigits(2);
        	format.setCurrency(currency);
        	price = format.format(Double.parseDouble(price));
    	}
    	return price;
	}

}
