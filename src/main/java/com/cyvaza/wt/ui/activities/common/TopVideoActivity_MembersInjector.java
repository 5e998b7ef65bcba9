/*
 * Fills TopVideoActivity's presenter field from a Provider. Each injectMembers or
 * injectMTopVideoPresenter call takes a fresh value from get(), so the Provider's scope decides
 * whether activities share one presenter.
 */
package com.cyvaza.wt.ui.activities.common;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.TopVideoContract;

public final class TopVideoActivity_MembersInjector
    implements MembersInjector<TopVideoActivity> {
  private final Provider<TopVideoContract> mTopVideoPresenterProvider;

  public TopVideoActivity_MembersInjector(
      Provider<TopVideoContract> mTopVideoPresenterProvider) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null provider fails
    // later inside get().
    assert mTopVideoPresenterProvider != null;
    this.mTopVideoPresenterProvider = mTopVideoPresenterProvider;
  }

  public static MembersInjector<TopVideoActivity> create(
      Provider<TopVideoContract> mTopVideoPresenterProvider) {
    return new TopVideoActivity_MembersInjector(mTopVideoPresenterProvider);
  }

  @Override
  public void injectMembers(TopVideoActivity instance) {
    // A null activity is rejected before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTopVideoPresenter = mTopVideoPresenterProvider.get();
  }

  public static void injectMTopVideoPresenter(TopVideoActivity instance,
      Provider<TopVideoContract> mTopVideoPresenterProvider) {
    instance.mTopVideoPresenter = mTopVideoPresenterProvider.get();
  }
}
