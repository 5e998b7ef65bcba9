/*
 * Connects ButterKnife to UserSaveTagActivity: bind builds a UserSaveTagActivity_ViewBinding for
 * the target and returns it as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserSaveTagActivity_ViewBinder implements ViewBinder<UserSaveTagActivity> {
  @Override
  public Unbinder bind(Finder finder, UserSaveTagActivity target, Object source) {
    return new UserSaveTagActivity_ViewBinding<>(target, finder, source);
  }
}
