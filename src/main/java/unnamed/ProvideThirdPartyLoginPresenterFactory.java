/*
 * Dagger factory that forwards each get() to ServiceModule.provideThirdPartyLoginPresenter and
 * returns the result only if it is non-null.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideThirdPartyLoginPresenterFactory implements Factory<ThirdPartyLoginPresenter> {
  private final ServiceModule serviceModule;

  public ProvideThirdPartyLoginPresenterFactory(ServiceModule serviceModule) {
    // Enforced only when assertions are enabled; a null module otherwise fails at the first get().
    assert serviceModule != null;
    this.serviceModule = serviceModule;
  }

  @Override
  public ThirdPartyLoginPresenter get() {
    return provideThirdPartyLoginPresenter();
  }

  public static Factory<ThirdPartyLoginPresenter> create(ServiceModule serviceModule) {
    return new ProvideThirdPartyLoginPresenterFactory(serviceModule);
  }

  public ThirdPartyLoginPresenter provideThirdPartyLoginPresenter() {
    return Preconditions.checkNotNull(
        serviceModule.provideThirdPartyLoginPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
