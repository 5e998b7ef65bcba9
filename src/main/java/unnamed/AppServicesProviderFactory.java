/*
 * Dagger factory that yields the ServiceLocator by calling AppServiceModule.provideServiceLocator
 * on each get(); it keeps no instance, and a null result becomes a NullPointerException with the
 * message below.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class AppServicesProviderFactory implements Factory<ServiceLocator> {
  private final AppServiceModule appServiceModule;

  public AppServicesProviderFactory(AppServiceModule appServiceModule) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null module fails later,
    // at the first get().
    assert appServiceModule != null;
    this.appServiceModule = appServiceModule;
  }

  @Override
  public ServiceLocator get() {
    return provideServiceLocator();
  }

  public static Factory<ServiceLocator> create(AppServiceModule appServiceModule) {
    return new AppServicesProviderFactory(appServiceModule);
  }

  public ServiceLocator provideServiceLocator() {
    return Preconditions.checkNotNull(
        appServiceModule.provideServiceLocator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
