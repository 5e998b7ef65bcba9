/*
 * A plain View that draws only a square-cornered rectangular outline, with its stroke width taken
 * from the record_preview_round_width dimension and white at 0x33 alpha as the starting colour.
 * onSizeChanged insets the stored rectangle by half the stroke and onDraw strokes it;
 * setRoundRectColor replaces the paint colour and redraws.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaza.wt.R;

public class RoundRectView extends View {

    private Paint paint;
    /**
     * This rectangle stays all zero until the first onSizeChanged sets it.
     */
    private RectF rect = new RectF();
    private int strokeWidth;

    public RoundRectView(Context context) {
        this(context, null);
    }

    public RoundRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {

        strokeWidth = getResources().getDimensionPixelSize(R.dimen.record_preview_round_width);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#33FFFFFF"));
    }

    /**
     * 返回颜色
     */
    public int getRoundRectColor() {
        return paint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radii of 0 give square corners.
        canvas.drawRoundRect(rect, 0, 0, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A stroke is centred on its path, so insetting by half its width keeps the whole stroke
        // inside the view; a stroke of 6 on a 100×50 view gives (3,3)-(97,47), and an odd width
        // loses a pixel to integer division.
        int borderSize = strokeWidth / 2;
        rect.set(borderSize, borderSize, w - borderSize, h - borderSize);

    }

    /**
     * 设置颜色
     */
    public void setRoundRectColor(int color) {
        this.paint.setColor(color);
        // invalidate schedules onDraw, so the new colour shows.
        invalidate();
    }

}
