/*
 * Gives UserPrivacyActivity its PrivacyInfoPresenter. The injector keeps a Provider, and both
 * injectMembers and the static injectMUserPrivacyPresenter ask it for a presenter and write it
 * straight into the activity's mUserPrivacyPresenter field. That field therefore stays unset until
 * one of them has run.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.PrivacyInfoPresenter;
public final class UserPrivacyActivity_MembersInjector implements MembersInjector<UserPrivacyActivity> {

  private final Provider<PrivacyInfoPresenter> mUserPrivacyPresenterProvider;

  public UserPrivacyActivity_MembersInjector(
      Provider<PrivacyInfoPresenter> mUserPrivacyPresenterProvider) {
    // The assert is checked only when assertions are enabled. Otherwise a null provider is
    // accepted here and fails later, at the get() call in injectMembers.
    assert mUserPrivacyPresenterProvider != null;
    this.mUserPrivacyPresenterProvider = mUserPrivacyPresenterProvider;
  }

  @Override
  public void injectMembers(UserPrivacyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserPrivacyPresenter = mUserPrivacyPresenterProvider.get();
  }

  public static MembersInjector<UserPrivacyActivity> create(
      Provider<PrivacyInfoPresenter> mUserPrivacyPresenterProvider) {
    return new UserPrivacyActivity_MembersInjector(mUserPrivacyPresenterProvider);
  }

  /**
   * Static form of the same assignment. It skips the null check on instance, so a null activity
   * fails with a plain NullPointerException on the field write.
   */
  public static void injectMUserPrivacyPresenter(
      UserPrivacyActivity instance, Provider<PrivacyInfoPresenter> mUserPrivacyPresenterProvider) {
    instance.mUserPrivacyPresenter = mUserPrivacyPresenterProvider.get();
  }
}
