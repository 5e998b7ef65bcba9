/*
 * Draws a grey full ring, then a red arc over it whose sweep is progress / max of 360 degrees.
 * setProgress clamps both values and triggers a redraw.
 */
package com.cyvaza.wt.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top with progress / max.
 */
public class ProgressCircle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int max = 100;

    public ProgressCircle(Context context) {
        super(context);
        init();
    }

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress, int max) {
        // max is kept at 1 or more and progress within 0..max, so the sweep stays between 0 and
        // 360 degrees.
        this.max = max > 0 ? max : 1;
        this.progress = Math.max(0, Math.min(progress, this.max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The oval is inset by half the stroke so the ring is not clipped; it uses the smaller
        // side, so it sits in the top-left square of a non-square view.
        oval.set(half, half, size - half, size - half);
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#F5515F"));
        // Starts at -90 degrees, the top: for example progress 25 of 100 sweeps 90 degrees, to the
        // 3 o'clock position.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
