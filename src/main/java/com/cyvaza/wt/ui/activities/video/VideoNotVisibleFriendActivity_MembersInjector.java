/*
 * Sets the presenter field of the activity that picks friends who cannot see a video, taking it
 * from a provider. create() builds the injector from that provider, and injectMembers() asks the
 * provider for a presenter each time it fills an instance. The static inject method gives the same
 * assignment for callers holding only a provider.
 */
package com.cyvaza.wt.ui.activities.video;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.LabelListPresenter;
public final class VideoNotVisibleFriendActivity_MembersInjector implements MembersInjector<VideoNotVisibleFriendActivity> {
  private final Provider<LabelListPresenter> mVideoNotVisibleFriendPresenterProvider;

  public VideoNotVisibleFriendActivity_MembersInjector(Provider<LabelListPresenter> mVideoNotVisibleFriendPresenterProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider surfaces on the first
    // injection.
    assert mVideoNotVisibleFriendPresenterProvider != null;
    this.mVideoNotVisibleFriendPresenterProvider = mVideoNotVisibleFriendPresenterProvider;
  }

  public static MembersInjector<VideoNotVisibleFriendActivity> create(Provider<LabelListPresenter> mVideoNotVisibleFriendPresenterProvider) {  
      return new VideoNotVisibleFriendActivity_MembersInjector(mVideoNotVisibleFriendPresenterProvider);
  }

  @Override
  public void injectMembers(VideoNotVisibleFriendActivity instance) {  
    // A null activity gets a NullPointerException with a clear message instead of failing on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances share a presenter depends on the
    // provider.
    instance.mVideoNotVisibleFriendPresenter = mVideoNotVisibleFriendPresenterProvider.get();
  }

  /**
   * No null check on the instance here, unlike injectMembers.
   */
  public static void injectMVideoNotVisibleFriendPresenter(VideoNotVisibleFriendActivity instance, Provider<LabelListPresenter> mVideoNotVisibleFriendPresenterProvider) {  
    instance.mVideoNotVisibleFriendPresenter = mVideoNotVisibleFriendPresenterProvider.get();
  }
}
