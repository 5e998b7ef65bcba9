/*
 * Dagger factory for TaskPresenter that passes an AccountApi from argProvider into
 * PresenterModule.provideTaskPresenter.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideTaskPresenterFactory implements Factory<TaskPresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  public ProvideTaskPresenterFactory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public TaskPresenter get() {
    return provide();
  }

  /**
   * Runs per get() with no caching, so the result is whatever the module returns each time; null
   * is rejected with NullPointerException.
   */
  public TaskPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideTaskPresenter(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation method wrapping the constructor.
   */
  public static Factory<TaskPresenter> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideTaskPresenterFactory(component, argProvider);
  }
}
