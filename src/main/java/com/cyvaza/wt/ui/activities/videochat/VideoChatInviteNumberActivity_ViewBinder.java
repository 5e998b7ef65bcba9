/*
 * Hands a VideoChatInviteNumberActivity to its binding class, which looks up the activity's views
 * and returns an Unbinder that later releases them.
 */
package com.cyvaza.wt.ui.activities.videochat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoChatInviteNumberActivity_ViewBinder implements ViewBinder<VideoChatInviteNumberActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoChatInviteNumberActivity target, Object source) {
    return new VideoChatInviteNumberActivity_ViewBinding<>(target, finder, source);
  }
}
