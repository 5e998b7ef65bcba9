/*
 * Supplies UserSettingActivity's presenter: it holds a Provider of UserSettingPresenter2 and, on
 * each injection, writes the result of get() into the activity's mUserSettingPresenter field.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.UserSettingPresenter2;

public final class UserSettingActivity_MembersInjector implements MembersInjector<UserSettingActivity> {
  private final Provider<UserSettingPresenter2> mUserSettingPresenterProvider;

  public UserSettingActivity_MembersInjector(
      Provider<UserSettingPresenter2> mUserSettingPresenterProvider) {
    assert mUserSettingPresenterProvider != null;
    this.mUserSettingPresenterProvider = mUserSettingPresenterProvider;
  }

  public static MembersInjector<UserSettingActivity> create(
      Provider<UserSettingPresenter2> mUserSettingPresenterProvider) {
    return new UserSettingActivity_MembersInjector(mUserSettingPresenterProvider);
  }

  @Override
  public void injectMembers(UserSettingActivity instance) {
    // A null instance is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserSettingPresenter = mUserSettingPresenterProvider.get();
  }

  /**
   * Static form that sets only this field; unlike injectMembers it does not check for null, so a
   * null instance fails on the field write.
   */
  public static void injectMUserSettingPresenter(
      UserSettingActivity instance, Provider<UserSettingPresenter2> mUserSettingPresenterProvider) {
    instance.mUserSettingPresenter = mUserSettingPresenterProvider.get();
  }
}
