/*
 * Wrapper with untyped Object values; its lookup matches the inherited one.
 */
package id.co.telbeTor.partsCatalogue.api;

public class ApiDataWrapperGeneric extends ApiDataWrapper<Object> {
	public Object getDataCollection(String resultCode) {
		return this.get(resultCode);
	}

}
