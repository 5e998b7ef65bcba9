/*
 * Fills VideoSendActivity's mVideoSendPresenter field for Dagger. The constructor keeps one
 * provider, and each injectMembers call asks that provider for a MutualListPresenter and stores it
 * on the activity.
 */
package com.cyvaza.wt.ui.activities.video;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.MutualListPresenter;
public final class VideoSendActivity_MembersInjector implements MembersInjector<VideoSendActivity> {
  private final Provider<MutualListPresenter> mVideoSendPresenterProvider;

  public VideoSendActivity_MembersInjector(Provider<MutualListPresenter> mVideoSendPresenterProvider) {  
    assert mVideoSendPresenterProvider != null;
    this.mVideoSendPresenterProvider = mVideoSendPresenterProvider;
  }

  public static MembersInjector<VideoSendActivity> create(Provider<MutualListPresenter> mVideoSendPresenterProvider) {  
      return new VideoSendActivity_MembersInjector(mVideoSendPresenterProvider);
  }

  @Override
  public void injectMembers(VideoSendActivity instance) {  
    // A null activity is rejected with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mVideoSendPresenter = mVideoSendPresenterProvider.get();
  }

  /**
   * Static path that sets the same field from any provider passed in; there is no null check, so a
   * null instance fails on the field write.
   */
  public static void injectMVideoSendPresenter(VideoSendActivity instance, Provider<MutualListPresenter> mVideoSendPresenterProvider) {
    instance.mVideoSendPresenter = mVideoSendPresenterProvider.get();
  }
}
