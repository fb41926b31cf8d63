/*
 * Serializable holder for one link URL string, read and written through getLinkUrl and setLinkUrl;
 * it is null until set.
 */
package id.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * privacy policy URL container object
 *
 */
public class PrivacyPolicyUrlData implements Serializable {

	/**
	 * Changing this serial id stops previously serialized instances from loading.
	 */
	private static final long serialVersionUID = 1L;
	
	private String privacyPolicyLinkUrl;
	
	/* -----------------------------------------------------------------------------------
	Getter & Setter
	----------------------------------------------------------------------------------- */
	public String getLinkUrl() {
		return privacyPolicyLinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.privacyPolicyLinkUrl = linkUrl;
	}
}
