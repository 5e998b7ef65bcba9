/*
 * Hands the bind request to UserBenefitChangeActivity_ViewBinding, which does the lookups and is
 * returned as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserBenefitChangeActivity_ViewBinder implements ViewBinder<UserBenefitChangeActivity> {
  @Override
  public Unbinder bind(Finder finder, UserBenefitChangeActivity target, Object source) {
    return new UserBenefitChangeActivity_ViewBinding<>(target, finder, source);
  }
}
