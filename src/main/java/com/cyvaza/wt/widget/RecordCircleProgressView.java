/*
 * A ProgressBar drawn as a ring: a translucent dark disc in the middle, a faint full circle as the
 * track, and a white arc that starts at the top and sweeps clockwise in proportion to progress
 * over max. Measuring passes the width spec for both sides, which keeps the view square, and
 * onSizeChanged recomputes the arc bounds.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

public class RecordCircleProgressView extends ProgressBar {

    private Paint progressPaint;
    private Paint ringPaint;
    private Paint centerPaint;
    private RectF bounds = new RectF();

    public RecordCircleProgressView(Context context) {
        this(context, null);
    }

    public RecordCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeWidth(dpToPx(6f));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.WHITE);
        // The ring and center paints start as copies of the progress paint, keeping its
        // anti-aliasing and stroke style before their own changes.
        ringPaint = new Paint(progressPaint);
        ringPaint.setColor(Color.parseColor("#33000000"));
        ringPaint.setStrokeWidth(dpToPx(7f));
        centerPaint = new Paint(progressPaint);
        centerPaint.setColor(Color.parseColor("#66000000"));
        centerPaint.setStrokeWidth(1f);
        centerPaint.setStyle(Paint.Style.FILL);
    }

    private float dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return dp * displayMetrics.density;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int progress = getProgress();
        int max = getMax();
        int angle = 0;
        if (max > 0) {
            // Uses integer math: progress 25 of max 100 gives 25 × 360 / 100 = 90 degrees; a max
            // of 0 leaves the arc empty.
            angle = progress * 360 / max;
        }
        // The disc radius is half the width minus the progress stroke width.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2) - progressPaint.getStrokeWidth(), centerPaint);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        // Starting at −90 puts the arc's start at the top; a positive sweep runs clockwise.
        canvas.drawArc(bounds, -90, angle, false, progressPaint);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Insets the bounds by half the ring stroke, because the 7 dp stroke is centered on the
        // bounds and would otherwise spill past the view's edge.
        int offset = (int) (ringPaint.getStrokeWidth() / 2f);
        bounds.set(offset, offset, width - offset, height - offset);
    }

}
