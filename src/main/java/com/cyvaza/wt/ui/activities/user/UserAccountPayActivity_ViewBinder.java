/*
 * Butter Knife binder: each bind call creates a UserAccountPayActivity_ViewBinding for the given
 * target and source and returns it as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public final class UserAccountPayActivity_ViewBinder implements ViewBinder<UserAccountPayActivity> {
    @Override
    public Unbinder bind(Finder finder, UserAccountPayActivity target, Object source) {
        return new UserAccountPayActivity_ViewBinding<>(target, finder, source);
    }
}
