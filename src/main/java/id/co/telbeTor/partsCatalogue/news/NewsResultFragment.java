/*
 * Shows one announcement in a WebView. onCreateView sends the detail request, built from the
 * announcement number in the arguments plus base code, language and version. onCompleteRequest
 * turns the reply's link rows into HTML links via mListData, fills placeholders in the news.html
 * asset with the escaped date, subject and text plus those links, and loads the page. loadFile
 * reads the asset, and escapeHtml encodes each inserted text value.
 */
package id.co.telbeTor.partsCatalogue.news;

import android.content.Loader;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.api.ApiDataWrapperGeneric;
import id.co.telbeTor.partsCatalogue.api.ApiDelegator;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.news.api.AnnouncementResultApiParameter;
import id.co.telbeTor.partsCatalogue.news.api.AnnouncementResultData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * お知らせ詳細のフラグメントを提供します。
 * 
 */
public class NewsResultFragment extends FragmentBase implements
		ApiDelegator.ApiDelegatorCallback<ApiDataWrapperGeneric> {

	protected BindDataCollection<AnnouncementResultData> mListData;
	WebView mWebView;

	/**
	 * インスタンス生成処理を行います。
	 * 
	 * @return NewsResultFragment
	 */
	public static NewsResultFragment newInstance() {
		NewsResultFragment fragment = new NewsResultFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	/**
	 * フラグメントが初めて UI を描画する時に呼び出されます。
	 * 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_news_detail, container,
				false);

		mListData = new BindDataCollection<AnnouncementResultData>();

		AnnouncementResultApiParameter param = new AnnouncementResultApiParameter();
		// The cast assumes a String, or nothing, was stored under "ApiParameter".
		param.setAnnouncementNo((String) this.getArguments().getSerializable(
				"ApiParameter"));
		param.setBaseCode(getString(R.string.BaseCode));
		param.setLangId(getString(R.string.LangId));
		param.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));

		mWebView = (WebView) view.findViewById(R.id.news_result_web);

		// On tablets the root view gets 10-pixel padding on every side and the inner layout a
		// framed background.
		if (YamahaEnvironment.isTablet()) {
			LinearLayout news_linear = (LinearLayout) view
					.findViewById(R.id.news_linear);

			view.setPadding(10, 10, 10, 10);
			news_linear.setBackgroundResource(R.drawable.layout_frame_tab);
		}

		new ApiDelegator<ApiDataWrapperGeneric>(
				NewsResultFragment.this,
				getActivity(), ApiDataWrapperGeneric.class).request(
				R.string.api_announcement_detail, param);

		return view;
	}

	@Override
	public void onCompleteRequest(Loader<ApiDataWrapperGeneric> loader,
			ApiDataWrapperGeneric result) {
		if (loader.getId() == R.string.api_announcement_detail) {

			Object date = result.getDataCollection("announcementDate");
			Object text = result.getDataCollection("announcementText");
			Object subject = result.getDataCollection("announcementSubject");
			ArrayList links = (ArrayList) result
					.getDataCollection("announcementLinkDataCollection");

			// mapping fills mListData from the link rows, and the loop below reads it back by the
			// same index i, so it relies on one entry per row.
			mListData.mapping(links, AnnouncementResultData.class);

			// リンクリスト変換
			String html = "";
			AnnouncementResultData data = null;
			// Each link is written as "&gt;" plus an anchor and an empty div. A row without a name
			// or URL is left out.
			for (int i = 0; i < links.size(); i++) {
				data = mListData.get(i);

				if (data.getLinkName() != null && data.getURL() != null) {
					// Example: a URL a.php?x=1&y=2 named Info yields &gt;<a
					// href='a.php?x=1&amp;y=2'>Info</a><div></div>.
					html += "&gt;<a href='" + escapeHtml(data.getURL()) + "'>"
							+ escapeHtml(data.getLinkName()) + "</a>" + "<div></div>";
				}
			}

			// htmlファイルに差し込み
			String page = loadFile("news.html");
			// The body text fills #subject while the subject fills #title; #URL receives the link
			// markup without further escaping because it was already built from escaped parts.
			page = page.replace("#Time", escapeHtml(date.toString()));
			page = page.replace("#title", escapeHtml(subject.toString()));
			page = page.replace("#subject", escapeHtml(text.toString()));
			page = page.replace("#URL", html);
			// Runs last because every placeholder starts with #. loadData treats the page as a
			// data URL, where a raw # would begin a fragment and cut off the rest of the content.
			page = page.replace("#", "%23");

			mWebView.loadData(page, "text/html; charset=utf-8", "utf-8");
		}
	}

	/**
	 * HTMLに差し込む文字列をエスケープします。
	 * 
	 * @param value
	 *            差し込む値
	 * @return エスケープ後の文字列
	 */
	private static String escapeHtml(Object value) {
		// String.valueOf turns null into the text "null" before encoding; htmlEncode rewrites <,
		// >, &, quotes and apostrophes, so a<b becomes a&lt;b.
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * アセット内のファイルを読み込みます。
	 * 
	 * @param path
	 *            ファイルのパス
	 * @return ファイルの内容
	 */
	private String loadFile(String path) {
		AssetManager as = getResources().getAssets();
		BufferedReader reader = null;
		StringBuilder buf = new StringBuilder();
		try {
			// If the asset cannot be opened, reader stays null and the IOException ends in the
			// empty-string return.
			InputStream is = as.open(path);
			reader = new BufferedReader(new InputStreamReader(is));
			String str;
			while ((str = reader.readLine()) != null) {
				// Every line, including the last, gets a trailing \n, whatever line ending the
				// asset used.
				buf.append(str + "\n");
			}
		} catch (Throwable te) {
			// The reader is closed before rethrowing; an IOException from reading or from close
			// itself is caught just below.
			try {
				if (reader != null) {
					reader.close();
				}
				// 入出力エラーは空文字を返し、それ以外はそのまま送出する
				throw te;
			} catch (IOException ioe) {
				return "";
			}
		}
		try {
			// A failed close discards the content already read and returns an empty string, which
			// leaves onCompleteRequest loading an empty page.
			reader.close();
		} catch (IOException ioe) {
			return "";
		}
		return buf.toString();
	}
}
