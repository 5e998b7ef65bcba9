/*
 * RecyclerView whose touch interception can be switched off with setIntercept. While the flag is
 * true it defers to RecyclerView's own decision; while false it never intercepts, so child views
 * keep receiving the gesture.
 */
package com.cyvaza.wt.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptRecyclerView extends RecyclerView {
    /**
     * Starts true, so the view behaves like a plain RecyclerView until told otherwise.
     */
    private boolean intercept = true;
    public InterceptRecyclerView(Context context) {
        super(context);
    }

    public InterceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return isIntercept() && super.onInterceptTouchEvent(e);
    }

    public boolean isIntercept() {
        return intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
