/*
 * Gives ButterKnife a binder that binds a VideoChatActivity by building a
 * VideoChatActivity_ViewBinding, which the caller later unbinds.
 */
package com.cyvaza.wt.ui.activities.videochat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoChatActivity_ViewBinder implements ViewBinder<VideoChatActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoChatActivity target, Object source) {
    return new VideoChatActivity_ViewBinding<>(target, finder, source);
  }
}
