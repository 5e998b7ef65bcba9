/*
 * Butter Knife binds a NewConversationFragment through this class, which hands the target, finder
 * and source to a new NewConversationFragment_ViewBinding and returns it as the Unbinder.
 */
package com.cyvaza.wt.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewConversationFragment_ViewBinder implements ViewBinder<NewConversationFragment> {
    @Override
    public Unbinder bind(Finder finder, NewConversationFragment target, Object source) {
        return new NewConversationFragment_ViewBinding<>(target, finder, source);
    }
}
