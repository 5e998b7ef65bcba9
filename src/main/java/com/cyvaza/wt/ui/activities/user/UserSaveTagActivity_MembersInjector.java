/*
 * Gives UserSaveTagActivity its LabelCreatePresenter. A stored Provider is asked for a presenter
 * on each injectMembers or static injectMUserSaveTagPresenter call, and the result is written into
 * mUserSaveTagPresenter. createPresenter then returns that field.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.LabelCreatePresenter;
public final class UserSaveTagActivity_MembersInjector implements MembersInjector<UserSaveTagActivity> {

  private final Provider<LabelCreatePresenter> mUserSaveTagPresenterProvider;

  public UserSaveTagActivity_MembersInjector(
      Provider<LabelCreatePresenter> mUserSaveTagPresenterProvider) {
    // This only guards against a null provider when assertions are enabled. Otherwise the failure
    // shows up later, at get() in injectMembers.
    assert mUserSaveTagPresenterProvider != null;
    this.mUserSaveTagPresenterProvider = mUserSaveTagPresenterProvider;
  }

  @Override
  public void injectMembers(UserSaveTagActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserSaveTagPresenter = mUserSaveTagPresenterProvider.get();
  }

  public static MembersInjector<UserSaveTagActivity> create(
      Provider<LabelCreatePresenter> mUserSaveTagPresenterProvider) {
    return new UserSaveTagActivity_MembersInjector(mUserSaveTagPresenterProvider);
  }

  /**
   * Same assignment as injectMembers but without the null check on instance.
   */
  public static void injectMUserSaveTagPresenter(
      UserSaveTagActivity instance, Provider<LabelCreatePresenter> mUserSaveTagPresenterProvider) {
    instance.mUserSaveTagPresenter = mUserSaveTagPresenterProvider.get();
  }
}
