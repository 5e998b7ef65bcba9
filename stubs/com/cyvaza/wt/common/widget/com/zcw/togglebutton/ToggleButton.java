// Stand-in for a third-party toggle switch that the app vendored under this package
// (com.cyvaza.wt.common.widget.com.zcw.togglebutton.ToggleButton): a View drawn as a rounded track
// with a knob. A click flips it and reports the new state; setToggleOn/Off set it without reporting.
// It starts off unless the layout sets tbAsDefaultOn.
package com.cyvaza.wt.common.widget.com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mOnColor = Color.parseColor("#4EBB7F");
    private int mOffColor = Color.parseColor("#E0E0E0");
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // res-auto attribute tbAsDefaultOn: the switch starts on
        int defaultOn = context.getResources().getIdentifier("tbAsDefaultOn", "attr", context.getPackageName());
        if (attrs != null && defaultOn != 0) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{defaultOn});
            mToggleOn = a.getBoolean(0, false);
            a.recycle();
        }
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /** Flips the state and reports it to the listener. */
    public void toggle() {
        mToggleOn = !mToggleOn;
        invalidate();
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
    }

    public void setToggleOn() {
        setToggleOn(true);
    }

    public void setToggleOn(boolean animate) {
        mToggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        setToggleOff(true);
    }

    public void setToggleOff(boolean animate) {
        mToggleOn = false;
        invalidate();
    }

    public boolean isToggleOn() {
        return mToggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        mPaint.setColor(mToggleOn ? mOnColor : mOffColor);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        float knobRadius = radius * 0.85f;
        float cx = mToggleOn ? w - radius : radius;
        canvas.drawCircle(cx, radius, knobRadius, mPaint);
    }
}
