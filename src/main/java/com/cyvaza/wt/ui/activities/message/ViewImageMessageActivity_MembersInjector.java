/*
 * Sets ViewImageMessageActivity's presenter field from a Provider. create wraps the constructor.
 * injectMembers rejects a null instance and then assigns the result of the provider's get, calling
 * get again on each call. The static injectMPresenter makes the same assignment without the null
 * check.
 */
package com.cyvaza.wt.ui.activities.message;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.FriendListPresenter;
public final class ViewImageMessageActivity_MembersInjector
    implements MembersInjector<ViewImageMessageActivity> {
  private final Provider<FriendListPresenter> mPresenterProvider;

  public ViewImageMessageActivity_MembersInjector(
      Provider<FriendListPresenter> mPresenterProvider) {
    // This check runs only when assertions are enabled. Otherwise a null provider fails later, at
    // get.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ViewImageMessageActivity> create(
      Provider<FriendListPresenter> mPresenterProvider) {
    return new ViewImageMessageActivity_MembersInjector(mPresenterProvider);
  }

  @Override public void injectMembers(ViewImageMessageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(ViewImageMessageActivity instance,
      Provider<FriendListPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
