/*
 * Dagger MembersInjector that sets the activity's presenter field from a Provider. Each injection
 * calls get() again, so whether instances are shared depends on the provider. The constructor's
 * assert runs only when assertions are enabled.
 */
package com.cyvaza.wt.ui.activities.account;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.MobileRegisterPresenter;
public final class MobileRegisterActivity_MembersInjector implements MembersInjector<MobileRegisterActivity> {
  private final Provider<MobileRegisterPresenter> mMobileRegisterPresenterProvider;

  public MobileRegisterActivity_MembersInjector(
      Provider<MobileRegisterPresenter> mMobileRegisterPresenterProvider) {
    assert mMobileRegisterPresenterProvider != null;
    this.mMobileRegisterPresenterProvider = mMobileRegisterPresenterProvider;
  }

  public static MembersInjector<MobileRegisterActivity> create(
      Provider<MobileRegisterPresenter> mMobileRegisterPresenterProvider) {
    return new MobileRegisterActivity_MembersInjector(mMobileRegisterPresenterProvider);
  }

  @Override
  public void injectMembers(MobileRegisterActivity instance) {
    // Fails fast with a clear message rather than at the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMobileRegisterPresenter = mMobileRegisterPresenterProvider.get();
  }

  /**
   * Sets only this one field, and unlike injectMembers it does not check instance for null.
   */
  public static void injectMMobileRegisterPresenter(
      MobileRegisterActivity instance,
      Provider<MobileRegisterPresenter> mMobileRegisterPresenterProvider) {
    instance.mMobileRegisterPresenter = mMobileRegisterPresenterProvider.get();
  }
}
