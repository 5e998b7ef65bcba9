/*
 * Injects ImagePreviewActivity.mPresenter from a Provider. injectMembers throws
 * NullPointerException for a null activity and otherwise assigns a presenter taken from the
 * provider. injectMPresenter assigns the same field without the null check, and create only wraps
 * the provider.
 */
package com.cyvaza.wt.ui.activities.message;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.ImageCompressPresenter;
public final class ImagePreviewActivity_MembersInjector implements MembersInjector<ImagePreviewActivity> {
  private final Provider<ImageCompressPresenter> mPresenterProvider;

  public ImagePreviewActivity_MembersInjector(Provider<ImageCompressPresenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ImagePreviewActivity> create(Provider<ImageCompressPresenter> mPresenterProvider) {  
      return new ImagePreviewActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ImagePreviewActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Each call asks the provider again, so whether activities share a presenter depends on that
    // provider.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(ImagePreviewActivity instance, Provider<ImageCompressPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
