/*
 * Maps small integer screen numbers to title string resource ids, either stored in an instance
 * through setTitle and read back with getTitle() or returned directly by the static getTitle(int).
 */
package id.co.telbeTor.partsCatalogue.utility;

import id.co.telbeTor.partsCatalogue.R;

/**
 * <p>select title</p>
 *
 */
public class SelectTitle {

	/** title int.
	 */
	private int title;

	/**
	 * select title.
	 *
	 * @param n
	 *            n
	 */
	public void setTitle(final int n) {

		// A number with no case here, such as 7 or 10, leaves title unchanged: 0 if it was never
		// set, otherwise the previous title.
		switch (n) {
		case 1:
			title = R.string.catalogue;
			break;
		case 2:
			title = R.string.notice;
			break;
		case 3:
			title = R.string.my_model;
			break;
		case 4:
			title = R.string.saved_parts;
			break;
		case 5:
			title = R.string.history;
			break;
		case 6:
			title = R.string.relatedlinks;
			break;
		case 8:
			title = R.string.agreement;
			break;
		case 9:
			title = R.string.help;
			break;
		case 11:
			title = R.string.version;
			break;
		default:
			break;
		}
	}

	/** get title name.
	 * @return int
	 */
	public int getTitle() {

		return title;

	}

	/**
	 * static get title name.
	 *
	 * @param title
	 *            title
	 * @return value
	 */
	public static int getTitle(final int title) {
		int name = 0;
		// Here 7 and 8 both give R.string.agreement, and any unlisted number returns 0.
		switch (title) {
		case 1:
			name = R.string.catalogue;
			break;
		case 2:
			name = R.string.notice;
			break;
		case 3:
			name = R.string.my_model;
			break;
		case 4:
			name = R.string.saved_parts;
			break;
		case 5:
			name = R.string.history;
			break;
		case 6:
			name = R.string.relatedlinks;
			break;
		case 7:
		case 8:
			name = R.string.agreement;
			break;
		case 9:
			name = R.string.help;
			break;
		case 11:
			name = R.string.version;
			break;
		default:
			name = 0;
		}
		return name;
	}

}
