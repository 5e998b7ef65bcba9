/*
 * Injects UserFriendActivity's mUserFriendPresenter from a Provider of FriendListPresenter2. The
 * provider is stored at construction or through create. injectMembers rejects a null activity
 * before assigning provider.get(), while the static method assigns from the provider it is given
 * without that check.
 */
package com.cyvaza.wt.ui.activities.user;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.FriendListPresenter2;

public final class UserFriendActivity_MembersInjector
    implements MembersInjector<UserFriendActivity> {
  private final Provider<FriendListPresenter2> mUserFriendPresenterProvider;

  public UserFriendActivity_MembersInjector(
      Provider<FriendListPresenter2> mUserFriendPresenterProvider) {
    // Checked only when Java assertions are enabled.
    assert mUserFriendPresenterProvider != null;
    this.mUserFriendPresenterProvider = mUserFriendPresenterProvider;
  }

  public static MembersInjector<UserFriendActivity> create(
      Provider<FriendListPresenter2> mUserFriendPresenterProvider) {
    return new UserFriendActivity_MembersInjector(mUserFriendPresenterProvider);
  }

  @Override
  public void injectMembers(UserFriendActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter comes from the provider each time injection runs.
    instance.mUserFriendPresenter = mUserFriendPresenterProvider.get();
  }

  public static void injectMUserFriendPresenter(UserFriendActivity instance,
      Provider<FriendListPresenter2> mUserFriendPresenterProvider) {
    instance.mUserFriendPresenter = mUserFriendPresenterProvider.get();
  }
}
