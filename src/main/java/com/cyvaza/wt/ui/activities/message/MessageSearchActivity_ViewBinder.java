/*
 * Binds MessageSearchActivity's views by returning a new MessageSearchActivity_ViewBinding for the
 * given finder and source.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageSearchActivity_ViewBinder implements ViewBinder<MessageSearchActivity> {
    @Override
    public Unbinder bind(Finder finder, MessageSearchActivity target, Object source) {
        return new MessageSearchActivity_ViewBinding<>(target, finder, source);
    }
}
