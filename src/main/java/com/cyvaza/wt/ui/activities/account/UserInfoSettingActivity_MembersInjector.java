/*
 * Dagger members injector for UserInfoSettingActivity. create wraps the constructor, and
 * injectMembers copies a presenter from the provider into the activity's package-visible field.
 */
package com.cyvaza.wt.ui.activities.account;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.UserInfoSettingPresenter;
/**
 * Fills the activity's injected presenter field (mUserInfoSettingPresenter) from a provider.
 */
public final class UserInfoSettingActivity_MembersInjector implements MembersInjector<UserInfoSettingActivity> {
  private final Provider<UserInfoSettingPresenter> mUserInfoSettingPresenterProvider;

  public UserInfoSettingActivity_MembersInjector(Provider<UserInfoSettingPresenter> mUserInfoSettingPresenterProvider) {
    // This check only runs when Java assertions are enabled.
    assert mUserInfoSettingPresenterProvider != null;
    this.mUserInfoSettingPresenterProvider = mUserInfoSettingPresenterProvider;
  }

  public static MembersInjector<UserInfoSettingActivity> create(Provider<UserInfoSettingPresenter> mUserInfoSettingPresenterProvider) {
    return new UserInfoSettingActivity_MembersInjector(mUserInfoSettingPresenterProvider);
  }

  @Override
  public void injectMembers(UserInfoSettingActivity instance) {
    // A null activity fails at once with a named message, not later at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call, so whether activities share one presenter depends on
    // that provider's scope.
    instance.mUserInfoSettingPresenter = mUserInfoSettingPresenterProvider.get();
  }
}
