/*
 * Dagger factory for ChatPresenter: on each get() it asks its provider for a UserRelationApi,
 * passes that to UseCaseModule.provideChatPresenter, then rejects a null result. Because the
 * argument is evaluated first, a failing UserRelationApi provider stops the chat presenter from
 * being created at all.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideChatPresenterFactory implements Factory<ChatPresenter> {
  private final UseCaseModule useCaseModule;

  private final Provider<UserRelationApi> userRelationApiProvider;

  public ProvideChatPresenterFactory(
      UseCaseModule useCaseModule, Provider<UserRelationApi> userRelationApiProvider) {
    assert useCaseModule != null;
    this.useCaseModule = useCaseModule;
    assert userRelationApiProvider != null;
    this.userRelationApiProvider = userRelationApiProvider;
  }

  @Override
  public ChatPresenter get() {
    return provideChatPresenter();
  }

  public static Factory<ChatPresenter> create(
      UseCaseModule useCaseModule, Provider<UserRelationApi> userRelationApiProvider) {
    return new ProvideChatPresenterFactory(useCaseModule, userRelationApiProvider);
  }

  public ChatPresenter provideChatPresenter() {
    // Throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(
        useCaseModule.provideChatPresenter(userRelationApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
