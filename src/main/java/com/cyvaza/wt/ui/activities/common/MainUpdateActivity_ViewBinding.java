/*
 * Fills MainUpdateActivity's recycler view and swipe refresh layout from the source in the
 * constructor, failing if either id is missing or has the wrong type; unbind nulls both fields.
 */
package com.cyvaza.wt.ui.activities.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class MainUpdateActivity_ViewBinding<T extends MainUpdateActivity>
        implements Unbinder{
    protected T target;

    public MainUpdateActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerView =
                finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                        RecyclerView.class);
        target.swipeRefreshLayout =
                finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'",
                        SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        this.target = null;
    }
}
