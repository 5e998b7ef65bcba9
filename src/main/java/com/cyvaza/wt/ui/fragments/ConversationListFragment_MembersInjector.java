/*
 * Gives a ConversationListFragment its ConversationListPresenter by writing the presenter field
 * directly from a Dagger Provider. A caller builds the injector once, through create or the
 * constructor, and then calls injectMembers on each fragment. The static helper performs the same
 * write without needing an injector instance.
 */
package com.cyvaza.wt.ui.fragments;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.ConversationListPresenter;
public final class ConversationListFragment_MembersInjector implements MembersInjector<ConversationListFragment> {
    private final Provider<ConversationListPresenter> mConversationListPresenterProvider;

    public ConversationListFragment_MembersInjector(Provider<ConversationListPresenter> mConversationListPresenterProvider) {
        // This check runs only when Java assertions are enabled, so without them a null provider
        // shows up later as a NullPointerException inside injectMembers.
        assert mConversationListPresenterProvider != null;
        this.mConversationListPresenterProvider = mConversationListPresenterProvider;
    }

    public static MembersInjector<ConversationListFragment> create(Provider<ConversationListPresenter> mConversationListPresenterProvider) {
        return new ConversationListFragment_MembersInjector(mConversationListPresenterProvider);
    }

    @Override
    public void injectMembers(ConversationListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mConversationListPresenter = mConversationListPresenterProvider.get();
    }

    public static void injectMConversationListPresenter(ConversationListFragment instance, Provider<ConversationListPresenter> mConversationListPresenterProvider) {
        instance.mConversationListPresenter = mConversationListPresenterProvider.get();
    }
}
