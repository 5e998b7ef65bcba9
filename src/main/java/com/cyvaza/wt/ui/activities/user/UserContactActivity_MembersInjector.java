/*
 * Sets UserContactActivity's mUserContactPresenter from a Provider of GroupSharePresenter. The
 * provider is kept at construction. injectMembers throws NullPointerException for a null activity
 * and then assigns provider.get(). The static variant does the same assignment for a given
 * provider without that check.
 */
package com.cyvaza.wt.ui.activities.user;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.GroupSharePresenter;

public final class UserContactActivity_MembersInjector
    implements MembersInjector<UserContactActivity> {
  private final Provider<GroupSharePresenter> mUserContactPresenterProvider;

  public UserContactActivity_MembersInjector(
      Provider<GroupSharePresenter> mUserContactPresenterProvider) {
    // This check applies only with assertions enabled.
    assert mUserContactPresenterProvider != null;
    this.mUserContactPresenterProvider = mUserContactPresenterProvider;
  }

  public static MembersInjector<UserContactActivity> create(
      Provider<GroupSharePresenter> mUserContactPresenterProvider) {
    return new UserContactActivity_MembersInjector(mUserContactPresenterProvider);
  }

  @Override
  public void injectMembers(UserContactActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is fetched from the provider on each injection.
    instance.mUserContactPresenter = mUserContactPresenterProvider.get();
  }

  public static void injectMUserContactPresenter(UserContactActivity instance,
      Provider<GroupSharePresenter> mUserContactPresenterProvider) {
    instance.mUserContactPresenter = mUserContactPresenterProvider.get();
  }
}
