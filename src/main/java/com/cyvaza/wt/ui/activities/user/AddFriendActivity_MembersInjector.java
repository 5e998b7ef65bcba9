/*
 * Dagger members injector for AddFriendActivity: it sets the activity's mAddFriendPresenter field
 * from a presenter provider, calling the provider's get on each injection.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.AddFriendPresenter;
public final class AddFriendActivity_MembersInjector implements MembersInjector<AddFriendActivity> {
  private final Provider<AddFriendPresenter> mAddFriendPresenterProvider;

  public AddFriendActivity_MembersInjector(Provider<AddFriendPresenter> mAddFriendPresenterProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider is stored and fails
    // later at get.
    assert mAddFriendPresenterProvider != null;
    this.mAddFriendPresenterProvider = mAddFriendPresenterProvider;
  }

  public static MembersInjector<AddFriendActivity> create(Provider<AddFriendPresenter> mAddFriendPresenterProvider) {  
      return new AddFriendActivity_MembersInjector(mAddFriendPresenterProvider);
  }

  @Override
  public void injectMembers(AddFriendActivity instance) {  
    // A null activity is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAddFriendPresenter = mAddFriendPresenterProvider.get();
  }

  public static void injectMAddFriendPresenter(AddFriendActivity instance, Provider<AddFriendPresenter> mAddFriendPresenterProvider) {  
    // Same assignment as injectMembers, but without the null check on the instance.
    instance.mAddFriendPresenter = mAddFriendPresenterProvider.get();
  }
}
