/*
 * Dagger factory for UserSettingPresenter, built by PresenterModule.provideUserSettingPresenter
 * from an AccountApi that argProvider supplies.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideUserSettingPresenterFactory implements Factory<UserSettingPresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  public ProvideUserSettingPresenterFactory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public UserSettingPresenter get() {
    return provide();
  }

  /**
   * Each get() runs this afresh with no caching; a null presenter causes NullPointerException with
   * the message below.
   */
  public UserSettingPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideUserSettingPresenter(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation method; it only wraps the constructor.
   */
  public static Factory<UserSettingPresenter> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideUserSettingPresenterFactory(component, argProvider);
  }
}
