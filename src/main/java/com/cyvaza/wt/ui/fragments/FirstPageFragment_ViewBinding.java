/*
 * Looks up the swipe-refresh layout and the friend RecyclerView in a FirstPageFragment's view and
 * stores them in the fragment's fields, then nulls both fields again on unbind.
 */
package com.cyvaza.wt.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class FirstPageFragment_ViewBinding<T extends FirstPageFragment> implements Unbinder {
    protected T target;

    public FirstPageFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // the quoted field name is used in that error message.
        target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
        target.mFriendListView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mFriendListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.swipeToLoadLayout = null;
        target.mFriendListView = null;

        // Clearing target means a second unbind hits the IllegalStateException above instead of
        // quietly running again.
        this.target = null;
    }
}
