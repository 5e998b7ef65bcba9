/*
 * Dagger factory that obtains ExchangeListPresenter from
 * PresenterModule.provideExchangeListPresenter, giving it an AccountApi resolved through
 * argProvider.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideExchangeListPresenterFactory implements Factory<ExchangeListPresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  /**
   * Stores the module and provider; the asserts guard against null only when assertions are turned
   * on.
   */
  public ProvideExchangeListPresenterFactory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public ExchangeListPresenter get() {
    return provide();
  }

  /**
   * get() delegates here; argProvider is queried on every call, and a null presenter is rejected
   * with NullPointerException.
   */
  public ExchangeListPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideExchangeListPresenter(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExchangeListPresenter> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideExchangeListPresenterFactory(component, argProvider);
  }
}
