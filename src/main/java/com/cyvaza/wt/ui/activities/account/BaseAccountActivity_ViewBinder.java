/*
 * Creates the binding that attaches views and click handlers to a BaseAccountActivity; the
 * returned Unbinder releases them.
 */
package com.cyvaza.wt.ui.activities.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseAccountActivity_ViewBinder implements ViewBinder<BaseAccountActivity> {
  @Override public Unbinder bind(Finder finder, BaseAccountActivity target, Object source) {
    return new BaseAccountActivity_ViewBinding<>(target, finder, source);
  }
}
