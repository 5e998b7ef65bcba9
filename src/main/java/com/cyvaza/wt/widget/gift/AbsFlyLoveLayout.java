/*
 * Runs a floating-gift effect. While running, it keeps adding randomly scaled icon ImageViews at
 * the bottom centre, moves each by a 3 s ValueAnimator toward a random point on the top edge while
 * fading it out, and removes it when the animation ends. A Handler drives the chain: tick adds one
 * love icon and reposts itself every 100 to 299 ms, and every tenth tick it also adds a
 * subclass-supplied view and the second cake image. startGiftAnimation or onSizeChanged starts the
 * chain once a size is known, and stopGiftAnimation clears the flag and all pending callbacks.
 */
package com.cyvaza.wt.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvaza.wt.R;

import java.lang.ref.WeakReference;
import java.util.Random;

import unnamed.BezierEvaluator;
import unnamed.GiftAnimatable;

public abstract class AbsFlyLoveLayout extends FrameLayout implements GiftAnimatable {

    /**
     * Removes the animated ImageView when its animator ends. It holds both the layout and the view
     * through WeakReferences, so it keeps neither alive, and it does nothing if either has been
     * collected.
     */
    static class RemoveOnEndListener extends AnimatorListenerAdapter {
        WeakReference<AbsFlyLoveLayout> layoutRef;
        WeakReference<ImageView> viewRef;

        RemoveOnEndListener(AbsFlyLoveLayout layout, ImageView view) {
            layoutRef = new WeakReference<AbsFlyLoveLayout>(layout);
            viewRef = new WeakReference<ImageView>(view);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            AbsFlyLoveLayout layout = layoutRef.get();
            ImageView view = viewRef.get();
            if (layout != null && view != null) {
                layout.removeView(view);
            }
        }
    }

    public AbsFlyLoveLayout(Context context) {
        this(context, null);
    }

    public AbsFlyLoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets icons scaled above 1x draw beyond their own bounds.
        setClipChildren(false);
        loveDrawables = new Drawable[loveIconIds.length];
        for (int i = 0; i < loveIconIds.length; i++) {
            loveDrawables[i] = getResources().getDrawable(loveIconIds[i]);
        }
        cakeDrawables = new Drawable[cakeIconIds.length];
        for (int i = 0; i < cakeIconIds.length; i++) {
            cakeDrawables[i] = getResources().getDrawable(cakeIconIds[i]);
        }
    }

    private Drawable[] loveDrawables;
    private Drawable[] cakeDrawables;
    private static int[] loveIconIds = new int[]{R.drawable.ic_love_icon_1,
            R.drawable.ic_love_icon_2,
            R.drawable.ic_love_icon_3,
            R.drawable.ic_love_icon_4,
            R.drawable.ic_love_icon_5,};
    private static int[] cakeIconIds = new int[]{R.drawable.ic_cake_icon_1,
            R.drawable.ic_cake_icon_2};

    private ValueAnimator createFlyAnimator(View view, int w, int h) {
        // Starts at the bottom centre, where createLayoutParams places the view, and ends at a
        // random x on the top edge. BezierEvaluator computes the positions in between from two
        // random points, and PositionUpdateListener applies each one to the view.
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(randomPoint(2), randomPoint(1)),
                new PointF((layoutWidth - w) / 2, layoutHeight - h),
                new PointF(random.nextInt(getWidth()), 0));
        animator.addUpdateListener(new PositionUpdateListener(view));
        animator.setTarget(view);
        animator.setDuration(3000);
        return animator;
    }

    /**
     * x falls in [0, layoutWidth - 100) and y in [0, layoutHeight - 100) divided by d, so d = 2
     * keeps the point in the upper part. Random.nextInt needs a positive bound, so both sizes must
     * exceed 100 px.
     */
    private PointF randomPoint(int d) {
        PointF p = new PointF();
        p.x = random.nextInt(layoutWidth - 100);
        p.y = random.nextInt(layoutHeight - 100) / d;
        return p;
    }

    private FrameLayout.LayoutParams createLayoutParams(int w, int h) {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Bottom-aligned and horizontally centred; e.g. a 100x80 icon in a 500x800 layout gets
        // left margin 200 and top margin 720.
        params.topMargin = layoutHeight - h;
        params.leftMargin = (layoutWidth - w) / 2;
        return params;
    }

    private void addFloatingImage(Drawable drawable) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(drawable);
        addView(imageView, createLayoutParams(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight()));
        float scale = getLoveScale();
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        ValueAnimator animator = createFlyAnimator(imageView, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        animator.addListener(new RemoveOnEndListener(this, imageView));
        animator.start();
    }


    private int layoutWidth;
    private int layoutHeight;

    static class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private WeakReference<View> viewRef;

        public PositionUpdateListener(View view) {
            viewRef = new WeakReference<View>(view);
        }

        @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
            View view = viewRef.get();
            if (view != null) {
                PointF p = (PointF) valueAnimator.getAnimatedValue();
                view.setX(p.x);
                view.setY(p.y);
                // Alpha falls linearly from 1 to 0, so the view is fully transparent by the time
                // it is removed.
                view.setAlpha(1 - valueAnimator.getAnimatedFraction());
            }
        }
    }

    private Random random = new Random();
    /**
     * -1 before the first pick, so getIndex accepts any index then.
     */
    private int lastIndex = -1;

    private void tick() {
        lastIndex = getIndex();
        addFloatingImage(loveDrawables[lastIndex]);
        if (running) {
            // True at count 10, 20, 30 and so on, never on the first tick; count is not reset by
            // stopGiftAnimation.
            if (count > 0 && count % 10 == 0) {
                addFlyLoveView();
                handler.postDelayed(addCakeRunnable1, 100);
            }
            // Reposts only while running, so clearing the flag ends the chain.
            handler.postDelayed(addLoveRunnable, random.nextInt(200) + 100);
            count++;
        }
    }

    private void addFlyLoveView() {
        final View flyLoveView = getFlyLoveView();
        final int w = (int) (getResources().getDisplayMetrics().density * 38);
        final int h = (int) (getResources().getDisplayMetrics().density * 24);
        addView(flyLoveView, createLayoutParams(w, h));
        ValueAnimator animator = createFlyAnimator(flyLoveView, w, h);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(flyLoveView);
            }
        });
        animator.start();
    }

    private int getIndex() {
        // Draws again until the index differs from the last one, so the same icon never shows
        // twice in a row.
        int result = random.nextInt(loveDrawables.length);
        while (result == lastIndex) {
            result = random.nextInt(loveDrawables.length);
        }
        return result;
    }

    private float getLoveScale() {
        int d = random.nextInt(80);
        // d in 0..79 gives scales from 1.18 to 1.97.
        return 1.18f + d * 1.0f / 100;
    }

    protected abstract View getFlyLoveView();

    Runnable addLoveRunnable = new Runnable() {
        @Override public void run() {
            tick();
        }
    };

    Runnable addCakeRunnable0 = new Runnable() {
        @Override public void run() {
            addFloatingImage(cakeDrawables[0]);
        }
    };

    Runnable addCakeRunnable1 = new Runnable() {
        @Override public void run() {
            addFloatingImage(cakeDrawables[1]);
        }
    };

    Runnable flyLoveRunnable = new Runnable() {
        @Override public void run() {
            addFlyLoveView();
        }
    };


    public void startAnimation() {
        // Removing a pending tick first keeps a single tick chain when both startGiftAnimation and
        // onSizeChanged call this.
        handler.removeCallbacks(addLoveRunnable);
        handler.postDelayed(flyLoveRunnable, 200);
        handler.postDelayed(addCakeRunnable0, 300);
        tick();
    }

    private boolean running = false;
    private int count = 0;

    private Handler handler = new Handler();

    @Override public void startGiftAnimation() {
        running = true;
        // If width or height is still 0, onSizeChanged starts the animation once a size arrives,
        // because running is already true.
        requestLayout();
        if (getWidth() > 0 && getHeight() > 0) {
            startAnimation();
        }
    }

    @Override public void stopGiftAnimation() {
        running = false;
        // Views already in flight keep animating and are removed by their own end listeners.
        handler.removeCallbacks(addLoveRunnable);
        handler.removeCallbacks(addCakeRunnable0);
        handler.removeCallbacks(addCakeRunnable1);
        handler.removeCallbacks(flyLoveRunnable);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Placement and the random control points read these fields, so they must be set before
        // anything spawns.
        layoutWidth = w;
        layoutHeight = h;
        if (running) {
            startAnimation();
        }
    }
}
