package id.co.telbeTor.partsCatalogue.utility;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**<p> imageloader class. </p>
 *
 */
public class ImageLoader extends AsyncTaskLoader<Bitmap> {
	/**
	 * context.
	 */
	Context				context;

	/** result value of a bitmap.
	 */
	private Bitmap		mResult			= null;

	/**
	 * save DownloadUrl.
	 */
	private String		mDownloadUrl;

	/**
	 * constructor.
	 *
	 * @param context
	 *            context
	 *
	 * @param downloadUrl
	 *            downloadUrl
	 */
	public ImageLoader(final Context context,
			final String downloadUrl) {
		super(context);
		this.context = context;
		mDownloadUrl = downloadUrl;
	}

	/**
	 * Load a data from a server in the non-UI thread.
	 *
	 * @return Bitmap
	 */
	@Override
	public Bitmap loadInBackground() {
		// Loaders sharing one context run one at a time, so a second loader for the same URL can
		// find the image already cached.
		synchronized (context) {

			Bitmap result = null;
			HttpURLConnection connect = null;

			try {
				// 画像をImage Cache class から取得する
				Bitmap bitmap = ImageCache.getImage(mDownloadUrl);
				if (bitmap == null) {
					URL url = new URL(mDownloadUrl);
					connect = (HttpURLConnection) url.openConnection();
					connect.setRequestMethod("GET");
					// Redirects are not followed, so a redirect answer gives no image.
					connect.setInstanceFollowRedirects(false);
					connect.setRequestProperty("Referer",
							"http://catalogue.example/b2c/");
					// Connecting and each read have a 30-second limit.
					connect.setConnectTimeout(30000);
					connect.setReadTimeout(30000);
					connect.connect();
					// decodeStream yields null for data that is not an image; the null result is
					// still passed to setImage.
					try (InputStream in = connect.getInputStream()) {
						result = BitmapFactory.decodeStream(in);
					} finally {
						connect.disconnect();
					}
					ImageCache.setImage(mDownloadUrl, result);
				} else {
					result = bitmap;
				}
			} catch (MalformedURLException e) {
				// Bad URLs and network errors both give a null result.
				return null;
			} catch (IOException e) {
				return null;
			}
			return result;
		}
	}

	/**
	 * 最初の結果を保持して配信する。
	 *
	 * @param data
	 *            data
	 */
	@Override
	public void deliverResult(final Bitmap data) {
		// Only the first result is kept, so later loads still deliver but onStartLoading replays
		// the first one.
		if (mResult == null) {
			mResult = data;
		}
		super.deliverResult(data);
	}

	/**
	 * データの非同期読み込み処理を開始する。
	 * 既に結果がある場合はそれを返却する。
	 */
	@Override
	protected void onStartLoading() {
		// A kept result is delivered again without a new load, e.g. after a configuration change.
		if (mResult != null) {
			deliverResult(mResult);
			return;
		}
		forceLoad();
	}

}
