/*
 * Downloads an image off the UI thread and shows it in a ScaleImageView, first checking ImageCache
 * for the URL passed as the first parameter and storing each downloaded result there. The view's
 * tag is taken when the task is built and checked again in onPostExecute, so a view that has since
 * been given another tag is left alone. Set the optional listener before the task runs; it is told
 * only when a non-null bitmap has been shown. Tasks that share one Context run their download step
 * one at a time because they lock on it.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import id.co.telbeTor.partsCatalogue.parts_catalog_detail.view.ScaleImageView;
import id.co.telbeTor.partsCatalogue.utility.ImageCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PartsCatalogDetailImageGetTask extends AsyncTask<String, Void, Bitmap> {
    private Context context;
    private ScaleImageView imageView;
    private ProgressBar progressBar;
    private String tag;
    /**
     * Optional callback, invoked only after a non-null bitmap has been put on a view whose tag
     * still matches.
     */
    private OnImageGetListener mListener;

    public interface OnImageGetListener {
        //画像の取得と設定が完了したときのコールバックメソッド
        public void onImageGet(Bitmap bitmap);
    }
    public void setListener(OnImageGetListener listener) {
        mListener = listener;
    }

    public PartsCatalogDetailImageGetTask(Context context, ScaleImageView imageView, ProgressBar progressBar) {
        this.context = context;
        this.imageView = imageView;
        this.progressBar = progressBar;
        // The view must already have a non-null tag, or toString throws NullPointerException; the
        // string is kept for the check in onPostExecute.
        tag = imageView.getTag().toString();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        HttpURLConnection con = null;
        // Locking on the shared Context makes tasks built with it run their download step one
        // after another, so a later task for the same URL can find the earlier result in
        // ImageCache.
        synchronized (context) {
            Bitmap image = null;
            try {
                image = ImageCache.getImage(params[0]);
                if(image == null) {
                    URL url = new URL(params[0]);
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("GET");
                    // Redirects are not followed, so a redirect response is read and decoded as it
                    // is.
                    con.setInstanceFollowRedirects(false);
                    con.setRequestProperty(
                            "Referer",
                            "http://catalog.example/b2c/"
                    );
                    // Connecting and each read of the stream have a timeout.
                    con.setConnectTimeout(30000);
                    con.setReadTimeout(30000);
                    con.connect();
                    //Bitmapを取得保存
                    try (InputStream is = con.getInputStream()) {
                        // decodeStream gives null when the data is not a decodable image; that
                        // null is then cached and returned.
                        image = BitmapFactory.decodeStream(is);
                    } finally {
                        // The connection is released in finally, even when reading or decoding
                        // throws.
                        con.disconnect();
                    }
                    ImageCache.setImage(params[0], image);
                }
            } catch (MalformedURLException e) {
                // Any failure gives null, which onPostExecute handles the same way as an image
                // that could not be decoded.
                return null;
            } catch (IOException e) {
                return null;
            }
            return image;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // 非同期で取得した画像を設定する
        // 画像が変わるの避けるため念のためタグ判定する
        if (tag.equals(imageView.getTag())) {
            if(bitmap != null) {
                imageView.setImage(bitmap);
                imageView.invalidate();
                if(mListener != null) {
                    mListener.onImageGet(bitmap);
                }
            }
            // This runs whenever the tag still matches, even when the bitmap is null, so the
            // spinner is hidden after a failed load too.
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
