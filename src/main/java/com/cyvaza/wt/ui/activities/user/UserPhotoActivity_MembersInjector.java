/*
 * Dagger members injector that sets UserPhotoActivity's presenter field from a Provider.
 * injectMembers rejects a null activity and calls get() once. The static helper does the same
 * assignment without that check.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.AvatarUploadPresenter;
public final class UserPhotoActivity_MembersInjector implements MembersInjector<UserPhotoActivity> {
  private final Provider<AvatarUploadPresenter> mUserPhotoPresenterProvider;

  public UserPhotoActivity_MembersInjector(Provider<AvatarUploadPresenter> mUserPhotoPresenterProvider) {  
    // Runs only when Java assertions are enabled; otherwise a null provider fails later at get().
    assert mUserPhotoPresenterProvider != null;
    this.mUserPhotoPresenterProvider = mUserPhotoPresenterProvider;
  }

  public static MembersInjector<UserPhotoActivity> create(Provider<AvatarUploadPresenter> mUserPhotoPresenterProvider) {
      return new UserPhotoActivity_MembersInjector(mUserPhotoPresenterProvider);
  }

  @Override
  public void injectMembers(UserPhotoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() per injection; whether the presenter is new or shared depends on the provider's
    // scope.
    instance.mUserPhotoPresenter = mUserPhotoPresenterProvider.get();
  }

  public static void injectMUserPhotoPresenter(UserPhotoActivity instance, Provider<AvatarUploadPresenter> mUserPhotoPresenterProvider) {
    instance.mUserPhotoPresenter = mUserPhotoPresenterProvider.get();
  }
}
