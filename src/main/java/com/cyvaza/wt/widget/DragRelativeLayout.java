/*
 * Lets the user drag this RelativeLayout around its parent with one finger. onTouchEvent records
 * the touch point on ACTION_DOWN. On each ACTION_MOVE it moves the view's bounds by the finger's
 * offset from that point, calling layout() directly.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DragRelativeLayout extends RelativeLayout {
    private float startX;
    private float startY;
    private float currentX;
    private float currentY;

    public DragRelativeLayout(Context context) {
        super(context);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();

                viewLeft = getLeft();
                viewTop = getTop();
                viewRight = getRight();
                viewBottom = getBottom();

                // The cast truncates toward zero, so a 0.6 px move gives a delta of 0 and no
                // relayout.
                deltaX = (int) (currentX - startX);
                deltaY = (int) (currentY - startY);

                if ((deltaX != 0) || (deltaY != 0)) {
                    layout(viewLeft + deltaX, viewTop + deltaY, viewRight + deltaX, viewBottom + deltaY);
                }

                break;
        }
        return true;
    }

    private int viewLeft;
    private int viewTop;
    private int viewRight;
    private int viewBottom;
    private int deltaX;
    private int deltaY;
}
