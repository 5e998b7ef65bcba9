/*
 * Injects a FriendRecommendPresenter into FriendCommendActivity.mFriendCommendPresenter from a
 * Provider. Each injection calls the provider again, so whether instances are shared depends on
 * how the provider is scoped.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.FriendRecommendPresenter;
public final class FriendCommendActivity_MembersInjector implements MembersInjector<FriendCommendActivity> {
  private final Provider<FriendRecommendPresenter> mFriendCommendPresenterProvider;

  public FriendCommendActivity_MembersInjector(Provider<FriendRecommendPresenter> mFriendCommendPresenterProvider) {  
    // This check runs only when Java assertions are enabled.
    assert mFriendCommendPresenterProvider != null;
    this.mFriendCommendPresenterProvider = mFriendCommendPresenterProvider;
  }

  @Override
  public void injectMembers(FriendCommendActivity instance) {  
    // A null activity fails here with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFriendCommendPresenter = mFriendCommendPresenterProvider.get();
  }

  public static MembersInjector<FriendCommendActivity> create(Provider<FriendRecommendPresenter> mFriendCommendPresenterProvider) {  
      return new FriendCommendActivity_MembersInjector(mFriendCommendPresenterProvider);
  }

  /**
   * Same assignment as injectMembers, but without the null check on instance.
   */
  public static void injectMFriendCommendPresenter(FriendCommendActivity instance, Provider<FriendRecommendPresenter> mFriendCommendPresenterProvider) {  
    instance.mFriendCommendPresenter = mFriendCommendPresenterProvider.get();
  }
}
