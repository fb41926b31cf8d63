/*
 * Abstract map from view resource id to value: subclasses fill mColumnNameMap with
 * column-name-to-id pairs, setData stores a column's value under its mapped id, and getData reads
 * it back by id.
 */
package id.co.telbeTor.partsCatalogue.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * カーソル内のデータをViewにバインドするための値オブジェクト用抽象クラス<br>
 * Use binding data class<br>
 *
 */
public abstract class BindData extends HashMap<Integer, Object> {

	private static final long serialVersionUID = 6732569700334892616L;
	
	protected ArrayList<Integer> mRowLayoutList = new ArrayList<Integer>();
	protected HashMap<String, Integer> mColumnNameMap = new HashMap<String, Integer>();

	public ArrayList<Integer> getRowLayoutList(){
		return mRowLayoutList;
	}
	
	public Integer getResourceId(String columnName){
		return mColumnNameMap.get(columnName);
	}

	public void setData(String columnName, Object value) {
		// A column name missing from mColumnNameMap gives a null key, so its value is stored under
		// null.
		this.put(getResourceId(columnName), value);
	}

	public Object getData(int resourceId) {
		return this.get(resourceId);
	}

}
