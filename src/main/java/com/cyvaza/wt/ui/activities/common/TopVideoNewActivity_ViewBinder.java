/*
 * Creates a TopVideoNewActivity_ViewBinding, which looks up the activity's views and returns the
 * Unbinder that releases them.
 */
package com.cyvaza.wt.ui.activities.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopVideoNewActivity_ViewBinder implements ViewBinder<TopVideoNewActivity> {
    @Override
    public Unbinder bind(Finder finder, TopVideoNewActivity target, Object source) {
        return new TopVideoNewActivity_ViewBinding<>(target, finder, source);
    }
}
