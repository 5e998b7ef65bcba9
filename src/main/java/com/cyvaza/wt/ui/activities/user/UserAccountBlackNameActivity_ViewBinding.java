/*
 * Butter Knife binding for UserAccountBlackNameActivity. The constructor assigns recyclerView from
 * R.id.recycler_view, and unbind nulls it.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

/**
 * Looks up the screen's bound views; unbind() clears them again.
 */
public class UserAccountBlackNameActivity_ViewBinding<T extends UserAccountBlackNameActivity> implements Unbinder {
  protected T target;

  public UserAccountBlackNameActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup: a missing view or one of the wrong class makes construction throw, naming
    // the field.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once, because the first call nulls target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
