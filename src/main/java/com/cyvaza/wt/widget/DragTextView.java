/*
 * A TextView the user can drag with one finger, using the same DOWN/MOVE offset scheme as the drag
 * layout. Each MOVE shifts the view's bounds via layout() by the finger's offset from the DOWN
 * point. On release it also records and logs the raw screen coordinates where the finger lifted.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import unnamed.Logger;

public class DragTextView extends TextView {


    private float startX;
    private float startY;
    private float currentX;
    private float currentY;

    public DragTextView(Context context) {
        this(context, null);
        initView();
    }

    public DragTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public DragTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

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

                deltaX = (int) (currentX - startX);
                deltaY = (int) (currentY - startY);

                if ((deltaX != 0) || (deltaY != 0)) {
                    layout(viewLeft + deltaX, viewTop + deltaY, viewRight + deltaX, viewBottom + deltaY);
                }

                break;
            case MotionEvent.ACTION_UP:
                // getRawX/getRawY are screen coordinates, unlike the view-relative getX/getY used
                // for dragging, so these values do not depend on where the view now sits.
                dragLeft = (int) event.getRawX();
                dragTop = (int) event.getRawY();
                Logger.log("dragLeft=" + dragLeft + " dragTop=" + dragTop);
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


    /**
     * Last release point in screen pixels; both stay 0 until the first ACTION_UP.
     */
    private int dragLeft = 0;
    private int dragTop = 0;
}
