/*
 * Values are lists of ordered string-to-string maps, looked up by result code.
 */
package id.co.telbeTor.partsCatalogue.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ApiDataWrapperStringSet extends
		ApiDataWrapper<ArrayList<LinkedHashMap<String, String>>> {

	public ArrayList<LinkedHashMap<String, String>> getDataCollection(
			String resultCode) {
		return this.get(resultCode);
	}

}
