package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife view binder for the group chat detail screen that builds the matching ViewBinding,
 * which finds the views and acts as the returned Unbinder.
 */
public final class ChatGroupMesDetailActivity_ViewBinder implements ViewBinder<ChatGroupMesDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ChatGroupMesDetailActivity target, Object source) {
    return new ChatGroupMesDetailActivity_ViewBinding<>(target, finder, source);
  }
}
