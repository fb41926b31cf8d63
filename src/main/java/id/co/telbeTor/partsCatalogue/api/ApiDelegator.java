/*
 * Sends a JSON POST for an Activity through its LoaderManager and hands the mapped result to a
 * callback. request keeps the resource id and parameter for retry, destroys any loader with that
 * id, shows a progress dialog, turns the parameter into JSON with Jackson and passes it in a
 * Bundle to initLoader. onCreateLoader then builds an HttpPostTaskLoader with that body and starts
 * it at once. onLoadFinished closes every tracked progress dialog, then either calls the callback
 * and destroys the loader, or on a null result shows an alert whose retry button repeats the last
 * request. The context must be an Activity.
 */
package id.co.telbeTor.partsCatalogue.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.api.data.ApiParameter;
import id.co.telbeTor.partsCatalogue.common.HttpProgressDialog;

import java.util.ArrayList;

/**
 * HttpPostTaskLoaderを利用して非同期通信を行うクラスです。
 *
 * 
 *
 * @param <T>
 *            通信結果を取得するクラスの型
 */
public class ApiDelegator<T> implements LoaderManager.LoaderCallbacks<T> {
	/** HttpProgressDialogのリスト **/
	private static ArrayList<HttpProgressDialog> mDialogList = new ArrayList<HttpProgressDialog>();

	/** Contextインスタンス(コンストラクタで渡されてくるが、こちらを使わないように) **/
	protected Context mContext;
	/** 通信結果を取得後、後処理が行われるインスタンスのインターフェースの定義 **/
	protected ApiDelegatorCallback<T> mCallback;
	/**
	 * 通信終了時に保持されるローダーです。
	 */
	protected HttpPostTaskLoader<T> mLoader;

	/** 生成時に渡されたクラス。 **/
	protected Class<T> mClass;

	/**
	 * リトライ指定の場合のリスナーファイル。
	 * リトライを選択されたら、通信のリクエストから再開されます。
	 */
	protected DialogInterface.OnClickListener mRetryClickListener;

	/**
	 * キャンセルボタン押下時のリスナーファイル。
	 */
	protected DialogInterface.OnClickListener mCancelClickListener;

	/** HttpProgressDialogインスタンス **/
	HttpProgressDialog mDialog; // Dialog

	/** リトライ時に渡されるリソースID **/
	private int mUrlResourceId;

	/** リトライ時に渡されるパラメータ **/
	private ApiParameter mParameter;

	/** ダイアログ表示フラグ true表示 / false非表示 **/
	private boolean mIsDialog;

	/**
	 *
	 * リクエストを依頼した後に処理を行いたいCallbackを定義した
	 * インターフェースです。
	 *
	 *
	 *
	 * @param <D>
	 *            リクエストの対象。LoaderCallbacksの<D>ひとつ。
	 */
	public interface ApiDelegatorCallback<D> {
		/**
		 * loaderを使った通信の終了処理を行います。 このメソッドを呼び出す時点でresultはnullでないです。
		 * こちらからloader.reset()などの終了処理は不要です。
		 *
		 * @param loader
		 *            loader
		 * @param result
		 *            結果
		 */
		void onCompleteRequest(Loader<D> loader, D result);
	}

	/**
	 * 初期化を行います。
	 *
	 * @param context
	 *            コンテキスト ApiDelegatorCallbackインターフェースを実装している必要があります。
	 * @param clazz
	 *            通信結果を取得する対象のクラスを指定してください。
	 */
	public ApiDelegator(Context context, Class<T> clazz) {
		mContext = context;
		mClass = clazz;
		// The cast throws ClassCastException unless the context implements ApiDelegatorCallback;
		// use the other constructor when the callback is a separate object.
		mCallback = (ApiDelegatorCallback<T>) context;
		setDefaultClickListener();
	}

	/**
	 * 初期化を行います。
	 *
	 * @param callback
	 *            ApiDelegatorCallback
	 * @param context
	 *            コンテキスト
	 * @param clazz
	 *            通信結果を取得する対象のクラスを指定してください。
	 */
	public ApiDelegator(ApiDelegatorCallback<T> callback, Context context,
			Class<T> clazz) {
		mContext = context;
		mClass = clazz;
		mCallback = callback;
		setDefaultClickListener();
	}

	/**
	 * 指定されたURIにファイルに対するリクエストを行います。
	 *
	 * @param resId
	 *            通信先URIのリソースID
	 * @param parameter
	 *            リクエストにより通信されるMapを含む{@link ApiParameter}
	 */
	public void request(final int resId, ApiParameter parameter) {

		try {

			// 再リクエストするためにパラメータを保持
			mUrlResourceId = resId;
			// These fields are read when the user presses retry, so each call replaces what a
			// retry will send.
			mParameter = parameter;
			// Only JsonProcessingException is caught, so a context that is not an Activity makes
			// this cast throw to the caller.
			final Activity activity = (Activity) mContext;

			// 初期化
			activity.getLoaderManager().destroyLoader(resId);

			// ダイアログの準備
			if (mDialog == null) {
				// There is one progress dialog per delegator, made on first use; it is also put in
				// the static list so that whichever delegator finishes first can close it.
				mDialog = new HttpProgressDialog();
				mDialogList.add(mDialog);
			}

			// Showing is posted to the main looper, so the dialog appears after request returns;
			// its tag is the text of the resource id.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {

				@Override
				public void run() {

					mDialog.show(activity.getFragmentManager(), activity
							.getString(resId)); // ダイアログ表示

				}
			});

			ObjectMapper mapper = new ObjectMapper();
			// If serialising fails, the catch below closes the dialogs, and no request, callback
			// or error alert follows.
			String json = mapper.writeValueAsString(parameter);

			// initLoader reuses a loader already registered under the same id without calling
			// onCreateLoader; the destroyLoader call above makes it build a new one with this
			// JSON.
			postRequest(activity, resId, json);

		} catch (JsonProcessingException e) {

			// ダイアログがセットされている場合破棄
			if (mDialog != null && mDialog.getDialog() != null) {
				mDialog.dismiss();
				mDialog = null;
			}

			if (mDialogList != null) {

				// The list is static, so this closes the dialogs of every delegator, not only this
				// one's.
				for (HttpProgressDialog dialog : mDialogList) {
					if (dialog != null && dialog.getDialog() != null)
						dialog.dismiss();
				}

				mDialogList.clear();
			}

		}

	}

	/**
	 * 指定されたURIにファイルに対するリクエストを行います。
	 *
	 * @param resId
	 *            通信先URIのリソースID
	 * @param parameter
	 *            リクエストにより通信されるMapを含む{@link ApiParameter}
	 * 
	 * @param isdialog
	 *            ダイアログ表示フラグ true : 表示、false : 非表示
	 * 
	 */
	public void request(final int resId, ApiParameter parameter,
			boolean isdialog) {

		try {

			// 再リクエストするためにパラメータを保持
			mUrlResourceId = resId;
			mParameter = parameter;

			// Kept so that a retry repeats the request with the same dialog choice.
			mIsDialog = isdialog;

			final Activity activity = (Activity) mContext;

			// 初期化
			activity.getLoaderManager().destroyLoader(resId);

			// ダイアログ表示以外の場合即実行
			if (isdialog) {

				// ダイアログの準備
				if (mDialog == null) {
					mDialog = new HttpProgressDialog();
					mDialogList.add(mDialog);
				}

				// Unlike the two-argument form, the dialog is shown directly on the calling thread
				// rather than posted.
				mDialog.show(activity.getFragmentManager(), activity
						.getString(resId)); // ダイアログ表示

			}

			ObjectMapper mapper = new ObjectMapper();
			String json = mapper.writeValueAsString(parameter);

			postRequest(activity, resId, json);

		} catch (JsonProcessingException e) {

			// ダイアログがセットされている場合破棄
			if (mDialog != null && mDialog.getDialog() != null) {
				mDialog.dismiss();
				mDialog = null;
			}

			if (mDialogList != null) {

				for (HttpProgressDialog dialog : mDialogList) {
					if (dialog != null && dialog.getDialog() != null)
						dialog.dismiss();
				}

				mDialogList.clear();
			}

		}

	}

	/**
	 * HttpPostRequestを行います。
	 *
	 * @param activity
	 *            ページ遷移しないために呼び出し元のActivityが必要です。
	 *
	 * @param resId
	 *            通信先URIのリソースID
	 * @param json
	 *            リクエスト時に通信されるMapを含むjsonのString
	 */
	protected void postRequest(Activity activity, int resId, String json) {

		Bundle bundle = new Bundle();
		// onCreateLoader reads the body back from this same key; resId serves as the loader id.
		bundle.putString("json", json);
		activity.getLoaderManager().initLoader(resId, bundle, this);

	}

	/**
	 * 通信エラーダイアログを表示した時に利用するリスナーの作成を行います。
	 * リトライ・Cancelするかの確認用ダイアログで利用されます。
	 */
	protected void setDefaultClickListener() {
		mRetryClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Repeats the latest request's id, parameter and dialog flag, since each call to
				// request overwrites them.
				request(mUrlResourceId, mParameter, mIsDialog);
			}
		};

		mCancelClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the reference is dropped; the failed loader stays registered under its id
				// until the next request with that id destroys it.
				mLoader = null;
			}

		};

	}

	/**
	 * LoaderManagerで自動的に呼び出されるメソッドです。 非同期処理を行う{@link HttpPostTaskLoader}を返します。
	 * 通信処理を行うParameterがセットされます。 forceLoadが呼ばれ通信が開始されます。
	 */
	@Override
	public Loader<T> onCreateLoader(int urlResourceId, Bundle bundle) {
		// The loader id is the resource id passed to request, so that one number names both the
		// loader and the string resource holding the URL.
		HttpPostTaskLoader<T> loader = new HttpPostTaskLoader<T>(mContext,
				urlResourceId, this.mClass);
		loader.setBody(bundle.getString("json"));
		// forceLoad starts the background work at once instead of waiting for the loader to be
		// started.
		load(loader);

		return loader;
	}

	/**
	 * ローダーにてダウンロードを開始します。
	 *
	 * @param loader
	 *            ローダー
	 */
	protected void load(Loader<T> loader) {
		loader.forceLoad();
	}

	/**
	 * LoaderManagerで自動的に呼び出されるメソッドです。 通信終了時にHttpProgressDialogのダイアログを破棄し、
	 * 結果がある場合はmCallbackのonCompleteRequest(loader, result)を呼び出します。
	 * 結果がnullの場合は通信エラーダイアログを表示します。
	 *
	 * 
	 * 
	 * @param loader
	 *            ダウンロード終了済みのローダー。
	 * @param result
	 *            ダウンロードした結果
	 */
	@Override
	public void onLoadFinished(Loader<T> loader, T result) {

		mLoader = (HttpPostTaskLoader<T>) loader;

		Handler handler = new Handler();
		// Dismissal is posted to the current thread's looper, so it runs after this method returns
		// and after the callback below.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mDialog != null && mDialog.getDialog() != null) {
					mDialog.dismiss();
					mDialog = null;
				}

				if (mDialogList != null) {

					for (HttpProgressDialog dialog : mDialogList) {
						if (dialog != null && dialog.getDialog() != null)
							dialog.dismiss();
					}

					mDialogList.clear();
				}

			}
		});

		if (result != null) { // 成功の場合
			// コールバックを呼び出します。
			mCallback.onCompleteRequest(loader, result);

			// 非同期通信が完了したら必ずdestroyLoader(int)で破棄しなければなりません。
			Activity activity = (Activity) mContext;
			// Destroying by id after the callback lets a later request with the same id start a
			// fresh loader.
			activity.getLoaderManager().destroyLoader(loader.getId());
			mLoader = null; // ローダーを解放。
		} else { // 通信エラーの場合は通信失敗ダイアログを表示します。
			// A null result comes from the loader's handled failures: bad URI, encoding error,
			// timeout, protocol or IO error, or a status other than 200.
			AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
			builder.setTitle(R.string.network_error_dialog_title); // タイトル
			builder.setMessage(R.string.network_error_dialog_message); // メッセージ
			builder.setIcon(R.drawable.attention); // アイコン
			builder.setPositiveButton(R.string.retry, mRetryClickListener); // リトライ指定の場合のリスナーファイル
			builder.setNegativeButton(R.string.ok, mCancelClickListener); // キャンセルボタン押下時のリスナーファイル
			builder.create();// ダイアログ作成
			builder.show();// ダイアログ表示
		}
	}

	/**
	 * ローダーがリセットされた際に自動的に呼び出されるメソッドです。 LoaderManagerで自動的に呼び出されるメソッドです。
	 */
	@Override
	public void onLoaderReset(Loader<T> loader) {
		// Loaderは再利用しないので、ActivityのLoaderManagerからloaderを削除します。
		Activity activity = (Activity) mContext;
		// The loader is not reused, so it is removed from the LoaderManager and the reference
		// cleared.
		activity.getLoaderManager().destroyLoader(loader.getId());
		mLoader = null;
	}
}
