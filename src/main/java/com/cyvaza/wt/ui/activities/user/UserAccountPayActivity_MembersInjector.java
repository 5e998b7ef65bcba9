/*
 * Fills the activity's presenter field for Dagger. It keeps a Provider<PayPresenter> and, on each
 * injectMembers call, writes a value taken from that provider into mUserAccountPayPresenter. A
 * null provider fails the constructor assert when assertions are on.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.PayPresenter;
public final class UserAccountPayActivity_MembersInjector implements MembersInjector<UserAccountPayActivity> {
  private final Provider<PayPresenter> mUserAccountPayPresenterProvider;

  public UserAccountPayActivity_MembersInjector(Provider<PayPresenter> mUserAccountPayPresenterProvider) {  
    assert mUserAccountPayPresenterProvider != null;
    this.mUserAccountPayPresenterProvider = mUserAccountPayPresenterProvider;
  }

  public static MembersInjector<UserAccountPayActivity> create(Provider<PayPresenter> mUserAccountPayPresenterProvider) {  
      return new UserAccountPayActivity_MembersInjector(mUserAccountPayPresenterProvider);
  }

  @Override
  public void injectMembers(UserAccountPayActivity instance) {  
    // A null instance throws NullPointerException; the static injectMUserAccountPayPresenter has
    // no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserAccountPayPresenter = mUserAccountPayPresenterProvider.get();
  }
  
  public static void injectMUserAccountPayPresenter(UserAccountPayActivity instance, Provider<PayPresenter> mUserAccountPayPresenterProvider) {  
    instance.mUserAccountPayPresenter = mUserAccountPayPresenterProvider.get();
  }
}
