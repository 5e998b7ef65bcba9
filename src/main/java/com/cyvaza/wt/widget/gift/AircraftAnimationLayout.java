/*
 * Flies an aircraft bitmap across the view along one S-shaped cubic path. The path runs from just
 * off the left edge to just off the right edge at about a quarter of the height, and the flight
 * restarts every 7 s indefinitely. buildPath needs the view size, so it runs from
 * startGiftAnimation or onSizeChanged. It starts a ValueAnimator whose updates move a point along
 * the path and request a redraw. onDraw paints the bitmap there only while flying is set, and
 * attach and detach restart and cancel the animator.
 */
package com.cyvaza.wt.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyvaza.wt.R;

import unnamed.GiftAnimatable;

public class AircraftAnimationLayout extends RelativeLayout implements GiftAnimatable {

    public AircraftAnimationLayout(Context context) {
        this(context, null);
    }

    public AircraftAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private Drawable aircraftDrawable;
    private Bitmap aircraftBitmap;

    private void init() {
        aircraftDrawable = getResources().getDrawable(R.drawable.ic_aircraft);
        aircraftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aircraft);
        setClipChildren(false);
        // A ViewGroup skips onDraw unless this flag is cleared, and the aircraft is drawn in
        // onDraw.
        setWillNotDraw(false);
    }

    private PathMeasure pathMeasure;
    private float[] position = new float[2];
    private ValueAnimator animator;

    private void buildPath(int w, int h) {
        // Example: w 1080, h 1920 and a 200x100 drawable give y 430, start (-200, 430), control
        // points (270, 730) and (810, 130), and end (1280, 430). The 300 px control offsets do not
        // scale with density.
        int y = h * 1 / 4 - aircraftDrawable.getIntrinsicHeight() / 2;
        Path path = new Path();
        path.moveTo(-aircraftDrawable.getIntrinsicWidth(), y);
        path.cubicTo(w / 4, y + 300, w * 3 / 4, y - 300, aircraftDrawable.getIntrinsicWidth() + w, y);
        pathMeasure = new PathMeasure(path, false);
        startAnimation();
    }

    private void startAnimation() {
        // Cancelling fires onAnimationCancel, which clears flying, before the new animator's
        // onAnimationStart sets it again.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1).setDuration(7000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = (Float) valueAnimator.getAnimatedValue();
                float distance = pathMeasure.getLength() * fraction;
                // position becomes the bitmap's top-left corner, not its centre.
                pathMeasure.getPosTan(distance, position, null);
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                flying = false;
                // Redraws once more so the aircraft disappears right after a cancel.
                postInvalidate();
            }

            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flying = false;
            }

            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                flying = true;
            }
        });
        animator.start();
    }

    private boolean flying = false;
    private boolean started = false;


    @Override public void startGiftAnimation() {
        started = true;
        requestLayout();
        if (getWidth() > 0 && getHeight() > 0) {
            buildPath(getWidth(), getHeight());
        }
    }

    @Override public void stopGiftAnimation() {
        started = false;
        flying = false;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if a gift was started and a path already exists, since detaching cancelled
        // the animator.
        if (started && pathMeasure != null) {
            startAnimation();
        }
    }

    @Override protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (started) {
            buildPath(w, h);
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pathMeasure != null && flying) {
            canvas.drawBitmap(aircraftBitmap, position[0], position[1], null);
        }
    }
}
