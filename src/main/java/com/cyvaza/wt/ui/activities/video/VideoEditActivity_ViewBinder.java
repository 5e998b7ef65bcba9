/*
 * Creates the view binding for the video editing activity, handing the finder, target and source
 * straight to its constructor.
 */
package com.cyvaza.wt.ui.activities.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoEditActivity_ViewBinder implements ViewBinder<VideoEditActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoEditActivity target, Object source) {
    return new VideoEditActivity_ViewBinding<>(target, finder, source);
  }
}
