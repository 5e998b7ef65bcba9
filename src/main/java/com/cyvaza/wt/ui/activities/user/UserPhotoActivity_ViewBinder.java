/*
 * Butter Knife entry point: bind returns a new UserPhotoActivity_ViewBinding, which looks up the
 * avatar view, as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserPhotoActivity_ViewBinder implements ViewBinder<UserPhotoActivity> {
  @Override
  public Unbinder bind(final Finder finder, final UserPhotoActivity target, Object source) {
    return new UserPhotoActivity_ViewBinding<>(target, finder, source);
  }
}
