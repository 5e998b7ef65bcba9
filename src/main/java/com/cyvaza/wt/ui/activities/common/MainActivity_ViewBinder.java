/*
 * Entry point Butter Knife uses for MainActivity: bind creates a MainActivity_ViewBinding, which
 * does the view lookups and also serves as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder
        implements ViewBinder<MainActivity>{
    @Override
    public Unbinder bind(final Finder finder, final MainActivity target, final Object source) {
        return new MainActivity_ViewBinding<>(target, finder, source);
    }
}
