/*
 * Holds one related link row: the group name, the link label and the URL, kept in the inherited
 * map. The keys are the view ids of the row's header, text and url views. The no-argument
 * constructor registers all three keys in the row layout list and ties each one to a column name.
 */
package id.co.telbeTor.partsCatalogue.related_links_api;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindData;

/**
 * 関連リンクリストデータ
 * 
 */
public class RelatedLinksListData extends BindData {

	private static final long serialVersionUID = -1587824190307212655L;
	private final Integer KEY_NAME = R.id.relLinks_header;
	private final Integer KEY_LABEL = R.id.relLinks_text;
	private final Integer KEY_URL = R.id.relLinks_url;

	/**
	 * コンストラクタ
	 */
	public RelatedLinksListData() {
		// Each key is added to the row layout list in header, label, url order and paired with its
		// column name.
		this.mRowLayoutList.add(KEY_NAME);
		this.mColumnNameMap.put("relatedLinkGroupName", KEY_NAME);
		this.mRowLayoutList.add(KEY_LABEL);
		this.mColumnNameMap.put("linkName", KEY_LABEL);
		this.mRowLayoutList.add(KEY_URL);
		this.mColumnNameMap.put("linkURL", KEY_URL);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param name String
	 * @param label String
	 * @param url String
	 */
	public RelatedLinksListData(String name, String label, String url) {
		this();
		this.setGroupName(name);
		this.setLabel(label);
		this.setURL(url);
	}

	public void setGroupName(String value) {
		this.put(KEY_NAME, value);
	}
	public String getGroupName() {
		return (String) this.get(KEY_NAME);
	}

	public void setLabel(String value) {
		this.put(KEY_LABEL, value);
	}
	public String getLabel() {
		return (String) this.get(KEY_LABEL);
	}

	public void setURL(String value) {
		this.put(KEY_URL, value);
	}
	public String getURL() {
		return (String) this.get(KEY_URL);
	}
}
