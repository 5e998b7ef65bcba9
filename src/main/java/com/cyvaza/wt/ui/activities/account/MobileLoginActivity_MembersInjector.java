/*
 * Fills MobileLoginActivity's presenter field from a Dagger Provider, either through an instance
 * made with create or through the static helper.
 */
package com.cyvaza.wt.ui.activities.account;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.ThirdPartyLoginPresenter;

public final class MobileLoginActivity_MembersInjector
    implements MembersInjector<MobileLoginActivity> {
  private final Provider<ThirdPartyLoginPresenter> mLoginPresenterProvider;

  public MobileLoginActivity_MembersInjector(
      Provider<ThirdPartyLoginPresenter> mLoginPresenterProvider) {
    assert mLoginPresenterProvider != null;
    this.mLoginPresenterProvider = mLoginPresenterProvider;
  }

  public static MembersInjector<MobileLoginActivity> create(
      Provider<ThirdPartyLoginPresenter> mLoginPresenterProvider) {
    return new MobileLoginActivity_MembersInjector(mLoginPresenterProvider);
  }

  @Override
  public void injectMembers(MobileLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the activity shares a presenter with earlier
    // injections depends on the provider's scope.
    instance.mLoginPresenter = mLoginPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check, so a null instance fails on the field write.
   */
  public static void injectMLoginPresenter(
      MobileLoginActivity instance, Provider<ThirdPartyLoginPresenter> mLoginPresenterProvider) {
    instance.mLoginPresenter = mLoginPresenterProvider.get();
  }
}
