/*
 * Dagger factory building NotifySettingPresenter through
 * PresenterModule.provideNotifySettingPresenter with an AccountApi from argProvider.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideNotifySettingPresenterFactory implements Factory<NotifySettingPresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  /**
   * These asserts catch null arguments only when assertions are enabled; otherwise a null surfaces
   * as an exception in provide.
   */
  public ProvideNotifySettingPresenterFactory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public NotifySettingPresenter get() {
    return provide();
  }

  /**
   * Every get() comes here; both the provider and the module are called again, and a null result
   * throws.
   */
  public NotifySettingPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideNotifySettingPresenter(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotifySettingPresenter> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideNotifySettingPresenterFactory(component, argProvider);
  }
}
