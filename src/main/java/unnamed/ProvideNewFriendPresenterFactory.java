/*
 * Dagger factory for NewFriendPresenter that calls the argument-free
 * PresenterModule.provideNewFriendPresenter.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideNewFriendPresenterFactory implements Factory<NewFriendPresenter> {
  private final PresenterModule component;

  /**
   * The assert applies only with assertions enabled.
   */
  public ProvideNewFriendPresenterFactory(PresenterModule component) {
    assert component != null;
    this.component = component;
  }

  @Override
  public NewFriendPresenter get() {
    return provide();
  }

  /**
   * Called for each get() with no caching; a null module result becomes a NullPointerException
   * carrying this message.
   */
  public NewFriendPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideNewFriendPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewFriendPresenter> create(PresenterModule component) {
    return new ProvideNewFriendPresenterFactory(component);
  }
}
