/*
 * Dagger factory that creates FriendListPresenter2 from
 * PresenterModule.provideFriendListPresenter2, fed by an AccountApi from argProvider.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideFriendListPresenter2Factory implements Factory<FriendListPresenter2> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  /**
   * The null asserts take effect only when the JVM runs with assertions enabled.
   */
  public ProvideFriendListPresenter2Factory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public FriendListPresenter2 get() {
    return provide();
  }

  /**
   * Each get() lands here; the provider and module are consulted anew, and a null result throws
   * NullPointerException.
   */
  public FriendListPresenter2 provide() {
    return
        Preconditions.checkNotNull(
            component.provideFriendListPresenter2(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FriendListPresenter2> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideFriendListPresenter2Factory(component, argProvider);
  }
}
