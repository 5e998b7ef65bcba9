/*
 * Row of dot views, one per page, where the selected page's dot uses a different background.
 * setPageCount rebuilds the dots and marks the first one. setSelectedPage then moves the mark, and
 * it needs setPageCount to have run first, since that creates the list.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvaza.wt.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

/**
 * viewpagerindictor
 */

public class ViewPagerIndictor extends LinearLayout {


    private Context context = null;
    /**
     * 15 and 2 are dp values until initView converts them to pixels, once per constructor call.
     */
    private int itemSize = 15;
    private int itemMargin = 2;
    private List<View> indicators = null;

    public ViewPagerIndictor(Context c) {
        this(c, null);
    }

    public ViewPagerIndictor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndictor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        itemSize = DensityUtils.dpToPx(context, (float) itemSize);
        itemMargin = DensityUtils.dpToPx(context, (float) itemMargin);
    }

    public void setPageCount(int count) {
        if (indicators == null) {
            indicators = new ArrayList<>();
        } else {
            // Clears both the list and the child views, so they stay the same length.
            indicators.clear();
            removeAllViews();
        }
        // All dots share this one params object, sized by the density-converted itemSize.
        LayoutParams params = new LayoutParams(itemSize, itemSize);
        params.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        for (int i = 0; i < count; i++) {
            View indicator = new View(context);
            indicator.setBackgroundResource(R.drawable.viewpager_unselect);
            addView(indicator, params);
            indicators.add(indicator);
        }
        // A count of 0 leaves no dots and nothing selected.
        if(indicators.size() > 0) {
            indicators.get(0).setBackgroundResource(R.drawable.viewpager_select);
        }
    }

    public void setSelectedPage(int selectedPos) {
        for (int i = 0 ; i < indicators.size() ; i++) {
            // A position outside 0 to size - 1 leaves every dot unselected.
            if (i == selectedPos) {
                indicators.get(i).setBackgroundResource(R.drawable.viewpager_select);
            } else {
                indicators.get(i).setBackgroundResource(R.drawable.viewpager_unselect);
            }
        }

    }

}
