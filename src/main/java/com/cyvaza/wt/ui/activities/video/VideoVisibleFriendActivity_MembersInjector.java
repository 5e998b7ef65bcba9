/*
 * Injects a FriendLabelPresenter into VideoVisibleFriendActivity's mVideoVisibleFriendPresenter
 * for Dagger, using the provider kept from construction; create is a factory for the same
 * injector.
 */
package com.cyvaza.wt.ui.activities.video;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.FriendLabelPresenter;
public final class VideoVisibleFriendActivity_MembersInjector implements MembersInjector<VideoVisibleFriendActivity> {
  private final Provider<FriendLabelPresenter> mVideoVisibleFriendPresenterProvider;

  public VideoVisibleFriendActivity_MembersInjector(Provider<FriendLabelPresenter> mVideoVisibleFriendPresenterProvider) {  
    assert mVideoVisibleFriendPresenterProvider != null;
    this.mVideoVisibleFriendPresenterProvider = mVideoVisibleFriendPresenterProvider;
  }

  public static MembersInjector<VideoVisibleFriendActivity> create(Provider<FriendLabelPresenter> mVideoVisibleFriendPresenterProvider) {  
      return new VideoVisibleFriendActivity_MembersInjector(mVideoVisibleFriendPresenterProvider);
  }

  @Override
  public void injectMembers(VideoVisibleFriendActivity instance) {  
    // Null targets raise NullPointerException; otherwise get() is called again on every injection,
    // so whether activities share one presenter depends on the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mVideoVisibleFriendPresenter = mVideoVisibleFriendPresenterProvider.get();
  }

  /**
   * Static variant that takes its own provider and skips the null check, so a null instance fails
   * on the field write instead.
   */
  public static void injectMVideoVisibleFriendPresenter(VideoVisibleFriendActivity instance, Provider<FriendLabelPresenter> mVideoVisibleFriendPresenterProvider) {
    instance.mVideoVisibleFriendPresenter = mVideoVisibleFriendPresenterProvider.get();
  }
}
