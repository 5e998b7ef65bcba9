/*
 * Sets MainUpdateActivity's presenter field from a provider, either through injectMembers, which
 * rejects a null activity, or through the static injectMMainUpdatePresenter, which does no null
 * check.
 */
package com.cyvaza.wt.ui.activities.common;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.MyWalletPresenter;
public final class MainUpdateActivity_MembersInjector
        implements MembersInjector<MainUpdateActivity>{
    private final Provider<MyWalletPresenter> mMainUpdatePresenterProvider;

    public MainUpdateActivity_MembersInjector(Provider<MyWalletPresenter> mMainUpdatePresenterProvider) {
        // The assert only runs when Java assertions are enabled; otherwise a null provider is
        // stored unchecked.
        assert mMainUpdatePresenterProvider != null;
        this.mMainUpdatePresenterProvider = mMainUpdatePresenterProvider;
    }

    public static MembersInjector<MainUpdateActivity> create(Provider<MyWalletPresenter> mMainUpdatePresenterProvider) {
        return new MainUpdateActivity_MembersInjector(mMainUpdatePresenterProvider);
    }

    public static void injectMMainUpdatePresenter(MainUpdateActivity instance,
                                                  Provider<MyWalletPresenter> mMainUpdatePresenterProvider) {
        // get() is called on each injection, so the provider's scope decides whether activities
        // share one presenter.
        instance.mMainUpdatePresenter = mMainUpdatePresenterProvider.get();
    }

    @Override
    public void injectMembers(MainUpdateActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mMainUpdatePresenter = mMainUpdatePresenterProvider.get();
    }
}
