/*
 * Request parameters for the announcement list call. It keeps the base code and language id in its
 * own fields, overriding the ApiParameter accessors, while other values such as version info are
 * set through inherited ApiParameter methods.
 */
package id.co.telbeTor.partsCatalogue.news.api;

import id.co.telbeTor.partsCatalogue.api.data.ApiParameter;

/**
 * お知らせ一覧取得APIにて使用するパラメータを提供します。
 * 
 */
public class AnnouncementListApiParameter extends ApiParameter {
	
	private String baseCode;
	private String langId;

	/**
	 * インスタンス生成処理を行います。
	 * 
	 */
	public AnnouncementListApiParameter() {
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

}
