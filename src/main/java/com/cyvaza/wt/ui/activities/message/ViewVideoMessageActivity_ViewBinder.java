/*
 * Creates a ViewVideoMessageActivity_ViewBinding, which binds the target's views in its
 * constructor, and returns it as the Unbinder that undoes them.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewVideoMessageActivity_ViewBinder implements ViewBinder<ViewVideoMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, ViewVideoMessageActivity target, Object source) {
    return new ViewVideoMessageActivity_ViewBinding<>(target, finder, source);
  }
}
