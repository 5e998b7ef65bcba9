package com.cyvaza.wt.ui.activities.video;

import unnamed.LabelListPresenter;
import unnamed.bwk;
import unnamed.bzm;

/**
 * Sets mVideoNotVisibleFriendPresenter from a LabelListPresenter provider.
 */
public final class VideoNotVisibleFriendActivity_MembersInjector implements bwk<VideoNotVisibleFriendActivity> {
  private final bzm<LabelListPresenter> mVideoNotVisibleFriendPresenterProvider;

  public VideoNotVisibleFriendActivity_MembersInjector(bzm<LabelListPresenter> mVideoNotVisibleFriendPresenterProvider) {  
    // Checked only when assertions are enabled. Otherwise a null provider shows up as a
    // NullPointerException on the first injection.
    assert mVideoNotVisibleFriendPresenterProvider != null;
    this.mVideoNotVisibleFriendPresenterProvider = mVideoNotVisibleFriendPresenterProvider;
  }

  public static bwk<VideoNotVisibleFriendActivity> create(bzm<LabelListPresenter> mVideoNotVisibleFriendPresenterProvider) {  
      return new VideoNotVisibleFriendActivity_MembersInjector(mVideoNotVisibleFriendPresenterProvider);
  }

  @Override
  public void injectMembers(VideoNotVisibleFriendActivity instance) {  
    // A null instance is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mVideoNotVisibleFriendPresenter = mVideoNotVisibleFriendPresenterProvider.b();
  }

  /**
   * This static variant does not check instance for null. It calls b() on the provider passed in,
   * not on the stored one.
   */
  public static void injectMVideoNotVisibleFriendPresenter(VideoNotVisibleFriendActivity instance, bzm<LabelListPresenter> mVideoNotVisibleFriendPresenterProvider) {  
    instance.mVideoNotVisibleFriendPresenter = mVideoNotVisibleFriendPresenterProvider.b();
  }
}
