/*
 * A GridLayoutManager that sizes its RecyclerView to its content. onMeasure measures an item under
 * UNSPECIFIED specs and adds one item size for each row, or each column when horizontal. It
 * multiplies the cross-axis size by the span count. An EXACTLY spec on either axis then replaces
 * the computed size.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import unnamed.Logger;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Output slot for measureItem: width, then height, each including margins. It is shared across
     * calls and keeps its old values when a measurement is skipped or fails.
     */
    private int[] measuredSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount ,int orientation, boolean reverseLayout) {
        super(context,spanCount,orientation,reverseLayout);
    }

    private void measureItem(RecyclerView.Recycler recycler,int position,int widthSpec,int heightSpec,int[] measured) {
        // Out-of-range positions return early and leave measured untouched.
        if (position >= getItemCount()) {
            return;
        }

        try {
            // Every call obtains and measures the view for adapter position 0, so every item is
            // sized like the first one.
            View v = recycler.getViewForPosition(0);
            if (v != null) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();

                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), layoutParams.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), layoutParams.height);
                v.measure(childWidthSpec, childHeightSpec);
                measured[0] = v.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                measured[1] = v.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
                // Returns the view to the recycler so the normal layout pass can reuse it.
                recycler.recycleView(v);
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, leaving measured with its previous values.
            Logger.log("异常了");
            e.printStackTrace();
        }
    }

    /**
     * 需要重写此方法,重新组件Recyclerview的尺寸
     *
     * 根据specMode选择Recyclerview的宽和高的模式
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        int remainItemCount = getItemCount();
        int column = getSpanCount();

        // Vertical example with 7 items and 3 columns: rows start at i = 0, 3 and 6, so height is
        // 3 item heights and width is 3 item widths. With no items the loop does not run and both
        // stay 0.
        for (int i = 0; i < remainItemCount; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(
                    i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),measuredSize);
            if (getOrientation() == HORIZONTAL) {
                width = i % column == 0 ? width + measuredSize[0] : width;
                if (i == 0) {
                    height = measuredSize[1] * column;
                }
            } else {
                height = i % column == 0 ? height + measuredSize[1] : height;
                if (i == 0) {
                    width = measuredSize[0] * column;
                }
            }
        }

        // Only EXACTLY overrides the content size; AT_MOST and UNSPECIFIED keep the computed
        // total.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
        }

        setMeasuredDimension(width, height);
    }
}
