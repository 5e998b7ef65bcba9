/*
 * A ViewPager that registers its own page listener in each constructor and works out the swipe
 * direction from successive positionOffset values. It forwards scroll, selection and state changes
 * to an optional PageChangeListener. When scrolling goes idle right after movement, it reports
 * direction 1 for a falling offset or 2 for a rising one.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {
    private boolean scrolled = false;
    private float lastOffset;
    /**
     * Set from the most recent change in nonzero offset; both false when the offset did not
     * change.
     */
    private boolean movingForward = false, movingBackward = false;
    private PageChangeListener pageChangeCallback;

    public CustomViewPager(Context context) {
        super(context);
        registerPageListener();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerPageListener();
    }

    private void registerPageListener() {
        addOnPageChangeListener(pageListener);
    }

    ViewPager.OnPageChangeListener pageListener = new OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeCallback != null) {
                pageChangeCallback.onScrollStateChanged(state);
                // scrolled is cleared on the first state change after movement. onSwipeSettled
                // therefore fires only if that change is straight to idle. Nothing here runs while
                // no callback is set.
                if (scrolled) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (movingBackward) {
                            pageChangeCallback.onSwipeSettled(1);
                        } else if (movingForward) {
                            pageChangeCallback.onSwipeSettled(2);
                        }
                    }
                    scrolled = false;
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // An offset of 0 means the page is aligned and is skipped, so lastOffset keeps the
            // last nonzero value. Example: 0.2 then 0.35 marks forward (2); 0.6 then 0.4 marks
            // backward (1).
            if (positionOffset != 0) {
                if (lastOffset > positionOffset) {
                    movingForward = false;
                    movingBackward = true;
                } else if (lastOffset < positionOffset) {
                    movingForward = true;
                    movingBackward = false;
                } else if (lastOffset == positionOffset) {
                    movingBackward = movingForward = false;
                }
                lastOffset = positionOffset;
                scrolled = true;

                if (pageChangeCallback != null) {
                    pageChangeCallback.onPageScrolled2(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pageChangeCallback != null) {
                pageChangeCallback.onPageSelected2(position);
            }
        }
    };

    public void setPageChangeListener(PageChangeListener pageChangeCallback) {
        this.pageChangeCallback = pageChangeCallback;
    }

    public interface PageChangeListener {
        public void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels);

        public void onPageSelected2(int position);

        public void onScrollStateChanged(int state);

        public void onSwipeSettled(int swipeDirection);
    }
}
