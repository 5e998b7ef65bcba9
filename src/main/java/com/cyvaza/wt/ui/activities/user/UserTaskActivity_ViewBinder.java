/*
 * Hands the target to a new UserTaskActivity_ViewBinding, which does the view lookups and click
 * wiring.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTaskActivity_ViewBinder implements ViewBinder<UserTaskActivity> {
  @Override
  public Unbinder bind(Finder finder, UserTaskActivity target, Object source) {
    return new UserTaskActivity_ViewBinding<>(target, finder, source);
  }
}
