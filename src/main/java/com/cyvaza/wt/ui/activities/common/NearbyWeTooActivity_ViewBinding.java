/*
 * Looks up the recycler view, the swipe-refresh layout and the multi-state view in source and
 * stores them in the activity's fields. unbind() sets all three fields to null and drops the
 * target, so later use of those fields in the activity sees null.
 */
package com.cyvaza.wt.ui.activities.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.kennyc.view.MultiStateView;
import com.cyvaza.wt.R;

public class NearbyWeTooActivity_ViewBinding<T extends NearbyWeTooActivity> implements Unbinder {
protected T target;

public NearbyWeTooActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // findRequiredViewAsType uses the quoted field description in its error when the id is missing
    // or has the wrong view type.
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
    }

@Override
public void unbind() {
T target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.mMultiStateView = null;

    this.target = null;
    }
}
