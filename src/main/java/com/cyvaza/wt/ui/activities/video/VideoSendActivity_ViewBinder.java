/*
 * Butter Knife binder for VideoSendActivity; bind returns a new VideoSendActivity_ViewBinding
 * built from the finder and source.
 */
package com.cyvaza.wt.ui.activities.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoSendActivity_ViewBinder implements ViewBinder<VideoSendActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoSendActivity target, Object source) {
    return new VideoSendActivity_ViewBinding<>(target, finder, source);
  }
}
