/*
 * Dagger factory for FriendVideoPresenter: on each get() a UserRelationApi is pulled from its
 * provider and passed to DomainModule.provideFriendVideoPresenter, which returns a new
 * FriendVideoPresenter2. The fields never change after construction, so one factory can serve any
 * number of requests.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideFriendVideoPresenterFactory implements Factory<FriendVideoPresenter> {
  private final DomainModule domainModule;

  private final Provider<UserRelationApi> userRelationApiProvider;

  public ProvideFriendVideoPresenterFactory(
      DomainModule domainModule, Provider<UserRelationApi> userRelationApiProvider) {
    assert domainModule != null;
    this.domainModule = domainModule;
    assert userRelationApiProvider != null;
    this.userRelationApiProvider = userRelationApiProvider;
  }

  @Override
  public FriendVideoPresenter get() {
    return provideFriendVideoPresenter();
  }

  public static Factory<FriendVideoPresenter> create(
      DomainModule domainModule, Provider<UserRelationApi> userRelationApiProvider) {
    return new ProvideFriendVideoPresenterFactory(domainModule, userRelationApiProvider);
  }

  public FriendVideoPresenter provideFriendVideoPresenter() {
    // A null presenter from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        domainModule.provideFriendVideoPresenter(userRelationApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
