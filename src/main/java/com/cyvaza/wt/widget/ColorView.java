/*
 * Draws a vertical hue strip with rounded ends and reports the color under the finger.
 * onSizeChanged builds the paints and rectangles for the new size, and onDraw paints only after
 * that has happened. Each touch maps its y position to a color through getColorAt, which
 * interpolates the same seven stops the gradient uses, spaced evenly from top to bottom.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorView extends View {

    private ColorChangeListener listener;

    public interface ColorChangeListener {
        void onColorChange(int color);
    }

    /**
     * Seven stops give six equal segments; the first and last stops are the same, so the strip
     * starts and ends on one color.
     */
    private static int[] gradientColors = new int[]{0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff, 0xff00ff00, 0xffffff00, 0xffff0000};
    private Paint gradientPaint;
    private Paint borderPaint;
    private Paint outerStrokePaint;

    private RectF gradientRect = new RectF();
    private RectF borderRect = new RectF();

    public ColorView(Context context) {
        super(context);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int interpolate(int a, int b, float proportion) {
        // Rounds the channel difference times the proportion; going from 255 to 0 at 0.5 gives 255
        // + round(-127.5) = 128.
        return a + Math.round((b - a) * proportion);
    }

    /**
     * Positions outside 0..1 clamp to the end stops; otherwise it finds the segment and the
     * fraction within it. For example, 0.25 gives p = 1.5, segment 1 and fraction 0.5, and blends
     * stops 1 and 2 channel by channel. The check for 1 or more keeps i + 1 inside the array.
     */
    private int getColorAt(int[] colors, float position) {

        if(position <= 0) {
            return colors[0];
        }

        if(position >= 1f) {
            return colors[colors.length - 1];
        }

        float p = position * (colors.length - 1);
        int i = (int) p;
        final float pp = p - i;

        int c1 = colors[i];
        int c2 = colors[i + 1];

        int a = interpolate(Color.alpha(c1), Color.alpha(c2), pp);
        int r = interpolate(Color.red(c1), Color.red(c2), pp);
        int g = interpolate(Color.green(c1), Color.green(c2), pp);
        int b = interpolate(Color.blue(c1), Color.blue(c2), pp);

        return Color.argb(a, r, g, b);
    }

    private void setupPaints(int width, int height) {

        // Until the view has a size, the paints stay null, which onDraw checks for.
        if(width == 0 || height == 0) {
            return;
        }

        outerStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerStrokePaint.setStyle(Paint.Style.STROKE);
        outerStrokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        outerStrokePaint.setColor(0xFFFFFFFF);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFF000000);

        float strokeWidth = outerStrokePaint.getStrokeWidth();
        // The gradient is inset by twice the outer stroke (4 dp for a 2 dp stroke) and the border
        // by one stroke, so the black border lies outside the white outline drawn on the
        // gradient's edge.
        gradientRect.set(strokeWidth * 2.0f, strokeWidth * 2.0f,
                width - strokeWidth * 2.0f, height - strokeWidth * 2.0f);

        borderRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);

        // Passing null positions spreads the colors evenly, matching the equal segments in
        // getColorAt.
        LinearGradient huePattern = new LinearGradient(width / 2, 0, width / 2, height, gradientColors, null, Shader.TileMode.CLAMP);

        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setShader(huePattern);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(gradientPaint != null) {
            // A corner radius of half the width turns the short ends into semicircles when the
            // strip is taller than it is wide.
            float radius = gradientRect.width() / 2.0f;
            float borderRadius = borderRect.width() / 2.0f;
            canvas.drawRoundRect(gradientRect, radius, radius, gradientPaint);
            canvas.drawRoundRect(gradientRect, radius, radius, outerStrokePaint);
            canvas.drawRoundRect(borderRect, borderRadius, borderRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupPaints(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:

                // A touch at y 75 on a 300 px view gives 0.25; drags above or below the view clamp
                // to the end colors. A listener must be set before touches arrive, because it is
                // called without a null check.
                float position = y / getHeight();
                int color = getColorAt(gradientColors, position);
                listener.onColorChange(color);
                break;
        }

        return true;
    }

    public void setOnColorChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

}
