/*
 * Adapter that keeps one selected row highlighted. onSelect colours the tapped row and restores
 * the previously selected one. getView recolours every row it binds from the remembered position,
 * because recycled row views may show other positions. Foreground colour and a right-hand triangle
 * image go on the registered text views, and a background on the whole row.
 */
package id.co.telbeTor.partsCatalogue.top.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.bean.BindData;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;

import java.util.ArrayList;

public class TopBindableAdapter extends BindableAdapter {

    /**
     * The row view last selected; with recycling it may later display another position, which is
     * why getView, not this field, decides the colours.
     */
    private View mPreviousView;

    /**
     * Resource ids, not colour values: setColors resolves foreground ids as ColorStateList and
     * uses background ids as drawable resources, so set them before rows are drawn.
     */
    private int mUnSelectedForegroundColor;
    private int mUnSelectedBackgroundColor;
    private int mUnSelectedTriangleImage;

    private int mSelectedForegroundColor;
    private int mSelectedBackgroundColor;
    private int mSelectedTriangleImage;

    private ArrayList<Integer> mTextViewIds = new ArrayList<Integer>();

    protected Integer mSelectedPosition;

    public TopBindableAdapter(Context context, BindDataCollection<?> dataCollection) {
        super(context, dataCollection);
    }

    public void setUnSelectedForegroundColor(int colorId){
        mUnSelectedForegroundColor = colorId;
    }
    public void setUnSelectedBackgroundColor(int colorId){
        mUnSelectedBackgroundColor = colorId;
    }
    public void setUnSelectedTriangleImage(int imageId){
        mUnSelectedTriangleImage = imageId;
    }

    public void setSelectedForegroundColor(int colorId){
        mSelectedForegroundColor = colorId;
    }
    public void setSelectedBackgroundColor(int colorId){
        mSelectedBackgroundColor = colorId;
    }
    public void setSelectedTriangleImage(int imageId){
        mSelectedTriangleImage = imageId;
    }

    public void addTextViewId(int textViewId){
        mTextViewIds.add(textViewId);
    }


    public void onSelect(ListView parent,View rowView, int position) {
        // Reselecting the same position skips the reset; e.g. with position 1 selected, tapping 3
        // restores row 1's colours, highlights row 3 and stores 3.
        if(mPreviousView!=null && mSelectedPosition!=null && mSelectedPosition.intValue() != position)
            setUnSelectedColor(mPreviousView);
        setSelectedColor(rowView);
        mPreviousView = rowView;
        mSelectedPosition = position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        layoutInflater = LayoutInflater.from(context);

        View rowView;
        // A recycled row is reused as is, so the bound data's layout is taken to be the same for
        // every position.
        if (convertView == null) {
            int layoutId = bindData.getRowLayoutResourceId(position);
            rowView = layoutInflater.inflate(layoutId, parent, false);

        } else {
            rowView = convertView;
        }

        BindData data = (BindData) bindData.get(position);

        for (int viewId : data.getRowLayoutList()) {
            View view = rowView.findViewById(viewId);
            adaptView(view, rowView, viewId, data.getData(viewId));
        }
        if (mSelectedPosition != null && mSelectedPosition.intValue() == position)
            setSelectedColor(rowView);
        else
            setUnSelectedColor(rowView);
        return rowView;
    }

    /**
     * Afterwards no row counts as selected, so the next getView pass paints every row unselected.
     */
    public void clearColor(){
        if(mPreviousView!=null)
            setUnSelectedColor(mPreviousView);
        mPreviousView = null;
        mSelectedPosition = null;
    }

    /**
     * 選択した時の色設定
     * @param view
     */
    protected void setSelectedColor(View view){
        setColors(view,mSelectedForegroundColor, mSelectedBackgroundColor,mSelectedTriangleImage);
    }
    /**
     * 選択しなかった時の色設定
     * @param view
     */
    protected void setUnSelectedColor(View view){
        setColors(view, mUnSelectedForegroundColor,mUnSelectedBackgroundColor,mUnSelectedTriangleImage);
    }

    /**
     * 条件ごとの色を設定
     * @param view　対象VIEW
     * @param foregroundColor　前景色
     * @param backgroundColor　背景色
     * @param triangleImage　三角形イメージ
     */
    private void setColors(View view,int foregroundColor,int backgroundColor,int triangleImage)
    {
        for(int id : mTextViewIds){
            TextView text = (TextView) view.findViewById(id);
            if(text!=null) {

                text.setTextColor(context.getResources().getColorStateList(foregroundColor));
                // Resource id 0 leaves the right-hand drawable empty; the left, top and bottom
                // slots are always cleared.
                text.setCompoundDrawablesWithIntrinsicBounds(0,0,triangleImage,0);
            }
        }
        // The background goes on the row itself, even when none of the registered text view ids
        // are found in it.
        view.setBackgroundResource(backgroundColor);
    }

}
