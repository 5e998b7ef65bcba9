/*
 * Sets the VerifyCodePresenter field of a ForgetPwdActivity from a Provider, either through
 * injectMembers or through the static helper.
 */
package com.cyvaza.wt.ui.activities.account;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.VerifyCodePresenter;

public final class ForgetPwdActivity_MembersInjector implements MembersInjector<ForgetPwdActivity> {
  private final Provider<VerifyCodePresenter> mForgetPwdPresenterProvider;

  public ForgetPwdActivity_MembersInjector(Provider<VerifyCodePresenter> mForgetPwdPresenterProvider) {
    // The assert runs only when Java assertions are enabled.
    assert mForgetPwdPresenterProvider != null;
    this.mForgetPwdPresenterProvider = mForgetPwdPresenterProvider;
  }

  public static MembersInjector<ForgetPwdActivity> create(Provider<VerifyCodePresenter> mForgetPwdPresenterProvider) {
      return new ForgetPwdActivity_MembersInjector(mForgetPwdPresenterProvider);
  }

  @Override
  public void injectMembers(ForgetPwdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether activities share a presenter depends on the
    // provider's scope.
    instance.mForgetPwdPresenter = mForgetPwdPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does not check the instance for null.
   */
  public static void injectMForgetPwdPresenter(ForgetPwdActivity instance, Provider<VerifyCodePresenter> mForgetPwdPresenterProvider) {
    instance.mForgetPwdPresenter = mForgetPwdPresenterProvider.get();
  }
}
