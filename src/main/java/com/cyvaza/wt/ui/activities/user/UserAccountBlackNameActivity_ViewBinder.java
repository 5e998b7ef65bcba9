/*
 * ButterKnife ViewBinder for UserAccountBlackNameActivity: bind returns a
 * UserAccountBlackNameActivity_ViewBinding built from target, finder and source, and that object
 * is the Unbinder used later.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserAccountBlackNameActivity_ViewBinder implements ViewBinder<UserAccountBlackNameActivity> {
  @Override
  public Unbinder bind(Finder finder, UserAccountBlackNameActivity target, Object source) {
    return new UserAccountBlackNameActivity_ViewBinding<>(target, finder, source);
  }
}
