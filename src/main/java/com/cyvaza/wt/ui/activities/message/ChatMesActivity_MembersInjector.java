/*
 * Injects a ChatPresenter into ChatMesActivity: injectMembers rejects a null activity, then
 * assigns whatever the provider's get() returns to mChatMessagePresenter. Whether that is a shared
 * or a new presenter depends on the provider passed to create.
 */
package com.cyvaza.wt.ui.activities.message;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.ChatPresenter;
public final class ChatMesActivity_MembersInjector implements MembersInjector<ChatMesActivity> {
  private final Provider<ChatPresenter> mChatMessagePresenterProvider;

  public ChatMesActivity_MembersInjector(Provider<ChatPresenter> mChatMessagePresenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails at the first
    // get().
    assert mChatMessagePresenterProvider != null;
    this.mChatMessagePresenterProvider = mChatMessagePresenterProvider;
  }

  public static MembersInjector<ChatMesActivity> create(Provider<ChatPresenter> mChatMessagePresenterProvider) {
      return new ChatMesActivity_MembersInjector(mChatMessagePresenterProvider);
  }

  @Override
  public void injectMembers(ChatMesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mChatMessagePresenter = mChatMessagePresenterProvider.get();
  }

  public static void injectMChatMessagePresenter(ChatMesActivity instance, Provider<ChatPresenter> mChatMessagePresenterProvider) {
    instance.mChatMessagePresenter = mChatMessagePresenterProvider.get();
  }
}
