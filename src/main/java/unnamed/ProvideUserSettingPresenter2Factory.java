/*
 * Dagger factory that creates UserSettingPresenter2 via
 * PresenterModule.provideUserSettingPresenter2, passing an AccountApi from argProvider.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideUserSettingPresenter2Factory implements Factory<UserSettingPresenter2> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  /**
   * Null arguments are caught here only when assertions are enabled.
   */
  public ProvideUserSettingPresenter2Factory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public UserSettingPresenter2 get() {
    return provide();
  }

  /**
   * Repeated for every get(): the provider and module are called anew, and
   * Preconditions.checkNotNull throws NullPointerException if the presenter is null.
   */
  public UserSettingPresenter2 provide() {
    return
        Preconditions.checkNotNull(
            component.provideUserSettingPresenter2(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserSettingPresenter2> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideUserSettingPresenter2Factory(component, argProvider);
  }
}
