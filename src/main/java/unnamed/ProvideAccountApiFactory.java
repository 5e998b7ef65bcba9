/*
 * Dagger factory for AccountApi: each get() first obtains a ServiceLocator from its provider, then
 * hands it to AppServiceModule.provideAccountApi, which reads the API off the locator. A null
 * AccountApi is turned into a NullPointerException rather than passed on to injection sites.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideAccountApiFactory implements Factory<AccountApi> {
  private final AppServiceModule appServiceModule;

  /**
   * Queried once per get(); whether it returns the same locator each time is decided by the
   * provider passed in, not by this class.
   */
  private final Provider<ServiceLocator> serviceLocatorProvider;

  public ProvideAccountApiFactory(
      AppServiceModule appServiceModule, Provider<ServiceLocator> serviceLocatorProvider) {
    assert appServiceModule != null;
    this.appServiceModule = appServiceModule;
    assert serviceLocatorProvider != null;
    this.serviceLocatorProvider = serviceLocatorProvider;
  }

  @Override
  public AccountApi get() {
    return provideAccountApi();
  }

  public static Factory<AccountApi> create(
      AppServiceModule appServiceModule, Provider<ServiceLocator> serviceLocatorProvider) {
    return new ProvideAccountApiFactory(appServiceModule, serviceLocatorProvider);
  }

  public AccountApi provideAccountApi() {
    return Preconditions.checkNotNull(
        appServiceModule.provideAccountApi(serviceLocatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
