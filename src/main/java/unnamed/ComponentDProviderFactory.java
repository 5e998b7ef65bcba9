package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ComponentDProviderFactory implements Factory<SettingNewPwdPresenter> {
  private final ServiceModule serviceModule;

  public ComponentDProviderFactory(ServiceModule serviceModule) {
    // Checked only when assertions are enabled.
    assert serviceModule != null;
    this.serviceModule = serviceModule;
  }

  @Override
  public SettingNewPwdPresenter get() {
    return provideComponentProductD();
  }

  public static Factory<SettingNewPwdPresenter> create(ServiceModule serviceModule) {
    return new ComponentDProviderFactory(serviceModule);
  }

  public SettingNewPwdPresenter provideComponentProductD() {
    // Every get() calls the module again, and a null result throws with the message below.
    return Preconditions.checkNotNull(
        serviceModule.provideComponentProductD(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
