/*
 * Binds ModelData rows to list rows for the model list. getView inflates a row only when none is
 * recycled and writes each registered layout id's text through adaptView. It composes the name
 * cell from the model name and nickname and picks the row background by device type and position.
 * When image display is on, it starts a ModelListImageGetTask per row that loads the picture URL
 * while a progress bar shows. Tapping the loaded image opens a dialog sized against the screen.
 * The constructor also registers the adapter as the activity's window focus listener.
 */
package id.co.telbeTor.partsCatalogue.model_list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;
import id.co.telbeTor.partsCatalogue.model_list.api.ModelData;

import java.util.HashMap;

public class ModelListAdapter extends BindableAdapter 
								implements ModelListActivity.OnWindowFocusChangedListener {

	/**
	 * Used both for its WindowManager when sizing the dialog and as the context handed to each
	 * image task.
	 */
	private ModelListActivity mActivity;
	
	/**
	 * Filled in getView with the row's result ImageView under its list position. A recycled row
	 * view puts the same ImageView under every position it shows.
	 */
	private HashMap<Integer, ImageView> imageViewMap;
	
	private HashMap<Integer, ImageView> zoomIconMap;
	
	/**
	 * False until setShowImageCondition is called, so rows start with their image area hidden.
	 */
	private boolean mDisplayConditions;
	
	private boolean getDisplayConditions() {
		return mDisplayConditions;
	}
	
	/**
	 * Registering here replaces any listener the activity already held.
	 */
	public ModelListAdapter(Context context, BindDataCollection<?> bindData, ModelListActivity activity) {
		super(context, bindData);
		mActivity = activity;
		// 画像表示用のMap作成
		imageViewMap = new HashMap<Integer, ImageView>();
		zoomIconMap = new HashMap<Integer, ImageView>();
		
		// Windowにフォーカスが当たった際のListener
		activity.setOnWindowFocusChangedListener(this);
	}

	/**
	 * ImageView targets are left untouched here because getView handles images itself. Text data
	 * must be a String, or the cast throws ClassCastException.
	 */
	@Override
	protected void adaptView(View targetView, View rowView, int layoutId, Object data) {
		
		if (targetView instanceof ImageView) {
		} else if (targetView instanceof TextView) {
			((TextView) targetView).setText((String) data);
		}
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

    	// The inflater is fetched again from the inherited context on every call.
    	layoutInflater = LayoutInflater.from(context);

        if (convertView == null) {
            // The layout resource comes from the collection per position, so the collection
            // decides each row's layout.
            int layoutResource = bindData.getRowLayoutResourceId(position);
            convertView = layoutInflater.inflate(layoutResource, parent, false);
        }
        
        // 現在位置のrowのデータ取得します
        final ModelData rowData = (ModelData) bindData.get(position);

        for (Integer layoutId : rowData.getRowLayoutList()) {

        	Object data;

        	// The name cell is composed rather than read directly. Model "A" with nickname "B"
        	// gives "A B" on phones and "A\nB" otherwise, and an empty nickname gives just "A" on
        	// the non-phone path.
        	if(layoutId==R.id.modelList_row_model_name_text) {

        		if ( YamahaEnvironment.isSmartPhone() ) {
        			data = rowData.getModelName()+" "+rowData.getNickname();
        		} else {
        			if("".equals(rowData.getNickname())) {
        				data = rowData.getModelName();
        			}else {
        				data = rowData.getModelName()+"\n"+rowData.getNickname();
        			}
        		}

        	}
        	else {
        		data = rowData.getData(layoutId);
        	}

            adaptView(convertView.findViewById(layoutId), convertView, layoutId, data);
        }

        TextView modelName = (TextView) convertView.findViewById(R.id.modelList_row_model_name_text);
        TextView register = (TextView) convertView.findViewById(R.id.modelList_row_register_text);
        TextView modelYear = (TextView) convertView.findViewById(R.id.modelList_row_model_year_text);
        TextView colorName = (TextView) convertView.findViewById(R.id.modelList_row_color_name_text);

        RelativeLayout imageLayout = (RelativeLayout) convertView.findViewById(R.id.modelList_row_image_relativLayout);
        final ImageView resultImage = (ImageView) convertView.findViewById(R.id.modelList_row_result_image);
        final ImageView crossImage = (ImageView) convertView.findViewById(R.id.modelList_row_result_cloosimage);
        final ImageView zoomIcon = (ImageView) convertView.findViewById(R.id.modelList_row_zoomicon_image);
        final ProgressBar progressbar = (ProgressBar) convertView.findViewById(R.id.modelList_row_progressbar);
		
        if ( YamahaEnvironment.isSmartPhone() ) {
        	convertView.setBackgroundResource(R.drawable.listview_item_light);
            // On phones every row gets the light background, and the colour row collapses only
            // when the colour name is exactly the empty string.
            if ( "".equals(rowData.getColorName()) ) convertView.findViewById(R.id.modelList_row_color_name_row).setVisibility( View.GONE );
            else convertView.findViewById(R.id.modelList_row_color_name_row).setVisibility( View.VISIBLE );
        } else {
            // 奇数行
            if ((position % 2) == 0) {
            	convertView.setBackgroundResource(R.drawable.listview_item_light);
            // 偶数行
            } else {
            	convertView.setBackgroundResource(R.drawable.listview_item_dark);
            }
        }
        

		// 画像表示オンの場合
		if(getDisplayConditions()) {

			// This is the same view as resultImage, looked up a second time.
			final ImageView tapView = (ImageView) convertView.findViewById(R.id.modelList_row_result_image);

			// 画像タップ時にダイアログ表示
			tapView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final ImageView iv = new ImageView(context);

					// イメージをビットマップから取得
					BitmapDrawable bmpDrawable = (BitmapDrawable) tapView.getDrawable();
					Bitmap bmp = bmpDrawable.getBitmap();

					// 読み込むイメージをImageViewにセット
					iv.setImageBitmap(bmp);

					// 画面サイズを取得
					WindowManager wm = mActivity.getWindowManager();
					Display disp = wm.getDefaultDisplay();
					Point point = new Point();
					disp.getSize(point);

					// 画面に対する画像の倍率を計算
					int tempWidth = point.x / bmp.getWidth();
					int tempHeight = point.y / bmp.getHeight();

					// 画像をImageView全体に引き伸ばして表示
					iv.setScaleType(ImageView.ScaleType.FIT_XY);

					// ダイアログ作成
					final Dialog dialog = new Dialog(context);
					// requestFeature has to come before setContentView, because Android rejects
					// feature requests once content has been added.
					dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.modellist_dialog);

					// The smaller factor is used so both sides fit, then it is cut by one when
					// above 2 to leave a margin: 5 becomes 4, a 200x150 image shows at 800x600.
					// An image larger than the screen (factor 0) is shrunk to fit it.
					int scale = 0;
					if(tempWidth>=tempHeight) scale = tempHeight;
					else scale = tempWidth;
					
					if(scale>2) scale = scale - 1;

					if(scale == 0) {
						float fit = Math.min((float) point.x / bmp.getWidth(), (float) point.y / bmp.getHeight());
						dialog.getWindow().setLayout((int) (bmp.getWidth() * fit), (int) (bmp.getHeight() * fit));
					} else {
						dialog.getWindow().setLayout(bmp.getWidth()*scale, bmp.getHeight()*scale);
					}
					
					// イメージをセット
					ImageView image = (ImageView)dialog.findViewById(R.id.modelList_dialog_image);
					image.setImageBitmap(bmp);
					
					TextView colorName = (TextView)dialog.findViewById(R.id.color_name_text);
					colorName.setText(rowData.getColorName());
					
					// The white background is set on the dialog window itself, behind the image
					// and colour name.
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(v.getResources().getColor(R.color.white)));

					// ダイアログ表示
					dialog.show();
				}
			});
			
			// With no row data, this branch shows the disabled cross image and hides both the zoom
			// icon and the progress bar.
			if(rowData == null) {
				crossImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cross));
				crossImage.setEnabled(false);
				
				zoomIcon.setVisibility(View.GONE);
				
				progressbar.setVisibility(View.GONE);
				crossImage.setVisibility(View.VISIBLE);
			}else {
				// 先に画像をロード
				final String url = rowData.getProdPictureFileURL();
				
				// プログレスバー表示
				progressbar.setVisibility(View.VISIBLE);

				// ImageViewとアイコンを非表示
				resultImage.setVisibility(View.GONE);
				zoomIcon.setVisibility(View.GONE);
				crossImage.setVisibility(View.GONE);
				
				// 画像取得
				try{		
					// The URL goes on the view as its tag before the task receives it, and the
					// view and zoom icon are recorded under this position.
					resultImage.setTag(url);
					imageViewMap.put(position, resultImage);
					zoomIconMap.put(position, zoomIcon);
					
					// The catch only sees exceptions thrown synchronously while the task is built
					// or started, not anything raised later inside the task.
					ModelListImageGetTask asyncTask = new ModelListImageGetTask(mActivity, resultImage,
															zoomIcon, progressbar, imageLayout);
					asyncTask.execute(url);
				}catch (Exception e) {
					// 失敗時はエラー時の画像を表示する
					crossImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cross));
					crossImage.setEnabled(false);
					
					progressbar.setVisibility(View.GONE);
					crossImage.setVisibility(View.VISIBLE);
					
					zoomIcon.setVisibility(View.GONE);
				}
			}

		}else {
			// 画像表示オフの場合は画像領域を非表示
			RelativeLayout imageView = (RelativeLayout)convertView.findViewById(R.id.modelList_row_image_relativLayout);
			// Hiding the whole RelativeLayout removes the image, icons and progress bar together.
			imageView.setVisibility(View.GONE);
		}
		
		// 画像コントロール準備完了
		onWindowFocusChanged(true);
		
        return convertView;
    }

	/**
	 * This only changes the flag. Rows already on screen change only when getView next runs for
	 * them.
	 */
	public void setShowImageCondition(boolean showImage) {

		mDisplayConditions = showImage;

	}
	
	/**
	 * ModelListActivityの持つOnWindowFocus（処理なし）
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
}
