/*
 * Dagger member injector for UserLevelActivity: it holds a presenter provider and, on injection,
 * writes the provided presenter into the activity's mUserLevelPresenter field.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.UserLevelPresenter;
public final class UserLevelActivity_MembersInjector implements MembersInjector<UserLevelActivity> {
  private final Provider<UserLevelPresenter> mUserLevelPresenterProvider;

  public UserLevelActivity_MembersInjector(Provider<UserLevelPresenter> mUserLevelPresenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert mUserLevelPresenterProvider != null;
    this.mUserLevelPresenterProvider = mUserLevelPresenterProvider;
  }

  public static MembersInjector<UserLevelActivity> create(
      Provider<UserLevelPresenter> mUserLevelPresenterProvider) {
    return new UserLevelActivity_MembersInjector(mUserLevelPresenterProvider);
  }

  @Override
  public void injectMembers(UserLevelActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so each call may assign a different presenter.
    instance.mUserLevelPresenter = mUserLevelPresenterProvider.get();
  }

  public static void injectMUserLevelPresenter(UserLevelActivity instance,
      Provider<UserLevelPresenter> mUserLevelPresenterProvider) {
    // Unlike injectMembers, this static path does not check instance for null.
    instance.mUserLevelPresenter = mUserLevelPresenterProvider.get();
  }
}
