/*
 * Dagger members injector that sets VideoSelectVisibleActivity's package-visible presenter field
 * from a Provider, which is why that field cannot be private. injectMembers refuses a null
 * instance, and the static injectMVideoVisibleFriendPresenter does the same assignment for a
 * caller-supplied provider.
 */
package com.cyvaza.wt.ui.activities.video;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.FriendLabelPresenter;
public final class VideoSelectVisibleActivity_MembersInjector implements MembersInjector<VideoSelectVisibleActivity> {
  private final Provider<FriendLabelPresenter> mVideoVisibleFriendPresenterProvider;

  public VideoSelectVisibleActivity_MembersInjector(
      Provider<FriendLabelPresenter> mVideoVisibleFriendPresenterProvider) {
    assert mVideoVisibleFriendPresenterProvider != null;
    this.mVideoVisibleFriendPresenterProvider = mVideoVisibleFriendPresenterProvider;
  }

  public static MembersInjector<VideoSelectVisibleActivity> create(
      Provider<FriendLabelPresenter> mVideoVisibleFriendPresenterProvider) {
    return new VideoSelectVisibleActivity_MembersInjector(mVideoVisibleFriendPresenterProvider);
  }

  @Override
  public void injectMembers(VideoSelectVisibleActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether that yields a new presenter depends on the
    // provider's binding.
    instance.mVideoVisibleFriendPresenter = mVideoVisibleFriendPresenterProvider.get();
  }

  public static void injectMVideoVisibleFriendPresenter(
      VideoSelectVisibleActivity instance,
      Provider<FriendLabelPresenter> mVideoVisibleFriendPresenterProvider) {
    instance.mVideoVisibleFriendPresenter = mVideoVisibleFriendPresenterProvider.get();
  }
}
