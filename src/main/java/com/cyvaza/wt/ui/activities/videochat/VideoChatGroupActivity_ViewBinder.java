/*
 * Connects Butter Knife to this activity: bind returns a VideoChatGroupActivity_ViewBinding built
 * from the target, finder and source.
 */
package com.cyvaza.wt.ui.activities.videochat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoChatGroupActivity_ViewBinder implements ViewBinder<VideoChatGroupActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoChatGroupActivity target, Object source) {
    return new VideoChatGroupActivity_ViewBinding<>(target, finder, source);
  }
}
