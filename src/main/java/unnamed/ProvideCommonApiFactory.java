/*
 * Dagger factory for CommonApi that resolves a ServiceLocator through its provider on every get()
 * and lets AppServiceModule.provideCommonApi read the API from it. A null CommonApi raises a
 * NullPointerException with the message below instead of reaching callers.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideCommonApiFactory implements Factory<CommonApi> {
  private final AppServiceModule appServiceModule;

  private final Provider<ServiceLocator> serviceLocatorProvider;

  public ProvideCommonApiFactory(
      AppServiceModule appServiceModule, Provider<ServiceLocator> serviceLocatorProvider) {
    // A Java assert, skipped unless assertions are enabled, so this null check is not guaranteed
    // at run time.
    assert appServiceModule != null;
    this.appServiceModule = appServiceModule;
    assert serviceLocatorProvider != null;
    this.serviceLocatorProvider = serviceLocatorProvider;
  }

  @Override
  public CommonApi get() {
    return provideCommonApi();
  }

  public static Factory<CommonApi> create(
      AppServiceModule appServiceModule, Provider<ServiceLocator> serviceLocatorProvider) {
    return new ProvideCommonApiFactory(appServiceModule, serviceLocatorProvider);
  }

  public CommonApi provideCommonApi() {
    return Preconditions.checkNotNull(
        appServiceModule.provideCommonApi(serviceLocatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
