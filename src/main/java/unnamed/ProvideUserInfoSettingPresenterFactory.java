/*
 * Dagger factory pairing ServiceModule with a UserRelationApi provider to supply
 * UserInfoSettingPresenter; a null module result is turned into a NullPointerException instead of
 * being injected.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
/**
 * Builds UserInfoSettingPresenter from the module plus a UserRelationApi pulled from its provider on
 * every get().
 */
public final class ProvideUserInfoSettingPresenterFactory implements Factory<UserInfoSettingPresenter> {
  private final ServiceModule serviceModule;

  /**
   * Whether the UserRelationApi that arrives is shared or new is decided by this provider, not by
   * the factory.
   */
  private final Provider<UserRelationApi> userRelationApiProvider;

  public ProvideUserInfoSettingPresenterFactory(
      ServiceModule serviceModule, Provider<UserRelationApi> userRelationApiProvider) {
    // These asserts run only with assertions enabled, so on a normal run a null argument is
    // accepted here and fails later inside get().
    assert serviceModule != null;
    this.serviceModule = serviceModule;
    assert userRelationApiProvider != null;
    this.userRelationApiProvider = userRelationApiProvider;
  }

  @Override
  public UserInfoSettingPresenter get() {
    return provideUserInfoSettingPresenter();
  }

  public static Factory<UserInfoSettingPresenter> create(
      ServiceModule serviceModule, Provider<UserRelationApi> userRelationApiProvider) {
    return new ProvideUserInfoSettingPresenterFactory(serviceModule, userRelationApiProvider);
  }

  public UserInfoSettingPresenter provideUserInfoSettingPresenter() {
    return Preconditions.checkNotNull(
        serviceModule.provideUserInfoSettingPresenter(userRelationApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
