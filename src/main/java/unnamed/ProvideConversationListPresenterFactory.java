/*
 * Dagger factory for ConversationListPresenter: each get() fetches a UserRelationApi from its
 * provider, passes it to DomainModule.provideConversationListPresenter, and returns the new
 * ConversationListPresenterImpl only if it is non-null. The factory holds just the module and the
 * provider, so nothing is reused between calls.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideConversationListPresenterFactory implements Factory<ConversationListPresenter> {
  private final DomainModule domainModule;

  /**
   * Whether every presenter sees the same UserRelationApi depends on this provider, not on the
   * factory.
   */
  private final Provider<UserRelationApi> userRelationApiProvider;

  public ProvideConversationListPresenterFactory(
      DomainModule domainModule, Provider<UserRelationApi> userRelationApiProvider) {
    assert domainModule != null;
    this.domainModule = domainModule;
    assert userRelationApiProvider != null;
    this.userRelationApiProvider = userRelationApiProvider;
  }

  @Override
  public ConversationListPresenter get() {
    return provideConversationListPresenter();
  }

  public static Factory<ConversationListPresenter> create(
      DomainModule domainModule, Provider<UserRelationApi> userRelationApiProvider) {
    return new ProvideConversationListPresenterFactory(domainModule, userRelationApiProvider);
  }

  public ConversationListPresenter provideConversationListPresenter() {
    return Preconditions.checkNotNull(
        domainModule.provideConversationListPresenter(userRelationApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
