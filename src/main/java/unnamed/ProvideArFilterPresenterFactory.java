/*
 * Dagger factory for ArFilterContract: each get() pulls a UserRelationApi from its provider and
 * passes it to DomainModule.provideArFilterPresenter, which builds an ArFilterPresenter around it.
 * No instance is kept, so each request builds a fresh presenter.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideArFilterPresenterFactory implements Factory<ArFilterContract> {
  private final DomainModule domainModule;

  private final Provider<UserRelationApi> userRelationApiProvider;

  public ProvideArFilterPresenterFactory(
      DomainModule domainModule, Provider<UserRelationApi> userRelationApiProvider) {
    // Enforced only when assertions are enabled; otherwise a null module surfaces as a
    // NullPointerException at the first get().
    assert domainModule != null;
    this.domainModule = domainModule;
    assert userRelationApiProvider != null;
    this.userRelationApiProvider = userRelationApiProvider;
  }

  @Override
  public ArFilterContract get() {
    return provideArFilterPresenter();
  }

  public static Factory<ArFilterContract> create(
      DomainModule domainModule, Provider<UserRelationApi> userRelationApiProvider) {
    return new ProvideArFilterPresenterFactory(domainModule, userRelationApiProvider);
  }

  public ArFilterContract provideArFilterPresenter() {
    return Preconditions.checkNotNull(
        domainModule.provideArFilterPresenter(userRelationApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
