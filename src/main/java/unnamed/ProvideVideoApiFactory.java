/*
 * Dagger factory for VideoApi: each get() takes a Retrofit from its provider and passes it to
 * AppServiceModule.provideVideoApi, which calls Retrofit.create to build a proxy implementation.
 * The result is null-checked before return.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ProvideVideoApiFactory implements Factory<VideoApi> {
  private final AppServiceModule appServiceModule;

  /**
   * Configuration such as base URL and converters used by VideoApi calls comes from the Retrofit
   * this provider yields.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ProvideVideoApiFactory(
      AppServiceModule appServiceModule, Provider<Retrofit> retrofitProvider) {
    assert appServiceModule != null;
    this.appServiceModule = appServiceModule;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoApi get() {
    return provideVideoApi();
  }

  public static Factory<VideoApi> create(
      AppServiceModule appServiceModule, Provider<Retrofit> retrofitProvider) {
    return new ProvideVideoApiFactory(appServiceModule, retrofitProvider);
  }

  public VideoApi provideVideoApi() {
    return Preconditions.checkNotNull(
        appServiceModule.provideVideoApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
