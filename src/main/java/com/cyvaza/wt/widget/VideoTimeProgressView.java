/*
 * Countdown ring drawn behind the TextView's text. startProgress animates a position in
 * milliseconds from currentPosition to duration. Each frame writes the whole seconds left as the
 * text and stores the position, which invalidates the view. onDraw draws a faint full circle and a
 * white arc whose length is the remaining share of duration. The animator is cancelled when the
 * view detaches or a new progress starts.
 */
package com.cyvaza.wt.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * 视频进度view
 */
public class VideoTimeProgressView extends TextView {
    Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF arcBounds = new RectF();
    int radius ;
    int strokeWidth;
    /**
     * Milliseconds; the nonzero default gives the angle division in onDraw a divisor before
     * startProgress runs.
     */
    int duration = 100;
    int currentPosition = 0;
    private ValueAnimator animator;

    public VideoTimeProgressView(Context context) {
        super(context);
        initPaints();
    }

    public VideoTimeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VideoTimeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // 2dp converted to pixels, shared by both paints and used to inset the arc.
        strokeWidth = (int) (2 * getResources().getDisplayMetrics().density);
        trackPaint.setColor(Color.parseColor("#66999999"));
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.parseColor("#FFFFFF"));
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void startProgress(int duration, int currentPosition) {
        this.duration = duration;
        this.currentPosition = currentPosition;
        cancelAnimation();
        animator = new ValueAnimator();
        animator.setIntValues(currentPosition, duration);
        // Runs in real time for the remaining milliseconds, at least 1, so a position at or past
        // duration still gets a valid animator.
        animator.setDuration(Math.max(duration - currentPosition, 1));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer current = (Integer) animation.getAnimatedValue();
                int leftMsec = VideoTimeProgressView.this.duration - current;
                // Rounds to the nearest second: 1600 ms left gives 2.1, shown as 2; under 500 ms
                // rounds to 0, which the next check lifts to 1 while any time remains.
                int leftSeconds = (int) (leftMsec * 1.0f / 1000f + 0.5f);
                if (leftSeconds <= 0 && leftMsec > 0) {
                    leftSeconds = 1;
                }
                setText("" + leftSeconds);
                setCurrentPosition(current);
            }
        });
        animator.start();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getWidth();
        int v = getHeight();
        canvas.drawCircle(h / 2, v /2, radius, trackPaint);
        // At position 0 the arc starts at -90 (the top) and sweeps 360; halfway it starts at 90
        // and sweeps 180; at the end it starts at 270 and sweeps 0, so the start edge moves
        // clockwise while the end stays at the top.
        int startAngle = (int) (-90 + currentPosition * 1.0f / duration * 360);
        canvas.drawArc(arcBounds, startAngle, 270 - startAngle, false, progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets by half the stroke so the stroke stays inside the view; the radius follows the
        // width only, while arcBounds uses both sides.
        int offset = strokeWidth / 2;
        radius = w / 2 - offset;
        arcBounds.set(offset, offset, w - offset, h - offset);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }
}
