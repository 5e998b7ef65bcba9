/*
 * ButterKnife ViewBinder that binds the agreement activity by creating a
 * RegisterAgreementActivity_ViewBinding for it.
 */
package com.cyvaza.wt.ui.activities.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterAgreementActivity_ViewBinder implements ViewBinder<RegisterAgreementActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterAgreementActivity target, Object source) {
    return new RegisterAgreementActivity_ViewBinding<>(target, finder, source);
  }
}
