package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the feedback activity's views; the returned Unbinder releases them.
 */
public final class UserSettingFeedBackActivity_ViewBinder implements ViewBinder<UserSettingFeedBackActivity> {
  @Override
  public Unbinder bind(Finder finder, UserSettingFeedBackActivity target, Object source) {
    return new UserSettingFeedBackActivity_ViewBinding<>(target, finder, source);
  }
}
