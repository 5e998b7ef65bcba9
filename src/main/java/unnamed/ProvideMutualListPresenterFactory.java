/*
 * Dagger factory for MutualListPresenter that uses ProvidersModule.provideQuinaryService.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideMutualListPresenterFactory implements Factory<MutualListPresenter> {
  private final ProvidersModule module;

  public ProvideMutualListPresenterFactory(ProvidersModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MutualListPresenter get() {
    return provide();
  }

  /**
   * The module builds a new MutualListPresenterImpl per call, so get() never returns a shared
   * instance and Preconditions.checkNotNull never throws.
   */
  public MutualListPresenter provide() {
    return
        Preconditions.checkNotNull(
            module.provideQuinaryService(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MutualListPresenter> create(ProvidersModule module) {
    return new ProvideMutualListPresenterFactory(module);
  }
}
