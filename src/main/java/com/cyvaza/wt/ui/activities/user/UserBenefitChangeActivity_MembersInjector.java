/*
 * Sets UserBenefitChangeActivity's presenter field from a Provider. injectMembers and the static
 * single-field method both fetch from that provider on each call, so its scope decides whether a
 * presenter is shared.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.ExchangeListPresenter;
public final class UserBenefitChangeActivity_MembersInjector implements MembersInjector<UserBenefitChangeActivity> {
  private final Provider<ExchangeListPresenter> mUserBenefitChangePresenterProvider;

  public UserBenefitChangeActivity_MembersInjector(
      Provider<ExchangeListPresenter> mUserBenefitChangePresenterProvider) {
    // Only checked when assertions are enabled, so a null provider otherwise fails at the first
    // get().
    assert mUserBenefitChangePresenterProvider != null;
    this.mUserBenefitChangePresenterProvider = mUserBenefitChangePresenterProvider;
  }

  @Override
  public void injectMembers(UserBenefitChangeActivity instance) {
    // Fails fast with a clear message instead of a bare field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserBenefitChangePresenter = mUserBenefitChangePresenterProvider.get();
  }

  public static MembersInjector<UserBenefitChangeActivity> create(
      Provider<ExchangeListPresenter> mUserBenefitChangePresenterProvider) {
    return new UserBenefitChangeActivity_MembersInjector(mUserBenefitChangePresenterProvider);
  }

  /**
   * Does not check instance for null, unlike injectMembers.
   */
  public static void injectMUserBenefitChangePresenter(
      UserBenefitChangeActivity instance, Provider<ExchangeListPresenter> mUserBenefitChangePresenterProvider) {
    instance.mUserBenefitChangePresenter = mUserBenefitChangePresenterProvider.get();
  }
}
