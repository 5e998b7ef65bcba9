/*
 * Passes ButterKnife view binding for VideoPlayerActivity to VideoPlayerActivity_ViewBinding,
 * handing over the target, finder and source unchanged.
 */
package com.cyvaza.wt.ui.activities.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPlayerActivity_ViewBinder implements ViewBinder<VideoPlayerActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoPlayerActivity target, Object source) {
    return new VideoPlayerActivity_ViewBinding<>(target, finder, source);
  }
}
