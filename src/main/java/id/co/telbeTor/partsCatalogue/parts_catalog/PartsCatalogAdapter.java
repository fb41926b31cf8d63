/*
 * Binds PartsCatalogData items to parts_catalog_row views, showing each figure's name and number
 * and loading its illustration in the background. getView hides the picture behind a progress bar,
 * tags the ImageView with the image URL and starts an ImageGetTask. The task takes the bitmap from
 * ImageCache or downloads and caches it, then shows it only if the view still carries the same
 * tag. A null item, or a failure to start the task, shows the cross image with the texts hidden.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;
import id.co.telbeTor.partsCatalogue.parts_catalog.api.PartsCatalogData;
import id.co.telbeTor.partsCatalogue.utility.ImageCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PartsCatalogAdapter extends BindableAdapter {

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param bindData
	 */
	public PartsCatalogAdapter(Context context, BindDataCollection<?> bindData) {
		super(context, bindData);
	}

	/**
	 * Only a TextView is filled, with the data cast to String; image views and any other views are
	 * left as they are.
	 */
	@Override
	protected void adaptView(View convertView, View bindView, int position,
			Object data) {
		// テキストのみ設定する
		if (!(convertView instanceof ImageView)) {
			if (convertView instanceof TextView) {
				TextView textView = (TextView) convertView;
				textView.setText((String) data);
			}
			return;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched again on each call; a recycled convertView is reused, and only
		// new rows are inflated.
		layoutInflater = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.parts_catalog_row, null);
		}

		// ListView の１項目
		PartsCatalogData bindData = (PartsCatalogData) this.bindData.get(position);

		// ViewHolderのデータ
		ImageView partsPic = (ImageView) convertView.findViewById(R.id.parCatalog_partsPicture);
		TextView partsName = (TextView) convertView.findViewById(R.id.partsCatalog_partsName);
		TextView partsNum = (TextView) convertView.findViewById(R.id.partsCatalog_partsNo);
		ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.WaitBar);

		//不正データの対応
		if(bindData == null) {
			partsPic.setImageDrawable(context.getResources().getDrawable(
					R.drawable.cross));
			progressBar.setVisibility(View.GONE);
			partsPic.setVisibility(View.VISIBLE);
			partsName.setVisibility(View.INVISIBLE);
			partsNum.setVisibility(View.INVISIBLE);

		} else 
		{
			// The cross is set first so that a recycled row never keeps the previous row's picture
			// while this one loads.
			String imgurl = bindData.getIllustFileURL();
	
			partsName.setText(bindData.getFigName());
			partsNum.setText(bindData.getFigNo());
	
			partsPic.setImageDrawable(context.getResources().getDrawable(R.drawable.cross));
			progressBar.setVisibility(View.VISIBLE);
			partsPic.setVisibility(View.GONE);
			partsName.setVisibility(View.VISIBLE);
			partsNum.setVisibility(View.VISIBLE);
	
			// If imgurl is null, the tag becomes null and ImageGetTask's constructor throws on
			// getTag().toString(); the catch then falls back to the cross with the texts hidden.
			try {
					// 非同期でイメージの読み出し
					partsPic.setTag(imgurl);
					new ImageGetTask(partsPic, progressBar).execute(imgurl);
	
			} catch (Exception e) {
				partsPic.setImageDrawable(context.getResources().getDrawable(
						R.drawable.cross));
				progressBar.setVisibility(View.GONE);
				partsPic.setVisibility(View.VISIBLE);
				partsName.setVisibility(View.INVISIBLE);
				partsNum.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	class ImageGetTask extends AsyncTask<String, Void, Bitmap> {
		private ImageView image;
		private ProgressBar progress;
		/**
		 * Captured when the task is created so that onPostExecute can tell whether getView has
		 * since retagged the row for another URL.
		 */
		private String tag;

		public ImageGetTask(ImageView image, ProgressBar progressBar) {
			this.image = image;
			this.progress = progressBar;
			this.tag = image.getTag().toString();
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap ret = null;

			// Every task locks on the same context object, so cache lookups and downloads run one
			// at a time rather than in parallel.
			synchronized (context) {
				try {
					ret = ImageCache.getImage(params[0]);

					if (ret == null) {
						HttpURLConnection con = (HttpURLConnection) new URL(
								params[0]).openConnection();
						con.setRequestMethod("GET");
						// Redirects are not followed, and connecting and reading may each wait up
						// to 30000 ms, that is 30 seconds.
						con.setInstanceFollowRedirects(false);
						con.setRequestProperty("Referer","http://parts-catalog.example/b2c/");
						con.setConnectTimeout(30000);
						con.setReadTimeout(30000);
						con.connect();

						try (InputStream is = con.getInputStream()) {
							ret = BitmapFactory.decodeStream(is);
						} finally {
							con.disconnect();
						}
						// The result is cached under its URL, so a later row with the same image
						// skips the download.
						ImageCache.setImage(params[0], ret);
					}
				} catch (MalformedURLException e) {
					// A malformed URL or a network error yields null, which leaves the cross in
					// place.
					ret = null;
				} catch (IOException e) {
					ret = null;
				}
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Bitmap bit) {
			// 再利用された行の画像は更新しない
			if (!tag.equals(image.getTag())) {
				return;
			}

			// With a null bitmap the cross drawable set in getView stays, but the progress bar is
			// still hidden and the picture is shown.
			if (bit != null) {
				image.setImageBitmap(bit);
			}

			progress.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
		}
	}

}
