/*
 * Sets UserAttributeActivity's presenter field from a Provider. Each injectMembers call asks the
 * provider for a value, so whether activities share a presenter depends on that provider's scope.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.ContributeListPresenter;
public final class UserAttributeActivity_MembersInjector implements MembersInjector<UserAttributeActivity> {
  private final Provider<ContributeListPresenter> mUserAttributePresenterProvider;

  public UserAttributeActivity_MembersInjector(
      Provider<ContributeListPresenter> mUserAttributePresenterProvider) {
    // This check only runs when assertions are enabled, so a null provider otherwise surfaces
    // later, at get().
    assert mUserAttributePresenterProvider != null;
    this.mUserAttributePresenterProvider = mUserAttributePresenterProvider;
  }

  @Override
  public void injectMembers(UserAttributeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-visible field directly, which is why the field cannot be private.
    instance.mUserAttributePresenter = mUserAttributePresenterProvider.get();
  }

  public static MembersInjector<UserAttributeActivity> create(
      Provider<ContributeListPresenter> mUserAttributePresenterProvider) {
    return new UserAttributeActivity_MembersInjector(mUserAttributePresenterProvider);
  }

  /**
   * Static variant for a single field. Unlike injectMembers, it does not check instance for null.
   */
  public static void injectMUserAttributePresenter(
      UserAttributeActivity instance, Provider<ContributeListPresenter> mUserAttributePresenterProvider) {
    instance.mUserAttributePresenter = mUserAttributePresenterProvider.get();
  }
}
