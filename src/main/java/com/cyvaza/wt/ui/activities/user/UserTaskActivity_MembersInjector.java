/*
 * Fills the activity's presenter field from a Provider. injectMembers rejects a null activity with
 * NullPointerException and then assigns the result of provider.get(). The static
 * injectMUserTaskPresenter does the same assignment without the null check. Each call asks the
 * provider again.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.TaskPresenter;
public final class UserTaskActivity_MembersInjector
    implements MembersInjector<UserTaskActivity> {
  private final Provider<TaskPresenter> mUserTaskPresenterProvider;

  public UserTaskActivity_MembersInjector(
      Provider<TaskPresenter> mUserTaskPresenterProvider) {
    // This check runs only when assertions are enabled.
    assert mUserTaskPresenterProvider != null;
    this.mUserTaskPresenterProvider = mUserTaskPresenterProvider;
  }

  public static MembersInjector<UserTaskActivity> create(
      Provider<TaskPresenter> mUserTaskPresenterProvider) {
    return new UserTaskActivity_MembersInjector(mUserTaskPresenterProvider);
  }

  @Override
  public void injectMembers(UserTaskActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserTaskPresenter = mUserTaskPresenterProvider.get();
  }

  public static void injectMUserTaskPresenter(
      UserTaskActivity instance, Provider<TaskPresenter> mUserTaskPresenterProvider) {
    instance.mUserTaskPresenter = mUserTaskPresenterProvider.get();
  }
}
