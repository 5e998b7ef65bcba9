/*
 * Creates the MobileLoginActivity view binding, whose constructor binds the base account views
 * before this screen's own fields and click handlers.
 */
package com.cyvaza.wt.ui.activities.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MobileLoginActivity_ViewBinder implements ViewBinder<MobileLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, MobileLoginActivity target, Object source) {
    return new MobileLoginActivity_ViewBinding<>(target, finder, source);
  }
}
