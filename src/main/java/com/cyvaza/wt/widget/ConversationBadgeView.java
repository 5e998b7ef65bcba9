/*
 * Shows text on a badge background tinted with a chosen color, and outlines it with a white
 * rounded stroke drawn over the content.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvaza.wt.R;

public class ConversationBadgeView extends TextView {
    private Paint strokePaint;
    private RectF bounds = new RectF();


    public ConversationBadgeView(Context context) {
        this(context, null);
    }

    public ConversationBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Drawable background = DrawableCompat.wrap(getResources().getDrawable(R.drawable.new_conversation_badge));
        // mutate gives this view its own drawable state, so the tint does not change other users
        // of the same resource.
        background.mutate();
        DrawableCompat.setTint(background, getResources().getColor(R.color.colorAccent));
        setBackgroundDrawable(background);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Corners use half the height, truncated to an integer, so the outline has round ends.
        canvas.drawRoundRect(bounds, getHeight() / 2, getHeight() / 2, strokePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by half the stroke width keeps the whole stroke inside the view; at density 2
        // the stroke is 4 px and the inset is 2 px.
        float semiStrokeWidth = strokePaint.getStrokeWidth() / 2.0f;
        bounds.set(semiStrokeWidth, semiStrokeWidth, w - semiStrokeWidth, h - semiStrokeWidth);
    }

    /**
     * Replaces the background with a freshly tinted copy and leaves the white outline unchanged.
     */
    public void setBadgeViewColor(int color) {
        Drawable background = DrawableCompat.wrap(getResources().getDrawable(R.drawable.new_conversation_badge));
        background.mutate();
        DrawableCompat.setTint(background, color);
        setBackgroundDrawable(background);

    }
}
