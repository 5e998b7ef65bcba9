/*
 * Creates the binding object that fills the view fields of VideoChatAddOrDelNumberActivity at once
 * and returns it as the Unbinder that later clears them.
 */
package com.cyvaza.wt.ui.activities.videochat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoChatAddOrDelNumberActivity_ViewBinder implements ViewBinder<VideoChatAddOrDelNumberActivity> {
  @Override public Unbinder bind(Finder finder, VideoChatAddOrDelNumberActivity target, Object source) {
    return new VideoChatAddOrDelNumberActivity_ViewBinding<>(target, finder, source);
  }
}
