/*
 * Draws a red outline along the view's edge and animates it as a dashed stroke over the recording
 * time, which is 12 s unless setTimeToRecord changes it. startAnimation builds the paint and a
 * rectangular path that starts at the top center, measures the path's length, and animates a phase
 * property from 1 to 0. Each setPhase call installs a dash effect built from that length and
 * redraws. startAnimation must run before any setPhase, because setPhase uses the paint that
 * startAnimation creates.
 */
package com.cyvaza.wt.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Logger;

public class RecordRoundPathView extends View {

    private Paint paint;
    private Path path;
    private float pathLength;
    private int timeToRecord;
    private int strokeWidth;
    private ObjectAnimator phaseAnimator;
    private CornerPathEffect cornerEffect ;

    public RecordRoundPathView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RecordRoundPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private static PathEffect createDashEffect(float lineLength, float lineOffset, float pathLengthPadding) {
        // The dash and the gap both equal the full path length, so any stretch of the path is
        // either drawn or blank. The offset is lineOffset times that length, but never less than
        // the padding. For example, a length of 1000 and a phase of 0.25 give an offset of 250, so
        // 750 of the path shows.
        return new DashPathEffect(new float[]{lineLength, lineLength}, Math.max(lineOffset * lineLength, pathLengthPadding));
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        float density = getResources().getDisplayMetrics().density;
        // A 4 dp stroke, truncated to whole pixels.
        strokeWidth = (int) (density * 4f);
        timeToRecord = 12 * 1000;
        setWillNotDraw(false);
    }

    public void stopAnimation() {
        if (phaseAnimator != null) {
            phaseAnimator.cancel();
        }
    }

    public void startAnimation(int width, int height) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
        path = new Path();
        // Insets the path by half the stroke width so the stroke's outer edge meets the view's
        // edge.
        int pathLengthPadding = strokeWidth / 2;
        cornerEffect = new CornerPathEffect(pathLengthPadding);
        // The path starts and ends at the top center and runs clockwise, so the visible part grows
        // from there.
        path.moveTo(width / 2f, pathLengthPadding);
        path.lineTo(width - pathLengthPadding, pathLengthPadding);
        path.lineTo(width - pathLengthPadding, height - pathLengthPadding);
        path.lineTo(pathLengthPadding, height - pathLengthPadding);
        path.lineTo(pathLengthPadding, pathLengthPadding);
        path.lineTo(width / 2f, pathLengthPadding);

        PathMeasure pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();

        float[] values = new float[2];
        values[0] = pathLength;
        values[1] = pathLength;

        // Animates from 1 to 0 over timeToRecord, so with the dash setup the stroke grows from
        // nothing to the full outline.
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 1, 0);
        phaseAnimator.setDuration(timeToRecord);
        phaseAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (path != null && paint != null) {
            canvas.drawPath(path, paint);
        }
        super.onDraw(canvas);
    }

    /**
     * The animator calls this on every frame through the "phase" property, and each call builds a
     * new dash effect.
     */
    public void setPhase(float phrase) {
        Logger.log("RecordRoundPathView", "phase: " + phrase);
        paint.setPathEffect(createDashEffect(pathLength, phrase, 0.0f));
        invalidate();
    }

    /**
     * Affects only animations started after this call.
     */
    public void setTimeToRecord(int timeToRecord) {
        this.timeToRecord = timeToRecord;
    }
}
