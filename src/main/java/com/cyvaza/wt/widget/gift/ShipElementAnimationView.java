/*
 * Draws a ship bitmap moving along a cubic curve from the right edge to beyond the left edge, with
 * three fish sprites on their own curves. onSizeChanged builds every path from the current size
 * and creates the fish. startAnimation runs an endless 8.5 s linear animator whose 0..1 value
 * picks the ship's point, and onDraw paints the ship there and asks each fish to draw itself. The
 * shown flag keeps a start request alive until a size is known or the view is re-attached.
 */
package com.cyvaza.wt.widget.gift;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.cyvaza.wt.R;

import unnamed.FishElement;
import unnamed.GiftAnimatable;

public class ShipElementAnimationView extends FrameLayout implements GiftAnimatable {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Path path = new Path();

    private PathMeasure pathMeasure;

    private ValueAnimator animator;

    /**
     * Current ship point, written by the animator and read by onDraw; it stays at (0,0) until the
     * animator first runs.
     */
    private float[] position = new float[2];
    private float pathLength;
    private boolean shown = false;

    private Path redFishPath = new Path();

    private Bitmap shipBitmap;
    private Bitmap redFishBitmap;
    private Bitmap blueFishBitmap;
    private Bitmap longFishBitmap;

    private FishElement redFishElement;
    private FishElement blueFishElement;
    private FishElement longFishElement;

    public ShipElementAnimationView(Context context) {
        this(context, null);
    }

    public ShipElementAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this call nothing here is painted.
        setWillNotDraw(false);
        initResources();
    }

    private void initResources() {
        shipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ship);
        redFishBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_fish_red);
        blueFishBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_fish_blue);
        longFishBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_fish_long);

        paint.setStrokeWidth(2);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Leaves shown untouched, so a detach does not lose a pending start.
     */
    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (redFishElement != null) redFishElement.stop();
        if (blueFishElement != null) blueFishElement.stop();
        if (longFishElement != null) longFishElement.stop();
    }

    public void startAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        final long duration = 8500;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // Turns the fraction into a distance: on a 2000 px path, value 0.25 puts the ship
                // 500 px along from the right-edge start.
                pathMeasure.getPosTan(value * pathLength, position, null);
                postInvalidate();
            }
        });
        animator.start();

        if (redFishElement != null) redFishElement.start();
        if (blueFishElement != null) blueFishElement.start();
        if (longFishElement != null) longFishElement.start();
    }

    @Override
    public void startGiftAnimation() {
        // Set before the size check so that, on an unmeasured view, onSizeChanged starts the
        // animation later.
        shown = true;
        requestLayout();
        // A non-zero size means onSizeChanged has already built pathMeasure, which the update
        // listener needs.
        if (getWidth() > 0 && getHeight() > 0) {
            startAnimation();
        }
    }

    @Override
    public void stopGiftAnimation() {
        shown = false;
        stopAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching stops the animators but keeps shown, so a view re-attached while shown resumes
        // here.
        if (shown) {
            startGiftAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap's bottom edge sits 120 px below the path point, so a 200 px tall ship at path
        // y 300 is drawn from top 220.
        canvas.drawBitmap(shipBitmap, position[0], position[1] - shipBitmap.getHeight() + 120, null);
        if (blueFishElement != null) blueFishElement.draw(canvas);
        if (longFishElement != null) longFishElement.draw(canvas);
        if (redFishElement != null) redFishElement.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        path.reset();
        // Ending one bitmap width past the left edge lets the ship leave the view fully before the
        // animator restarts it at the right edge.
        path.moveTo(w, 160);
        path.cubicTo((w * 3f / 5), 540, (w / 3f), -110, -shipBitmap.getWidth(), 420);
        pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();

        redFishPath.reset();
        // The red and long fish start a quarter width beyond the right edge at three quarters of
        // the height, and end left of the view at that same height.
        final float initY = h * 3f / 4;
        redFishPath.moveTo(w / 4 + w, initY);
        redFishPath.cubicTo(w / 2, h / 2f, w / 4f, h, -redFishBitmap.getWidth(), initY);

        // Fish elements are recreated on every size change, and each is given its path and started
        // right away, whatever shown holds.
        redFishElement = new FishElement(this, redFishBitmap, false);
        redFishElement.setPath(redFishPath);
        redFishElement.start();

        Path path = new Path();
        // The blue fish runs left to right, from four bitmap widths off the left edge to one width
        // past the right edge.
        path.moveTo(-blueFishBitmap.getWidth() * 4, (h / 2));
        path.cubicTo((w / 3), h * 3f / 4, (w * 3f / 4), (h / 6), getWidth() + blueFishBitmap.getWidth(), (h * 3 / 4));

        blueFishElement = new FishElement(this, blueFishBitmap);
        blueFishElement.setPath(path);
        blueFishElement.setFlipped(false);
        blueFishElement.start();

        Path longFishPath = new Path();
        longFishElement = new FishElement(this, longFishBitmap);
        longFishPath.moveTo(w / 4 + w, initY);
        longFishPath.cubicTo(w / 2, h / 2f - 50, w / 4f + 150, h - (h / 6), -longFishBitmap.getWidth() * 3, initY);
        longFishElement.setPath(longFishPath);
        longFishElement.start();

        // Restarts the ship animator on the freshly built pathMeasure when a start was already
        // requested.
        if (shown) {
            startAnimation();
        }
    }
}
