/*
 * Creates the binding that attaches views and the cancel click to a CountryCodeActivity; the
 * returned Unbinder releases them.
 */
package com.cyvaza.wt.ui.activities.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CountryCodeActivity_ViewBinder implements ViewBinder<CountryCodeActivity> {
  @Override public Unbinder bind(Finder finder, CountryCodeActivity target, Object source) {
    return new CountryCodeActivity_ViewBinding<>(target, finder, source);
  }
}
