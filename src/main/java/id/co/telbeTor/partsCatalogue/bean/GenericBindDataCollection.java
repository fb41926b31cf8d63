/*
 * Row collection whose mappingGeneric accepts row maps with Object values, so values of any type
 * reach BindData.setData unchanged; like mapping, it builds one T per row in input order.
 */
package id.co.telbeTor.partsCatalogue.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * RowData holding collection class with Generics<br>
 *
 * @param <T>
 */
public class GenericBindDataCollection<T> extends BindDataCollection<T> {

	private static final long serialVersionUID = 403913508556975436L;

	public void mappingGeneric(ArrayList<LinkedHashMap<String, Object>> cursorList, Class<T> clazz) {

		for (LinkedHashMap<String, Object> entry : cursorList) {
			try {
				T bindData = clazz.newInstance();
				for (String key : entry.keySet()) {
					Object value = entry.get(key);
					((BindData) bindData).setData(key, value);
				}

				this.add(bindData);
			} catch (InstantiationException e) {
				// A T that cannot be built is only logged, so its row is left out.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
