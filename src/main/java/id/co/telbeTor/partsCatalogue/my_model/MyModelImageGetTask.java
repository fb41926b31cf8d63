/*
 * Loads one bike picture in the background and puts it into an ImageView when done. doInBackground
 * checks ImageCache first; only on a miss does it fetch the URL over HTTP, decode it and store the
 * result in the cache. onPostExecute sets the picture, or the no-image drawable on failure, but
 * only if the view still carries the tag taken at construction.
 */
package id.co.telbeTor.partsCatalogue.my_model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.utility.ImageCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyModelImageGetTask extends AsyncTask<String, Void, Bitmap> {
	private ImageView image;
	private Context context;
	private String tag;
	public MyModelImageGetTask(Context context, ImageView image) {
		this.image = image;
		this.context = context;
		// The tag is copied now so onPostExecute can tell whether the view was rebound to another
		// URL in the meantime; a null tag throws here.
		this.tag = image.getTag().toString();
	}
	@Override
	protected Bitmap doInBackground(String... params) {
		/** 将doInBackground设为synchronized防止并发访问 **/
		synchronized (context) {
			Bitmap bitmap = null;
				try {
					bitmap = ImageCache.getImage(params[0]);
					if (bitmap == null) {
						URL url = new URL(params[0]);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.setRequestMethod("GET");
						// Redirects are not followed, and both the connect and read timeouts are
						// ten seconds.
						conn.setInstanceFollowRedirects(false);
						conn.setRequestProperty("Referer", "http://parts.vendor.example/catalog/");
						conn.setConnectTimeout(10000);
						conn.setReadTimeout(10000);
						conn.connect();
						try (InputStream inputStream = conn.getInputStream()) {
							bitmap = BitmapFactory.decodeStream(inputStream);
						} finally {
							conn.disconnect();
						}
						// The decoded result is passed to the cache as it is, null included.
						ImageCache.setImage(params[0], bitmap);
					}
				} catch (MalformedURLException e) {
					bitmap = null;
				} catch (IOException e) {
					bitmap = null;
				}
			return bitmap;
		}
	}
	@Override
	protected void onPostExecute(Bitmap result) {
		if (tag.equals(image.getTag())) {
			if (result != null) {
				image.setImageBitmap(result);
				image.setEnabled(true);
				image.setVisibility(ImageView.VISIBLE);
			} else {
				image.setImageResource(R.drawable.noimage);
				image.setVisibility(ImageView.VISIBLE);
			}
		}
	}
}
