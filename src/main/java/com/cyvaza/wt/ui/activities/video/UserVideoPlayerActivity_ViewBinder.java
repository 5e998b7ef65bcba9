/*
 * Hands UserVideoPlayerActivity its view binding: bind builds a
 * UserVideoPlayerActivity_ViewBinding from the finder and source, and the returned Unbinder
 * releases it later.
 */
package com.cyvaza.wt.ui.activities.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserVideoPlayerActivity_ViewBinder implements ViewBinder<UserVideoPlayerActivity> {
  @Override
  public Unbinder bind(Finder finder, UserVideoPlayerActivity target, Object source) {
    return new UserVideoPlayerActivity_ViewBinding<>(target, finder, source);
  }
}
