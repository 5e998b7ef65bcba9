/*
 * Snaps a horizontally scrolling RecyclerView so an item sits at the middle once scrolling stops,
 * but only when its layout manager is a CircleLayoutManager or ScrollZoomLayoutManager, and
 * reports that item's adapter position to the registered IOnItemCenter.
 */
package com.cyvaza.wt.ui.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvaza.wt.widget.CircleLayoutManager;
import com.cyvaza.wt.widget.ScrollZoomLayoutManager;

import unnamed.Logger;
import unnamed.DensityUtils;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Cleared by dragging or settling and set after the next state change is handled, so repeated
     * idle callbacks with no movement in between snap only once.
     */
    private boolean mAutoSet = false;
    private IOnItemCenter mCenterListener;

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof CircleLayoutManager || layoutManager instanceof ScrollZoomLayoutManager) {
            if (mAutoSet == false) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 控件停止的状态
                    int offset = 0;
                    if (layoutManager instanceof CircleLayoutManager) {
                        offset = ((CircleLayoutManager) layoutManager).getCurrentOffset();
                    } else {
                        offset = ((ScrollZoomLayoutManager) layoutManager).getOffsetToNearest();
                    }
                    Logger.d("onItemCentered smoothScrollBy = " + offset);
                    recyclerView.smoothScrollBy(offset, 0);
                    // The lookup runs before the scroll has moved anything, so it picks the child
                    // that will reach the middle: with a 1080 px screen and an offset of 120 it
                    // probes x 660. If no child is there, the method returns before mAutoSet is
                    // set.
                    View view = recyclerView.findChildViewUnder(offset + DensityUtils.getScreenWidth() / 2, recyclerView.getHeight() / 2);
                    if (view == null) {
                        return;
                    }
                    int position = layoutManager.getPosition(view);
                    if (mCenterListener != null) {
                        mCenterListener.onItemCentered(position);
                    }
                }
                mAutoSet = true;
            }

            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                mAutoSet = false;
            }
        } else {
            mAutoSet = true;
        }
    }

    public void setCenterItemListener(IOnItemCenter centerListener) {
        this.mCenterListener = centerListener;
    }

    public interface IOnItemCenter {
        public void onItemCentered(int position);
    }
}
