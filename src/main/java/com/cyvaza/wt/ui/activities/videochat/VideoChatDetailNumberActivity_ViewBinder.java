/*
 * Creates the binding object that fills the view fields of VideoChatDetailNumberActivity at once
 * and returns it as the Unbinder that later clears them.
 */
package com.cyvaza.wt.ui.activities.videochat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoChatDetailNumberActivity_ViewBinder implements ViewBinder<VideoChatDetailNumberActivity> {
  @Override public Unbinder bind(Finder finder, VideoChatDetailNumberActivity target, Object source) {
    return new VideoChatDetailNumberActivity_ViewBinding<>(target, finder, source);
  }
}
