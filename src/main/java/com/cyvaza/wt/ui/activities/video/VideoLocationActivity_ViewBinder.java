/*
 * Creates the location activity's view binding by passing the finder, target and source to its
 * constructor.
 */
package com.cyvaza.wt.ui.activities.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoLocationActivity_ViewBinder implements ViewBinder<VideoLocationActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoLocationActivity target, Object source) {
    return new VideoLocationActivity_ViewBinding<>(target, finder, source);
  }
}
