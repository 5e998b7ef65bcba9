/*
 * Creates a WebViewActivity_ViewBinding, which looks up the activity's views and returns the
 * Unbinder that releases them.
 */
package com.cyvaza.wt.ui.activities.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebViewActivity_ViewBinder implements ViewBinder<WebViewActivity> {
    @Override
    public Unbinder bind(Finder finder, WebViewActivity target, Object source) {
        return new WebViewActivity_ViewBinding<>(target, finder, source);
    }
}
