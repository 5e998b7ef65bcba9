/*
 * Butter Knife entry for ChatGroupSelectFriendActivity: bind does no lookups itself and returns a
 * new ChatGroupSelectFriendActivity_ViewBinding as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatGroupSelectFriendActivity_ViewBinder implements ViewBinder<ChatGroupSelectFriendActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ChatGroupSelectFriendActivity target, Object source) {
    return new ChatGroupSelectFriendActivity_ViewBinding<>(target, finder, source);
  }
}
