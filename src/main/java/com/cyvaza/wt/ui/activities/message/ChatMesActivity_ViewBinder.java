/*
 * bind passes the finder, target and source to a new ChatMesActivity_ViewBinding, which does the
 * lookups and serves as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMesActivity_ViewBinder implements ViewBinder<ChatMesActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ChatMesActivity target, Object source) {
    return new ChatMesActivity_ViewBinding<>(target, finder, source);
  }
}
