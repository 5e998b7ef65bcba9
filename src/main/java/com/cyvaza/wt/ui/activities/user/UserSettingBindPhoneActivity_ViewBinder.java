/*
 * Butter Knife entry point that creates the view binding for UserSettingBindPhoneActivity; the
 * returned Unbinder is what later clears those bindings.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserSettingBindPhoneActivity_ViewBinder implements ViewBinder<UserSettingBindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, UserSettingBindPhoneActivity target, Object source) {
    return new UserSettingBindPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
