/*
 * Exposes UseCaseModule.provideMutualFriendPresenter as a Factory of MutualFriendContract; create
 * and the constructor both just store the module, and get() and provideMutualFriendPresenter both
 * run the module call and its null check.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
/**
 * Every get() returns a new MutualFriendContract from the module. A null result throws with the
 * message below.
 */
public final class ProvideMutualFriendPresenterFactory implements Factory<MutualFriendContract> {
  private final UseCaseModule useCaseModule;

  public ProvideMutualFriendPresenterFactory(UseCaseModule useCaseModule) {
    assert useCaseModule != null;
    this.useCaseModule = useCaseModule;
  }

  @Override
  public MutualFriendContract get() {
    return provideMutualFriendPresenter();
  }

  public static Factory<MutualFriendContract> create(UseCaseModule useCaseModule) {
    return new ProvideMutualFriendPresenterFactory(useCaseModule);
  }

  /**
   * No instance is kept between calls; each one asks the module again.
   */
  public MutualFriendContract provideMutualFriendPresenter() {
    return Preconditions.checkNotNull(
        useCaseModule.provideMutualFriendPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
