/*
 * Sets the target's mRecyclerView field from the source at construction and nulls it again in
 * unbind, together with the target reference.
 */
package com.cyvaza.wt.ui.activities.video;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

/**
 * Butter Knife binding for VideoSelectVisibleActivity: the list is its one bound view; unbind clears it.
 */
public class VideoSelectVisibleActivity_ViewBinding<T extends VideoSelectVisibleActivity> implements Unbinder {
  protected T target;

  public VideoSelectVisibleActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name appears in the error Butter Knife raises when the view is missing or
    // of another type.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
