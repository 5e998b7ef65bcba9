/*
 * Supplies the view-binding factory for MessageRecordVideoActivity; bind hands everything to a new
 * MessageRecordVideoActivity_ViewBinding for the given target and source.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageRecordVideoActivity_ViewBinder implements ViewBinder<MessageRecordVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageRecordVideoActivity target, Object source) {
    return new MessageRecordVideoActivity_ViewBinding<>(target, finder, source);
  }
}
