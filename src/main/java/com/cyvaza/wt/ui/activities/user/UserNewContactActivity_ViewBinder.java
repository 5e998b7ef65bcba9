/*
 * ButterKnife view binder for UserNewContactActivity: bind returns a new
 * UserNewContactActivity_ViewBinding, which sets the three view fields and later clears them.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserNewContactActivity_ViewBinder implements ViewBinder<UserNewContactActivity> {
  @Override
  public Unbinder bind(Finder finder, UserNewContactActivity target, Object source) {
    return new UserNewContactActivity_ViewBinding<>(target, finder, source);
  }
}
