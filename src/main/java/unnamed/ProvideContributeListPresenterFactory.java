/*
 * Dagger factory that creates ContributeListPresenter through
 * PresenterModule.provideContributeListPresenter, passing the AccountApi supplied by argProvider.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideContributeListPresenterFactory implements Factory<ContributeListPresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  /**
   * Both asserts are skipped unless assertions are enabled, so a null argument would only fail
   * later inside provide.
   */
  public ProvideContributeListPresenterFactory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public ContributeListPresenter get() {
    return provide();
  }

  /**
   * Called for every get(); the module result is not cached, and Preconditions.checkNotNull throws
   * if it is null.
   */
  public ContributeListPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideContributeListPresenter(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContributeListPresenter> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideContributeListPresenterFactory(component, argProvider);
  }
}
