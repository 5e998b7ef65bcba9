/*
 * Dagger member injector for UserNewContactActivity: it keeps a provider of ContactsSharePresenter
 * and writes the provided value into the activity's mUserNewContactPresenter field.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.ContactsSharePresenter;
public final class UserNewContactActivity_MembersInjector
    implements MembersInjector<UserNewContactActivity> {
  private final Provider<ContactsSharePresenter> mUserNewContactPresenterProvider;

  public UserNewContactActivity_MembersInjector(
      Provider<ContactsSharePresenter> mUserNewContactPresenterProvider) {
    // Runs only when Java assertions are enabled; otherwise a null provider shows up later as a
    // NullPointerException in get().
    assert mUserNewContactPresenterProvider != null;
    this.mUserNewContactPresenterProvider = mUserNewContactPresenterProvider;
  }

  public static MembersInjector<UserNewContactActivity> create(
      Provider<ContactsSharePresenter> mUserNewContactPresenterProvider) {
    return new UserNewContactActivity_MembersInjector(mUserNewContactPresenterProvider);
  }

  @Override
  public void injectMembers(UserNewContactActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection.
    instance.mUserNewContactPresenter = mUserNewContactPresenterProvider.get();
  }

  public static void injectMUserNewContactPresenter(
      UserNewContactActivity instance,
      Provider<ContactsSharePresenter> mUserNewContactPresenterProvider) {
    // This static path skips the null check that injectMembers makes on instance.
    instance.mUserNewContactPresenter = mUserNewContactPresenterProvider.get();
  }
}
