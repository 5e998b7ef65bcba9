/*
 * Supplies a ChatGroupSelectFriendActivity with its MutualFriendContract presenter: injectMembers
 * asks the stored provider for a value on every call and writes the result straight into the
 * activity's mChatGroupSelectFriendPresenter field.
 */
package com.cyvaza.wt.ui.activities.message;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.MutualFriendContract;
public final class ChatGroupSelectFriendActivity_MembersInjector implements MembersInjector<ChatGroupSelectFriendActivity> {
  private final Provider<MutualFriendContract> mChatGroupSelectFriendPresenterProvider;

  public ChatGroupSelectFriendActivity_MembersInjector(Provider<MutualFriendContract> mChatGroupSelectFriendPresenterProvider) {
    // This is a plain assert, so the check runs only when assertions are enabled; otherwise a null
    // provider first fails at get().
    assert mChatGroupSelectFriendPresenterProvider != null;
    this.mChatGroupSelectFriendPresenterProvider = mChatGroupSelectFriendPresenterProvider;
  }

  public static MembersInjector<ChatGroupSelectFriendActivity> create(Provider<MutualFriendContract> mChatGroupSelectFriendPresenterProvider) {
      return new ChatGroupSelectFriendActivity_MembersInjector(mChatGroupSelectFriendPresenterProvider);
  }

  @Override
  public void injectMembers(ChatGroupSelectFriendActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mChatGroupSelectFriendPresenter = mChatGroupSelectFriendPresenterProvider.get();
  }

  /**
   * Static variant that takes the provider on each call and sets the same field; a null instance
   * shows up as a NullPointerException from the field write.
   */
  public static void injectMChatGroupSelectFriendPresenter(ChatGroupSelectFriendActivity instance, Provider<MutualFriendContract> mChatGroupSelectFriendPresenterProvider) {
    instance.mChatGroupSelectFriendPresenter = mChatGroupSelectFriendPresenterProvider.get();
  }
}
