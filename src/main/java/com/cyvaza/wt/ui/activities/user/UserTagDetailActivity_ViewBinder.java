/*
 * Butter Knife entry point that builds the tag detail activity's view binding for a target and
 * returns it as the Unbinder that later releases those views.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTagDetailActivity_ViewBinder implements ViewBinder<UserTagDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, UserTagDetailActivity target, Object source) {
    return new UserTagDetailActivity_ViewBinding<>(target, finder, source);
  }
}
