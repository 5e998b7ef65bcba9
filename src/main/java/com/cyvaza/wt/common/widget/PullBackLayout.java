/*
 * Lets the layout's first child be dragged downward only, using a ViewDragHelper. The helper
 * decides whether to intercept touches and then processes them. Its callbacks turn the child's top
 * offset into 0..1 progress reports for the listener. On release they either report completion or
 * settle the child back, and computeScroll drives that settle animation frame by frame.
 */
package com.cyvaza.wt.common.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Lets the content be pulled down to close the screen. The listener is the hosting Context when
 * it implements PullListener. Releasing past a third of the height, or flinging down, completes
 * the pull; otherwise the content settles back and the pull is cancelled.
 */
public class PullBackLayout extends FrameLayout {

    public interface PullListener {
        void onPullStart();

        /**
         * progress runs from 0 (in place) to 1 (pulled down by the full height).
         */
        void onPull(float progress);

        void onPullCancel();

        void onPullComplete();
    }

    private final ViewDragHelper dragHelper;
    private PullListener listener;

    public PullBackLayout(Context context) {
        this(context, null);
    }

    public PullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1/8 makes the helper's touch slop eight times the default, so a drag
        // starts only after a long move and small moves and taps stay with the children.
        dragHelper = ViewDragHelper.create(this, 1f / 8f, new DragCallback());
        if (context instanceof PullListener) {
            listener = (PullListener) context;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the helper throws IllegalArgumentException for this event, the layout does not
        // intercept and the children keep the touch.
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
            // Returning true claims the gesture, so the rest of its events keep reaching the
            // helper.
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling stays true while the settle animation runs; posting an invalidate asks
        // for the next frame, which calls computeScroll again.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the first child can be captured; any other child and an empty layout are never
            // dragged.
            return getChildCount() > 0 && child == getChildAt(0);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Clamping at 0 keeps the child from moving above its resting place; there is no lower
            // bound, so it can be dragged past the bottom.
            return Math.max(0, top);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper capture vertical drags and scale the settle
            // duration.
            return getHeight();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (listener != null) {
                listener.onPullStart();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (listener != null && getHeight() > 0) {
                // With height 1200 and top 300 the progress is 0.25; a top past 1200 is capped at
                // 1. The height check avoids dividing by zero before layout.
                listener.onPull(Math.min(1f, (float) top / getHeight()));
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Integer division: with height 1200 the threshold is 400, so a top of 401 completes.
            // A positive yvel is a downward fling.
            boolean complete = releasedChild.getTop() > getHeight() / 3
                    || yvel > dragHelper.getMinVelocity() * 10;
            if (complete) {
                if (listener != null) {
                    listener.onPullComplete();
                }
            } else {
                if (listener != null) {
                    listener.onPullCancel();
                }
                // Only the cancel path moves the child back to 0,0; on completion it stays where
                // it was released. The invalidate starts the computeScroll loop.
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }
        }
    }
}
