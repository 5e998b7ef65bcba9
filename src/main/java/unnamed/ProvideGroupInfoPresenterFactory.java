/*
 * Adapts UseCaseModule.provideGroupInfoPresenter to Dagger's Factory; get() and
 * provideGroupInfoPresenter run the same module call, so both paths return a new module result and
 * share the null check.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
/**
 * Every get() returns a new GroupInfoContract from the module. A null result throws with the
 * message below.
 */
public final class ProvideGroupInfoPresenterFactory implements Factory<GroupInfoContract> {
  private final UseCaseModule useCaseModule;

  /**
   * A null module passes when assertions are off and fails later, on the first get().
   */
  public ProvideGroupInfoPresenterFactory(UseCaseModule useCaseModule) {
    assert useCaseModule != null;
    this.useCaseModule = useCaseModule;
  }

  @Override
  public GroupInfoContract get() {
    return provideGroupInfoPresenter();
  }

  public static Factory<GroupInfoContract> create(UseCaseModule useCaseModule) {
    return new ProvideGroupInfoPresenterFactory(useCaseModule);
  }

  public GroupInfoContract provideGroupInfoPresenter() {
    return Preconditions.checkNotNull(
        useCaseModule.provideGroupInfoPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
