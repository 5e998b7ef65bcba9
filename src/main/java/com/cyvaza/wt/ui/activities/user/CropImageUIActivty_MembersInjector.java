/*
 * Sets the presenter field of a CropImageUIActivty from the provider it was built with.
 * injectMembers rejects a null activity with NullPointerException and otherwise calls get on the
 * provider for each injection. The static inject method does the same with a provider passed in
 * directly.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.EmptyPresenter;
public final class CropImageUIActivty_MembersInjector implements MembersInjector<CropImageUIActivty> {
  private final Provider<EmptyPresenter> mCropImageUIPresenterProvider;

  public CropImageUIActivty_MembersInjector(Provider<EmptyPresenter> mCropImageUIPresenterProvider) {
    // The provider must not be null, though this check fires only when assertions are enabled.
    assert mCropImageUIPresenterProvider != null;
    this.mCropImageUIPresenterProvider = mCropImageUIPresenterProvider;
  }

  public static MembersInjector<CropImageUIActivty> create(Provider<EmptyPresenter> mCropImageUIPresenterProvider) {
      return new CropImageUIActivty_MembersInjector(mCropImageUIPresenterProvider);
  }

  public static void injectMCropImageUIPresenter(CropImageUIActivty instance, Provider<EmptyPresenter> mCropImageUIPresenterProvider) {
    instance.mCropImageUIPresenter = mCropImageUIPresenterProvider.get();
  }

  @Override
  public void injectMembers(CropImageUIActivty instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mCropImageUIPresenter = mCropImageUIPresenterProvider.get();
  }
}
