/*
 * Creates a TopVideoActivity_ViewBinding for the target and returns it as the Unbinder that later
 * clears those views.
 */
package com.cyvaza.wt.ui.activities.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopVideoActivity_ViewBinder implements ViewBinder<TopVideoActivity> {
  @Override
  public Unbinder bind(final Finder finder, final TopVideoActivity target, Object source) {
    return new TopVideoActivity_ViewBinding<>(target, finder, source);
  }
}
