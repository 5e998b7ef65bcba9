/*
 * RelativeLayout that draws border lines and a cancel icon above its children and can be dragged
 * by touch. A press turns on every border and the icon, and calls OnCloseListener.close when it
 * lands near the view's top-left corner, where the icon is drawn. Moving then shifts the view by
 * the finger's travel through layout. Border lines start at half the icon's width or height, so
 * they meet the icon's centre.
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

public class BorderAndDragRelativeLayout extends RelativeLayout {
    private Paint paint;
    private int borderColor;
    private float strokeWidth;
    private boolean sideBorders;
    private boolean topBorder;
    private boolean bottomBorder;
    private Bitmap cancelBitmap;
    private boolean showCancel = false;
    private Rect visibleRect = new Rect();
    private float rawX;
    private float rawY;
    /**
     * Pixel insets of the bottom line from its left and right ends.
     */
    private int leftOffset;
    private int rightOffset;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int offsetX;
    private int offsetY;
    /**
     * Without attributes, the border is gray and 2 px wide and every border starts off.
     */
    public BorderAndDragRelativeLayout(Context context) {
        super(context);
        borderColor = Color.GRAY;
        strokeWidth = 2f;
        initPaint();
    }

    /**
     * Every constructor calls initPaint, so paint and cancelBitmap are set before drawing.
     */
    public BorderAndDragRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderAndDragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position 0 to 6 in the styleable. borderColor and strokeWidth
        // must be set before initPaint reads them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderAndDragRelativeLayoutView, defStyleAttr, 0);
        borderColor = typedArray.getColor(1, Color.GRAY);
        strokeWidth = typedArray.getFloat(0, 2f);
        leftOffset = typedArray.getDimensionPixelSize(2,0);
        rightOffset = typedArray.getDimensionPixelSize(3,0);
        topBorder = typedArray.getBoolean(4, false);
        sideBorders = typedArray.getBoolean(5, false);
        bottomBorder = typedArray.getBoolean(6, false);
        typedArray.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(borderColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        // The decoded resource is copied into a mutable ARGB_8888 bitmap, and its size sets where
        // the borders start.
        cancelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cancel).copy(Bitmap
                .Config.ARGB_8888,true);
    }

    /**
     * Hit test around the view's top-left corner, 1.5 icon sizes each way: a 40 by 40 icon with
     * the corner at (100, 200) accepts x from 40 to 160 and y from 140 to 260.
     */
    private void checkCancelClick(Bitmap cancelBitmap, float left, float top, float rawX, float
            rawY) {
        if (rawX >= left - cancelBitmap.getWidth()*1.5f && rawX <= left + cancelBitmap.getWidth
                ()*1.5f) {
            if (rawY >= top - cancelBitmap.getHeight()*1.5f && rawY <= top + cancelBitmap.getHeight
                    ()*1.5f) {
                if (listener != null) {
                    listener.close();
                }
            }
        }

    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the lines and icon appear above them.
        super.dispatchDraw(canvas);
        if (topBorder) {
           canvas.drawLine(cancelBitmap.getWidth()/2, cancelBitmap.getHeight()/2, getWidth(),cancelBitmap.getHeight()/2, paint);
        }
        if (bottomBorder) {
            // The bottom line sits at y equal to the height. It is inset by leftOffset past the
            // icon's half width, and by rightOffset from the right.
            canvas.drawLine(cancelBitmap.getWidth()/2 + leftOffset, getHeight(), getWidth()-rightOffset,getHeight(), paint);
        }
        if (sideBorders) {
            canvas.drawLine(cancelBitmap.getWidth()/2, 0, cancelBitmap.getWidth()/2, getHeight(), paint);
            canvas.drawLine(getWidth(),cancelBitmap.getHeight()/2, getWidth(), getHeight(), paint);
        }
        if (showCancel){
            canvas.drawBitmap(cancelBitmap, 0, 0,null);
        }
    }


    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                 downX = event.getX();
                 downY = event.getY();
                 rawX = event.getRawX();
                 rawY = event.getRawY();
                 getGlobalVisibleRect(visibleRect);
                 // The borders are turned on before the close check, so they and the icon are
                 // shown even when the press reports close.
                 setAllBorder(true);
                 checkCancelClick(cancelBitmap,visibleRect.left,visibleRect.top,rawX,rawY);
                 showCancel = true;
                 invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                 left = getLeft();
                 top = getTop();
                 right = getRight();
                 bottom = getBottom();
                 // getX is relative to this view, which moves with the finger, so each offset is
                 // the step since the last shift. Pressing at x 50 and moving to 60 gives 10, the
                 // view moves 10 right, and the finger is at 50 again locally.
                 offsetX = (int) (moveX-downX);
                 offsetY = (int) (moveY - downY);
                if (offsetX!=0 || offsetY!=0) {
                    // The bounds are moved directly with layout, not through layout params.
                    layout(left+offsetX,top + offsetY,right+offsetX,bottom + offsetY);
                }
                break;
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    public void setAllBorder(boolean show){
        bottomBorder = show;
        sideBorders = show;
        topBorder = show;
        showCancel = show;
        invalidate();
    }


    /**
     * Changes only the paint; borderColor keeps its attribute value.
     */
    public void setBorderColor(int color){
        paint.setColor(color);
        invalidate();
    }

    public void setBorderStrokeWidth(float width){
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void setListener(OnCloseListener listener){
        this.listener = listener;
    }

    public void setNeedBottomBorder(boolean bottom){
        bottomBorder = bottom;
        invalidate();
    }

    public void setNeedTopBorder(boolean top){
        topBorder = top;
        invalidate();
    }

    public void setNeedLeftAndRightBorder(boolean self){
        sideBorders = self;
        invalidate();
    }

    public interface OnCloseListener{
        void close();
    }
    public  OnCloseListener listener;
}
