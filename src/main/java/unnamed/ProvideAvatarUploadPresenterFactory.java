/*
 * Dagger factory that builds AvatarUploadPresenter by calling
 * PresenterModule.provideAvatarUploadPresenter with the AccountApi taken from argProvider.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideAvatarUploadPresenterFactory implements Factory<AvatarUploadPresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  public ProvideAvatarUploadPresenterFactory(PresenterModule component, Provider<AccountApi> argProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
    // stored unchecked.
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public AvatarUploadPresenter get() {
    return provide();
  }

  /**
   * No caching: every get() calls the module and argProvider again, and a null result throws
   * NullPointerException with this message.
   */
  public AvatarUploadPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideAvatarUploadPresenter(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AvatarUploadPresenter> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideAvatarUploadPresenterFactory(component, argProvider);
  }
}
