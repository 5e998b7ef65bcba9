/*
 * Dagger factory for UserLevelPresenter that feeds an AccountApi from argProvider into
 * PresenterModule.provideUserLevelPresenter.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideUserLevelPresenterFactory implements Factory<UserLevelPresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  /**
   * These asserts run only when the JVM enables assertions.
   */
  public ProvideUserLevelPresenterFactory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public UserLevelPresenter get() {
    return provide();
  }

  /**
   * Called on each get(); the module builds or returns a presenter every time, and a null one
   * throws NullPointerException.
   */
  public UserLevelPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideUserLevelPresenter(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserLevelPresenter> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideUserLevelPresenterFactory(component, argProvider);
  }
}
