/*
 * RecyclerView that measures its height to fit all items instead of the height its parent offers.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class  AutoSizeRecyclerView extends RecyclerView {
    public AutoSizeRecyclerView(Context context) {
        super(context);
    }

    public AutoSizeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, small enough to fit in the 30 size bits a
        // MeasureSpec keeps below its two mode bits. With AT_MOST the list may grow up to that
        // size.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,View.MeasureSpec.AT_MOST));
    }

}
