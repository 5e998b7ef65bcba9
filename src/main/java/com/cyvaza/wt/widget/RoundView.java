package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtils;

public class RoundView extends View {

    private Paint paint;

    public RoundView(Context context) {
        super(context);
        initPaint();
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.parseColor("#FFCF10"));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The box runs from 20dp to 10dp below... from y 10dp to 20dp, so it is 10dp tall.
        // getWidth() is the view's own width, so the box does not depend on where the
        // view sits. The corner radius of 15 is raw pixels, not dp.
        canvas.drawRoundRect(new RectF(DensityUtils.dpToPx(20), DensityUtils.dpToPx(10), getWidth() - DensityUtils.dpToPx(40), DensityUtils.dpToPx(20)), 15, 15, paint);
    }
}
