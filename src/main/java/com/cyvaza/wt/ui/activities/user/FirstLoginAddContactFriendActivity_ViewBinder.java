/*
 * Butter Knife view binder that creates the view binding for this activity, which sets its bound
 * view fields and click handlers.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FirstLoginAddContactFriendActivity_ViewBinder implements ViewBinder<FirstLoginAddContactFriendActivity> {
  @Override public Unbinder bind(Finder finder, FirstLoginAddContactFriendActivity target,
      Object source) {
    return new FirstLoginAddContactFriendActivity_ViewBinding<>(target, finder, source);
  }
}
