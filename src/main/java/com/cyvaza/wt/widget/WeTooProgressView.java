/*
 * Draws a pointy-topped hexagon with a translucent dark fill and a thin white outline. Inside it,
 * the view shows one of two things: a white wedge of a smaller hexagon that grows clockwise from
 * the top vertex as progress rises, or, in the failure state, a tapered white bar with a small
 * block beneath it. onMeasure makes the view square, onSizeChanged builds every shape from the
 * final size, and onDraw only renders them. setProgress and setStatus store their value and
 * invalidate, so the next onDraw uses it.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

public class WeTooProgressView extends View {

    private Path outerPath;
    private Path innerPath;
    private Path backgroundPath;
    private Paint strokePaint;
    private Paint progressPaint;
    private Paint backgroundPaint;
    private Paint errorPaint;
    private Path leftBarPath;
    private Path rightBarPath;

    private Path progressPath = new Path();
    private PathMeasure pathMeasure;
    private float[] pos = new float[2];

    private int innerRadius;
    private float innerDx;
    private float innerDy;

    private int max = 100;
    private int progress = 0;
    private int status;
    public static int STATUS_LOADING  = 1;
    public static int STATUS_FAIL  = 2;



    /**
     * One dp truncated to whole pixels, e.g. 3 on a 3.0-density screen; it serves as the outline
     * stroke width, the outline inset and the failure glyph's bar widths.
     */
    private int unit;

    public WeTooProgressView(Context context) {
        super(context);
        initPaints();
    }

    public WeTooProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WeTooProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        status = STATUS_LOADING;
        float density = getResources().getDisplayMetrics().density;
        unit = (int) (1 * density);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(unit);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setPathEffect(new CornerPathEffect(unit));

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(unit);
        backgroundPaint.setColor(Color.parseColor("#66333333"));
        backgroundPaint.setPathEffect(new CornerPathEffect(unit));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setPathEffect(new CornerPathEffect(2));

        errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        errorPaint.setStyle(Paint.Style.FILL);
        errorPaint.setColor(Color.WHITE);
        errorPaint.setPathEffect(new CornerPathEffect(2));
    }

    /**
     * Traces the wedge. Starting at the top vertex, it adds each inner vertex whose angle (60, 120
     * ... 300 degrees) has been reached, then the point at the same fraction of the perimeter,
     * then the centre. Example with progress 50 of 100: deg is 180, so the path visits both right
     * vertices and the bottom vertex. getPosTan at half the perimeter lands on that same bottom
     * vertex, and closing through the centre gives the right half of the hexagon.
     */
    private void buildProgressPath() {
        int cx = getWidth()/2;
        int cy = getHeight()/2;
        int r = innerRadius;
        float dx = innerDx;
        float dy = innerDy;
        int deg = (int)(360 * (progress*1f/max));
        progressPath.reset();
        progressPath.moveTo(cx, cy-r);
        if (deg >= 60) {
            progressPath.lineTo(cx + dx, cy - dy);
        }
        if (deg >= 120) {
            progressPath.lineTo(cx + dx, cy + dy);
        }
        if (deg >= 180) {
            progressPath.lineTo(cx, cy + r);
        }
        if (deg >= 240) {
            progressPath.lineTo(cx - dx, cy + dy);
        }
        if (deg >= 300) {
            progressPath.lineTo(cx - dx, cy - dy);
        }

        // At full progress the vertices alone outline the whole hexagon, so the path closes
        // without passing through the centre.
        if (deg >= 360) {
            progressPath.close();
        } else {
            // innerPath starts at the same top vertex and runs in the same order, so a distance
            // along it lines up with the vertices already added.
            float len = pathMeasure.getLength();
            float distance = (len * (progress*1f/max));
            pathMeasure.getPosTan(distance, pos, null);
            progressPath.lineTo(pos[0], pos[1]);
            progressPath.lineTo(cx, cy);
            progressPath.close();
        }
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both paths come from onSizeChanged, so drawing relies on the view having been sized
        // first.
        canvas.drawPath(backgroundPath, backgroundPaint);
        canvas.drawPath(outerPath, strokePaint);
        // Any status other than STATUS_LOADING, not only STATUS_FAIL, draws the failure glyph.
        if (status == STATUS_LOADING) {
            buildProgressPath();
            canvas.drawPath(progressPath, progressPaint);
        } else {
            canvas.drawPath(leftBarPath, errorPaint);
            canvas.drawPath(rightBarPath, errorPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the smaller spec size for both sides, e.g. 300x500 becomes 300x300, so the
        // geometry below can rely on w alone.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int m = Math.min(w, h);
        setMeasuredDimension(m, m);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int cx = w/2;
        int cy = h/2;
        // The circumradius is inset by unit, which is the outline's stroke width, so the stroke
        // stays inside the view. Example: w 300 at density 2 gives r 148, dx about 128.2 (r cos 30
        // degrees) and dy 74 (r sin 30 degrees).
        int r = w/2;
        int off = unit;
        r = r - off;
        float dx = (float)(r * Math.cos(Math.PI/6));
        float dy = (float)(r * Math.sin(Math.PI/6));

        outerPath = new Path();
        outerPath.moveTo(cx, cy-r);
        outerPath.lineTo(cx+dx, cy-dy);
        outerPath.lineTo(cx+dx, cy+dy);
        outerPath.lineTo(cx, cy+r);
        outerPath.lineTo(cx-dx, cy+dy);
        outerPath.lineTo(cx-dx, cy-dy);
        outerPath.close();

        backgroundPath = new Path();
        backgroundPath.moveTo(cx, cy-r);
        backgroundPath.lineTo(cx+dx, cy-dy);
        backgroundPath.lineTo(cx+dx, cy+dy);
        backgroundPath.lineTo(cx, cy+r);
        backgroundPath.lineTo(cx-dx, cy+dy);
        backgroundPath.lineTo(cx-dx, cy-dy);
        backgroundPath.close();

        // The inner hexagon sits 4 dp inside the outer one; continuing the example, 148 - 8 gives
        // 140.
        int innerR = (int)(r - 4 * getResources().getDisplayMetrics().density);

        this.innerRadius = innerR;
        this.innerDx = (float)(innerR * Math.cos(Math.PI/6));
        this.innerDy = (float)(innerR * Math.sin(Math.PI/6));
        innerPath = new Path();
        innerPath.moveTo(cx, cy-innerR);
        innerPath.lineTo(cx+innerDx, cy-innerDy);
        innerPath.lineTo(cx+innerDx, cy+innerDy);
        innerPath.lineTo(cx, cy+innerR);
        innerPath.lineTo(cx-innerDx, cy+innerDy);
        innerPath.lineTo(cx-innerDx, cy-innerDy);
        innerPath.close();

        // innerPath is closed explicitly, so even without forced closure the measured length is
        // the full perimeter that buildProgressPath scales.
        pathMeasure = new PathMeasure(innerPath, false);

        // Evaluated as (2 * innerR) / 3 in integers, e.g. 280 / 3 = 93. The bar then spans from 93
        // px above the centre to 46 px below it, narrowing from 2*unit to 2*(unit*3/4) wide.
        int barHeight = 2 * innerR/3;
        leftBarPath = new Path();
        leftBarPath.moveTo(cx - unit, cy - barHeight);
        leftBarPath.lineTo(cx + unit, cy - barHeight);
        leftBarPath.lineTo(cx + unit*3/4, cy + barHeight/2);
        leftBarPath.lineTo(cx - unit*3/4, cy + barHeight/2);
        leftBarPath.close();

        rightBarPath = new Path();
        rightBarPath.moveTo(cx - unit*3/4, cy + barHeight/2 + unit);
        rightBarPath.lineTo(cx + unit*3/4, cy + barHeight/2 + unit);
        rightBarPath.lineTo(cx + unit*3/4, cy + barHeight/2 + unit*2);
        rightBarPath.lineTo(cx - unit*3/4, cy + barHeight/2 + unit*2);
        rightBarPath.close();
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Clamps into [0, max], e.g. 150 with max 100 stores 100, then redraws.
     */
    public void setProgress(int progress) {
        if (progress < 0) progress = 0;
        else if (progress > max) progress = max;
        this.progress = progress;
        invalidate();
    }

    /**
     * Stores the value as given and redraws; onDraw decides which shape that value shows.
     */
    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    public void setStatusFail() {
        this.setStatus(STATUS_FAIL);
    }

    public void setStatusLoading() {
        this.setStatus(STATUS_LOADING);
    }
}
