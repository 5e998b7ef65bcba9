/*
 * Fills the mFirstPagePresenter field of a FirstPageFragment with a FriendVideoPresenter taken
 * from a Dagger Provider, calling get once per injection. create and the constructor wrap the
 * provider for repeated use. The static injectMFirstPagePresenter writes the same field without an
 * injector, but unlike injectMembers it does not check the fragment for null first.
 */
package com.cyvaza.wt.ui.fragments;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.FriendVideoPresenter;
public final class FirstPageFragment_MembersInjector  implements MembersInjector<FirstPageFragment> {
    private final Provider<FriendVideoPresenter> mFirstPagePresenterProvider;

    public FirstPageFragment_MembersInjector(Provider<FriendVideoPresenter> mFirstPagePresenterProvider) {
        assert mFirstPagePresenterProvider != null;
        this.mFirstPagePresenterProvider = mFirstPagePresenterProvider;
    }

    public static MembersInjector<FirstPageFragment> create(Provider<FriendVideoPresenter> mFirstPagePresenterProvider) {
        return new FirstPageFragment_MembersInjector(mFirstPagePresenterProvider);
    }

    @Override
    public void injectMembers(FirstPageFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether get hands back a fresh presenter or a shared one depends on how the provider is
        // scoped.
        instance.mFirstPagePresenter = mFirstPagePresenterProvider.get();
    }

    public static void injectMFirstPagePresenter(FirstPageFragment instance, Provider<FriendVideoPresenter> mFirstPagePresenterProvider) {
        instance.mFirstPagePresenter = mFirstPagePresenterProvider.get();
    }
}
