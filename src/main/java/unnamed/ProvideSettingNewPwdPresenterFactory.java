/*
 * Dagger factory that asks ServiceModule.provideSettingNewPwdPresenter for a
 * SettingNewPwdPresenter on each get() and keeps nothing between calls.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideSettingNewPwdPresenterFactory implements Factory<SettingNewPwdPresenter> {
  private final ServiceModule serviceModule;

  public ProvideSettingNewPwdPresenterFactory(ServiceModule serviceModule) {
    assert serviceModule != null;
    this.serviceModule = serviceModule;
  }

  @Override
  public SettingNewPwdPresenter get() {
    return provideSettingNewPwdPresenter();
  }

  public static Factory<SettingNewPwdPresenter> create(ServiceModule serviceModule) {
    return new ProvideSettingNewPwdPresenterFactory(serviceModule);
  }

  public SettingNewPwdPresenter provideSettingNewPwdPresenter() {
    // A null return from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        serviceModule.provideSettingNewPwdPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
