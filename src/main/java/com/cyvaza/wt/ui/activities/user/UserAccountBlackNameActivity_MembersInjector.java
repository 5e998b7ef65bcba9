package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.BlackListPresenter;
/**
 * Sets mUserAccountBlackNamePresenter on the activity from the held
 * mUserAccountBlackNamePresenterProvider.
 */
public final class UserAccountBlackNameActivity_MembersInjector implements MembersInjector<UserAccountBlackNameActivity> {
  private final Provider<BlackListPresenter> mUserAccountBlackNamePresenterProvider;

  public UserAccountBlackNameActivity_MembersInjector(Provider<BlackListPresenter> mUserAccountBlackNamePresenterProvider) {
    // Checked only when assertions are enabled.
    assert mUserAccountBlackNamePresenterProvider != null;
    this.mUserAccountBlackNamePresenterProvider = mUserAccountBlackNamePresenterProvider;
  }

  public static MembersInjector<UserAccountBlackNameActivity> create(Provider<BlackListPresenter> mUserAccountBlackNamePresenterProvider) {
    return new UserAccountBlackNameActivity_MembersInjector(mUserAccountBlackNamePresenterProvider);
  }

  @Override
  public void injectMembers(UserAccountBlackNameActivity instance) {
    // Fails at once on null instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserAccountBlackNamePresenter = mUserAccountBlackNamePresenterProvider.b();
  }

  public static void injectMUserAccountBlackNamePresenter(UserAccountBlackNameActivity instance, Provider<BlackListPresenter> mUserAccountBlackNamePresenterProvider) {
    instance.mUserAccountBlackNamePresenter = mUserAccountBlackNamePresenterProvider.b();
  }
}
