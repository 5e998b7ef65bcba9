/*
 * Dagger factory that exposes the Context held by AppServiceModule; each get() reads the module
 * field again instead of caching it.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.content.Context;

public final class ContextProviderFactory implements Factory<Context> {
  private final AppServiceModule appServiceModule;

  public ContextProviderFactory(AppServiceModule appServiceModule) {
    assert appServiceModule != null;
    this.appServiceModule = appServiceModule;
  }

  @Override
  public Context get() {
    return context();
  }

  public static Factory<Context> create(AppServiceModule appServiceModule) {
    return new ContextProviderFactory(appServiceModule);
  }

  public Context context() {
    // Throws NullPointerException with this message when the module was constructed with a null
    // Context.
    return Preconditions.checkNotNull(
        appServiceModule.context(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
