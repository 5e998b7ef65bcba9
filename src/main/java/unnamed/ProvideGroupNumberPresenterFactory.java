/*
 * Turns UseCaseModule.provideGroupNumberPresenter into a Factory: the module is the only state,
 * fixed at construction, and every get() runs provideGroupNumberPresenter, which calls it and
 * rejects null.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
/**
 * Every get() returns a new GroupNumberContract from the module. A null result throws with the
 * message below.
 */
public final class ProvideGroupNumberPresenterFactory implements Factory<GroupNumberContract> {
  private final UseCaseModule useCaseModule;

  /**
   * Without assertions enabled a null module is accepted here and only shows up as a
   * NullPointerException at get().
   */
  public ProvideGroupNumberPresenterFactory(UseCaseModule useCaseModule) {
    assert useCaseModule != null;
    this.useCaseModule = useCaseModule;
  }

  @Override
  public GroupNumberContract get() {
    return provideGroupNumberPresenter();
  }

  public static Factory<GroupNumberContract> create(UseCaseModule useCaseModule) {
    return new ProvideGroupNumberPresenterFactory(useCaseModule);
  }

  public GroupNumberContract provideGroupNumberPresenter() {
    return Preconditions.checkNotNull(
        useCaseModule.provideGroupNumberPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
