/*
 * Gives BaseVideoPlayerActivity its view binding: bind builds a
 * BaseVideoPlayerActivity_ViewBinding, and the returned Unbinder later releases those views.
 */
package com.cyvaza.wt.ui.activities.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseVideoPlayerActivity_ViewBinder implements ViewBinder<BaseVideoPlayerActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseVideoPlayerActivity target, Object source) {
    return new BaseVideoPlayerActivity_ViewBinding<>(target, finder, source);
  }
}
