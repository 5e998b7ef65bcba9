/*
 * Dagger factory for SettingsStore: each get() pulls a Context and a Gson from their providers,
 * passes both to AppServiceModule.providSettingsStore, and rejects a null result. Nothing is
 * stored between calls, so any sharing of the SettingsStore has to come from outside this class.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.Context;

import com.google.gson.Gson;

public final class ContextGsonDependencyProviderFactory implements Factory<SettingsStore> {
  private final AppServiceModule appServiceModule;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public ContextGsonDependencyProviderFactory(
      AppServiceModule appServiceModule,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    assert appServiceModule != null;
    this.appServiceModule = appServiceModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SettingsStore get() {
    return providSettingsStore();
  }

  public static Factory<SettingsStore> create(
      AppServiceModule appServiceModule,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new ContextGsonDependencyProviderFactory(appServiceModule, contextProvider, gsonProvider);
  }

  public SettingsStore providSettingsStore() {
    // Java evaluates both provider calls before the module method runs, so a failure in either
    // provider surfaces from this call before any SettingsStore is built.
    return Preconditions.checkNotNull(
        appServiceModule.providSettingsStore(contextProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
