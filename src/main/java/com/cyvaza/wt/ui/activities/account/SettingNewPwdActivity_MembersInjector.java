/*
 * Fills the activity's package-visible presenter field with a value from the provider. Callers get
 * an injector through create and call injectMembers once for each activity instance.
 */
package com.cyvaza.wt.ui.activities.account;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.SettingNewPwdPresenter;
/**
 * Fills the activity's injected presenter field (mSettingNewPwdPresenter) from a provider.
 */
public final class SettingNewPwdActivity_MembersInjector implements MembersInjector<SettingNewPwdActivity> {
  private final Provider<SettingNewPwdPresenter> mSettingNewPwdPresenterProvider;

  public SettingNewPwdActivity_MembersInjector(Provider<SettingNewPwdPresenter> mSettingNewPwdPresenterProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is accepted here
    // and fails later, in injectMembers.
    assert mSettingNewPwdPresenterProvider != null;
    this.mSettingNewPwdPresenterProvider = mSettingNewPwdPresenterProvider;
  }

  public static MembersInjector<SettingNewPwdActivity> create(Provider<SettingNewPwdPresenter> mSettingNewPwdPresenterProvider) {
    return new SettingNewPwdActivity_MembersInjector(mSettingNewPwdPresenterProvider);
  }

  @Override
  public void injectMembers(SettingNewPwdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether two activities share a presenter depends on
    // the provider's scope.
    instance.mSettingNewPwdPresenter = mSettingNewPwdPresenterProvider.get();
  }
}
