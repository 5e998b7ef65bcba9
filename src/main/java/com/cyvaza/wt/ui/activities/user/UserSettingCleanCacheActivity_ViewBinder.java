/*
 * Butter Knife entry point that creates the view binding for UserSettingCleanCacheActivity and
 * returns it as the Unbinder used to clear those bindings.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserSettingCleanCacheActivity_ViewBinder implements ViewBinder<UserSettingCleanCacheActivity> {
  @Override
  public Unbinder bind(Finder finder, UserSettingCleanCacheActivity target, Object source) {
    return new UserSettingCleanCacheActivity_ViewBinding<>(target, finder, source);
  }
}
