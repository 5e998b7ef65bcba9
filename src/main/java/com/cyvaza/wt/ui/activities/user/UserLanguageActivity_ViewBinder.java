/*
 * Creates the view binding for target from source; the returned Unbinder is the object that later
 * undoes the binding.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserLanguageActivity_ViewBinder implements ViewBinder<UserLanguageActivity> {
  @Override
  public Unbinder bind(Finder finder, UserLanguageActivity target, Object source) {
    return new UserLanguageActivity_ViewBinding<>(target, finder, source);
  }
}
