/*
 * Arranges its children into fixed grids chosen by how many there are, from one child filling the
 * view up to seven. onMeasure and onLayout each switch on getChildCount() and call a matching
 * helper pair. Each layout helper recomputes the same cell size from the measured size that its
 * measure helper cut from the incoming spec. The addView overloads refuse a child once seven are
 * attached. Cells are half the width, and a child left alone in the last row of an odd count spans
 * the full width.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class VideoCallLayout extends ViewGroup {

    /**
     * Only the application context reaches the superclass, so the view keeps no reference to the
     * Context passed in.
     */
    public VideoCallLayout(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
    }

    /**
     * Gives the only child the whole area at the size handed in from onMeasure, e.g. 1080 by 1920.
     */
    private void measureSingleChild(int width, int height) {
        View v = getChildAt(0);
        logMessage("measureChild1");
        // measureChild treats these specs as the parent's limits and combines them with the
        // child's own LayoutParams, so a MATCH_PARENT child gets exactly this size while a child
        // with a fixed size keeps its own.
        measureChild(v, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                height, MeasureSpec.EXACTLY));
    }

    /**
     * The log reports the parent's left and top beside the child's measured size.
     */
    private void layoutSingleChild(int left, int top, int right, int bottom) {
        View childView = getChildAt(0);
        logMessage("layoutChild1:cl=%d, ct=%d;  cw=%d, ch=%d",
                getLeft(), getTop(), childView.getMeasuredWidth(), childView.getMeasuredHeight());
        // Child layout coordinates are relative to this view, so the child starts at 0,0 whatever
        // l and t are.
        childView.layout(0, 0,
                childView.getMeasuredWidth(), childView.getMeasuredHeight());
    }

    /**
     * Formats with String.format before logging, so format and arguments must match or an
     * IllegalFormatException is thrown; onMeasure calls this on every pass.
     */
    private void logMessage(String format, Object... obj) {
        Log.d("VideoCallLayout", String.format(format, obj));
    }

    private boolean canAddChild() {
        // True while fewer than seven children are attached, so the addView overloads stop at
        // seven, the largest count the measure and layout switches handle.
        return getChildCount() < 7;
    }

    /**
     * Only called with two children, so each gets the full width and half the height, e.g. 1080 by
     * 960 for 1080 by 1920; integer division drops an odd pixel, so a height of 1921 still gives
     * 960.
     */
    private void measureTwoChildren(int width, int height) {
        int count = getChildCount();
        int margin = height / count;
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(margin, MeasureSpec.EXACTLY);
        for (int i = 0 ; i < count ; i++) {
            View childView = getChildAt(i);
            measureChild(childView, childWidth, childHeight);
        }
    }

    private void layoutTwoChildren(int left, int top, int right, int bottom) {
        int count = getChildCount();
        int childLeft = 0;
        int childTop = 0;
        int margin = getMeasuredHeight() / 2;
        for (int i = 0 ; i < count ; i++) {
            View child = getChildAt(i);
            // With two children this gives tops of 0 and half the measured height, e.g. 0 and 960.
            childTop += margin * i;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
    }

    /**
     * Two half-width cells on the top row and the third child at full width below, all half the
     * height: for 1080 by 1920 that is 540 by 960 twice and 1080 by 960.
     */
    private void measureThreeChildren(int width, int height) {
        int count = getChildCount();
        int marginWidth = width / 2;
        int marginHeight = height / 2;
        int childWidth = MeasureSpec.makeMeasureSpec(marginWidth, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(marginHeight, MeasureSpec.EXACTLY);
        for (int i = 0 ; i < count ; i++) {
            View child = getChildAt(i);
            if (i < 2) {
                measureChild(child, childWidth, childHeight);
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeight);
            }
        }
    }

    private void layoutThreeChildren(int left, int top, int right, int bottom) {
        int childLeft = 0;
        int childTop = 0;
        int marginWidth = getMeasuredWidth() / 2;
        for (int i = 0 ; i < 2 ; i++) {
            View child = getChildAt(i);
            // The first child sits at left 0 and the second at half the measured width, e.g. 540.
            childLeft += marginWidth * i;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        // getHeight() already reflects the bounds set for this pass, because a view's frame is
        // assigned before onLayout runs.
        View child = getChildAt(2);
        child.layout(0, getHeight() / 2,
                child.getMeasuredWidth(), getHeight() / 2 + child.getMeasuredHeight());
    }

    /**
     * A 2 by 2 grid of equal cells, each half the width and half the height, e.g. 540 by 960.
     */
    private void measureFourChildren(int width, int height) {
        int count = getChildCount();
        int marginWidth = width / 2;
        int marginHeight = height / 2;
        int childWidth = MeasureSpec.makeMeasureSpec(marginWidth, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(marginHeight, MeasureSpec.EXACTLY);
        for (int i = 0 ; i < count ; i++) {
            View child = getChildAt(i);
            measureChild(child, childWidth, childHeight);
        }
    }

    private void layoutFourChildren(int left, int top, int right, int bottom) {
        int count = getChildCount();
        int marginWidth = getMeasuredWidth() / 2;
        int marginHeight = getMeasuredHeight() / 2;
        for (int i = 0 ; i < count ; i++) {
            View child = getChildAt(i);
            // i % 2 picks the column and i / 2 the row, so children 0 to 3 land at (0,0), (540,0),
            // (0,960) and (540,960) in a 1080 by 1920 view.
            int childLeft = (i % 2) * marginWidth;
            int childTop = (i / 2) * marginHeight;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    /**
     * Three rows each a third of the height: the first four children get half-width cells and the
     * fifth spans the full width, e.g. 540 by 640 and 1080 by 640.
     */
    private void measureFiveChildren(int width, int height) {
        int count = getChildCount();
        int marginWidth = width / 2;
        int marginHeight = height / 3;
        int childWidth = MeasureSpec.makeMeasureSpec(marginWidth, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(marginHeight, MeasureSpec.EXACTLY);
        for (int i = 0 ; i < count ; i++) {
            View child = getChildAt(i);
            if (i < 4) {
                measureChild(child, childWidth, childHeight);
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeight);
            }
        }
    }

    private void layoutFiveChildren(int left, int top, int right, int bottom) {
        int marginWidth = getMeasuredWidth() / 2;
        int marginHeight = getMeasuredHeight() / 3;
        for (int i = 0 ; i < 4 ; i++) {
            View child = getChildAt(i);
            int childLeft = (i % 2) * marginWidth;
            int childTop = (i / 2) * marginHeight;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        View child = getChildAt(4);
        int childLeft = 0;
        // The fifth child takes the third row, two row heights down, e.g. 1280.
        int childTop = (marginHeight * 2);
        child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
    }

    /**
     * Three rows of two half-width cells, each a third of the height, e.g. 540 by 640.
     */
    private void measureSixChildren(int width, int height) {
        int count = getChildCount();
        int marginWidth = width / 2;
        int marginHeight = height / 3;
        int childWidth = MeasureSpec.makeMeasureSpec(marginWidth, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(marginHeight, MeasureSpec.EXACTLY);
        for (int i = 0 ; i < count ; i++) {
            View child = getChildAt(i);
            measureChild(child, childWidth, childHeight);
        }
    }

    private void layoutSixChildren(int left, int top, int right, int bottom) {
        int count = getChildCount();
        int marginWidth = getMeasuredWidth() / 2;
        int marginHeight = getMeasuredHeight() / 3;
        for (int i = 0 ; i < count ; i++) {
            View child = getChildAt(i);
            // This uses the same column and row arithmetic as for four children, over three rows,
            // so the tops are 0, 640 and 1280.
            int childLeft = (i % 2) * marginWidth;
            int childTop = (i / 2) * marginHeight;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    /**
     * Four rows each a quarter of the height: six half-width cells plus the seventh child across
     * the full width, e.g. 540 by 480 and 1080 by 480.
     */
    private void measureSevenChildren(int width, int height) {
        int count = getChildCount();
        int marginWidth = width / 2;
        int marginHeight = height / 4;
        int childWidth = MeasureSpec.makeMeasureSpec(marginWidth, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(marginHeight, MeasureSpec.EXACTLY);
        for (int i = 0 ; i < count ; i++) {
            View child = getChildAt(i);
            if (i < 6) {
                measureChild(child, childWidth, childHeight);
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeight);
            }
        }
    }

    private void layoutSevenChildren(int left, int top, int right, int bottom) {
        int marginWidth = getMeasuredWidth() / 2;
        int marginHeight = getMeasuredHeight() / 4;
        for (int i = 0 ; i < 6 ; i++) {
            View child = getChildAt(i);
            int childLeft = (i % 2) * marginWidth;
            int childTop = (i / 2) * marginHeight;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        View child = getChildAt(6);
        int childLeft = 0 ;
        // The seventh child starts in the fourth row, three row heights down, e.g. 1440.
        int childTop = marginHeight * 3;
        child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop +
                child.getMeasuredHeight());
    }

    /**
     * Each addView overload drops the child without error once seven are attached, so the caller's
     * view is simply not added.
     */
    @Override
    public void addView( View child) {
        if (canAddChild()) {
            super.addView(child);
        }
    }

    @Override
    public void addView( View child, int index) {
        if (canAddChild()) {
            super.addView(child, index);
        }
    }

    @Override
    public void addView( View child, int width, int height) {
        if (canAddChild()) {
            super.addView(child, width, height);
        }
    }

    @Override
    public void addView( View child,  LayoutParams params) {
        if (canAddChild()) {
            super.addView(child, params);
        }
    }

    @Override
    public void addView( View child, int index, LayoutParams params) {
        if (canAddChild()) {
            super.addView(child, index, params);
        }
    }

    /**
     * The helpers read the measured sizes set by onMeasure, so the child count must match the one
     * measured.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        switch (count) {
            case 1:
                layoutSingleChild(l, t, r, b);
                break;
            case 2:
                layoutTwoChildren(l, t, r, b);
                break;
            case 3:
                layoutThreeChildren(l, t, r, b);
                break;
            case 4:
                layoutFourChildren(l, t, r, b);
                break;
            case 5:
                layoutFiveChildren(l, t, r, b);
                break;
            case 6:
                layoutSixChildren(l, t, r, b);
                break;
            case 7:
                layoutSevenChildren(l, t, r, b);
                break;
            // Counts above seven get no layout, and the addView overloads keep the count from
            // reaching them.
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The sizes are taken whatever the spec mode, so under AT_MOST or UNSPECIFIED this view
        // still claims the full offered size, e.g. 0 for an UNSPECIFIED spec of size 0.
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        logMessage("width=%d, height=%d", width, height);
        int count = getChildCount();
        // With no children the view reports the offered size and measures nothing.
        if (count == 0) {
            setMeasuredDimension(width, height);
            return;
        }
        switch (count) {
            case 1:
                measureSingleChild(width, height);
                break;
            case 2:
                measureTwoChildren(width, height);
                break;
            case 3:
                measureThreeChildren(width, height);
                break;
            case 4:
                measureFourChildren(width, height);
                break;
            case 5:
                measureFiveChildren(width, height);
                break;
            case 6:
                measureSixChildren(width, height);
                break;
            case 7:
                measureSevenChildren(width, height);
                break;
            default:
                break;
        }
        // This is set after the children, so the layout helpers' getMeasuredWidth and
        // getMeasuredHeight match the width and height the cells were cut from.
        setMeasuredDimension(width, height);
    }
}
