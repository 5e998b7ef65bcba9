/*
 * Lets ButterKnife bind this activity's views by returning a new UserNewFriendActivity_ViewBinding
 * for the given target and source.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserNewFriendActivity_ViewBinder implements ViewBinder<UserNewFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, UserNewFriendActivity target, Object source) {
    return new UserNewFriendActivity_ViewBinding<>(target, finder, source);
  }
}
