/*
 * After its children draw, paints white connectors between two child images found by id. These are
 * a line along the bottom edge of top_img, a line along the top edge of bottom_img, and two wavy
 * vertical strokes rising from bottom_img's corners. Child positions are read again on each
 * dispatchDraw, so the shapes follow layout changes.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvaza.wt.R;

import unnamed.DensityUtils;

public class WeatherLastRelativelayout extends RelativeLayout {
    private Paint linePaint;
    private ImageView topImg;
    private ImageView bottomImg;
    private Path leftPath;
    private Path rightPath;

    /**
     * Like the two-argument constructor, this one calls initPaint.
     */
    public WeatherLastRelativelayout(Context context) {
        super(context);
        initPaint();
    }

    public WeatherLastRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(8);
        linePaint.setPathEffect(new CornerPathEffect(50));
        leftPath = new Path();
        rightPath = new Path();
    }

    public WeatherLastRelativelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the lines above the children; both ids must resolve to
        // ImageView children of this layout.
        super.dispatchDraw(canvas);
        topImg = (ImageView) findViewById(R.id.top_img);
        bottomImg = (ImageView) findViewById(R.id.bottom_img);
        int topEndY = topImg.getBottom();
        int topStartX = topImg.getLeft();
        int topEndX = topImg.getRight();

        int bottomStartY = bottomImg.getTop();
        int bottomStartX = bottomImg.getLeft();
        int bottomEndX = bottomImg.getRight();

        int needLineHeight = bottomStartY - topEndY;
        //绘制线
        canvas.drawLine(topStartX, topEndY, topEndX, topEndY, linePaint);
        canvas.drawLine(bottomStartX, bottomStartY, bottomEndX, bottomStartY, linePaint);

        //绘制点
        leftPath.reset();
        leftPath.moveTo(bottomStartX,bottomStartY);
        int density = DensityUtils.getDensity();
        // The gap is cut into steps of 40 times the value from DensityUtils.getDensity(). Example
        // with value 2 and a 500 px gap: the step is 80, giving 6 segments and 20 px left over. A
        // gap shorter than one step gives 0 segments, so no side stroke is drawn.
        int needPointNum = needLineHeight / (density * 40);
        int startPointY = 0;
        int righPathHeightRemind=needLineHeight % (density * 40);
        for (int i = 1; i <= needPointNum; i++) {
            // Each quadratic segment rises one step and bulges right by 10 times the density value
            // at its midpoint.
            leftPath.quadTo(bottomStartX + density * 10, bottomStartY - (density * 40 * i - density * 20), bottomStartX, bottomStartY - (density * 40 * i));
            startPointY = bottomStartY - density * 40 * i;
            if (i == needPointNum&&righPathHeightRemind!=0) {
                // Added only when there is a remainder: it runs from the last step to top_img's
                // left edge, and because its control point equals the current point it is a
                // straight run. Without a remainder, the last step already ends at topEndY.
                leftPath.quadTo(bottomStartX , startPointY, topStartX, topEndY);
            }
        }

        canvas.drawPath(leftPath, linePaint);
        rightPath.reset();
        rightPath.moveTo(bottomEndX,bottomStartY);
        for (int i = 1; i <= needPointNum; i++) {
            // Same steps from bottom_img's right corner, also bulging rightward.
            rightPath.quadTo(bottomEndX + density * 10, bottomStartY - (density * 40 * i - density * 20), bottomEndX, bottomStartY - (density * 40 * i));
            if (i == needPointNum&&righPathHeightRemind!=0) {
                rightPath.quadTo(bottomEndX , startPointY, bottomEndX, topEndY);
            }
        }
        canvas.drawPath(rightPath, linePaint);
    }
}
