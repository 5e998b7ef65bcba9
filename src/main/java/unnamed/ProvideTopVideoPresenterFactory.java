/*
 * Dagger factory whose get() calls DomainModule.provideTopVideoPresenter, which builds a new
 * TopVideoPresenter with no dependencies.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideTopVideoPresenterFactory implements Factory<TopVideoContract> {
  private final DomainModule domainModule;

  public ProvideTopVideoPresenterFactory(DomainModule domainModule) {
    assert domainModule != null;
    this.domainModule = domainModule;
  }

  @Override
  public TopVideoContract get() {
    return provideTopVideoPresenter();
  }

  public static Factory<TopVideoContract> create(DomainModule domainModule) {
    return new ProvideTopVideoPresenterFactory(domainModule);
  }

  public TopVideoContract provideTopVideoPresenter() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        domainModule.provideTopVideoPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
