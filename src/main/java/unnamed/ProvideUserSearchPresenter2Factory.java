/*
 * Dagger factory for UserSearchPresenter2, delegating to the argument-free
 * PresenterModule.provideUserSearchPresenter2.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideUserSearchPresenter2Factory implements Factory<UserSearchPresenter2> {
  private final PresenterModule component;

  public ProvideUserSearchPresenter2Factory(PresenterModule component) {
    assert component != null;
    this.component = component;
  }

  @Override
  public UserSearchPresenter2 get() {
    return provide();
  }

  /**
   * Each get() invokes the module again with no caching; a null return is turned into
   * NullPointerException.
   */
  public UserSearchPresenter2 provide() {
    return
        Preconditions.checkNotNull(
            component.provideUserSearchPresenter2(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation method that wraps the constructor.
   */
  public static Factory<UserSearchPresenter2> create(PresenterModule component) {
    return new ProvideUserSearchPresenter2Factory(component);
  }
}
