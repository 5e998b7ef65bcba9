/*
 * A RelativeLayout that reads the screen width once its children have been inflated and logs each
 * ACTION_MOVE it receives. All other touch handling is left to RelativeLayout.
 */
package com.cyvaza.wt.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import unnamed.Logger;
import unnamed.DensityUtils;

public class EnlargeLayout extends RelativeLayout {
    /**
     * Holds the screen width from DensityUtils. It stays 0 until onFinishInflate runs, so an
     * instance built in code without inflation keeps 0.
     */
    private int enlargeRatio;


    public EnlargeLayout(Context context) {
        super(context);
    }

    public EnlargeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnlargeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EnlargeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        enlargeRatio = DensityUtils.getScreenWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                Logger.log("EnlargeLayout onTouchEvent ACTION_MOVE");
                break;
        }

        return super.onTouchEvent(event);
    }
}
