/*
 * Connects ButterKnife to UserSearchActivity: bind builds a UserSearchActivity_ViewBinding for the
 * target and returns it as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserSearchActivity_ViewBinder implements ViewBinder<UserSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, UserSearchActivity target, Object source) {
    return new UserSearchActivity_ViewBinding<>(target, finder, source);
  }
}
