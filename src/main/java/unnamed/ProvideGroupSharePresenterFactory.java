/*
 * Dagger factory producing GroupSharePresenter from the argument-free
 * PresenterModule.provideGroupSharePresenter.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideGroupSharePresenterFactory implements Factory<GroupSharePresenter> {
  private final PresenterModule component;

  /**
   * The assert fires only with assertions enabled.
   */
  public ProvideGroupSharePresenterFactory(PresenterModule component) {
    assert component != null;
    this.component = component;
  }

  @Override
  public GroupSharePresenter get() {
    return provide();
  }

  /**
   * Invoked on each get(); the module is called every time, and a null result is turned into a
   * NullPointerException.
   */
  public GroupSharePresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideGroupSharePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GroupSharePresenter> create(PresenterModule component) {
    return new ProvideGroupSharePresenterFactory(component);
  }
}
