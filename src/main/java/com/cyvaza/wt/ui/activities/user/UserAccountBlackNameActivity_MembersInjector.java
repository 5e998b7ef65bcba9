/*
 * Dagger members injector for UserAccountBlackNameActivity: it fills the activity's
 * mUserAccountBlackNamePresenter field from a Provider that is supplied once at construction.
 * Whether each call gets the same presenter instance depends on the provider's scope.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.BlacklistPresenter;
public final class UserAccountBlackNameActivity_MembersInjector implements MembersInjector<UserAccountBlackNameActivity> {
  private final Provider<BlacklistPresenter> mUserAccountBlackNamePresenterProvider;

  public UserAccountBlackNameActivity_MembersInjector(Provider<BlacklistPresenter> mUserAccountBlackNamePresenterProvider) {
    // The provider is asserted to be non-null, and this check only runs when assertions are
    // enabled.
    assert mUserAccountBlackNamePresenterProvider != null;
    this.mUserAccountBlackNamePresenterProvider = mUserAccountBlackNamePresenterProvider;
  }

  public static MembersInjector<UserAccountBlackNameActivity> create(Provider<BlacklistPresenter> mUserAccountBlackNamePresenterProvider) {
    return new UserAccountBlackNameActivity_MembersInjector(mUserAccountBlackNamePresenterProvider);
  }

  @Override
  public void injectMembers(UserAccountBlackNameActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the provider again, so whether activities share one presenter depends
    // on the provider.
    instance.mUserAccountBlackNamePresenter = mUserAccountBlackNamePresenterProvider.get();
  }

  /**
   * Static helper that sets only this one field, with no null check on instance.
   */
  public static void injectMUserAccountBlackNamePresenter(UserAccountBlackNameActivity instance, Provider<BlacklistPresenter> mUserAccountBlackNamePresenterProvider) {
    instance.mUserAccountBlackNamePresenter = mUserAccountBlackNamePresenterProvider.get();
  }
}
