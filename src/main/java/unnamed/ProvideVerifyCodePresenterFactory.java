/*
 * Dagger factory that returns ServiceModule's VerifyCodePresenter on each get(), with the module
 * as its only input.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideVerifyCodePresenterFactory implements Factory<VerifyCodePresenter> {
  private final ServiceModule serviceModule;

  public ProvideVerifyCodePresenterFactory(ServiceModule serviceModule) {
    assert serviceModule != null;
    this.serviceModule = serviceModule;
  }

  @Override
  public VerifyCodePresenter get() {
    return provideVerifyCodePresenter();
  }

  /**
   * Same as the constructor; kept as the static entry point for creating the factory.
   */
  public static Factory<VerifyCodePresenter> create(ServiceModule serviceModule) {
    return new ProvideVerifyCodePresenterFactory(serviceModule);
  }

  public VerifyCodePresenter provideVerifyCodePresenter() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        serviceModule.provideVerifyCodePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
