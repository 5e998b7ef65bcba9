/*
 * Dagger factory for UserActionPresenter: each get() pulls a UserRelationApi from its provider and
 * passes it to UseCaseModule.provideUserActionPresenter, which wraps it in a new
 * UserFriendPresenterImpl. The result is null-checked before return, and no instance survives
 * between calls.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideUserActionPresenterFactory implements Factory<UserActionPresenter> {
  private final UseCaseModule useCaseModule;

  private final Provider<UserRelationApi> userRelationApiProvider;

  public ProvideUserActionPresenterFactory(
      UseCaseModule useCaseModule, Provider<UserRelationApi> userRelationApiProvider) {
    assert useCaseModule != null;
    this.useCaseModule = useCaseModule;
    assert userRelationApiProvider != null;
    this.userRelationApiProvider = userRelationApiProvider;
  }

  @Override
  public UserActionPresenter get() {
    return provideUserActionPresenter();
  }

  public static Factory<UserActionPresenter> create(
      UseCaseModule useCaseModule, Provider<UserRelationApi> userRelationApiProvider) {
    return new ProvideUserActionPresenterFactory(useCaseModule, userRelationApiProvider);
  }

  /**
   * If the provider throws, no presenter is built and the exception propagates out of get().
   */
  public UserActionPresenter provideUserActionPresenter() {
    return Preconditions.checkNotNull(
        useCaseModule.provideUserActionPresenter(userRelationApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
