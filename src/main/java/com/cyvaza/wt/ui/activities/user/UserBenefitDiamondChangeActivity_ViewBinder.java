/*
 * Lets ButterKnife bind views for UserBenefitDiamondChangeActivity: bind builds a
 * UserBenefitDiamondChangeActivity_ViewBinding for the target and source and returns it as the
 * Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserBenefitDiamondChangeActivity_ViewBinder
    implements ViewBinder<UserBenefitDiamondChangeActivity> {
  @Override
  public Unbinder bind(Finder finder, UserBenefitDiamondChangeActivity target,
      Object source) {
    return new UserBenefitDiamondChangeActivity_ViewBinding<>(target, finder, source);
  }
}
