/*
 * Loads one model picture in the background and shows it in a list row's ImageView. doInBackground
 * returns the bitmap from ImageCache, or downloads and caches it on a miss. onPostExecute, on the
 * UI thread, either shows the bitmap with the zoom icon aligned or shows the no-image placeholder,
 * hiding the progress bar in both cases.
 */
package id.co.telbeTor.partsCatalogue.model_list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.utility.ImageCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ModelListImageGetTask extends AsyncTask<String, Void, Bitmap> {
    private ImageView image;
    private ImageView zoomicon;
    private ProgressBar progress;
    private RelativeLayout mLayout;
    private Context context;
    private String tag;

    public ModelListImageGetTask(Context context, ImageView imageview, ImageView zoomicon, ProgressBar progress, RelativeLayout mLayout) {
        this.image = imageview;
        this.zoomicon = zoomicon;
        this.progress = progress;
        this.mLayout = mLayout;
        this.context = context;
        // The tag read here is kept so onPostExecute can tell whether the ImageView has since been
        // given another tag, as happens when a list row is reused. The ImageView must already have
        // a non-null tag.
        this.tag = imageview.getTag().toString();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap loadedImage = null;
        // Tasks sharing the same Context run this block one at a time, so a second task for a URL
        // already being fetched waits and then finds the bitmap in the cache instead of
        // downloading it again.
        synchronized (context) {
            try {
                // キャッシュあるかを確認
                loadedImage = ImageCache.getImage(params[0]);
                // キャッシュが無い場合は取得してキャッシュする
                if (loadedImage == null) {
                    URL url = new URL(params[0]);
                    HttpURLConnection http = (HttpURLConnection)url.openConnection();
                    http.setRequestMethod("GET");
                    http.setInstanceFollowRedirects(false);
                    http.setRequestProperty("Referer", "http://parts-catalogue.example/b2c/");
                    // Connecting and each read have a 10-second limit.
                    http.setConnectTimeout(10000);
                    http.setReadTimeout(10000);
                    http.connect();
                    try (InputStream in = http.getInputStream()) {
                        // decodeStream returns null when the data is not a decodable image; that
                        // null is passed to the cache and returned like a failure.
                        loadedImage = BitmapFactory.decodeStream(in);
                    } finally {
                        http.disconnect();
                    }
                    ImageCache.setImage(params[0], loadedImage);
                }
            } catch (MalformedURLException me) {
                // Every failure yields null, which onPostExecute shows as the placeholder image.
                return null;
            } catch (IOException ie) {
                return null;
            } catch (Exception e) {
                return null;
            }
        }
        return loadedImage;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A tag mismatch means the ImageView now belongs to another row, so the result is dropped
        // and the views are left alone.
        if (tag.equals(image.getTag())) {
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
                // レイアウト幅に合わせた拡大率
                double scale = (double)mLayout.getWidth()/bitmap.getWidth();
                double padding = (mLayout.getHeight()-bitmap.getHeight()*scale)/2.0;
                // 画像の中央寄せ
                zoomicon.setPadding(0, 0, 0, (int)padding);
                image.setEnabled(true);
                zoomicon.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setImageResource(R.drawable.noimage);
                // The placeholder ImageView is disabled and the zoom icon is hidden, while the
                // progress bar is hidden just as in the success branch.
                image.setEnabled(false);
                zoomicon.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
            }
        }
    }
}
