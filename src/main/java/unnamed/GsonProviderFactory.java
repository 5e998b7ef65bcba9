/*
 * Dagger factory that asks AppServiceModule.provideGson for a Gson on each get(); the module
 * method constructs a new Gson, so without outside caching every call yields a different one.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.google.gson.Gson;

public final class GsonProviderFactory implements Factory<Gson> {
  private final AppServiceModule appServiceModule;

  public GsonProviderFactory(AppServiceModule appServiceModule) {
    assert appServiceModule != null;
    this.appServiceModule = appServiceModule;
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  public static Factory<Gson> create(AppServiceModule appServiceModule) {
    return new GsonProviderFactory(appServiceModule);
  }

  public Gson provideGson() {
    // A null result throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        appServiceModule.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
