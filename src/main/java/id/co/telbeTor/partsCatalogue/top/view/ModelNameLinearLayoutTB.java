/*
 * Builds one row of the tablet model-selection screen, choosing a layout with or without a label
 * from the flag given to the constructor, and recolors it on select and release. The base
 * constructor calls onBeforeInitialize to store that flag before inflateLayout and onInitialize
 * read it, so that order must stay. Colors go to this layout's background and to the value text,
 * and the arrow is shown as a right-side compound drawable.
 */
package id.co.telbeTor.partsCatalogue.top.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;

/** タブレット版の車種選択処理.
 * タブレット
 *
 */
public class ModelNameLinearLayoutTB extends ModelNameLinearLayout {
    /** ラベルを使うか. */
    private boolean mUseLabel;

    /** ラベルテキスト. */
    private TextView labelTextView;

    /** テキスト. */
    private TextView textView;

    /**
     * constructor.
     *
     * @param context context
     *
     * @param id id
     *
     * @param type type
     *
     * @param useLabel useLabel
     */
    public ModelNameLinearLayoutTB(final Context context,
                                   final int id,
                                   final int type,
                                   final boolean useLabel) {
        // useLabel is boxed to Boolean and reaches onBeforeInitialize through the base
        // constructor, before any layout is inflated.
        super(context, id, type, useLabel);

    }

    /** インフレート.
     * @return View
     */
    @Override
    protected View inflateLayout() {
        final View  view;
        if (mUseLabel) {
            view = LayoutInflater.from(
                    getContext()
                    ).inflate(R.layout.top_modelname_label_row, this);
        } else {
            view = LayoutInflater.from(
                    getContext()
                    ).inflate(R.layout.top_modelname_nolabel_row, this);
        }
        return view;

    }

    /**初期化.
     * @param useLabel boolean
     */
    @Override
    protected void onBeforeInitialize(final Boolean useLabel) {
        // Unboxing here needs a non-null value, which this class's constructor always supplies
        // because it takes a primitive boolean.
        mUseLabel = useLabel;
    }

    /**初期化.
     */
    @Override
    protected void onInitialize(final View view) {
        // Without a label, labelTextView stays null and setLabel does nothing.
        if (mUseLabel) {
            labelTextView = (TextView) view
                    .findViewById(R.id.top_modelname_label_row_textlabel);
            textView = (TextView) view
                    .findViewById(R.id.top_modelname_label_row_text);
        } else {
            textView = (TextView) view
                    .findViewById(R.id.top_modelname_nolabel_row_text);
        }
    }

    /**選択時の色.
     */
    public void onSelect() {
        setColors(R.color.white, R.color.darkBlue, R.drawable.trianglew);
    }

    /**解放時の色.
     */
    @Override
    public void onUnSelect() {
        setColors(R.color.textBlack, R.color.white, R.drawable.triangle);
    }

    /**ﾃｷｽﾄﾋﾞｭｰを取得.
     * @return 値
     */
    protected TextView getValueTextView() {
        final TextView  valueTextView;
        if (mUseLabel) {
            // Looks up the value view by id on each call; it is the same view that onInitialize
            // caches in textView.
            valueTextView = (TextView) findViewById(R.id.top_modelname_label_row_text);
        } else {
            valueTextView = (TextView) findViewById(R.id.top_modelname_nolabel_row_text);
        }
        return valueTextView;
    }

    /**色設定.
     * @param textColor int
     *
     * @param backgroundColor int
     *
     * @param arrow 矢印
     */
    protected void setColors(final int textColor, final int backgroundColor, final int arrow) {
        // The background is set on this whole row, not on an inner view, and backgroundColor must
        // be a color resource because it goes through getColor.
        setBackgroundColor(getResources().
                getColor(backgroundColor));
        TextView valueTextView = getValueTextView();
        valueTextView.setTextColor(getResources().getColor(textColor));
        // The arguments are left, top, right and bottom drawable ids, where 0 means none, so only
        // the arrow on the right is shown.
        valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);
    }

    /**値を設定.
     * @param text 値
     */
    public void setTextView(final String text) {
        textView.setText(text);
    }

    /**項目名を設定.
     * @param label 項目名
     */
    public void setLabel(final String label) {

        if (labelTextView != null) {
            labelTextView.setText(label);
            if (label.equals("")) {
                labelTextView.setVisibility(View.GONE);
            }
        }
    }
}
