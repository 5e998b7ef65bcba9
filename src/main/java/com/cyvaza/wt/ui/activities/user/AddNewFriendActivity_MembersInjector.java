package com.cyvaza.wt.ui.activities.user;

import unnamed.InviteFriendPresenter;
import unnamed.bwk;
import unnamed.bzm;

/**
 * Fills AddNewFriendActivity's presenter field from the provider given at construction.
 */
public final class AddNewFriendActivity_MembersInjector implements bwk<AddNewFriendActivity> {
  private final bzm<InviteFriendPresenter> mAddNewFriendPresenterProvider;

  public AddNewFriendActivity_MembersInjector(bzm<InviteFriendPresenter> mAddNewFriendPresenterProvider) {  
    // This check runs only when assertions are enabled.
    assert mAddNewFriendPresenterProvider != null;
    this.mAddNewFriendPresenterProvider = mAddNewFriendPresenterProvider;
  }

  public static bwk<AddNewFriendActivity> create(bzm<InviteFriendPresenter> mAddNewFriendPresenterProvider) {  
      return new AddNewFriendActivity_MembersInjector(mAddNewFriendPresenterProvider);
  }

  @Override
  public void injectMembers(AddNewFriendActivity instance) {  
    // A null instance is rejected here; the static injectMAddNewFriendPresenter has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAddNewFriendPresenter = mAddNewFriendPresenterProvider.b();
  }

  public static void injectMAddNewFriendPresenter(AddNewFriendActivity instance, bzm<InviteFriendPresenter> mAddNewFriendPresenterProvider) {  
    instance.mAddNewFriendPresenter = mAddNewFriendPresenterProvider.b();
  }
}
