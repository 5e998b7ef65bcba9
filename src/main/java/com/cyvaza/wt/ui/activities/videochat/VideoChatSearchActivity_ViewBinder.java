/*
 * Hands a VideoChatSearchActivity to VideoChatSearchActivity_ViewBinding, which fills its views
 * and returns the Unbinder that clears them later.
 */
package com.cyvaza.wt.ui.activities.videochat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoChatSearchActivity_ViewBinder implements ViewBinder<VideoChatSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoChatSearchActivity target, Object source) {
    return new VideoChatSearchActivity_ViewBinding<>(target, finder, source);
  }
}
