/*
 * Finds the required MultiStateView and WebView and stores them in the activity's fields. unbind
 * clears both fields and then drops the target.
 */
package com.cyvaza.wt.ui.activities.account;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.kennyc.view.MultiStateView;
import com.cyvaza.wt.R;

public class RegisterAgreementActivity_ViewBinding<T extends RegisterAgreementActivity> implements Unbinder {
  protected T target;

  public RegisterAgreementActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMultiStateView = null;
    target.mWebView = null;

    this.target = null;
  }
}
