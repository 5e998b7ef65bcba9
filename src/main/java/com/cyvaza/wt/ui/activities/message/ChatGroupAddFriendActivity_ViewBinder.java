/*
 * Hands the view binding for ChatGroupAddFriendActivity to a new
 * ChatGroupAddFriendActivity_ViewBinding.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatGroupAddFriendActivity_ViewBinder implements ViewBinder<ChatGroupAddFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, ChatGroupAddFriendActivity target, Object source) {
    return new ChatGroupAddFriendActivity_ViewBinding<>(target, finder, source);
  }
}
