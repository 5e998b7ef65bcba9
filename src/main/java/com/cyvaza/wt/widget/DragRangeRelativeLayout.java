/*
 * A RelativeLayout that draws border lines over its children, each inset by half the cancel icon's
 * size. Any press switches all borders on and shows the icon at the top-left corner. A press near
 * that corner notifies closeListener. While the finger moves, the view repositions itself with
 * layout(), with vertical position following the finger.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.cyvaza.wt.R;

import unnamed.DensityUtils;
import unnamed.Logger;

/**
 * 带有边框和拖拽功能的 RelativeLayout
 */
public class DragRangeRelativeLayout extends RelativeLayout {
    /**
     * Positions captured and computed within a single ACTION_MOVE; they are not read between
     * events.
     */
    private int bottom;
    private int deltaX;
    private int deltaY;
    private int left;
    private int newBottom;
    private int newLeft;
    private int newRight;
    private int newTop;
    private int right;
    private float rawX;
    private float rawY;
    private int top;
    private int leftMargin, rightMargin;
    private boolean topBorder, sideBorders, bottomBorder;
    private int borderColor;
    private float borderWidth;
    private Paint borderPaint;
    private float downX;
    private float downY;
    private Bitmap cancelBitmap;
    private boolean showCancelIcon = false;
    private Rect visibleRect = new Rect();
    private float moveX;
    private float moveY;
    /**
     * Notified by checkCancelTap when a press lands near the cancel icon.
     */
    public BorderAndDragRelativeLayout.OnCloseListener closeListener;
    public DragRangeRelativeLayout(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Attributes are read by index: 0 is border width (default 2), 1 is colour (grey), 2 and 3 are
     * bottom-border insets, and 4 to 6 choose which borders show. Every constructor sets
     * borderPaint and cancelBitmap, which drawing and touch handling use.
     */
    public DragRangeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BorderAndDragRelativeLayoutView);

        borderColor = a.getColor(1, Color.GRAY);
        borderWidth = a.getFloat(0, 2);
        leftMargin = a.getDimensionPixelSize(2, 0);
        rightMargin = a.getDimensionPixelSize(3, 0);
        topBorder = a.getBoolean(4, false);
        sideBorders = a.getBoolean(5, false);
        bottomBorder = a.getBoolean(6, false);

        a.recycle();
        initPaint();
    }

    /**
     * This constructor reads no attributes, so the fields keep their defaults: colour 0, width 0
     * and no borders.
     */
    public DragRangeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        // The decoded cancel drawable is copied as a mutable ARGB_8888 bitmap. Its size sets every
        // border inset and the hit area for closing.
        cancelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cancel).copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Compares screen coordinates of the press with the view's visible top-left corner, allowing
     * 1.5 icon sizes each way. Example: a 40x40 icon with the corner at (100,300) accepts x in
     * 40..160 and y in 240..360.
     */
    private void checkCancelTap(Bitmap cancelBitmap, float left, float top, float rawX, float rawY) {
        if (rawX >= left - cancelBitmap.getWidth() * 1.5f && rawX <= cancelBitmap.getWidth() * 1.5f + left) {
            if (rawY >= top - cancelBitmap.getHeight() * 1.5f && rawY <= cancelBitmap.getHeight() * 1.5f + top) {
                if (closeListener != null) {
                    closeListener.close();
                }

            }
        }
    }


    /**
     * Drawn after the children, so the borders and icon sit on top of them.
     */
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (topBorder) {
            canvas.drawLine(0 + cancelBitmap.getWidth() / 2,
                    0 + cancelBitmap.getHeight() / 2, getWidth()
                            - cancelBitmap.getWidth() / 2,
                    0 + cancelBitmap.getHeight() / 2, borderPaint);
        }
        if (bottomBorder) {
            canvas.drawLine(leftMargin + cancelBitmap.getWidth() / 2, getHeight(),
                    getWidth() - rightMargin - cancelBitmap.getWidth() / 2, getHeight(), borderPaint);
        }
        if (sideBorders) {
            canvas.drawLine(cancelBitmap.getWidth() / 2, 0, cancelBitmap.getWidth() / 2, getHeight(), borderPaint);
            canvas.drawLine(getWidth() - cancelBitmap.getWidth() / 2,
                    0 + cancelBitmap.getHeight() / 2, getWidth() - cancelBitmap.getWidth() / 2,
                    getHeight(), borderPaint);
        }
        if (showCancelIcon) {
            // Drawn at the origin, the icon covers the corner where the top and left lines meet,
            // which is the area checkCancelTap tests.
            canvas.drawBitmap(cancelBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                rawX = event.getRawX();
                rawY = event.getRawY();
                getGlobalVisibleRect(visibleRect);
                // Every press turns on all borders and the icon; nothing here turns them off when
                // the finger lifts.
                setAllBorder(true);
                checkCancelTap(cancelBitmap, visibleRect.left, visibleRect.top, rawX, rawY);
                showCancelIcon = true;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();

                left = getLeft();
                top = getTop();
                right = getRight();
                bottom =  getBottom();

                // layout() moves the view by this delta, which returns the finger's local position
                // to the press point. Each later delta is therefore only new movement, so the view
                // tracks the finger.
                deltaX = (int) (moveX - downX);
                deltaY = (int) (moveY - downY);

                newLeft = left + deltaX;
                newRight = right + deltaX;

                if(newLeft<0) newLeft = 0;
                if(newRight>DensityUtils.dpToPx(getContext(),100)) newRight = DensityUtils.dpToPx(getContext(),100);


                // The horizontal bounds end up fixed at 0 to 100 dp, so only the vertical position
                // changes.
                newLeft = 0;
                newRight = DensityUtils.dpToPx(getContext(),100);

                newTop = top + deltaY;
                newBottom = bottom + deltaY;

                // No relayout when the finger has not moved by a whole pixel on either axis.
                if (deltaX != 0 || deltaY != 0) {
                    layout(newLeft, newTop, newRight, newBottom);
                }
                Logger.log("right="+getRight());
                break;
        }
        // Always consumed, so this view receives the whole gesture, including the release, which
        // does nothing here.
        return true;
    }

    /**
     * Sets the three border flags and the icon together, then redraws.
     */
    public void setAllBorder(boolean showBorder) {
        bottomBorder = showBorder;
        sideBorders = showBorder;
        topBorder = showBorder;
        showCancelIcon = showBorder;
        invalidate();
    }

    public void setListener(BorderAndDragRelativeLayout.OnCloseListener listener) {
        closeListener = listener;
    }
}
