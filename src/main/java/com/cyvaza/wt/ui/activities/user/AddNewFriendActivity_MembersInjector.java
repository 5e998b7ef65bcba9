/*
 * Dagger members injector for AddNewFriendActivity: it assigns mAddNewFriendPresenter from an
 * InviteFriendPresenter provider, calling the provider's get each time an activity is injected.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.InviteFriendPresenter;
public final class AddNewFriendActivity_MembersInjector implements MembersInjector<AddNewFriendActivity> {
  private final Provider<InviteFriendPresenter> mAddNewFriendPresenterProvider;

  public AddNewFriendActivity_MembersInjector(Provider<InviteFriendPresenter> mAddNewFriendPresenterProvider) {  
    // This check runs only with Java assertions enabled; without them a null provider is stored
    // and fails at the first get.
    assert mAddNewFriendPresenterProvider != null;
    this.mAddNewFriendPresenterProvider = mAddNewFriendPresenterProvider;
  }

  public static MembersInjector<AddNewFriendActivity> create(Provider<InviteFriendPresenter> mAddNewFriendPresenterProvider) {  
      return new AddNewFriendActivity_MembersInjector(mAddNewFriendPresenterProvider);
  }

  @Override
  public void injectMembers(AddNewFriendActivity instance) {  
    // Injecting into a null activity throws a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAddNewFriendPresenter = mAddNewFriendPresenterProvider.get();
  }

  public static void injectMAddNewFriendPresenter(AddNewFriendActivity instance, Provider<InviteFriendPresenter> mAddNewFriendPresenterProvider) {  
    // Performs the injectMembers assignment directly, skipping its null check on the instance.
    instance.mAddNewFriendPresenter = mAddNewFriendPresenterProvider.get();
  }
}
