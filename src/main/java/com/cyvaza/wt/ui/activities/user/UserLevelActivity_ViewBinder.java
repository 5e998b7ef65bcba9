/*
 * ButterKnife view binder for UserLevelActivity: bind creates a UserLevelActivity_ViewBinding,
 * which fills the activity's view fields and is returned as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserLevelActivity_ViewBinder implements ViewBinder<UserLevelActivity> {
  @Override
  public Unbinder bind(Finder finder, UserLevelActivity target, Object source) {
    return new UserLevelActivity_ViewBinding<>(target, finder, source);
  }
}
