/*
 * Binds FirstLoginGuidePageActivity's views by creating a FirstLoginGuidePageActivity_ViewBinding,
 * which it returns as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FirstLoginGuidePageActivity_ViewBinder implements ViewBinder<FirstLoginGuidePageActivity> {
  @Override
  public Unbinder bind(Finder finder, FirstLoginGuidePageActivity target, Object source) {
    return new FirstLoginGuidePageActivity_ViewBinding<>(target, finder, source);
  }
}
