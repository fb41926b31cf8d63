package id.co.telbeTor.partsCatalogue.top.data;

import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;

/**
 * select list data
 * 
 */
public class ListBindDataCollection extends BindDataCollection<ListBindData> {
	private static final long serialVersionUID = -2050687766920188555L;

	/** resource id for row layout with no label */
	protected int mRowLayoutResourceNoLabeling;

	/** resource id for row layout with label */
	protected int mRowLayoutResourceLabeling;

	/**
	 * set resource id for row layout with no label
	 * 
	 * @param resourceId
	 *            resource id
	 */
	public void setRowLayoutResourceIdNoLabeling(int resourceId) {
		mRowLayoutResourceNoLabeling = resourceId;
	}

	/**
	 * set resource id for row layout with label
	 * 
	 * @param resourceId
	 *            resource id
	 */
	public void setRowLayoutResourceIdLabeling(int resourceId) {
		mRowLayoutResourceLabeling = resourceId;
	}

	/**
	 * {@inheritDoc} <br>
	 * select row layout resource from label/no label mode
	 */
	@Override
	public int getRowLayoutResourceId(int position) {
		// The layout is chosen per row from that row's own labeling flag, so one list can mix
		// labeled and unlabeled rows. Both resource ids start at zero until their setters are
		// called.
		if (get(position).isLabeling()) {
			return mRowLayoutResourceLabeling;
		}
		return mRowLayoutResourceNoLabeling;
	}

}
