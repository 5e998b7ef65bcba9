/*
 * Fills an AddNewFriendActivity's recyclerView and swipeRefreshLayout fields by looking up each
 * view by id in the given source; unbind() nulls both fields and the stored target.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class AddNewFriendActivity_ViewBinding<T extends AddNewFriendActivity> implements Unbinder {
  protected T target;

  public AddNewFriendActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws, naming the quoted field, when the id is missing or the view has another type.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
