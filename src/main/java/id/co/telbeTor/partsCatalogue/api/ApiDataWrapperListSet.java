/*
 * Values are lists of ordered maps; because it takes an Object key, getDataCollection overloads
 * the String version.
 */
package id.co.telbeTor.partsCatalogue.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ApiDataWrapperListSet extends
		ApiDataWrapper<ArrayList<LinkedHashMap<String, Object>>> {

	public ArrayList<LinkedHashMap<String, Object>> getDataCollection(
			Object object) {
		return this.get(object);
	}

}
