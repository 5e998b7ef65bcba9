/*
 * Entry point Butter Knife uses for MainUpdateActivity: bind returns a new
 * MainUpdateActivity_ViewBinding that fills the views and later clears them.
 */
package com.cyvaza.wt.ui.activities.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainUpdateActivity_ViewBinder
        implements ViewBinder<MainUpdateActivity>{
    @Override
    public Unbinder bind(final Finder finder, final MainUpdateActivity target, final Object source) {
        return new MainUpdateActivity_ViewBinding<>(target, finder, source);
    }
}
