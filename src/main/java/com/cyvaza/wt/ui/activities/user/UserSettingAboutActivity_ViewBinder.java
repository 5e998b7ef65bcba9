/*
 * Creates the UserSettingAboutActivity_ViewBinding that looks up the target's views in source
 * through the given Finder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserSettingAboutActivity_ViewBinder implements ViewBinder<UserSettingAboutActivity> {
  @Override
  public Unbinder bind(Finder finder, UserSettingAboutActivity target, Object source) {
    return new UserSettingAboutActivity_ViewBinding<>(target, finder, source);
  }
}
