/*
 * Flattens grouped related links from an API response into one row per link, and each row carries
 * its group's name.
 */
package id.co.telbeTor.partsCatalogue.related_links_api;

import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 関連リンクデータのコレクション
 *
 */
public class RelatedLinksListDataCollection extends BindDataCollection<RelatedLinksListData> {

	private static final long serialVersionUID = 5235990128516801058L;

	/**
	 * 関連リンクデータのマッピングを行うメソッド
	 * 
	 * @param relatedLinkDataCollection 取得したデータReSTデータ
	 */
	public void mapping(ArrayList<LinkedHashMap<String, Object>> relatedLinkDataCollection)
	{
		// Example: group A with two links and group B with one link yield three rows A, A, B in
		// input order. A group with an empty link list adds no rows.
		for (LinkedHashMap<String, Object> relatedLinkGroup : relatedLinkDataCollection) {
			ArrayList<LinkedHashMap<String, Object>> relatedLinkLinkDataCollection = (ArrayList<LinkedHashMap<String, Object>>) relatedLinkGroup.get("relatedLinkLinkDataCollection");
			Iterator<LinkedHashMap<String, Object>> link = relatedLinkLinkDataCollection.iterator();
			
			// The group name is read once and copied into every row of that group.
			String relatedLinkGroupName = (String) relatedLinkGroup.get("relatedLinkGroupName");
			
			while(link.hasNext()) {
				LinkedHashMap<String, Object> relatedLink = link.next();

				RelatedLinksListData data = new RelatedLinksListData();
				data.setGroupName(relatedLinkGroupName);
				data.setLabel((String)relatedLink.get("linkName"));
				data.setURL((String)relatedLink.get("linkURL"));

				// Rows are appended, and any rows already in the collection are kept.
				this.add(data);
			}
		}
	}
	
}
