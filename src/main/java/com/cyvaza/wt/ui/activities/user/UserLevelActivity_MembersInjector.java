package com.cyvaza.wt.ui.activities.user;

import unnamed.UserLevelPresenter;
import unnamed.bwk;
import unnamed.bzm;

/**
 * Fills the injected presenter field of UserLevelActivity.
 */
public final class UserLevelActivity_MembersInjector implements bwk<UserLevelActivity> {
  private final bzm<UserLevelPresenter> mUserLevelPresenterProvider;

  public UserLevelActivity_MembersInjector(bzm<UserLevelPresenter> mUserLevelPresenterProvider) {
    assert mUserLevelPresenterProvider != null;
    this.mUserLevelPresenterProvider = mUserLevelPresenterProvider;
  }

  public static bwk<UserLevelActivity> create(
      bzm<UserLevelPresenter> mUserLevelPresenterProvider) {
    return new UserLevelActivity_MembersInjector(mUserLevelPresenterProvider);
  }

  @Override
  public void injectMembers(UserLevelActivity instance) {
    // A null activity is rejected here on every build. The assert in the constructor only runs
    // when assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserLevelPresenter = mUserLevelPresenterProvider.b();
  }

  /**
   * Static variant that sets the field on the given instance, without the null check of
   * injectMembers.
   */
  public static void injectMUserLevelPresenter(UserLevelActivity instance,
      bzm<UserLevelPresenter> mUserLevelPresenterProvider) {
    instance.mUserLevelPresenter = mUserLevelPresenterProvider.b();
  }
}
