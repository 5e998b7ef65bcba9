/*
 * Fills WebViewActivity's mWebView and mProgressBar from source by id, failing when a view is
 * missing or of the wrong type. unbind nulls both fields and the target, and calling it twice
 * throws IllegalStateException.
 */
package com.cyvaza.wt.ui.activities.common;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
    protected T target;

    public WebViewActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mProgressBar = finder.findRequiredViewAsType(source, R.id.web_view_progress, "field 'mProgressBar'", MaterialProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mWebView = null;
        target.mProgressBar = null;

        this.target = null;
    }
}
