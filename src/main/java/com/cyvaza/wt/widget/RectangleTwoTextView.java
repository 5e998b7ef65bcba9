/*
 * A TextView that, after drawing its text, outlines a closed four-sided path in white with a 10 px
 * stroke, making a slanted parallelogram. The top edge runs from x 60 to width - 20 and the bottom
 * edge from x 20 to width - 60, so both edges are width - 80 long and shifted 40 px apart.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

public class RectangleTwoTextView extends TextView {

    public RectangleTwoTextView(Context context) {
        super(context);
    }

    public RectangleTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleTwoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the outline covers it.
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);

        // The stroke is centred on the path, so half of it (5 px) along y 0 and y height falls
        // outside the view and is clipped.
        Path path = new Path();
        path.moveTo(60, 0);
        path.lineTo(20, height);
        path.lineTo(width - 60, height);
        path.lineTo(width - 20, 0);
        path.close();

        canvas.drawPath(path, paint);
    }
}
