/*
 * Draws a white 30 px outline of a parallelogram that spans the view: the top edge runs from x =
 * 100 to the right edge, and the bottom edge runs from the left edge to width − 100, so both edges
 * are width − 100 long.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ParalView extends View {
    private Paint paint;

    public ParalView(Context context) {
        this(context, null);
    }

    public ParalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(30);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int defw = 100;
        Path path = new Path();
        path.moveTo(defw, 0);
        path.lineTo(0, getHeight());
        path.lineTo(getWidth() - defw, getHeight());
        path.lineTo(getWidth(), 0);
        // The canvas is clipped to the same shape before drawing, so only the inner half of the
        // centered stroke shows, about 15 of its 30 px.
        canvas.clipPath(path);
        path.close();
        canvas.drawPath(path, paint);
    }
}
