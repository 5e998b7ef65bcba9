/*
 * Hands the target to a new UserWithdrawalActivity_ViewBinding, which finds the views and wires
 * the button click.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserWithdrawalActivity_ViewBinder implements ViewBinder<UserWithdrawalActivity> {
  @Override
  public Unbinder bind(Finder finder, UserWithdrawalActivity target, Object source) {
    return new UserWithdrawalActivity_ViewBinding<>(target, finder, source);
  }
}
