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
     * @param mL mL
     */
    public ModelNameLinearLayoutTB(final Context context,
                                   final int id,
                                   final int type,
                                   final boolean mL) {
        // The label flag reaches onBeforeInitialize through the base constructor and is stored
        // before the layout is inflated.
        super(context, id, type, mL);

    }

    /** インフレート.
     * @return View
     */
    @Override
    protected View inflateLayout() {
        final View  mV;
        // The layout chosen here decides which ids exist, so onInitialize and getValueTextView
        // must check the same flag.
        if (mUseLabel) {
            mV = LayoutInflater.from(
                    getContext()
                    ).inflate(R.layout.top_modelname_label_row, this);
        } else {
            mV = LayoutInflater.from(
                    getContext()
                    ).inflate(R.layout.top_modelname_nolabel_row, this);
        }
        return mV;

    }

    /**初期化.
     * @param mL boolean
     */
    @Override
    protected void onBeforeInitialize(final Boolean mL) {
        // The boolean from the constructor is boxed, so it is never null here.
        mUseLabel = mL;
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
        // Selected: white text on dark blue with the white arrow.
        setColors(R.color.white, R.color.darkBlue, R.drawable.trianglew);
    }

    /**解放時の色.
     */
    @Override
    public void onUnSelect() {
        // Released: black text on white with the plain triangle arrow.
        setColors(R.color.textBlack, R.color.white, R.drawable.triangle);
    }

    /**ﾃｷｽﾄﾋﾞｭｰを取得.
     * @return 値
     */
    protected TextView getValueTextView() {
        final TextView  mTv;
        if (mUseLabel) {
            // Looks the value text up again by id instead of using textView; both point to the
            // same view.
            mTv = (TextView) findViewById(R.id.top_modelname_label_row_text);
        } else {
            mTv = (TextView) findViewById(R.id.top_modelname_nolabel_row_text);
        }
        return mTv;
    }

    /**色設定.
     * @param tT int
     *
     * @param bG int
     *
     * @param mArrow 矢印
     */
    protected void setColors(final int tT, final int bG, final int mArrow) {
        // The background is set on the whole row and the given id must be a color resource.
        setBackgroundColor(getResources().
                getColor(bG));
        TextView mV = getValueTextView();
        mV.setTextColor(getResources().getColor(tT));
        // The arrow is drawn at the right end of the value text as a compound drawable.
        mV.setCompoundDrawablesWithIntrinsicBounds(0, 0, mArrow, 0);
    }

    /**値を設定.
     * @param mV 値
     */
    public void setTextView(final String mV) {
        textView.setText(mV);
    }

    /**項目名を設定.
     * @param mV 項目名
     */
    public void setLabel(final String mV) {

        // Null when the row was built without a label.
        if (labelTextView != null) {
            labelTextView.setText(mV);
            // An empty label hides the label view; a later non-empty text does not show it again.
            if (mV.equals("")) {
                labelTextView.setVisibility(View.GONE);
            }
        }
    }
}
