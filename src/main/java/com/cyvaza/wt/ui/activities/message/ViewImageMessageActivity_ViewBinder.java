/*
 * Creates a ViewImageMessageActivity_ViewBinding, which binds the target's views in its
 * constructor, and returns it as the Unbinder that undoes those bindings.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewImageMessageActivity_ViewBinder implements ViewBinder<ViewImageMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, ViewImageMessageActivity target, Object source) {
    return new ViewImageMessageActivity_ViewBinding<>(target, finder, source);
  }
}
