/*
 * Butter Knife binds a ConversationListFragment through this class, which passes the target,
 * finder and source to a new ConversationListFragment_ViewBinding and returns it as the Unbinder.
 */
package com.cyvaza.wt.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConversationListFragment_ViewBinder implements ViewBinder<ConversationListFragment> {
    @Override
    public Unbinder bind(Finder finder, ConversationListFragment target, Object source) {
        return new ConversationListFragment_ViewBinding<>(target, finder, source);
    }
}
