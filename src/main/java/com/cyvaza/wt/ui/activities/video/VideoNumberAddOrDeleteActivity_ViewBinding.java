/*
 * At construction the target's recyclerView field receives the list found in the source; unbind
 * reverses this and drops the target.
 */
package com.cyvaza.wt.ui.activities.video;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

/**
 * Butter Knife binding for VideoNumberAddOrDeleteActivity: the list is its one bound view; unbind clears it.
 */
public class VideoNumberAddOrDeleteActivity_ViewBinding<T extends VideoNumberAddOrDeleteActivity> implements Unbinder {
  protected T target;

  public VideoNumberAddOrDeleteActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails with the quoted field name when the layout has no recycler_view or it is not a
    // RecyclerView.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
