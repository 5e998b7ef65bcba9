/*
 * Dagger factory for DiamondRulePresenter: each request takes an AccountApi from argProvider and
 * passes it to PresenterModule.provideDiamondRulePresenter.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideDiamondRulePresenterFactory implements Factory<DiamondRulePresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  public ProvideDiamondRulePresenterFactory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public DiamondRulePresenter get() {
    return provide();
  }

  /**
   * Nothing is cached, so repeated get() calls return whatever the module builds each time; a null
   * return throws NullPointerException.
   */
  public DiamondRulePresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideDiamondRulePresenter(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation method wrapping the constructor, returned as a Factory of
   * DiamondRulePresenter.
   */
  public static Factory<DiamondRulePresenter> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideDiamondRulePresenterFactory(component, argProvider);
  }
}
