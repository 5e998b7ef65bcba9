package com.cyvaza.wt.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Overlay that swallows every touch, so the views under it can't be used while it is visible.
 */
public class DisableTouchFrameLayout extends FrameLayout {

    public DisableTouchFrameLayout(Context context) {
        super(context);
    }

    public DisableTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
