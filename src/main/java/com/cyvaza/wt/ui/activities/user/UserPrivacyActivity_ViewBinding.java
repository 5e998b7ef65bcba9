/*
 * Butter Knife binding for UserPrivacyActivity. It sets the webView field from
 * R.id.setting_secret_webview and clears it in unbind.
 */
package com.cyvaza.wt.ui.activities.user;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

/**
 * Looks up the screen's bound views; unbind() clears them again.
 */
public class UserPrivacyActivity_ViewBinding<T extends UserPrivacyActivity> implements Unbinder {
  protected T target;

  public UserPrivacyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup is required, so the layout must hold a WebView with this id or construction
    // throws.
    target.webView = finder.findRequiredViewAsType(source, R.id.setting_secret_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind after the first call throws, since target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
