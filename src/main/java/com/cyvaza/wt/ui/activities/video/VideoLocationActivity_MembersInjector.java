/*
 * Sets the presenter field of the video location activity from a provider. The static create()
 * builds the injector; injectMembers then fills the field on a given instance. The static inject
 * method does the same assignment without an injector instance or a null check.
 */
package com.cyvaza.wt.ui.activities.video;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.MainPresenter;
public final class VideoLocationActivity_MembersInjector implements MembersInjector<VideoLocationActivity> {
  private final Provider<MainPresenter> mVideoLocationPresentrerProvider;

  public VideoLocationActivity_MembersInjector(Provider<MainPresenter> mVideoLocationPresentrerProvider) {  
    // The assert runs only when assertions are enabled, so without them a null provider fails only
    // on the first get().
    assert mVideoLocationPresentrerProvider != null;
    this.mVideoLocationPresentrerProvider = mVideoLocationPresentrerProvider;
  }

  public static MembersInjector<VideoLocationActivity> create(Provider<MainPresenter> mVideoLocationPresentrerProvider) {  
      return new VideoLocationActivity_MembersInjector(mVideoLocationPresentrerProvider);
  }

  @Override
  public void injectMembers(VideoLocationActivity instance) {  
    // A null instance is rejected with an explicit message before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so whether two activities share a presenter
    // depends on the provider's scope.
    instance.mVideoLocationPresentrer = mVideoLocationPresentrerProvider.get();
  }

  /**
   * Unlike injectMembers, this skips the null check on the instance, so a null instance fails on
   * the field assignment.
   */
  public static void injectMVideoLocationPresentrer(VideoLocationActivity instance, Provider<MainPresenter> mVideoLocationPresentrerProvider) {  
    instance.mVideoLocationPresentrer = mVideoLocationPresentrerProvider.get();
  }
}
