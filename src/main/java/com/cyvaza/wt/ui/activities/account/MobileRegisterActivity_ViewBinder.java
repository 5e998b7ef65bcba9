/*
 * ButterKnife ViewBinder that binds the activity by creating a MobileRegisterActivity_ViewBinding,
 * whose unbind later clears what it set.
 */
package com.cyvaza.wt.ui.activities.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MobileRegisterActivity_ViewBinder implements ViewBinder<MobileRegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, MobileRegisterActivity target, Object source) {
    return new MobileRegisterActivity_ViewBinding<>(target, finder, source);
  }
}
