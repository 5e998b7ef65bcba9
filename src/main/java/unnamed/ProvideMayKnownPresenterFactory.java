/*
 * Binds DomainModule.provideMayKnownPresenter into a Factory; get() forwards to
 * provideMayKnownPresenter, which calls the module on each request.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
/**
 * The module takes no dependencies. Every get() returns a new MayKnownPresenter, and a null throws
 * at checkNotNull.
 */
public final class ProvideMayKnownPresenterFactory implements Factory<MayKnownPresenter> {
  private final DomainModule domainModule;

  /**
   * The assert is skipped unless assertions are enabled, so a null module is otherwise caught only
   * when get() dereferences it.
   */
  public ProvideMayKnownPresenterFactory(DomainModule domainModule) {
    assert domainModule != null;
    this.domainModule = domainModule;
  }

  @Override
  public MayKnownPresenter get() {
    return provideMayKnownPresenter();
  }

  /**
   * Same result as calling the constructor directly.
   */
  public static Factory<MayKnownPresenter> create(DomainModule domainModule) {
    return new ProvideMayKnownPresenterFactory(domainModule);
  }

  public MayKnownPresenter provideMayKnownPresenter() {
    return Preconditions.checkNotNull(
        domainModule.provideMayKnownPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
