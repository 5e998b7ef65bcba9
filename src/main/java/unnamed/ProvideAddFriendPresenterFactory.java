/*
 * Dagger factory that returns a new AddFriendPresenter from PresenterModule on each get(), with no
 * input besides the module.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideAddFriendPresenterFactory implements Factory<AddFriendPresenter> {
  private final PresenterModule presenterModule;

  public ProvideAddFriendPresenterFactory(PresenterModule presenterModule) {
    assert presenterModule != null;
    this.presenterModule = presenterModule;
  }

  @Override
  public AddFriendPresenter get() {
    return provideAddFriendPresenter();
  }

  /**
   * Static entry point for building the factory; it does the same as calling the constructor
   * directly.
   */
  public static Factory<AddFriendPresenter> create(PresenterModule presenterModule) {
    return new ProvideAddFriendPresenterFactory(presenterModule);
  }

  public AddFriendPresenter provideAddFriendPresenter() {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        presenterModule.provideAddFriendPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
