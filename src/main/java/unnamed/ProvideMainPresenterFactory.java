/*
 * Dagger factory for MainPresenter that calls ProvidersModule.provideTertiaryService.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideMainPresenterFactory implements Factory<MainPresenter> {
  private final ProvidersModule module;

  public ProvideMainPresenterFactory(ProvidersModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainPresenter get() {
    return provide();
  }

  /**
   * Each get() receives a new MainPresenterImpl from the module, which never returns null, so the
   * check here never throws.
   */
  public MainPresenter provide() {
    return
        Preconditions.checkNotNull(
            module.provideTertiaryService(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainPresenter> create(ProvidersModule module) {
    return new ProvideMainPresenterFactory(module);
  }
}
