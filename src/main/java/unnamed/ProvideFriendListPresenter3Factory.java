/*
 * Dagger factory for FriendListPresenter3 that calls ProvidersModule.provideQuaternaryService.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideFriendListPresenter3Factory implements Factory<FriendListPresenter3> {
  private final ProvidersModule module;

  public ProvideFriendListPresenter3Factory(ProvidersModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FriendListPresenter3 get() {
    return provide();
  }

  /**
   * That module method builds a new FriendListPresenterImpl2 on each call, so repeated get() calls
   * never share an instance and the null check cannot trip.
   */
  public FriendListPresenter3 provide() {
    return
        Preconditions.checkNotNull(
            module.provideQuaternaryService(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FriendListPresenter3> create(ProvidersModule module) {
    return new ProvideFriendListPresenter3Factory(module);
  }
}
