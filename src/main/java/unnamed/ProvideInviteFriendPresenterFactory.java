/*
 * Dagger factory for InviteFriendPresenter: each get() asks its provider for an AccountApi and
 * passes it to PresenterModule.provideInviteFriendPresenter, which builds
 * InviteFriendPresenterImpl. The provider is consulted on every call, so each presenter receives
 * whatever AccountApi that provider returns at that moment.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideInviteFriendPresenterFactory implements Factory<InviteFriendPresenter> {
  private final PresenterModule presenterModule;

  private final Provider<AccountApi> accountApiProvider;

  public ProvideInviteFriendPresenterFactory(
      PresenterModule presenterModule, Provider<AccountApi> accountApiProvider) {
    assert presenterModule != null;
    this.presenterModule = presenterModule;
    assert accountApiProvider != null;
    this.accountApiProvider = accountApiProvider;
  }

  @Override
  public InviteFriendPresenter get() {
    return provideInviteFriendPresenter();
  }

  public static Factory<InviteFriendPresenter> create(
      PresenterModule presenterModule, Provider<AccountApi> accountApiProvider) {
    return new ProvideInviteFriendPresenterFactory(presenterModule, accountApiProvider);
  }

  public InviteFriendPresenter provideInviteFriendPresenter() {
    // Throws NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(
        presenterModule.provideInviteFriendPresenter(accountApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
