/*
 * Draws a rounded fill whose width is curProgress / maxProgress of the bar, with a one-dp border
 * drawn over it. setCurProgress drives curProgress through a ValueAnimator, and each animation
 * frame invalidates the view to redraw.
 */
package com.cyvaza.wt.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded horizontal bar with a border. setCurProgress animates the fill to the new value.
 */
public class CustomProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progressColor = Color.parseColor("#54E3D3");
    private int borderColor = Color.GRAY;
    private float curProgress;
    /**
     * Kept at 1 or above by setMaxProgress, so the division in onDraw never divides by zero.
     */
    private int maxProgress = 100;
    private ValueAnimator progressAnimator;

    public CustomProgressBar(Context context) {
        super(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setMaxProgress(int max) {
        maxProgress = max > 0 ? max : 1;
        invalidate();
    }

    /**
     * Animates from the shown value to progress over duration milliseconds.
     */
    public void setCurProgress(int progress, long duration) {
        // The old animator is cancelled so two animations never write curProgress at once; the new
        // one starts from the value shown right now, even mid-animation.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(curProgress, progress);
        progressAnimator = animator;
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                curProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke width is one dp in pixels, e.g. 3px at density 3.
        float stroke = getResources().getDisplayMetrics().density;
        float radius = getHeight() / 2f;
        // Float division, clamped to 0..1, so values outside 0..max draw as an empty or a full
        // bar.
        float fraction = Math.max(0, Math.min(1, curProgress / maxProgress));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressColor);
        // e.g. width 200, density 2 and 30 of 100: the fill runs from x=2 to 2 + 196 * 0.3 = 60.8.
        rect.set(stroke, stroke, stroke + (getWidth() - 2 * stroke) * fraction, getHeight() - stroke);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(borderColor);
        // Insetting by half the stroke keeps the whole border line inside the view bounds.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
