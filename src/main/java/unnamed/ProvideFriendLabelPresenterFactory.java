/*
 * Dagger factory for FriendLabelPresenter, backed by ProvidersModule.provideSecondaryService.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideFriendLabelPresenterFactory implements Factory<FriendLabelPresenter> {
  private final ProvidersModule module;

  /**
   * The assert runs only with assertions enabled.
   */
  public ProvideFriendLabelPresenterFactory(ProvidersModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FriendLabelPresenter get() {
    return provide();
  }

  /**
   * The module method returns a new FriendLabelPresenterImpl each time, so every get() yields a
   * distinct instance and the null check never fails.
   */
  public FriendLabelPresenter provide() {
    return
        Preconditions.checkNotNull(
            module.provideSecondaryService(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FriendLabelPresenter> create(ProvidersModule module) {
    return new ProvideFriendLabelPresenterFactory(module);
  }
}
