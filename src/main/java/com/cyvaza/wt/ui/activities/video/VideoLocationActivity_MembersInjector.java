package com.cyvaza.wt.ui.activities.video;

import unnamed.MainPresenter;
import unnamed.bwk;
import unnamed.bzm;

/**
 * Sets the activity's mVideoLocationPresentrer field from the given provider.
 */
public final class VideoLocationActivity_MembersInjector implements bwk<VideoLocationActivity> {
  private final bzm<MainPresenter> mVideoLocationPresentrerProvider;

  public VideoLocationActivity_MembersInjector(bzm<MainPresenter> mVideoLocationPresentrerProvider) {  
    // This is only an assert. With assertions off, a null provider is accepted and fails later,
    // during injection.
    assert mVideoLocationPresentrerProvider != null;
    this.mVideoLocationPresentrerProvider = mVideoLocationPresentrerProvider;
  }

  public static bwk<VideoLocationActivity> create(bzm<MainPresenter> mVideoLocationPresentrerProvider) {  
      return new VideoLocationActivity_MembersInjector(mVideoLocationPresentrerProvider);
  }

  @Override
  public void injectMembers(VideoLocationActivity instance) {  
    // A null instance is rejected here with an explicit message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's b() is called on every injection.
    instance.mVideoLocationPresentrer = mVideoLocationPresentrerProvider.b();
  }

  public static void injectMVideoLocationPresentrer(VideoLocationActivity instance, bzm<MainPresenter> mVideoLocationPresentrerProvider) {  
    instance.mVideoLocationPresentrer = mVideoLocationPresentrerProvider.b();
  }
}
