/*
 * Fills UserLanguageActivity's injected presenter field from a Provider. injectMembers does this
 * for a whole instance, and the static method does the same for that one field. Each call asks the
 * Provider again, so whether the presenter is shared depends on the Provider.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.UserSettingPresenter;

public final class UserLanguageActivity_MembersInjector implements MembersInjector<UserLanguageActivity> {
  private final Provider<UserSettingPresenter> mUserLanguagePresenterProvider;

  public UserLanguageActivity_MembersInjector(Provider<UserSettingPresenter> mUserLanguagePresenterProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider fails later at
    // get().
    assert mUserLanguagePresenterProvider != null;
    this.mUserLanguagePresenterProvider = mUserLanguagePresenterProvider;
  }

  public static MembersInjector<UserLanguageActivity> create(Provider<UserSettingPresenter> mUserLanguagePresenterProvider) {
    return new UserLanguageActivity_MembersInjector(mUserLanguagePresenterProvider);
  }

  @Override
  public void injectMembers(UserLanguageActivity instance) {
    // A null instance is rejected with an explicit NullPointerException before the Provider is
    // asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserLanguagePresenter = mUserLanguagePresenterProvider.get();
  }

  /**
   * The static form has no null check, so a null instance fails on the field write.
   */
  public static void injectMUserLanguagePresenter(UserLanguageActivity instance, Provider<UserSettingPresenter> mUserLanguagePresenterProvider) {
    instance.mUserLanguagePresenter = mUserLanguagePresenterProvider.get();
  }
}
