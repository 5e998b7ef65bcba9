/*
 * Dagger factory that obtains a MobileRegisterPresenter from
 * ServiceModule.provideMobileRegisterPresenter and needs no other dependency.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
/**
 * Factory for MobileRegisterPresenter. Nothing is cached, and every get() asks the module again.
 */
public final class ProvideMobileRegisterPresenterFactory implements Factory<MobileRegisterPresenter> {
  private final ServiceModule serviceModule;

  public ProvideMobileRegisterPresenterFactory(ServiceModule serviceModule) {
    // Checked only when assertions are enabled; otherwise a null module fails with a
    // NullPointerException on the first get().
    assert serviceModule != null;
    this.serviceModule = serviceModule;
  }

  @Override
  public MobileRegisterPresenter get() {
    return provideMobileRegisterPresenter();
  }

  public static Factory<MobileRegisterPresenter> create(ServiceModule serviceModule) {
    return new ProvideMobileRegisterPresenterFactory(serviceModule);
  }

  public MobileRegisterPresenter provideMobileRegisterPresenter() {
    // A null presenter from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        serviceModule.provideMobileRegisterPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
