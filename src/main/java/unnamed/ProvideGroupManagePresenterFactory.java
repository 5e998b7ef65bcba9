/*
 * Wraps UseCaseModule.provideGroupManagePresenter as a Factory; the static create gives the same
 * kind of object as the constructor, and get() only forwards to provideGroupManagePresenter, which
 * holds the one module call.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
/**
 * Every get() returns a new GroupManageContract from the module. A null result throws with the
 * message below.
 */
public final class ProvideGroupManagePresenterFactory implements Factory<GroupManageContract> {
  private final UseCaseModule useCaseModule;

  public ProvideGroupManagePresenterFactory(UseCaseModule useCaseModule) {
    assert useCaseModule != null;
    this.useCaseModule = useCaseModule;
  }

  @Override
  public GroupManageContract get() {
    return provideGroupManagePresenter();
  }

  public static Factory<GroupManageContract> create(UseCaseModule useCaseModule) {
    return new ProvideGroupManagePresenterFactory(useCaseModule);
  }

  /**
   * Nothing is cached, so two get() calls yield whatever two module calls return.
   */
  public GroupManageContract provideGroupManagePresenter() {
    return Preconditions.checkNotNull(
        useCaseModule.provideGroupManagePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
