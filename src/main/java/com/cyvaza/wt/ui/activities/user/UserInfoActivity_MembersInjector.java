/*
 * Dagger members injector that fills UserInfoActivity's presenter field from a Provider, creating
 * it through create or setting it directly with injectMUserInfoPresenter.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.UserInfoPresenter2;

public final class UserInfoActivity_MembersInjector
    implements MembersInjector<UserInfoActivity> {
  private final Provider<UserInfoPresenter2> mUserInfoPresenterProvider;

  public UserInfoActivity_MembersInjector(
      Provider<UserInfoPresenter2> mUserInfoPresenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, on
    // get().
    assert mUserInfoPresenterProvider != null;
    this.mUserInfoPresenterProvider = mUserInfoPresenterProvider;
  }

  public static MembersInjector<UserInfoActivity> create(
      Provider<UserInfoPresenter2> mUserInfoPresenterProvider) {
    return new UserInfoActivity_MembersInjector(mUserInfoPresenterProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    // A null activity fails at once with a clear message instead of on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserInfoPresenter = mUserInfoPresenterProvider.get();
  }

  public static void injectMUserInfoPresenter(
      UserInfoActivity instance, Provider<UserInfoPresenter2> mUserInfoPresenterProvider) {
    instance.mUserInfoPresenter = mUserInfoPresenterProvider.get();
  }
}
