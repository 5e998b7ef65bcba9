package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife view binder for the member removal screen that builds the matching ViewBinding,
 * which finds the five views and acts as the returned Unbinder.
 */
public final class ChatGroupNumberDeleteActivity_ViewBinder implements ViewBinder<ChatGroupNumberDeleteActivity> {
  @Override
  public Unbinder bind(Finder finder, ChatGroupNumberDeleteActivity target, Object source) {
    return new ChatGroupNumberDeleteActivity_ViewBinding<>(target, finder, source);
  }
}
