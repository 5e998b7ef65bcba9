/*
 * Dagger factory for LabelListPresenter backed by ProvidersModule.providePrimaryService.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideLabelListPresenterFactory implements Factory<LabelListPresenter> {
  private final ProvidersModule module;

  public ProvideLabelListPresenterFactory(ProvidersModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LabelListPresenter get() {
    return provide();
  }

  /**
   * That module method returns a new LabelListPresenterImpl every time, so each get() hands out a
   * distinct instance and the null check never fails.
   */
  public LabelListPresenter provide() {
    return
        Preconditions.checkNotNull(
            module.providePrimaryService(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LabelListPresenter> create(ProvidersModule module) {
    return new ProvideLabelListPresenterFactory(module);
  }
}
