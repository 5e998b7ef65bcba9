/*
 * ViewPager whose touch swiping can be switched off with setScrollable; it starts enabled.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {
    private boolean scrollable = true;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When scrollable is false, the pager neither intercepts nor handles a touch, leaving gestures
     * to its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollable ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollable ? super.onTouchEvent(event) : false;
    }

    /**
     * Only the touch methods read the flag, so setCurrentItem still changes pages while scrolling
     * is off. A change takes effect from the next touch event.
     */
    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }
}
