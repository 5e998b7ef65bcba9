/*
 * Dagger injector that sets UserSettingBindPhoneActivity's presenter field from a Provider.
 * injectMembers throws NullPointerException for a null activity and otherwise calls Provider.get
 * on every injection. The static helper assigns the same field without the null check.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.PhoneBindPresenter;
public final class UserSettingBindPhoneActivity_MembersInjector implements MembersInjector<UserSettingBindPhoneActivity> {
  private final Provider<PhoneBindPresenter> mUserSettingBindPhonePresenterProvider;

  public UserSettingBindPhoneActivity_MembersInjector(Provider<PhoneBindPresenter> mUserSettingBindPhonePresenterProvider) {  
    // The check runs only when the JVM has assertions enabled; otherwise a null provider is
    // accepted here and fails later at get().
    assert mUserSettingBindPhonePresenterProvider != null;
    this.mUserSettingBindPhonePresenterProvider = mUserSettingBindPhonePresenterProvider;
  }

  public static MembersInjector<UserSettingBindPhoneActivity> create(Provider<PhoneBindPresenter> mUserSettingBindPhonePresenterProvider) {  
      return new UserSettingBindPhoneActivity_MembersInjector(mUserSettingBindPhonePresenterProvider);
  }

  @Override
  public void injectMembers(UserSettingBindPhoneActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserSettingBindPhonePresenter = mUserSettingBindPhonePresenterProvider.get();  
  }

  public static void injectMUserSettingBindPhonePresenter(UserSettingBindPhoneActivity instance, Provider<PhoneBindPresenter> mUserSettingBindPhonePresenterProvider) {  
    instance.mUserSettingBindPhonePresenter = mUserSettingBindPhonePresenterProvider.get();  }
}
