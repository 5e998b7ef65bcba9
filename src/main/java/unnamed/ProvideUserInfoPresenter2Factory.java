/*
 * Dagger factory building UserInfoPresenter2 via PresenterModule.provideUserInfoPresenter2, fed by
 * an AccountApi from argProvider.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideUserInfoPresenter2Factory implements Factory<UserInfoPresenter2> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  public ProvideUserInfoPresenter2Factory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public UserInfoPresenter2 get() {
    return provide();
  }

  /**
   * No result is cached: get() repeats the provider and module calls, and
   * Preconditions.checkNotNull turns a null into NullPointerException with this message.
   */
  public UserInfoPresenter2 provide() {
    return
        Preconditions.checkNotNull(
            component.provideUserInfoPresenter2(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor in a Factory-typed result.
   */
  public static Factory<UserInfoPresenter2> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideUserInfoPresenter2Factory(component, argProvider);
  }
}
