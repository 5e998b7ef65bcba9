/*
 * Dagger factory that gets InvitePresenter from PresenterModule.provideInvitePresenter, which
 * needs no inputs.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideInvitePresenterFactory implements Factory<InvitePresenter> {
  private final PresenterModule component;

  public ProvideInvitePresenterFactory(PresenterModule component) {
    assert component != null;
    this.component = component;
  }

  @Override
  public InvitePresenter get() {
    return provide();
  }

  /**
   * Runs for every get() without caching; Preconditions.checkNotNull throws NullPointerException
   * with this message if the module returns null.
   */
  public InvitePresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideInvitePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InvitePresenter> create(PresenterModule component) {
    return new ProvideInvitePresenterFactory(component);
  }
}
