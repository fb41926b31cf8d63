package id.co.telbeTor.partsCatalogue.news.api;

import id.co.telbeTor.partsCatalogue.api.data.ApiParameter;

/**
 * お知らせ詳細取得APIにて使用するパラメータを提供します。
 * 
 */
public class AnnouncementResultApiParameter extends ApiParameter {
	
	/**
	 * Set from the list row the user tapped; null if the argument is missing.
	 */
	private String announcementNo;
	private String baseCode;
	private String langId;

	/**
	 * インスタンス生成処理を行います。
	 * 
	 */
	public AnnouncementResultApiParameter() {
		// All three fields start as null until NewsResultFragment sets them.
		super();
	}
	
	/**
	 * 会社コードを取得します。
	 * 会社コード
	 * 
	 */
	@Override
	public String getBaseCode() {
		return baseCode;
	}
	
	/**
	 * 会社コードを設定します。
	 * 会社コード
	 * 
	 * @param baseCode
	 * 			会社コード
	 */
	@Override
	public void setBaseCode(String baseCode) {
		// Overrides ApiParameter, so the request reads this field rather than the parent's.
		this.baseCode = baseCode;
	}
	
	/**
	 * 言語IDを取得します。
	 * 言語ID
	 * 
	 */
	@Override
	public String getLangId() {
		return langId;
	}
	
	
	/**
	 * 言語IDを設定します。
	 * 言語ID
	 * 
	 * @param langId
	 * 			言語ID
	 */
	@Override
	public void setLangId(String langId) {
		this.langId = langId;
	}

	/**
	 * お知らせ番号を設定します。
	 * お知らせ番号
	 * 
	 * @param announcementNo
	 * 			お知らせ番号
	 */
	public void setAnnouncementNo(String announcementNo) {
		// Not an override, so only code that knows this subclass sends it.
		this.announcementNo = announcementNo;
	}
	
	/**
	 * お知らせ番号を取得します。
	 * お知らせ番号
	 * 
	 */
	public String getAnnouncementNo() {
		return announcementNo;
	}

}
