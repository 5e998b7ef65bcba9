/*
 * Hands the bind request to UserBenefitActivity_ViewBinding, whose constructor does the lookups
 * and whose instance is returned as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserBenefitActivity_ViewBinder implements ViewBinder<UserBenefitActivity> {
  @Override
  public Unbinder bind(Finder finder, UserBenefitActivity target, Object source) {
    return new UserBenefitActivity_ViewBinding<>(target, finder, source);
  }
}
