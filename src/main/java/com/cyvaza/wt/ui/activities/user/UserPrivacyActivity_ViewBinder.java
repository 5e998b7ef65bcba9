/*
 * Connects ButterKnife to UserPrivacyActivity: bind wraps the target, finder and source in a
 * UserPrivacyActivity_ViewBinding and returns it as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserPrivacyActivity_ViewBinder implements ViewBinder<UserPrivacyActivity> {
  @Override
  public Unbinder bind(Finder finder, UserPrivacyActivity target, Object source) {
    return new UserPrivacyActivity_ViewBinding<>(target, finder, source);
  }
}
