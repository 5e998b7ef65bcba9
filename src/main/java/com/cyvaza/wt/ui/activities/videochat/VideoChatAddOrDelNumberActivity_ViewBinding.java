/*
 * Looks up the recycler view and the bottom divider in the given source by id and assigns them to
 * the activity's fields, failing if either view is missing or has the wrong type; unbind() sets
 * both fields back to null and drops the target.
 */
package com.cyvaza.wt.ui.activities.videochat;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class VideoChatAddOrDelNumberActivity_ViewBinding<T extends VideoChatAddOrDelNumberActivity> implements Unbinder {
  protected T target;

  public VideoChatAddOrDelNumberActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar_bottom_divider = finder.findRequiredViewAsType(source, R.id.toolbar_bottom_divider, "field 'toolbar_bottom_divider'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call to unbind() throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.toolbar_bottom_divider = null;

    this.target = null;
  }
}
