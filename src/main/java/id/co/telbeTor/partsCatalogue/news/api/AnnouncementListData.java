/*
 * One row of the announcement list, holding the announcement number, subject and date under
 * integer keys in BindData storage. The no-argument constructor registers each key in
 * mRowLayoutList and pairs it in mColumnNameMap with the column name the list rows use. The typed
 * accessors wrap put and get.
 */
package id.co.telbeTor.partsCatalogue.news.api;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindData;

/**
 * お知らせ情報(一覧)を提供します。
 * 
 */
public class AnnouncementListData extends BindData {

	/**
	 * The number key is the literal 1, while subject and date use the row layout's view ids
	 * news_text and Time.
	 */
	private final Integer KEY_ANNOUNCEMENT_NO = 1;
	private final Integer KEY_SUBJECT = R.id.news_text;
	private final Integer KEY_DATE = R.id.Time;

	/**
	 * インスタンスを生成します。
	 * 
	 */
	public AnnouncementListData() {
		mRowLayoutList.add(KEY_ANNOUNCEMENT_NO);
		mColumnNameMap.put("announcementNo", KEY_ANNOUNCEMENT_NO);

		mRowLayoutList.add(KEY_SUBJECT);
		mColumnNameMap.put("announcementSubject", KEY_SUBJECT);

		mRowLayoutList.add(KEY_DATE);
		mColumnNameMap.put("announcementDate", KEY_DATE);
	}

	/**
	 * インスタンスを生成します。
	 * 
	 * @param announcementNo
	 *            お知らせ番号
	 * @param subject
	 * 			     お知らせ題名
	 * @param date
	 * 				お知らせ日
	 */
	public AnnouncementListData(String announcementNo, String subject,
			String date) {
		// this() must run first so the keys are registered before any value is stored.
		this();

		setAnnouncementNo(announcementNo);
		setSubject(subject);
		setDate(date);
	}

	/**
	 * お知らせ番号を設定します。
	 * 
	 * @param id
	 *            お知らせ番号
	 */
	public void setAnnouncementNo(String id) {
		put(KEY_ANNOUNCEMENT_NO, id);
	}

	/**
	 * お知らせ番号を取得します。
	 * 
	 * @return お知らせ番号
	 */
	public String getAnnouncementNo() {
		return (String) get(KEY_ANNOUNCEMENT_NO);
	}
	/**
	 * お知らせ題名を設定します。
	 * 
	 * @param subject
	 *            お知らせ題名
	 */
	public void setSubject(String subject) {
		put(KEY_SUBJECT, subject);
	}

	/**
	 * お知らせ題名を取得します。
	 * 
	 * @return お知らせ題名
	 */
	public String getSubject() {
		return (String) get(KEY_SUBJECT);
	}

	/**
	 * お知らせ日を設定します。
	 * 
	 * @param date
	 *            お知らせ日
	 */
	public void setDate(String date) {
		put(KEY_DATE, date);
	}

	/**
	 * お知らせ日を取得します。
	 * 
	 * @return お知らせ日
	 */
	public String getDate() {
		return (String) get(KEY_DATE);
	}
}
