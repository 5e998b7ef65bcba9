/*
 * Dagger factory that builds PhoneBindPresenter from three dependencies: an AccountApi, a
 * CommonApi and a SettingsStore. Each is drawn from its own provider and passed to
 * PresenterModule.providePhoneBindPresenter.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvidePhoneBindPresenterFactory implements Factory<PhoneBindPresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  private final Provider<CommonApi> secondProvider;

  private final Provider<SettingsStore> thirdProvider;

  /**
   * Each argument is checked by an assert, which runs only when assertions are enabled.
   */
  public ProvidePhoneBindPresenterFactory(
      PresenterModule component,
      Provider<AccountApi> argProvider,
      Provider<CommonApi> secondProvider,
      Provider<SettingsStore> thirdProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
    assert secondProvider != null;
    this.secondProvider = secondProvider;
    assert thirdProvider != null;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public PhoneBindPresenter get() {
    return provide();
  }

  /**
   * On every get(), all three providers are queried again, left to right in argument order, before
   * the module call; a null presenter throws NullPointerException.
   */
  public PhoneBindPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.providePhoneBindPresenter(argProvider.get(), secondProvider.get(), thirdProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same four arguments in the same order as the constructor.
   */
  public static Factory<PhoneBindPresenter> create(
      PresenterModule component,
      Provider<AccountApi> argProvider,
      Provider<CommonApi> secondProvider,
      Provider<SettingsStore> thirdProvider) {
    return new ProvidePhoneBindPresenterFactory(component, argProvider, secondProvider, thirdProvider);
  }
}
