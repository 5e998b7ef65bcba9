/*
 * Dagger factory for EmptyPresenter that pairs PresenterModule with an AccountApi provider: each
 * get() obtains an AccountApi, hands it to provideEmptyPresenter, and rejects a null result with a
 * NullPointerException.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideEmptyPresenterFactory implements Factory<EmptyPresenter> {
  private final PresenterModule presenterModule;

  private final Provider<AccountApi> accountApiProvider;

  public ProvideEmptyPresenterFactory(
      PresenterModule presenterModule, Provider<AccountApi> accountApiProvider) {
    assert presenterModule != null;
    this.presenterModule = presenterModule;
    assert accountApiProvider != null;
    this.accountApiProvider = accountApiProvider;
  }

  @Override
  public EmptyPresenter get() {
    return provideEmptyPresenter();
  }

  /**
   * Static counterpart of the constructor; both just store the two references, and neither calls
   * the provider yet.
   */
  public static Factory<EmptyPresenter> create(
      PresenterModule presenterModule, Provider<AccountApi> accountApiProvider) {
    return new ProvideEmptyPresenterFactory(presenterModule, accountApiProvider);
  }

  public EmptyPresenter provideEmptyPresenter() {
    return Preconditions.checkNotNull(
        presenterModule.provideEmptyPresenter(accountApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
