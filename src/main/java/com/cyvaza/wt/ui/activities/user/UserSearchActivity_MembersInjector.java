/*
 * Gives UserSearchActivity its UserSearchPresenter2. A stored Provider is asked for a presenter on
 * each injectMembers or static injectMUserSearchPresenter call, and the result goes into
 * mUserSearchPresenter. The activity's createPresenter returns that field, so injection must come
 * first.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.UserSearchPresenter2;

public final class UserSearchActivity_MembersInjector implements MembersInjector<UserSearchActivity> {

  private final Provider<UserSearchPresenter2> mUserSearchPresenterProvider;

  public UserSearchActivity_MembersInjector(
      Provider<UserSearchPresenter2> mUserSearchPresenterProvider) {
    // Enforced only when assertions are enabled. A null provider otherwise fails at get() during
    // injection.
    assert mUserSearchPresenterProvider != null;
    this.mUserSearchPresenterProvider = mUserSearchPresenterProvider;
  }

  @Override
  public void injectMembers(UserSearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserSearchPresenter = mUserSearchPresenterProvider.get();
  }

  public static MembersInjector<UserSearchActivity> create(
      Provider<UserSearchPresenter2> mUserSearchPresenterProvider) {
    return new UserSearchActivity_MembersInjector(mUserSearchPresenterProvider);
  }

  /**
   * Same write as injectMembers but without the null check on instance.
   */
  public static void injectMUserSearchPresenter(
      UserSearchActivity instance, Provider<UserSearchPresenter2> mUserSearchPresenterProvider) {
    instance.mUserSearchPresenter = mUserSearchPresenterProvider.get();
  }
}
