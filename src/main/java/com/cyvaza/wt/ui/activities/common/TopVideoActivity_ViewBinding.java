/*
 * Finds the refresh layout and the recycler view in source and assigns them to the activity's
 * fields. Either lookup throws if the view is missing or has the wrong type. unbind sets the
 * fields and this target to null.
 */
package com.cyvaza.wt.ui.activities.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class TopVideoActivity_ViewBinding<T extends TopVideoActivity> implements Unbinder {
  protected T target;

  public TopVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
    target.mVideoList = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mVideoList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeToLoadLayout = null;
    target.mVideoList = null;

    this.target = null;
  }
}
