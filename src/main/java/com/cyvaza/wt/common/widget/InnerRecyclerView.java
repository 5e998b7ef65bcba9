/*
 * RecyclerView meant to sit inside another scrolling parent, deciding per gesture whether it or
 * the parent handles the move. On ACTION_DOWN it records the start point, notes which horizontal
 * ends it has reached, and asks the parent not to intercept. Once a move passes the touch slop,
 * vertical moves and horizontal moves pushing past a reached end are handed to the parent; other
 * horizontal moves stay here. The decision is held in touchState until ACTION_UP or ACTION_CANCEL
 * resets it, and onTouchEvent declines events while the parent owns the gesture.
 */
package com.cyvaza.wt.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import unnamed.Logger;

/**
 * @desc 解决recyclerview 嵌套recyclerview的问题
 */
public class InnerRecyclerView extends RecyclerView {
    private float downX;
    private float downY;

    private float curX;
    /**
     * Updated on every event before the switch, so ACTION_UP compares the final position with the
     * down point.
     */
    private float curY;

    private int touchSlop;

    private int touchState = 0; //0代表没移动 1代表自己处理移动 2代表交给父控件处理
    private int edge = 0; //0 没有边线 1 左边线 2 右边线 3 左右都是边线
    /**
     * Set on ACTION_DOWN when at least one horizontal direction cannot scroll; edge then says
     * which.
     */
    private boolean hasScrollEdge = false; //默认没有边线

    public InnerRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public InnerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InnerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void log(String format, Object... parms) {
        // Values are cast to int by the callers because %d rejects float arguments.
        Logger.log("InnerRecyclerView", new Object[]{String.format(format, parms)});
    }

    /**
     * 是否已经超出了slop ，即判断此刻的移动是否有效(是否有意图)
     *
     * @param moveX
     * @param moveY
     * @return
     */
    private boolean isBeyondSlop(float moveX, float moveY) {
        // Either axis alone can pass the slop; for a slop of 8, dx 5 with dy -9 counts as intended
        // movement.
        return Math.abs(moveX) > touchSlop || Math.abs(moveY) > touchSlop;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        curX = ev.getX();
        curY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                hasScrollEdge = false;
                boolean canLeft = canScrollHorizontally(-1); //-1代表向左可移动
                boolean canRight = canScrollHorizontally(1); //1代表向右可移动
                // Both false gives edge 3, only the start side gives 1, only the end side gives 2.
                // When both directions can scroll, hasScrollEdge stays false and edge is not used.
                if (!canLeft || !canRight) {
                    hasScrollEdge = true;
                    if (!canLeft && !canRight) {
                        edge = 3; //不能左右移动
                    } else if (!canLeft) {
                        edge = 1;
                    } else if (!canRight) {
                        edge = 2;
                    }
                }
                // Claims the gesture up front; the MOVE branch releases it once the direction is
                // known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The direction is chosen only once per gesture, on the first move past the slop
                // while touchState is still 0.
                if (touchState != 1) { //不是自己处理
                    if (touchState != 2) { //不是交给父控件处理
                        if (touchState == 0) {
                            float moveX = curX - downX;
                            float moveY = curY - downY;
                            if (isBeyondSlop(moveX, moveY)) {
                                log("move edge=%d, dx=%d, dy=%d", edge, (int)moveX, (int)moveY);
                                //横向移动且到了边线，朝边线方向移动时交给父控件
                                if (Math.abs(moveX) >= Math.abs(moveY) && hasScrollEdge) {
                                    // At the start edge a rightward drag asks for content that is
                                    // not there, so the parent gets the gesture; at the end edge
                                    // the same holds for a leftward drag.
                                    if (edge == 1 && moveX > 0) {
                                        log("left");
                                        touchState = 2;
                                        getParent().requestDisallowInterceptTouchEvent(false);
                                        return super.dispatchTouchEvent(ev);
                                    } else if (edge == 2 && moveX < 0) {
                                        log("right");
                                        touchState = 2;
                                        getParent().requestDisallowInterceptTouchEvent(false);
                                        return super.dispatchTouchEvent(ev);
                                    } else if (edge == 3) {
                                        log("all");
                                        touchState = 2;
                                        getParent().requestDisallowInterceptTouchEvent(false);
                                        return super.dispatchTouchEvent(ev);
                                    }
                                } else if (Math.abs(moveX) < Math.abs(moveY)) {
                                    //竖向滚动时交给父控件
                                    touchState = 2;
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                    return super.dispatchTouchEvent(ev);
                                }
                                //其余横向移动自己内部处理
                                touchState = 1;
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    } else {
                        // Once the parent owns the gesture, later moves are not passed to super at
                        // all.
                        return false;
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                touchState = 0;
                edge = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                // Within the slop the gesture counts as a tap and goes straight to super; past it
                // the move is logged, then super still gets the event below.
                if (!isBeyondSlop(curX - downX, curY - downY)) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    log("move...mTouchSlop=%d, downX=%d, downY=%d, curX=%d, curY=%d", touchSlop, (int) downX, (int) downY, (int) curX, (int) curY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                edge = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Every path that does not return earlier hands the event to RecyclerView's normal
        // dispatch here.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false while the parent owns the gesture keeps this list from scrolling on it.
        if (touchState == 2) {
            return false;
        } else {
            return super.onTouchEvent(e);
        }
    }
}
