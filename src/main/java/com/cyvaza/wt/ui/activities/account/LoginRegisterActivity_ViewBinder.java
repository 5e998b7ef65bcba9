/*
 * Creates the view binding for a LoginRegisterActivity; calling unbind on the returned Unbinder
 * releases the views and click listeners that construction attached.
 */
package com.cyvaza.wt.ui.activities.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginRegisterActivity_ViewBinder implements ViewBinder<LoginRegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginRegisterActivity target, Object source) {
    return new LoginRegisterActivity_ViewBinding<>(target, finder, source);
  }
}
