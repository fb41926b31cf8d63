/*
 * Builds one selectable row for the phone model-selection top screen and recolors it as it is
 * selected, released or disabled. The base constructor calls inflateLayout and then onInitialize,
 * which caches the row's child views, and every later color change goes through setColors on those
 * cached views. Two flags decide the look: mActivated, kept in step with setEnabled, and
 * mItemSelected, set by callers to show a row that has already been chosen.
 */
package id.co.telbeTor.partsCatalogue.top.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;

/** 車種選択画面用のアイテム.
 *
 */
public class ModelNameLinearLayoutSP extends ModelNameLinearLayout {

    /**
     * 選択を受け付けるかを設定.
     */
    private boolean mActivated = true;

    /** クリック済みかどうか. */
    private boolean mItemSelected;

    /** 部分テーブル. */
    private LinearLayout itemView;

    /** タイトルテキスト. */
    private TextView titleNameTextView;

    /** 項目名. */
    private TextView titleValueTextView;

    /** 矢印. */
    private ImageView arrowImageView;

    /**
     * constructor.
     *
     * @param context context
     *
     * @param id id
     *
     * @param type type
     */
    public ModelNameLinearLayoutSP(final Context context,
                                   final int id,
                                   final int type) {
        // The base constructor runs inflateLayout and onInitialize before this constructor
        // finishes, so the view fields are already set when it returns. None of those fields has
        // an initializer, so the values assigned during super are kept; giving one an initializer
        // would reset it after super returns.
        super(context, id, type);

    }

    /**
     * ｲﾝﾌﾚｰﾄ.
     * @return View
     */
    @Override
    protected View inflateLayout() {
        // With this as root, inflate attaches the row layout to this layout and returns this, so
        // the base constructor's setId and onInitialize both act on this layout itself.
        return LayoutInflater.from(
                getContext()).inflate(R.layout.top_search_item_select_row,
                this);
    }

    /**ｲﾝﾌﾚｰﾄしたVIEWで初期化.
     *
     * @param view View
     */
    @Override
    protected void onInitialize(final View view) {
        mItemSelected = false;
        // The lookups here need the top_search_item_select_row layout to contain all four ids; a
        // missing id leaves its field null, and the setters and setColors would then throw
        // NullPointerException.
        itemView = (LinearLayout) view.
                findViewById(R.id.top_search_item_select_row_layout);
        titleNameTextView = (TextView) view.
                findViewById(R.id.top_search_item_select_row_itemname_text);
        titleValueTextView = (TextView) view
                .findViewById(R.id.top_search_item_select_row_itemvalue_text);
        arrowImageView = (ImageView) view
                .findViewById(R.id.top_search_item_select_row_item_image);
    }

    /**
     * 有効化設定.
     *
     * @param enabled boolean
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // mActivated mirrors the enabled state so that onSelect and onUnSelect can pick the
        // disabled colors; changing it does not repaint, so the new look appears on the next
        // onSelect or onUnSelect call.
        mActivated = enabled;
    }

    /**
     * タイトルネーム.
     * @param title タイトルネーム
     */
    public void setTitleNameTextView(final String title) {
        titleNameTextView.setText(title);
    }

    /**
     * 値をセット.
     * @param value 値
     */
    public void setTitleValueTextView(final String value) {
        titleValueTextView.setText(value);
    }


    /** getter.
     * @return titleNameTextView.
     */
    public TextView getTitleNameTextView() {
        return titleNameTextView;
    }

    /** getter.
     * @return titleValueTextView.
     */
    public TextView getTitleValueTextView() {
        return titleValueTextView;
    }

    /** getter.
     * @return arrowImageView.
     */
    public ImageView getArrowImageView() {
        return arrowImageView;
    }

    /** getter.
     * @return itemView.
     */
    public LinearLayout getItemView() {
        return itemView;
    }

    /**
     * 選択点に色調整.
     */
    public void onSelect() {
        // A disabled row keeps the dimmed colors even while selected; an enabled row gets white
        // text on darkBlue.
        if (!mActivated) {
            setNonActivateColor();
        } else {
            setSelectColor();
        }
    }

    /**
     * 選択解放に色調整.
     */
    public void onUnSelect() {
        if (!mActivated) {
            setNonActivateColor();
        } else {
            // For an enabled row, a row marked with setItemSelected(true) gets the after-selection
            // background and otherwise the normal list selector; for example setItemSelected(true)
            // followed by onUnSelect() applies top_modelname_list_after_selector_sp.
            if (isItemSelected()) {
                setSelectAfterColor();
            } else {
                setActivateColor();
            }
        }
    }

    /**
     * 色を設定.
     * @param nameColor 文字色項目名
     * @param valueColor 文字色値
     * @param background 背景
     * @param arrow 矢印
     */
    protected void setColors(final int nameColor, final int valueColor,
                             final int background, final int arrow) {

        // The resource type name decides how each id is applied: a drawable id, such as a
        // selector, is set as a background resource, and any other id is read as one color.
        if (getResources().getResourceTypeName(background).equals("drawable")) {
            itemView.setBackgroundResource(background);
        } else {
            itemView.setBackgroundColor(getResources().getColor(background));
        }

        if (getResources().getResourceTypeName(nameColor).equals("drawable")) {
            // For text, a drawable-type id is loaded as a ColorStateList so the text color can
            // follow view state; a color id gives one fixed color.
            titleNameTextView.setTextColor(getResources()
                    .getColorStateList(nameColor));
        } else {
            titleNameTextView.setTextColor(getResources()
                    .getColor(nameColor));
        }

        if (getResources().getResourceTypeName(nameColor).equals("drawable")) {
            titleValueTextView.setTextColor(getResources()
                    .getColorStateList(valueColor));
        } else {
            titleValueTextView.setTextColor(getResources()
                    .getColor(valueColor));
        }


        // The arrow is drawn at 30% opacity whichever color set is applied.
        arrowImageView.setImageResource(arrow);
        arrowImageView.setAlpha(0.3F);
    }


    /**
     * 無効時の色を設定.
     */
    public void setNonActivateColor() {
        setColors(R.color.textBlackT30, R.color.textBlackT30,
                R.color.white, R.drawable.triangle);
    }

    /**
     * 有効時の色を設定.
     */
    public void setActivateColor() {
        setColors(R.drawable.list_text_bw, R.drawable.list_value_gw,
                R.drawable.top_modelname_list_selector_sp,
                R.drawable.trianglechange);

    }

    /**
     * 後色を設定.
     */
    public void setSelectAfterColor() {
        setColors(R.drawable.list_text_bw, R.drawable.list_value_gw,
                R.drawable.top_modelname_list_after_selector_sp,
                R.drawable.trianglechange);
    }

    /**
     * 選択時の色を設定.
     */
    public void setSelectColor() {
        setColors(R.color.white, R.color.white, R.color.darkBlue,
                R.drawable.trianglew);
    }

    /**ｱｲﾃﾑ選択.
     * @return mItemSelected
     */
    public boolean isItemSelected() {
        return mItemSelected;
    }

    /**ｱｲﾃﾑ選択済み設定.
     * @param mItemSelected mItemSelected
     */
    public void setItemSelected(final boolean mItemSelected) {
        // Only the flag changes here; the row is not recolored until onSelect or onUnSelect runs.
        this.mItemSelected = mItemSelected;
    }
}
