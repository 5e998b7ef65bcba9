/*
 * Supplies ARVideoFragment with its presenter. injectMembers takes a value from the Provider on
 * each call and writes it into the fragment's mARVideoPresenter field.
 */
package com.cyvaza.wt.ui.fragments;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.ArFilterContract;
public final class ARVideoFragment_MembersInjector implements MembersInjector<ARVideoFragment> {
  private final Provider<ArFilterContract> mARVideoPresenterProvider;

  public ARVideoFragment_MembersInjector(Provider<ArFilterContract> mARVideoPresenterProvider) {
    assert mARVideoPresenterProvider != null;
    this.mARVideoPresenterProvider = mARVideoPresenterProvider;
  }

  public static MembersInjector<ARVideoFragment> create(
      Provider<ArFilterContract> mARVideoPresenterProvider) {
    return new ARVideoFragment_MembersInjector(mARVideoPresenterProvider);
  }

  @Override
  public void injectMembers(ARVideoFragment instance) {
    if (instance == null) {
      // A null target fails fast instead of leaving the field unset.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mARVideoPresenter = mARVideoPresenterProvider.get();
  }

  /**
   * Static variant that assigns the field without the null check, for callers holding their own
   * Provider.
   */
  public static void injectMARVideoPresenter(
      ARVideoFragment instance, Provider<ArFilterContract> mARVideoPresenterProvider) {
    instance.mARVideoPresenter = mARVideoPresenterProvider.get();
  }
}
