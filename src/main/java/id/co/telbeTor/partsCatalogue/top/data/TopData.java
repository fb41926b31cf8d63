package id.co.telbeTor.partsCatalogue.top.data;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindData;

/**
 * category list data
 * 
 */
public class TopData extends BindData {
	private static final long serialVersionUID = 2634965949148983457L;

	/** row id for image */
	private final Integer KEY_IMAGE = R.id.top_category_row_image;

	/** row id for title text */
	private final Integer KEY_TITLE = R.id.top_category_row_text;

	/** constructor */
	public TopData() {
		// Image then title: the row layout list holds the view ids this data binds, in this order.
		mRowLayoutList.add(KEY_IMAGE);
		mRowLayoutList.add(KEY_TITLE);
	}

	/**
	 * @param imageResource
	 *            image resource id
	 * @param title
	 *            title
	 */
	public TopData(int imageResource, String title) {
		// The no-argument constructor runs first so the layout list is filled before the values
		// are stored.
		this();
		setImage(imageResource);
		setTitle(title);
	}

	/**
	 * set image resource id
	 * 
	 * @param resourceId
	 *            resource id
	 */
	public void setImage(int resourceId) {
		super.put(KEY_IMAGE, resourceId);
	}

	/**
	 * get image resource id
	 * 
	 * @return resource id
	 */
	public Integer getImage() {
		return (Integer) super.get(KEY_IMAGE);
	}

	/**
	 * set title
	 * 
	 * @param title
	 *            title
	 */
	public void setTitle(String title) {
		super.put(KEY_TITLE, title);
	}

	/**
	 * get title
	 * 
	 * @return title
	 */
	public String getTitle() {
		return (String) super.get(KEY_TITLE);
	}
}
