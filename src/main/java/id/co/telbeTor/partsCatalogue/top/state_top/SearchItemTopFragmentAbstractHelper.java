/*
 * Serves as the base for the helpers that SearchItemTopFragment picks by device to decorate its
 * layout. The constructor keeps the fragment, and the activity, resources, strings and fragment
 * manager are all reached through it, so every result depends on that fragment being attached.
 * Subclasses implement inflate, which the fragment calls from onCreateView; the view it returns
 * becomes the fragment's view.
 */
package id.co.telbeTor.partsCatalogue.top.state_top;

import android.app.FragmentManager;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;

/**
 * 実装クラス用のヘルパークラス
 */
public abstract class SearchItemTopFragmentAbstractHelper {
	/** フラグメント */	protected SearchItemTopFragment		mFragment;

	/**
	 * コンストラクタ
	 * @param fragment
	 */
	public SearchItemTopFragmentAbstractHelper(SearchItemTopFragment fragment) {
		mFragment	= fragment;
	}
	/** 親 */
	public TopBaseActivity getActivity() {
		// The cast requires the host activity to extend TopBaseActivity.
		return (TopBaseActivity)mFragment.getActivity();
	}
	/**
	 * 線の追加
	 * @return
	 */
	protected View buildLine() {
		View line		 	= new View(getActivity());
		// Builds a divider that fills the parent's width and is 1 pixel tall.
		LayoutParams params	= new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		line.setLayoutParams(params);
		line.setBackgroundColor(getResources().getColor(R.color.blueGray));
		return line;
	}
	/**
	 * NO.1 〜 NO.9 の検索字区分に対応するリソースIDを配列で返します。
	 * @param modelname_searchid
	 * @return
	 */
	public int[] getModelNameSearchIdSet(int modelname_searchid) {
		// モデル種別文字列
		// ModelNameLinearLayout に設定する
		switch (modelname_searchid) {
		// Search ids 0 to 8 map to their integer array resources.
		case 0: return getResourceIntArray(R.array.MODEL_NAME_SEARCH_ID_0);
		case 1: return getResourceIntArray(R.array.MODEL_NAME_SEARCH_ID_1);
		case 2: return getResourceIntArray(R.array.MODEL_NAME_SEARCH_ID_2);
		case 3: return getResourceIntArray(R.array.MODEL_NAME_SEARCH_ID_3);
		case 4: return getResourceIntArray(R.array.MODEL_NAME_SEARCH_ID_4);
		case 5: return getResourceIntArray(R.array.MODEL_NAME_SEARCH_ID_5);
		case 6: return getResourceIntArray(R.array.MODEL_NAME_SEARCH_ID_6);
		case 7: return getResourceIntArray(R.array.MODEL_NAME_SEARCH_ID_7);
		case 8: return getResourceIntArray(R.array.MODEL_NAME_SEARCH_ID_8);
		}
		// Any other id gives an empty array, so a caller gets no entries instead of an error.
		return new int[0];
	}

	/**
	 * リソース取得
	 * @return
	 */
	public Resources getResources() { return mFragment.getResources(); }
	/**
	 * 文字列取得
	 */
	public String getString(int resid) {
		return mFragment.getString(resid);
	}
	/**
	 * マネージャ取得
	 */
	public FragmentManager getFragmentManager() {
		return mFragment.getFragmentManager();
	}
	/**
	 * リソース配列取得
	 * @param resid
	 * @return
	 */
	public int[] getResourceIntArray(int resid) {
		return getResources().getIntArray(resid);
	}
	/**
	 * リソース値取得
	 * @param resid
	 * @return　整数値
	 */
	public int getResourceInteger(int resid) {
		return getResources().getInteger(resid);
	}
	/**
	 * レイアウト装飾
	 * @return　レイアウト構成ビュー
	 */
	public abstract View inflate(View root);
}
