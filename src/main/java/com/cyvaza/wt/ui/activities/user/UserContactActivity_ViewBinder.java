/*
 * Gives ButterKnife the binder for UserContactActivity: bind returns a
 * UserContactActivity_ViewBinding built from the target and source as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserContactActivity_ViewBinder
    implements ViewBinder<UserContactActivity> {
  @Override
  public Unbinder bind(Finder finder, UserContactActivity target, Object source) {
    return new UserContactActivity_ViewBinding<>(target, finder, source);
  }
}
