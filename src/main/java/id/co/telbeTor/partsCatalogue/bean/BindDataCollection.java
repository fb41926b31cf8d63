/*
 * Row list for a list view: mapping turns each row map of column name to text into a new T, copies
 * every column through BindData.setData and appends rows in input order, alongside one shared row
 * layout id.
 */
package id.co.telbeTor.partsCatalogue.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * ListViewの行データ保持用コレクションクラス<br>
 * Row data holding collection class of ListView<br>
 *
 * @param <T>
 */
public class BindDataCollection<T> extends ArrayList<T> {

	private static final long serialVersionUID = -3357868781736142537L;

	private int rowLayoutResourceId;

	public void mapping(ArrayList<LinkedHashMap<String, String>> cursorList, Class<T> clazz) {

		for (LinkedHashMap<String, String> entry : cursorList) {
			try {
				// T must extend BindData and have an accessible no-arg constructor; if
				// construction fails, the stack trace is printed and that row is skipped.
				T bindData = clazz.newInstance();
				for (String key : entry.keySet()) {
					String value = entry.get(key);
					((BindData) bindData).setData(key, value);
				}

				this.add(bindData);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setRowLayoutResourceId(int rowLayoutResourceId){
		this.rowLayoutResourceId = rowLayoutResourceId;
	}
	/**
	 * position is ignored, so every row reports the same layout id.
	 */
	public int getRowLayoutResourceId(int position){
		return rowLayoutResourceId;
	}
}
