/*
 * Dagger factory for ServiceEndpoint that, on every get(), resolves the ServiceLocator through its
 * provider and returns what AppServiceModule.provideServiceEndpoint reads from it. A null endpoint
 * is reported as a NullPointerException carrying the message below.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideServiceEndpointFactory implements Factory<ServiceEndpoint> {
  private final AppServiceModule appServiceModule;

  /**
   * Called once per get(); the factory never stores the locator it receives.
   */
  private final Provider<ServiceLocator> serviceLocatorProvider;

  public ProvideServiceEndpointFactory(
      AppServiceModule appServiceModule, Provider<ServiceLocator> serviceLocatorProvider) {
    assert appServiceModule != null;
    this.appServiceModule = appServiceModule;
    assert serviceLocatorProvider != null;
    this.serviceLocatorProvider = serviceLocatorProvider;
  }

  @Override
  public ServiceEndpoint get() {
    return provideServiceEndpoint();
  }

  public static Factory<ServiceEndpoint> create(
      AppServiceModule appServiceModule, Provider<ServiceLocator> serviceLocatorProvider) {
    return new ProvideServiceEndpointFactory(appServiceModule, serviceLocatorProvider);
  }

  public ServiceEndpoint provideServiceEndpoint() {
    return Preconditions.checkNotNull(
        appServiceModule.provideServiceEndpoint(serviceLocatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
