/*
 * Dagger factory that returns the Retrofit from AppServiceModule.provideRetrofit on each get(),
 * which in turn reads it from RetrofitManager.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class RetrofitProviderFactory implements Factory<Retrofit> {
  private final AppServiceModule appServiceModule;

  public RetrofitProviderFactory(AppServiceModule appServiceModule) {
    assert appServiceModule != null;
    this.appServiceModule = appServiceModule;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit();
  }

  public static Factory<Retrofit> create(AppServiceModule appServiceModule) {
    return new RetrofitProviderFactory(appServiceModule);
  }

  public Retrofit provideRetrofit() {
    // Throws NullPointerException with this message if RetrofitManager yields null.
    return Preconditions.checkNotNull(
        appServiceModule.provideRetrofit(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
