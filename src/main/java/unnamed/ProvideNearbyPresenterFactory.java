/*
 * Dagger factory that returns DomainModule's NearbyPresenter on each get(); the module method
 * takes no arguments and builds a new NearbyPresenterImpl every time.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideNearbyPresenterFactory implements Factory<NearbyPresenter> {
  private final DomainModule domainModule;

  public ProvideNearbyPresenterFactory(DomainModule domainModule) {
    assert domainModule != null;
    this.domainModule = domainModule;
  }

  @Override
  public NearbyPresenter get() {
    return provideNearbyPresenter();
  }

  public static Factory<NearbyPresenter> create(DomainModule domainModule) {
    return new ProvideNearbyPresenterFactory(domainModule);
  }

  public NearbyPresenter provideNearbyPresenter() {
    // Throws NullPointerException with this message if null comes back.
    return Preconditions.checkNotNull(
        domainModule.provideNearbyPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
