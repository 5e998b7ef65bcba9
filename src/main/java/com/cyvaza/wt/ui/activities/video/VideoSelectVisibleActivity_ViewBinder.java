/*
 * Supplies Butter Knife's binder for VideoSelectVisibleActivity; bind just builds a
 * VideoSelectVisibleActivity_ViewBinding from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.cyvaza.wt.ui.activities.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoSelectVisibleActivity_ViewBinder implements ViewBinder<VideoSelectVisibleActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoSelectVisibleActivity target, Object source) {
    return new VideoSelectVisibleActivity_ViewBinding<>(target, finder, source);
  }
}
