package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
/**
 * Factory for MobileRegisterPresenter. Nothing is cached, and every get() asks the module again.
 */
public final class ComponentBProviderFactory implements Factory<MobileRegisterPresenter> {
  private final ServiceModule serviceModule;

  public ComponentBProviderFactory(ServiceModule serviceModule) {
    assert serviceModule != null;
    this.serviceModule = serviceModule;
  }

  @Override
  public MobileRegisterPresenter get() {
    return provideComponentProductB();
  }

  public static Factory<MobileRegisterPresenter> create(ServiceModule serviceModule) {
    return new ComponentBProviderFactory(serviceModule);
  }

  public MobileRegisterPresenter provideComponentProductB() {
    // A null from the module throws here instead of reaching the injection site.
    return Preconditions.checkNotNull(
        serviceModule.provideComponentProductB(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
