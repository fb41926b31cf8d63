/*
 * One announcement-detail record kept in BindData storage under six integer keys, 1 to 6: number,
 * subject, date, body text, link name and link URL. The no-argument constructor registers every
 * key in mRowLayoutList and pairs it in mColumnNameMap with its detail column name.
 * NewsResultFragment passes this class to mapping for its link rows and reads getLinkName and
 * getURL from the results. The six-argument constructor stores values through private setters, so
 * outside code can only change the link name afterwards.
 */
package id.co.telbeTor.partsCatalogue.news.api;

import id.co.telbeTor.partsCatalogue.bean.BindData;

/**
 * お知らせ情報（詳細）を提供します。
 * 
 */
public class AnnouncementResultData extends BindData {

	/**
	 * リンク情報のシリアライズ対応
	 * 
	 */
	private static final long serialVersionUID = 7075763150911494052L;

	/**
	 * Distinct keys 1 to 6; reusing a number would make two accessors read and write the same
	 * slot.
	 */
	private final Integer KEY_ANNOUNCEMENT_NO = 1;
	private final Integer KEY_SUBJECT = 2;
	private final Integer KEY_DATE = 3;
	private final Integer KEY_ANNOUNCEMENT_TEXT = 4;
	private final Integer KEY_LINK_NAME = 5;
	private final Integer KEY_LINK_URL = 6;

	/**
	 * インスタンスを生成します。
	 * 
	 */
	public AnnouncementResultData() {
		mRowLayoutList.add(KEY_ANNOUNCEMENT_NO);
		mColumnNameMap.put("announcementNo", KEY_ANNOUNCEMENT_NO);

		mRowLayoutList.add(KEY_SUBJECT);
		mColumnNameMap.put("announcementSubject", KEY_SUBJECT);

		mRowLayoutList.add(KEY_DATE);
		mColumnNameMap.put("announcementDate", KEY_DATE);

		mRowLayoutList.add(KEY_ANNOUNCEMENT_TEXT);
		mColumnNameMap.put("announcementText", KEY_ANNOUNCEMENT_TEXT);

		mRowLayoutList.add(KEY_LINK_NAME);
		// These two names pair the link columns with KEY_LINK_NAME and KEY_LINK_URL, the keys
		// getLinkName and getURL read.
		mColumnNameMap.put("linkName", KEY_LINK_NAME);

		mRowLayoutList.add(KEY_LINK_URL);
		mColumnNameMap.put("linkURL", KEY_LINK_URL);

	}

	/**
	 * インスタンスを生成します。
	 * 
	 * @param announcementNo
	 *            お知らせ番号
	 * @param announcementSubject
	 *            お知らせタイトル
	 * @param announcementDate
	 *            お知らせ日時
	 * @param announcementText
	 *            お知らせ本文
	 * @param linkName
	 *            リンク名
	 * @param linkURL
	 *            リンク先URL
	 */
	public AnnouncementResultData(String announcementNo,
			String announcementSubject, String announcementDate,
			String announcementText, String linkName, String linkURL) {
		// Stores each argument under its key through the private setters, in the same order as the
		// key declarations.
		setAnnouncementNo(announcementNo);
		setSubject(announcementSubject);
		setDate(announcementDate);
		setBody(announcementText);
		setLinkName(linkName);
		setURL(linkURL);

	}

	/**
	 * お知らせ番号を設定します。
	 * お知らせ番号
	 * 
	 * @param announcementNo
	 * 			お知らせ番号
	 */
	private void setAnnouncementNo(String announcementNo) {
		put(KEY_ANNOUNCEMENT_NO, announcementNo);
	}

	/**
	 * お知らせ番号を取得します。
	 * お知らせ番号
	 * 
	 */
	public String getAnnouncementNo() {
		// The cast assumes a String, or null, was stored under the key; any other type throws
		// ClassCastException.
		return ((String) get(KEY_ANNOUNCEMENT_NO));
	}
	
	// お知らせタイトル
	/**
	 * お知らせタイトルを設定します。
	 * お知らせタイトル
	 * 
	 * @param announcementSubject
	 * 			お知らせタイトル
	 */
	private void setSubject(String announcementSubject) {
		put(KEY_SUBJECT, announcementSubject);
	}

	/**
	 * お知らせタイトルを取得します。
	 * お知らせタイトル
	 * 
	 */
	public String getSubject() {
		return ((String) get(KEY_SUBJECT));
	}
	
	/**
	 * お知らせ日時を設定します。
	 * お知らせ日時
	 * 
	 * @param announcementDate
	 * 			お知らせ日時
	 */
	private void setDate(String announcementDate) {
		put(KEY_DATE, announcementDate);
	}

	/**
	 * お知らせ日時を取得します。
	 * お知らせ日時
	 * 
	 */
	public String getDate() {
		return ((String) get(KEY_DATE));
	}

	
	/**
	 * お知らせ本文を設定します。
	 * お知らせ本文
	 * 
	 * @param announcementText
	 * 			お知らせ本文
	 */
	private void setBody(String announcementText) {
		put(KEY_ANNOUNCEMENT_TEXT, announcementText);
	}

	/**
	 * お知らせ本文を取得します。
	 * お知らせ本文
	 * 
	 */
	public String getBody() {
		return ((String) get(KEY_ANNOUNCEMENT_TEXT));
	}

	/**
	 * リンク名を設定します。
	 * リンク名
	 * 
	 * @param linkName
	 * 			リンク名
	 */
	public void setLinkName(String linkName) {
		// The only public setter, so a link name can be replaced after construction while the
		// other fields cannot be set from outside.
		put(KEY_LINK_NAME, linkName);
	}

	/**
	 * リンク名を取得します。
	 * リンク名
	 * 
	 */
	public String getLinkName() {
		return ((String) get(KEY_LINK_NAME));
	}

	/**
	 * リンク先URLを設定します。
	 * リンク先URL
	 * 
	 * @param linkURL
	 * 			リンク先URL
	 */
	private void setURL(String linkURL) {
		put(KEY_LINK_URL, linkURL);
	}

	/**
	 * リンク先URLを取得します。
	 * リンク先URL
	 * 
	 */
	public String getURL() {
		return ((String) get(KEY_LINK_URL));
	}

}
