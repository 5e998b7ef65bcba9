/*
 * Fills the presenter field of NearbyWeTooActivity from the Provider given to create or the
 * constructor. injectMembers rejects a null activity and then calls the provider's get() for each
 * injection. The static helper writes the same field from a provider the caller passes in. This
 * has to happen before createPresenter reads the field.
 */
package com.cyvaza.wt.ui.activities.common;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.NearbyPresenter;
public final class NearbyWeTooActivity_MembersInjector implements MembersInjector<NearbyWeTooActivity> {
  /**
   * Source of the activity's presenter; get() is called once per injection.
   */
  private final Provider<NearbyPresenter> mNearbyWeTooPresenterProvider;

  public NearbyWeTooActivity_MembersInjector(
      Provider<NearbyPresenter> mNearbyWeTooPresenterProvider) {
    assert mNearbyWeTooPresenterProvider != null;
    this.mNearbyWeTooPresenterProvider = mNearbyWeTooPresenterProvider;
  }

  public static MembersInjector<NearbyWeTooActivity> create(
      Provider<NearbyPresenter> mNearbyWeTooPresenterProvider) {
    return new NearbyWeTooActivity_MembersInjector(mNearbyWeTooPresenterProvider);
  }

  @Override
  public void injectMembers(NearbyWeTooActivity instance) {
    // A null activity throws NullPointerException before get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mNearbyWeTooPresenter = mNearbyWeTooPresenterProvider.get();
  }

  /**
   * Takes the provider as an argument and has no null check, so a null instance fails on the field
   * write.
   */
  public static void injectMNearbyWeTooPresenter(
      NearbyWeTooActivity instance, Provider<NearbyPresenter> mNearbyWeTooPresenterProvider) {
    instance.mNearbyWeTooPresenter = mNearbyWeTooPresenterProvider.get();
  }
}
