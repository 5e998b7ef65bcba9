package com.cyvaza.wt.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Recording indicator: shows its text (the seconds recorded) over a bar that fills with the
 * progress, given in milliseconds of a 10 s full bar.
 */
public class ProgressIndicatorView extends TextView {

    private static final int MAX = 10000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ProgressIndicatorView(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#FF4081"));
    }

    public ProgressIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF4081"));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barHeight = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(0, getHeight() - barHeight, getWidth() * (float) progress / MAX, getHeight(), paint);
        super.onDraw(canvas);
    }
}
