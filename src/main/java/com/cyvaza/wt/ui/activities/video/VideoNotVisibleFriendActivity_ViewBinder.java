/*
 * Creates the view binding for the activity choosing friends who cannot see a video, by calling
 * its constructor with the same finder, target and source.
 */
package com.cyvaza.wt.ui.activities.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoNotVisibleFriendActivity_ViewBinder implements ViewBinder<VideoNotVisibleFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoNotVisibleFriendActivity target, Object source) {
    return new VideoNotVisibleFriendActivity_ViewBinding<>(target, finder, source);
  }
}
