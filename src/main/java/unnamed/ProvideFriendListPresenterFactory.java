/*
 * Adapts UseCaseModule.provideFriendListPresenter to Dagger's Factory: create or the constructor
 * stores the module, and each get() goes through provideFriendListPresenter, which asks the module
 * afresh and null-checks the result.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
/**
 * Every get() returns a new FriendListPresenter from the module. A null result throws with the
 * message below.
 */
public final class ProvideFriendListPresenterFactory implements Factory<FriendListPresenter> {
  private final UseCaseModule useCaseModule;

  /**
   * The assert runs only with assertions enabled; otherwise a null module surfaces as a
   * NullPointerException on the first get().
   */
  public ProvideFriendListPresenterFactory(UseCaseModule useCaseModule) {
    assert useCaseModule != null;
    this.useCaseModule = useCaseModule;
  }

  @Override
  public FriendListPresenter get() {
    return provideFriendListPresenter();
  }

  public static Factory<FriendListPresenter> create(UseCaseModule useCaseModule) {
    return new ProvideFriendListPresenterFactory(useCaseModule);
  }

  public FriendListPresenter provideFriendListPresenter() {
    return Preconditions.checkNotNull(
        useCaseModule.provideFriendListPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
