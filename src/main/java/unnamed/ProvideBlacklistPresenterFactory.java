/*
 * Dagger factory producing BlacklistPresenter from PresenterModule.provideBlacklistPresenter, fed
 * with an AccountApi from argProvider.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideBlacklistPresenterFactory implements Factory<BlacklistPresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  public ProvideBlacklistPresenterFactory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public BlacklistPresenter get() {
    return provide();
  }

  /**
   * Runs on each get(): it asks argProvider for an AccountApi, hands it to the module and rejects
   * a null result via Preconditions.checkNotNull, which throws NullPointerException.
   */
  public BlacklistPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideBlacklistPresenter(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation method that only wraps the constructor.
   */
  public static Factory<BlacklistPresenter> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideBlacklistPresenterFactory(component, argProvider);
  }
}
