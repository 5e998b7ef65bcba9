package com.cyvaza.wt.ui.activities.user;

import unnamed.BlackListPresenter;
import unnamed.bwk;
import unnamed.bzm;

/**
 * Sets mUserAccountBlackNamePresenter on the activity from the held
 * mUserAccountBlackNamePresenterProvider.
 */
public final class UserAccountBlackNameActivity_MembersInjector implements bwk<UserAccountBlackNameActivity> {
  private final bzm<BlackListPresenter> mUserAccountBlackNamePresenterProvider;

  public UserAccountBlackNameActivity_MembersInjector(bzm<BlackListPresenter> mUserAccountBlackNamePresenterProvider) {
    // Checked only when assertions are enabled.
    assert mUserAccountBlackNamePresenterProvider != null;
    this.mUserAccountBlackNamePresenterProvider = mUserAccountBlackNamePresenterProvider;
  }

  public static bwk<UserAccountBlackNameActivity> create(bzm<BlackListPresenter> mUserAccountBlackNamePresenterProvider) {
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

  public static void injectMUserAccountBlackNamePresenter(UserAccountBlackNameActivity instance, bzm<BlackListPresenter> mUserAccountBlackNamePresenterProvider) {
    instance.mUserAccountBlackNamePresenter = mUserAccountBlackNamePresenterProvider.b();
  }
}
