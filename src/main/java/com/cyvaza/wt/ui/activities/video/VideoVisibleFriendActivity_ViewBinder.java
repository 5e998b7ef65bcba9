/*
 * Butter Knife binder for VideoVisibleFriendActivity; bind delegates to
 * VideoVisibleFriendActivity_ViewBinding, whose new instance is the returned Unbinder.
 */
package com.cyvaza.wt.ui.activities.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoVisibleFriendActivity_ViewBinder implements ViewBinder<VideoVisibleFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoVisibleFriendActivity target, Object source) {
    return new VideoVisibleFriendActivity_ViewBinding<>(target, finder, source);
  }
}
