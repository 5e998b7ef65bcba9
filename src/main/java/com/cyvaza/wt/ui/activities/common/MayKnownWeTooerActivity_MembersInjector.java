/*
 * Fills the presenter field of MayKnownWeTooerActivity from the Provider given to create or the
 * constructor. injectMembers rejects a null activity and then calls the provider's get() once for
 * each injection. The static helper writes the same field from a provider the caller passes in.
 */
package com.cyvaza.wt.ui.activities.common;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.MayKnownPresenter;
public final class MayKnownWeTooerActivity_MembersInjector implements MembersInjector<MayKnownWeTooerActivity> {
  /**
   * Source of the activity's presenter; get() is called each time injectMembers or the static
   * helper runs.
   */
  private final Provider<MayKnownPresenter> mMayKnownWeTooerPresenterProvider;

  public MayKnownWeTooerActivity_MembersInjector(
      Provider<MayKnownPresenter> mMayKnownWeTooerPresenterProvider) {
    assert mMayKnownWeTooerPresenterProvider != null;
    this.mMayKnownWeTooerPresenterProvider = mMayKnownWeTooerPresenterProvider;
  }

  public static MembersInjector<MayKnownWeTooerActivity> create(
      Provider<MayKnownPresenter> mMayKnownWeTooerPresenterProvider) {
    return new MayKnownWeTooerActivity_MembersInjector(mMayKnownWeTooerPresenterProvider);
  }

  @Override
  public void injectMembers(MayKnownWeTooerActivity instance) {
    // A null activity throws NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMayKnownWeTooerPresenter = mMayKnownWeTooerPresenterProvider.get();
  }

  /**
   * Takes the provider as an argument and skips the null check, so a null instance fails on the
   * field write instead.
   */
  public static void injectMMayKnownWeTooerPresenter(
      MayKnownWeTooerActivity instance,
      Provider<MayKnownPresenter> mMayKnownWeTooerPresenterProvider) {
    instance.mMayKnownWeTooerPresenter = mMayKnownWeTooerPresenterProvider.get();
  }
}
