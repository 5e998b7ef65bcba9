/*
 * A TextureView that reports a double tap when two presses land within 300 ms. Every constructor
 * hands the application context, not the given one, to the superclass.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

public class DoubleClickTextureView extends TextureView {

    private long lastClickTime = 0;
    private DoubleClickListener2 doubleClickListener;

    public DoubleClickTextureView(Context context) {
        super(context.getApplicationContext());
    }

    public DoubleClickTextureView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
    }

    public DoubleClickTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context.getApplicationContext(), attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DoubleClickTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context.getApplicationContext(), attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Example: a press at t=1000 stores 1000. A press at t=1250 gives 250 ≤ 300, so the
            // listener fires and the event is consumed. Resetting to 0 makes a third quick press
            // start a new pair instead of firing again.
            if ((System.currentTimeMillis() - lastClickTime) <= 300) {
                lastClickTime = 0;
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick();
                }
                return true;
            } else {
                lastClickTime = System.currentTimeMillis();
            }
        }
        // First presses and every non-down event get TextureView's default handling.
        return super.onTouchEvent(event);
    }

    public void setListener(DoubleClickListener2 listener) {
        this.doubleClickListener = listener;
    }

    public static interface DoubleClickListener2 {
        void onDoubleClick();
    }
}
