/*
 * Fills TopVideoNewActivity's swipeToLoadLayout and mVideoList from source by id, failing when a
 * view is missing or of the wrong type. unbind nulls both fields and the stored target, and a
 * second unbind throws IllegalStateException.
 */
package com.cyvaza.wt.ui.activities.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class TopVideoNewActivity_ViewBinding<T extends TopVideoNewActivity> implements Unbinder {
    protected T target;

    public TopVideoNewActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws rather than returning null when the id is absent.
        target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
        target.mVideoList = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mVideoList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.swipeToLoadLayout = null;
        target.mVideoList = null;

        this.target = null;
    }
}
