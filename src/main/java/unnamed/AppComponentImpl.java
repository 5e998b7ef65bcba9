/*
 * Implements the app-wide AppComponent: initialize wraps every module factory in DoubleCheck, so
 * each object is built on its first request and then reused for the life of this component. Five
 * providers are built from the shared ServiceLocator provider. The settings store combines the
 * Context and Gson providers, and the video API is built from the Retrofit provider. The four
 * interface methods read these cached providers, and the Builder insists on an AppServiceModule.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import com.google.gson.Gson;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  private Provider<Context> contextProvider;
  private Provider<ServiceLocator> serviceManagerProvider;
  private Provider<CommonApi> apiServiceProvider;
  private Provider<ServiceBinding>
      preferencesProvider;
  private Provider<UserRelationApi> repositoryProvider;
  private Provider<AccountApi> sessionStoreProvider;
  private Provider<Gson> gsonProvider;
  private Provider<SettingsStore> configStoreProvider;
  private Provider<ServiceEndpoint> cacheProvider;
  private Provider<Retrofit> retrofitProvider;
  private Provider<VideoApi> httpClientProvider;

  private AppComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each provider must be assigned after the ones it takes, or create would receive a null field:
   * serviceManagerProvider comes before the five that use it, contextProvider and gsonProvider
   * before configStoreProvider, and retrofitProvider before httpClientProvider. DoubleCheck locks
   * on first use, so concurrent first calls still share one instance.
   */
  private void initialize(final Builder builder) {
    this.contextProvider =
        DoubleCheck.provider(ContextProviderFactory.create(builder.appModule));
    this.serviceManagerProvider =
        DoubleCheck.provider(
            AppServicesProviderFactory.create(builder.appModule));
    this.apiServiceProvider =
        DoubleCheck.provider(
            ProvideCommonApiFactory.create(
                builder.appModule, serviceManagerProvider));
    this.preferencesProvider =
        DoubleCheck.provider(
            ProvideServiceBindingFactory.create(
                builder.appModule, serviceManagerProvider));
    this.repositoryProvider =
        DoubleCheck.provider(
            ProvideUserRelationApiFactory.create(
                builder.appModule, serviceManagerProvider));
    this.sessionStoreProvider =
        DoubleCheck.provider(
            ProvideAccountApiFactory.create(
                builder.appModule, serviceManagerProvider));
    this.gsonProvider = DoubleCheck.provider(GsonProviderFactory.create(builder.appModule));
    this.configStoreProvider =
        DoubleCheck.provider(
            ContextGsonDependencyProviderFactory.create(
                builder.appModule, contextProvider, gsonProvider));
    this.cacheProvider =
        DoubleCheck.provider(
            ProvideServiceEndpointFactory.create(
                builder.appModule, serviceManagerProvider));
    this.retrofitProvider =
        DoubleCheck.provider(RetrofitProviderFactory.create(builder.appModule));
    this.httpClientProvider =
        DoubleCheck.provider(
            ProvideVideoApiFactory.create(
                builder.appModule, retrofitProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public CommonApi apiService() {
    return apiServiceProvider.get();
  }

  @Override
  public UserRelationApi repository() {
    return repositoryProvider.get();
  }

  @Override
  public AccountApi sessionStore() {
    return sessionStoreProvider.get();
  }

  @Override
  public SettingsStore configStore() {
    return configStoreProvider.get();
  }

  public static final class Builder {
    private AppServiceModule appModule;

    private Builder() {}

    /**
     * Unlike the account, chat and common component builders, this one makes no default module, so
     * build throws IllegalStateException until setAppModule has been called.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppServiceModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    /**
     * A null module is refused at once by checkNotNull with a NullPointerException, rather than
     * later at build time.
     */
    public Builder setAppModule(AppServiceModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
