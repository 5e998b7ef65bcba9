/*
 * Binds a VideoPreviewActivity by creating its view binding, which the caller keeps as the
 * Unbinder for releasing the views.
 */
package com.cyvaza.wt.ui.activities.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPreviewActivity_ViewBinder implements ViewBinder<VideoPreviewActivity> {
  @Override public Unbinder bind(Finder finder, VideoPreviewActivity target, Object source) {
    return new VideoPreviewActivity_ViewBinding<>(target, finder, source);
  }
}
