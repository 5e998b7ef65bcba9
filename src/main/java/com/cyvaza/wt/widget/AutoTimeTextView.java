/*
 * TextView subclass that forwards its three constructors and creates, per instance, a Handler
 * bound to the main looper, so anything posted to it runs on the UI thread.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoTimeTextView extends TextView  {
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public AutoTimeTextView(Context context) {
        super(context);
    }

    public AutoTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
