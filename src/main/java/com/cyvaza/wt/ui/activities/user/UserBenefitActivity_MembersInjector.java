/*
 * Sets UserBenefitActivity's presenter field from a Provider. Each injectMembers call fetches a
 * new value from the provider, and the provider's scope decides whether it is shared.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.UserBenefitPresenter;

public final class UserBenefitActivity_MembersInjector implements MembersInjector<UserBenefitActivity> {
  private final Provider<UserBenefitPresenter> mUserBenefitPresenterProvider;

  public UserBenefitActivity_MembersInjector(
      Provider<UserBenefitPresenter> mUserBenefitPresenterProvider) {
    // This check only runs when assertions are enabled.
    assert mUserBenefitPresenterProvider != null;
    this.mUserBenefitPresenterProvider = mUserBenefitPresenterProvider;
  }

  @Override
  public void injectMembers(UserBenefitActivity instance) {
    // Rejects a null activity before touching its field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserBenefitPresenter = mUserBenefitPresenterProvider.get();
  }

  public static MembersInjector<UserBenefitActivity> create(
      Provider<UserBenefitPresenter> mUserBenefitPresenterProvider) {
    return new UserBenefitActivity_MembersInjector(mUserBenefitPresenterProvider);
  }

  /**
   * Sets just this one field, without the null check that injectMembers makes.
   */
  public static void injectMUserBenefitPresenter(
      UserBenefitActivity instance, Provider<UserBenefitPresenter> mUserBenefitPresenterProvider) {
    instance.mUserBenefitPresenter = mUserBenefitPresenterProvider.get();
  }
}
