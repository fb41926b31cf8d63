/*
 * Loads in the background by POSTing a JSON body and mapping the JSON reply to a class with
 * Jackson. loadInBackground builds a URI from a string resource and wraps the body's UTF-8 bytes
 * in a POST with a five-second connect timeout and JSON headers. It then runs the POST with a
 * response handler made just before the call. Each handled failure, including a status other than
 * 200, returns null and leaves a text in httpErrorMessage. setBody must be called before loading,
 * since getPostRequest calls getBytes on the body.
 */
package id.co.telbeTor.partsCatalogue.api;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpPostTaskLoader<T> extends AsyncTaskLoader<T> {
	private static final String TAG = "HttpPostTaskLoader";

	/**
	 * The text of this string resource is the whole target URL.
	 */
	protected int mUrlResourceId; // 通信先のURIのリソースID。
	protected String mBody; // jsonの文字列

	private Class<T> mClass;
	private String mRequestEncoding = "UTF-8"; // リクエスト通信時のエンコード

	/**
	 * Charset used to decode the body of a 200 reply into a string.
	 */
	private String mResponseEncoding = "UTF-8"; // サーバーから返ってきた時に
																// jsonをString化する際のエンコード
	protected String httpResponseMessage; // リクエストのレスポンスメッセージ
	protected String httpErrorMessage; // エラー時のメッセージ
	protected ResponseHandler<String> mResponseHandler; // レスポンスのハンドラー

	/**
	 *
	 * @param context
	 *            コンテキスト
	 * @param urlResourceId
	 *            リクエストをするURI先(Context#get
	 *            String(this.getString(urlResourceId))で取得可能です。)
	 *            のURI先(R.string.url_login)などを記載した定数。
	 * @param clazz
	 *            jsonからオブジェクトにマッピングするクラス(jsonがレスポンスで返ってくる前提)
	 */
	public HttpPostTaskLoader(Context context, int urlResourceId, Class<T> clazz) {
		super(context);
		mUrlResourceId = urlResourceId;
		mClass = clazz;

	}

	/**
	 * リクエストのボディに設定するjsonをString値で設定します。
	 *
	 * @param body
	 *            JSONの文字列
	 */
	public void setBody(String body) {
		mBody = body;
	}

	/**
	 * onStartLoading -> loadInBackground (サブスレッド起動) -> deliverResult
	 * -> (非同期 -> ActivityまたはFragmentのonLoadFinished(バインド) )
	 * の順で呼ばれるので適したメソッドオーバーライドを行います。
	 */
	@Override
	public T loadInBackground() {
		// 通信先URLを取得.
		URI uri = getApiUri();

		// URLが設定されていない場合
		if (uri == null) {
			return null; // ローダーの呼び出し元で通信エラーとしてエラーダイアログが表示されます。
		}

		// 通信用のPOSTオブジェクトを生成
		HttpPost httpPost = getPostRequest(uri);
		if (httpPost == null) {
			// POSTオブジェクトの生成に失敗した場合
			return null; // ローダーの呼び出し元で通信エラーとしてエラーダイアログが表示されます。
		}
		// The charset named here matches mRequestEncoding, the one used to turn the body into
		// bytes.
		httpPost.setHeader("Content-Type", "application/json; charset="
				+ mRequestEncoding);
		httpPost.setHeader("Referer", "http://parts.example/catalog/");

		return httpRequest(httpPost);
	}

	/**
	 * 通信先URIを取得します。
	 *
	 * @return URI オブジェクト(createの時指定したURIに対するURI)
	 *         なんらかのエラーで作成に失敗した場合、nullを返します。その際にhttpErrorMessageに何が原因で失敗したかを記載します。
	 */
	protected URI getApiUri() {
		URI uri = null;
		try {
			// A resource text that is not a valid URI, for example one containing a space, ends
			// here as null.
			uri = new URI(getString(this.mUrlResourceId));
		} catch (URISyntaxException e) {
			e.printStackTrace();
			httpErrorMessage = "URLの構築に失敗しました";
			uri = null;
		}
		return uri;
	}

	/**
	 * リクエスト通信用のHttpPostオブジェクトを作成します。
	 *
	 * @param uri
	 *            通信先URI
	 * @return HttpPostオブジェクト。なんらかのエラーで作成に失敗した場合、nullを返します。
	 */
	protected HttpPost getPostRequest(URI uri) {
		HttpPost httpPost = new HttpPost(uri);
		BasicHttpParams params = new BasicHttpParams();
		// The 5000 ms limit applies only to opening the connection; no socket read timeout is set
		// here.
		HttpConnectionParams.setConnectionTimeout(params, 5000); // コネクションタイムアウトの設定
		httpPost.setParams(params);
		byte[] b = null;
		try {
			b = mBody.getBytes(mRequestEncoding); // mRequestEncodingによって指定されたエンコードで変換します。
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			httpErrorMessage = "対応していない文字コードに変換しようとしました";
			return null;
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(b);

		// The length is the byte count, not the character count, so multi-byte characters are
		// sized correctly.
		httpPost.setEntity(new InputStreamEntity(bais, b.length));

		return httpPost;
	}

	/**
	 * HttpPostを使って通信を行います。
	 *
	 * @param httpPostObj
	 *            通信に利用するhttpPostObj
	 * @return 通信結果
	 */

	protected T httpRequest(HttpPost httpPostObj) {

		// A new client is made per request; the finally block shuts it down on every path,
		// including the early returns.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		T object = null;
		try {
			// Must run before execute, since it builds the handler passed there.
			onPreExecute();
			String response = httpClient.execute(httpPostObj,
					mResponseHandler);
			// The handler returns null for any status but 200, and that null is passed up as a
			// failure.
			if (response == null) {
				return null;
			}
			ObjectMapper mapper = new ObjectMapper(); // レスポンスメッセージからオブジェクトの作成です。
			// Jackson's parse and mapping errors are IOExceptions, so a malformed reply ends in
			// the IO branch below and returns null.
			object = mapper.readValue(response, mClass);

			onPostExecute(response);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			httpErrorMessage = "タイムアウトが発生しました";
			return null; // ローダーの呼び出し元で通信エラーとしてエラーダイアログが表示されます。
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			httpErrorMessage = "プロトコルのエラーが発生しました";
			return null; // ローダーの呼び出し元で通信エラーとしてエラーダイアログが表示されます。
		} catch (IOException e) {
			e.printStackTrace();
			httpErrorMessage = "IOエラーが発生しました";
			return null; // ローダーの呼び出し元で通信エラーとしてエラーダイアログが表示されます。
		} finally {

			httpClient.getConnectionManager().shutdown();
		}

		return object;

	}

	/**
	 * 通信実行直前に実行されるメソッドです。 レスポンスハンドラーの作成を行っています。
	 */
	protected void onPreExecute() {
		mResponseHandler = new ResponseHandler<String>() {
			@Override
			public String handleResponse(HttpResponse response)
					throws IOException {
				// Only 200 yields a body; for instance, 204 falls to default and returns null just
				// like 404 or 500.
				switch (response.getStatusLine().getStatusCode()) {
				case HttpStatus.SC_OK:
					httpResponseMessage = EntityUtils.toString(
							response.getEntity(), mResponseEncoding);
					break;
				case HttpStatus.SC_NOT_FOUND:
					httpErrorMessage = "404 Not Found";
					return null;
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					httpErrorMessage = "500 Internal Server Error";
					return null;
				default:
					httpErrorMessage = "通信エラーが発生";
					return null;
				}
				return httpResponseMessage;
			}
		};
	}

	/**
	 * 通信成功時に呼び出されます。
	 *
	 * @param response
	 *            受信した値
	 */
	protected void onPostExecute(String response) {
	}

	protected String getString(int urlResourceId) {
		// The loader keeps the application context, so the resource is resolved from it.
		return getContext().getString(urlResourceId);
	}
}
