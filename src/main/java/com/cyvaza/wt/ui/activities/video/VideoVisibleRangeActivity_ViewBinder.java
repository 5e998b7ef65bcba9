/*
 * Butter Knife entry for VideoVisibleRangeActivity; bind returns a
 * VideoVisibleRangeActivity_ViewBinding, which does the view lookups and listener wiring.
 */
package com.cyvaza.wt.ui.activities.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoVisibleRangeActivity_ViewBinder implements ViewBinder<VideoVisibleRangeActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoVisibleRangeActivity target, Object source) {
    return new VideoVisibleRangeActivity_ViewBinding<>(target, finder, source);
  }
}
