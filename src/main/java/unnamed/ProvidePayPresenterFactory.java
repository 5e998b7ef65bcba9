/*
 * Dagger factory that makes PayPresenter by handing an AccountApi from argProvider to
 * PresenterModule.providePayPresenter.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvidePayPresenterFactory implements Factory<PayPresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  public ProvidePayPresenterFactory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public PayPresenter get() {
    return provide();
  }

  /**
   * Nothing is memoized: each get() repeats both calls, and Preconditions.checkNotNull throws
   * NullPointerException with this message on a null presenter.
   */
  public PayPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.providePayPresenter(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation method that wraps the constructor.
   */
  public static Factory<PayPresenter> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvidePayPresenterFactory(component, argProvider);
  }
}
