/*
 * Dagger factory creating PrivacyInfoPresenter through
 * PresenterModule.providePrivacyInfoPresenter, with an AccountApi supplied by argProvider.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvidePrivacyInfoPresenterFactory implements Factory<PrivacyInfoPresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  /**
   * The asserts check for null only when assertions are enabled at run time.
   */
  public ProvidePrivacyInfoPresenterFactory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public PrivacyInfoPresenter get() {
    return provide();
  }

  /**
   * Each get() calls argProvider and the module again; Preconditions.checkNotNull rejects a null
   * presenter with NullPointerException.
   */
  public PrivacyInfoPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.providePrivacyInfoPresenter(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PrivacyInfoPresenter> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvidePrivacyInfoPresenterFactory(component, argProvider);
  }
}
