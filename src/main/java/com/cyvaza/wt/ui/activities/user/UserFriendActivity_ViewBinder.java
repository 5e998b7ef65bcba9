/*
 * Supplies ButterKnife's binder for UserFriendActivity: bind builds a
 * UserFriendActivity_ViewBinding from the target and source and returns it as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserFriendActivity_ViewBinder implements ViewBinder<UserFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, UserFriendActivity target, Object source) {
    return new UserFriendActivity_ViewBinding<>(target, finder, source);
  }
}
