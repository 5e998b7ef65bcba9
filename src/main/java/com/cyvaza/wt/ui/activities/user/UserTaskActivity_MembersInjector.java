package com.cyvaza.wt.ui.activities.user;

import unnamed.TaskPresenter;
import unnamed.bwk;
import unnamed.bzm;

public final class UserTaskActivity_MembersInjector
    implements bwk<UserTaskActivity> {
  private final bzm<TaskPresenter> mUserTaskPresenterProvider;

  public UserTaskActivity_MembersInjector(
      bzm<TaskPresenter> mUserTaskPresenterProvider) {
    // assert is checked only when assertions are enabled. Otherwise a null provider shows up as a
    // NullPointerException in injectMembers.
    assert mUserTaskPresenterProvider != null;
    this.mUserTaskPresenterProvider = mUserTaskPresenterProvider;
  }

  public static bwk<UserTaskActivity> create(
      bzm<TaskPresenter> mUserTaskPresenterProvider) {
    return new UserTaskActivity_MembersInjector(mUserTaskPresenterProvider);
  }

  @Override
  public void injectMembers(UserTaskActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserTaskPresenter = mUserTaskPresenterProvider.b();
  }

  /**
   * Sets the same field as injectMembers but skips the null check on instance.
   */
  public static void injectMUserTaskPresenter(
      UserTaskActivity instance, bzm<TaskPresenter> mUserTaskPresenterProvider) {
    instance.mUserTaskPresenter = mUserTaskPresenterProvider.b();
  }
}
