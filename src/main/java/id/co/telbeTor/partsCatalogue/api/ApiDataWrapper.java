/*
 * A HashMap keyed by result code; getDataCollection returns that code's value, or null.
 */
package id.co.telbeTor.partsCatalogue.api;

import java.util.HashMap;

public abstract class ApiDataWrapper<T> extends HashMap<String, T> {

	public T getDataCollection(String resultCode) {
		return this.get(resultCode);
	}

}
