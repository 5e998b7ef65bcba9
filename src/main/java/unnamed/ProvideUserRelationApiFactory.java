/*
 * Dagger factory for UserRelationApi: each get() takes a ServiceLocator from its provider and
 * returns the API that AppServiceModule.provideUserRelationApi reads from it. Several presenter
 * factories take a UserRelationApi provider, so a null here, turned into a NullPointerException,
 * stops each of them from building.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideUserRelationApiFactory implements Factory<UserRelationApi> {
  private final AppServiceModule appServiceModule;

  private final Provider<ServiceLocator> serviceLocatorProvider;

  public ProvideUserRelationApiFactory(
      AppServiceModule appServiceModule, Provider<ServiceLocator> serviceLocatorProvider) {
    // Checked only with assertions enabled; a null module otherwise fails at the first get().
    assert appServiceModule != null;
    this.appServiceModule = appServiceModule;
    assert serviceLocatorProvider != null;
    this.serviceLocatorProvider = serviceLocatorProvider;
  }

  @Override
  public UserRelationApi get() {
    return provideUserRelationApi();
  }

  public static Factory<UserRelationApi> create(
      AppServiceModule appServiceModule, Provider<ServiceLocator> serviceLocatorProvider) {
    return new ProvideUserRelationApiFactory(appServiceModule, serviceLocatorProvider);
  }

  public UserRelationApi provideUserRelationApi() {
    return Preconditions.checkNotNull(
        appServiceModule.provideUserRelationApi(serviceLocatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
