/*
 * Fills UserBenefitDiamondChangeActivity's injected presenter field from a Provider. The
 * constructor and create keep the provider. injectMembers rejects a null activity and assigns
 * provider.get(). The static method assigns from a provider passed in, with no null check on the
 * activity.
 */
package com.cyvaza.wt.ui.activities.user;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.DiamondRulePresenter;

public final class UserBenefitDiamondChangeActivity_MembersInjector
    implements MembersInjector<UserBenefitDiamondChangeActivity> {
  private final Provider<DiamondRulePresenter> mUserBenefitDiamondChangePresenterProvider;

  public UserBenefitDiamondChangeActivity_MembersInjector(
      Provider<DiamondRulePresenter> mUserBenefitDiamondChangePresenterProvider) {
    // The assert runs only when Java assertions are enabled; otherwise the provider is stored
    // without this check.
    assert mUserBenefitDiamondChangePresenterProvider != null;
    this.mUserBenefitDiamondChangePresenterProvider =
        mUserBenefitDiamondChangePresenterProvider;
  }

  public static MembersInjector<UserBenefitDiamondChangeActivity> create(
      Provider<DiamondRulePresenter> mUserBenefitDiamondChangePresenterProvider) {
    return new UserBenefitDiamondChangeActivity_MembersInjector(
        mUserBenefitDiamondChangePresenterProvider);
  }

  @Override
  public void injectMembers(UserBenefitDiamondChangeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a value from the provider; whether that is a new presenter depends on how
    // the provider is scoped.
    instance.mUserBenefitDiamondChangePresenter =
        mUserBenefitDiamondChangePresenterProvider.get();
  }

  public static void injectMUserBenefitDiamondChangePresenter(
      UserBenefitDiamondChangeActivity instance,
      Provider<DiamondRulePresenter> mUserBenefitDiamondChangePresenterProvider) {
    instance.mUserBenefitDiamondChangePresenter =
        mUserBenefitDiamondChangePresenterProvider.get();
  }
}
