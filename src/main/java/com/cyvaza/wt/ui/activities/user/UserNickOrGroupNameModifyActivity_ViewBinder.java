/*
 * Lets ButterKnife bind this activity's views by returning a new
 * UserNickOrGroupNameModifyActivity_ViewBinding for the target and source.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserNickOrGroupNameModifyActivity_ViewBinder implements ViewBinder<UserNickOrGroupNameModifyActivity> {
  @Override
  public Unbinder bind(Finder finder, UserNickOrGroupNameModifyActivity target, Object source) {
    return new UserNickOrGroupNameModifyActivity_ViewBinding<>(target, finder, source);
  }
}
