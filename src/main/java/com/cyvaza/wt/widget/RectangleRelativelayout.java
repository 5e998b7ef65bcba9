/*
 * A RelativeLayout that, after its children are drawn, strokes two crossing white rectangles inset
 * from its edges and a diagonal line from the right edge down to the left edge. The stroke paint
 * is built once by initPaint in each constructor and reused on every draw.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;

import unnamed.Logger;

public class RectangleRelativelayout extends RelativeLayout {

    private Paint paint;

    public RectangleRelativelayout(Context context) {
        super(context);
        initPaint();
    }

    public RectangleRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    // paint is created by every constructor, and dispatchDraw relies on it.
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
    }

    public RectangleRelativelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the outline lies over them.
        super.dispatchDraw(canvas);

        int height = getHeight();
        int width = getWidth();

        // The insets are raw pixels. The first rectangle is inset 90 left, 60 top, 30 right and 90
        // bottom, the second 60, 90, 60 and 60, so their corners cross; on a 400×300 layout they
        // span (90,60)-(370,210) and (60,90)-(340,240).
        canvas.drawRect(new RectF(90, 60, width - 30, height - 90), paint);
        canvas.drawRect(new RectF(60, 90, width - 60, height - 60), paint);

        TextView locationTextView = (TextView) findViewById(R.id.location);
        // getBottom is in the parent's coordinates, so it matches this canvas when the location
        // view is a direct child.
        int bottom = locationTextView.getBottom();
        Logger.debug("bottom=" + bottom);
        // The line runs from (width, that bottom) to (0, height - 120).
        canvas.drawLine(width, bottom, 0, height - 120, paint);
    }
}
