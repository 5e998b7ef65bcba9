/*
 * Butter Knife binding for AddFriendActivity. The constructor assigns the list and its
 * pull-to-refresh container by layout id, and unbind nulls both.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

/**
 * Looks up the screen's bound views; unbind() clears them again.
 */
public class AddFriendActivity_ViewBinding<T extends AddFriendActivity> implements Unbinder {
  protected T target;

  public AddFriendActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup: if the view is absent or of another class, it throws and names the field
    // in the message.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target works as the bound flag, so null means unbind has already run and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
