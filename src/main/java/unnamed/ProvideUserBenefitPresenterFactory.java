/*
 * Dagger factory that obtains UserBenefitPresenter from
 * PresenterModule.provideUserBenefitPresenter, passing the AccountApi given by argProvider.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideUserBenefitPresenterFactory implements Factory<UserBenefitPresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  /**
   * With assertions disabled, these null checks are skipped and a null argument fails only when
   * provide runs.
   */
  public ProvideUserBenefitPresenterFactory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public UserBenefitPresenter get() {
    return provide();
  }

  /**
   * Invoked by every get(); the provider and module are called each time, and a null result
   * throws.
   */
  public UserBenefitPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideUserBenefitPresenter(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserBenefitPresenter> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideUserBenefitPresenterFactory(component, argProvider);
  }
}
