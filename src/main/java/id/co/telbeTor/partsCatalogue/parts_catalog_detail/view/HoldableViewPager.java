/*
 * Wraps ViewPager with a switch that stops page swiping. While held, both touch hooks return
 * false, so the pager neither intercepts touches from its children nor consumes them itself;
 * swiping is enabled by default.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HoldableViewPager extends ViewPager {

    /**
     * Package-private flag read on every touch event; true means swiping is held.
     */
    boolean mIsHoldSwipe = false;

    public HoldableViewPager(Context context) {
        super(context);
    }

    public HoldableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableSwipe() {
        mIsHoldSwipe = false;
    }

    public void disableSwipe() {
        mIsHoldSwipe = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture unconsumed, so it is not used to move pages.
        if(mIsHoldSwipe) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting keeps touch events flowing to child views while swiping is held.
        if(mIsHoldSwipe) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

}
