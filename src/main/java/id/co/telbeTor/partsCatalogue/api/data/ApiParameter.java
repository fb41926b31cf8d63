/*
 * Holds the base code, language id and version info that the request parameter classes inherit.
 * All three start null, and the get/set pairs do no checks.
 */
package id.co.telbeTor.partsCatalogue.api.data;

public abstract class ApiParameter {
	private String baseCode;
	private String langId;
	private String versionInfo;

	public String getBaseCode() {
		return baseCode;
	}
	public void setBaseCode(String baseCode) {
		this.baseCode = baseCode;
	}
	public String getLangId() {
		return langId;
	}
	public void setLangId(String langId) {
		this.langId = langId;
	}
	public String getVersionInfo() {
		return versionInfo;
	}
	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}
}
