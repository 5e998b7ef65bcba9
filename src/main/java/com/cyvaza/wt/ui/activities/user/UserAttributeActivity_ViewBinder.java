/*
 * Hands the bind request to UserAttributeActivity_ViewBinding, which resolves the views at
 * construction and is returned as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserAttributeActivity_ViewBinder implements ViewBinder<UserAttributeActivity> {
  @Override
  public Unbinder bind(Finder finder, UserAttributeActivity target, Object source) {
    return new UserAttributeActivity_ViewBinding<>(target, finder, source);
  }
}
