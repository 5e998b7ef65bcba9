/*
 * Butter Knife entry point: bind creates a UserNotificationActivity_ViewBinding, which looks up
 * the views, and returns it as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserNotificationActivity_ViewBinder implements ViewBinder<UserNotificationActivity> {
  @Override
  public Unbinder bind(final Finder finder, final UserNotificationActivity target, Object source) {
    return new UserNotificationActivity_ViewBinding<>(target, finder, source);
  }
}
