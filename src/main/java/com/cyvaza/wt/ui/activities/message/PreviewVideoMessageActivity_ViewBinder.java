/*
 * Binds PreviewVideoMessageActivity's views by returning a new
 * PreviewVideoMessageActivity_ViewBinding for the given finder and source.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviewVideoMessageActivity_ViewBinder implements ViewBinder<PreviewVideoMessageActivity> {
    @Override
    public Unbinder bind(Finder finder, PreviewVideoMessageActivity target, Object source) {
        return new PreviewVideoMessageActivity_ViewBinding<>(target, finder, source);
    }
}
