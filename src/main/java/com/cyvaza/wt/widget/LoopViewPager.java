package com.cyvaza.wt.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that wraps around: swiping left on the last page goes to the first page, and
 * swiping right on the first page goes to the last.
 */
public class LoopViewPager extends ViewPager {

    private final int touchSlop;
    private float downX;

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop() * 4;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                int count = getAdapter() == null ? 0 : getAdapter().getCount();
                float dx = ev.getX() - downX;
                if (count > 1) {
                    if (dx < -touchSlop && getCurrentItem() == count - 1) {
                        boolean handled = super.dispatchTouchEvent(ev);
                        setCurrentItem(0, false);
                        return handled;
                    } else if (dx > touchSlop && getCurrentItem() == 0) {
                        boolean handled = super.dispatchTouchEvent(ev);
                        setCurrentItem(count - 1, false);
                        return handled;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
