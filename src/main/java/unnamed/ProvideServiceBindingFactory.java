/*
 * Dagger factory for ServiceBinding: each get() obtains a ServiceLocator from its provider, lets
 * AppServiceModule.provideServiceBinding read the binding from it, then refuses a null result. The
 * factory holds no ServiceBinding itself, so repeated get() calls ask the locator again each time.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideServiceBindingFactory implements Factory<ServiceBinding> {
  private final AppServiceModule appServiceModule;

  private final Provider<ServiceLocator> serviceLocatorProvider;

  public ProvideServiceBindingFactory(
      AppServiceModule appServiceModule, Provider<ServiceLocator> serviceLocatorProvider) {
    // Checked only with assertions enabled; a null module otherwise fails at the first get().
    assert appServiceModule != null;
    this.appServiceModule = appServiceModule;
    assert serviceLocatorProvider != null;
    this.serviceLocatorProvider = serviceLocatorProvider;
  }

  @Override
  public ServiceBinding get() {
    return provideServiceBinding();
  }

  public static Factory<ServiceBinding> create(
      AppServiceModule appServiceModule, Provider<ServiceLocator> serviceLocatorProvider) {
    return new ProvideServiceBindingFactory(appServiceModule, serviceLocatorProvider);
  }

  public ServiceBinding provideServiceBinding() {
    return Preconditions.checkNotNull(
        appServiceModule.provideServiceBinding(serviceLocatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
