/*
 * Dagger factory for MyWalletPresenter with two inputs: each get() pulls a UserRelationApi and
 * then an AccountApi from their providers, in that order, and passes both to
 * DomainModule.provideMyWalletPresenter. The result is checked for null before it is returned.
 * Nothing is cached, so each request runs both providers again.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideMyWalletPresenterFactory implements Factory<MyWalletPresenter> {
  private final DomainModule domainModule;

  private final Provider<UserRelationApi> userRelationApiProvider;

  private final Provider<AccountApi> accountApiProvider;

  public ProvideMyWalletPresenterFactory(
      DomainModule domainModule,
      Provider<UserRelationApi> userRelationApiProvider,
      Provider<AccountApi> accountApiProvider) {
    assert domainModule != null;
    this.domainModule = domainModule;
    assert userRelationApiProvider != null;
    this.userRelationApiProvider = userRelationApiProvider;
    assert accountApiProvider != null;
    this.accountApiProvider = accountApiProvider;
  }

  @Override
  public MyWalletPresenter get() {
    return provideMyWalletPresenter();
  }

  public static Factory<MyWalletPresenter> create(
      DomainModule domainModule,
      Provider<UserRelationApi> userRelationApiProvider,
      Provider<AccountApi> accountApiProvider) {
    return new ProvideMyWalletPresenterFactory(
        domainModule, userRelationApiProvider, accountApiProvider);
  }

  public MyWalletPresenter provideMyWalletPresenter() {
    // Arguments are evaluated left to right, so if the UserRelationApi provider throws, the
    // AccountApi provider is never called.
    return Preconditions.checkNotNull(
        domainModule.provideMyWalletPresenter(userRelationApiProvider.get(), accountApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
