/*
 * A RelativeLayout that can cut its children off from touches on demand: while setOnIntercept has
 * set the flag to true, the layout intercepts every touch stream; while it is false, the normal
 * RelativeLayout rule decides.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {
    private boolean intercept;

    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return intercept ? true : super.onInterceptTouchEvent(event);
    }

    public void setOnIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
