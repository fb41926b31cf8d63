package id.co.telbeTor.partsCatalogue.top.data;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * select list bind data
 * 
 */
public class ListBindData extends BindData {
	private static final long serialVersionUID = -449435042349890113L;

	/** row id to display text with label */
	private final Integer KEY_TEXT_LABELED = R.id.top_modelname_label_row_text;

	/** row id to display text without label */
	private final Integer KEY_TEXT_NO_LABELED = R.id.top_modelname_nolabel_row_text;

	/** row id to display label */
	private final Integer KEY_LABEL = R.id.top_modelname_label_row_textlabel;

	/** key for search value */
	private final Integer KEY_SEARCH_VALUE = 1;

	/** flag of label mode */
	private boolean mIsLabeling = false;

	/** row layout list to bind layout with data with no label */
	protected ArrayList<Integer> mRowLayoutListNoLabel = new ArrayList<Integer>();

	/** column name to resource id map with no label */
	protected HashMap<String, Integer> mColumnNameMapNoLabel = new HashMap<String, Integer>();

	/**
	 * constructor
	 */
	public ListBindData() {
		// Labeled mode has two views per row, the text and the label; both are bound under the
		// same column names in the two mode maps.
		mRowLayoutList.add(KEY_TEXT_LABELED);
		mColumnNameMap.put("text", KEY_TEXT_LABELED);

		mRowLayoutListNoLabel.add(KEY_TEXT_NO_LABELED);
		mColumnNameMapNoLabel.put("text", KEY_TEXT_NO_LABELED);

		mRowLayoutList.add(KEY_LABEL);
		mColumnNameMap.put("label", KEY_LABEL);
		mRowLayoutListNoLabel.add(KEY_LABEL);
		mColumnNameMapNoLabel.put("label", KEY_LABEL);
	}

	/**
	 * {@inheritDoc} <br>
	 * select row layout list from label/no label mode
	 */
	@Override
	public ArrayList<Integer> getRowLayoutList() {
		// The mode flag is read on every call, so enabling or disabling labeling changes which
		// views bind without rebuilding the lists.
		if (mIsLabeling) {
			return mRowLayoutList;
		}
		return mRowLayoutListNoLabel;
	}

	/**
	 * {@inheritDoc} <br>
	 * select resource id from label/no label mode
	 */
	@Override
	public Integer getResourceId(String columnName) {
		if (mIsLabeling) {
			return mColumnNameMap.get(columnName);
		}
		return mColumnNameMapNoLabel.get(columnName);
	}

	public boolean isLabeling() {
		return mIsLabeling;
	}

	/**
	 * enable drawing label
	 */
	public void enableLabeling() {
		mIsLabeling = true;
	}

	/**
	 * disable drawing label
	 */
	public void disableLabeling() {
		mIsLabeling = false;
	}

	/**
	 * set text, select value from label/no label mode automatically
	 * 
	 * @param text
	 *            text
	 */
	public void setText(String text) {
		// Text is stored under a different key per mode. Switching modes after setText leaves
		// getText reading the other key, which returns null until the text is set again.
		if (mIsLabeling) {
			super.put(KEY_TEXT_LABELED, text);
		} else {
			super.put(KEY_TEXT_NO_LABELED, text);
		}
	}

	/**
	 * get text, select value from label/no label mode automatically
	 * 
	 * @return text
	 */
	public String getText() {
		if (mIsLabeling) {
			return (String) super.get(KEY_TEXT_LABELED);
		}
		return (String) super.get(KEY_TEXT_NO_LABELED);
	}

	/**
	 * set label header
	 * 
	 * @param label
	 *            label header
	 */
	public void setLabel(String label) {
		super.put(KEY_LABEL, label);
	}

	/**
	 * get label header
	 * 
	 * @return label header
	 */
	public String getLabel() {
		return (String) super.get(KEY_LABEL);
	}

	/**
	 * set search parameter
	 * 
	 * @param searchValue
	 *            search parameter
	 */
	public void setSearchValue(Serializable searchValue) {
		// The search value goes into the same map as the view ids under the key 1. Only the R.id
		// keys appear in the row layout lists, so this key is not bound to a view.
		super.put(KEY_SEARCH_VALUE, searchValue);
	}

	/**
	 * get search parameter
	 * 
	 * @return search parameter
	 */
	public Serializable getSearchValue() {
		return (Serializable) super.get(KEY_SEARCH_VALUE);
	}

}
