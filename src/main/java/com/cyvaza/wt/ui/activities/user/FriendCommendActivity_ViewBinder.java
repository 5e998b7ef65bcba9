/*
 * Binds FriendCommendActivity's views by returning a new FriendCommendActivity_ViewBinding as its
 * Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendCommendActivity_ViewBinder implements ViewBinder<FriendCommendActivity> {
  @Override
  public Unbinder bind(Finder finder, FriendCommendActivity target, Object source) {
    return new FriendCommendActivity_ViewBinding<>(target, finder, source);
  }
}
