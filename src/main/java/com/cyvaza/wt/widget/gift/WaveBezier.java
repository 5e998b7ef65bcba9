package com.cyvaza.wt.widget.gift;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyvaza.wt.R;

import unnamed.GiftAnimatable;

public class WaveBezier extends View implements GiftAnimatable {
    /**
     * One full wave period in px. The animator's range equals it, so offset 1000 draws the same
     * shape as 0 and each restart has no visible jump.
     */
    private int waveLength = 1000;
    private int baseY;
    private Path frontPath;
    private Path backPath;
    private Paint wavePaint;
    private Paint paint;
    private Rect bounds = new Rect();
    private boolean shown = false;
    private int scrollOffset;
    private ValueAnimator animator;
    private int viewWidth;
    private int viewHeight;
    private int waveCount;
    Bitmap shipBitmap;
    Bitmap redFishBitmap;

    public WaveBezier(Context context) {
        this(context, null);
    }

    public WaveBezier(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveBezier(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        frontPath = new Path();
        backPath = new Path();

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setColor(getResources().getColor(R.color.wave_color));
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        shipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ship);
        redFishBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_fish_red);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);

    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void startAnimation() {
        stopAnimation();

        int duration = 3000;
        animator = ValueAnimator.ofInt(0, waveLength);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.start();

    }

    @Override
    public void startGiftAnimation() {
        shown = true;
        requestLayout();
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

        frontPath.reset();
        // Starting one period left of the view means the first wave still covers x=0 at every
        // offset from 0 to waveLength.
        frontPath.moveTo(-waveLength + scrollOffset, baseY);
        // Front wave amplitude: with baseY 120, each period dips to y 240 and rises to y 0.
        int waveHeight = 60 * 2;

        for (int i = 0; i < waveCount; i++) {
            // Each iteration adds one full period ending at waveLength*i+offset, built from two
            // quadratic halves, trough first and then crest.
            frontPath.quadTo(-waveLength * 3 / 4 + (waveLength * i) + scrollOffset, baseY + waveHeight, -waveLength / 2 + (waveLength * i) + scrollOffset, baseY);
            frontPath.quadTo(-waveLength / 4 + (waveLength * i) + scrollOffset, baseY - waveHeight, (waveLength * i) + scrollOffset, baseY);
        }

        // Running down to the bottom corners and closing turns the curve into a band filled from
        // the wave down to the bottom edge.
        frontPath.lineTo(viewWidth, viewHeight);
        frontPath.lineTo(0, viewHeight);
        frontPath.close();

        // The back wave uses the mirrored offset. As scrollOffset rises from 0 to 1000, its start
        // moves from 0 to -1000, opposite to the front wave, and it has half the amplitude.
        int translate = waveLength - this.scrollOffset;
        backPath.reset();
        backPath.moveTo(-waveLength + translate, baseY);
        int waveHeight1 = waveHeight / 2;

        for (int i = 0; i < waveCount; i++) {
            backPath.quadTo(-waveLength * 3 / 4 + (waveLength * i) + translate, baseY + waveHeight1, -waveLength / 2 + (waveLength * i) + translate, baseY);
            backPath.quadTo(-waveLength / 4 + (waveLength * i) + translate, baseY - waveHeight1, (waveLength * i) + translate, baseY);
        }

        backPath.lineTo(viewWidth, viewHeight);
        backPath.lineTo(0, viewHeight);
        backPath.close();

        // Both bands share wavePaint; the back path is drawn second, so it is painted over the
        // front one.
        canvas.drawPath(frontPath, wavePaint);
        canvas.drawPath(backPath, wavePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // Integer division comes first. Width 1080 gives 1 + 1.5 = 2.5, rounded to 3 periods, the
        // last ending at 2000+offset, past the right edge. Width 720 gives 2 periods, ending at
        // 1000+offset.
        waveCount = (int) Math.round(viewWidth / waveLength + 1.5);
        baseY = 120;
        bounds.set(2, 2, w - 2, h - 2);

        if (shown) {
            startAnimation();
        }
    }

}
