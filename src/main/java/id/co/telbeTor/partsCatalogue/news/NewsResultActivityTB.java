/*
 * Variant of NewsResultActivity that NewsFragment opens when the device is not a smartphone;
 * onCreate just calls the parent.
 */
package id.co.telbeTor.partsCatalogue.news;

import android.os.Bundle;

/**
 * タブレット用のアクティビティを提供します。
 * 
 */
public class NewsResultActivityTB extends NewsResultActivity {

    /**
     * 初期処理を行います。
     * 
     * @param savedInstanceState
     *            最後に保存された状態
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
