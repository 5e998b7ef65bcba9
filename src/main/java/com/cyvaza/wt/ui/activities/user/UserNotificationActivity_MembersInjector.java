/*
 * Dagger members injector that fills UserNotificationActivity's presenter field from a Provider.
 * injectMembers rejects a null activity and calls get() once per injection. The static helper
 * performs the same assignment without the null check.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.NotifySettingPresenter;
public final class UserNotificationActivity_MembersInjector implements MembersInjector<UserNotificationActivity> {
  private final Provider<NotifySettingPresenter> mUserNotificationPresenterProvider;

  public UserNotificationActivity_MembersInjector(Provider<NotifySettingPresenter> mUserNotificationPresenterProvider) {  
    // Java asserts run only when assertions are enabled; otherwise a null provider passes here and
    // fails later at get().
    assert mUserNotificationPresenterProvider != null;
    this.mUserNotificationPresenterProvider = mUserNotificationPresenterProvider;
  }

  public static MembersInjector<UserNotificationActivity> create(Provider<NotifySettingPresenter> mUserNotificationPresenterProvider) {
      return new UserNotificationActivity_MembersInjector(mUserNotificationPresenterProvider);
  }

  @Override
  public void injectMembers(UserNotificationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() once per injection; whether this returns a new or a shared presenter depends on
    // the provider's scope.
    instance.mUserNotificationPresenter = mUserNotificationPresenterProvider.get();
  }

  public static void injectMUserNotificationPresenter(UserNotificationActivity instance, Provider<NotifySettingPresenter> mUserNotificationPresenterProvider) {
    instance.mUserNotificationPresenter = mUserNotificationPresenterProvider.get();
  }
}
