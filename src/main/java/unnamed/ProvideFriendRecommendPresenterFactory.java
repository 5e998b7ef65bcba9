/*
 * Dagger factory for FriendRecommendPresenter that calls
 * PresenterModule.provideFriendRecommendPresenter, which takes no arguments.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideFriendRecommendPresenterFactory implements Factory<FriendRecommendPresenter> {
  private final PresenterModule component;

  public ProvideFriendRecommendPresenterFactory(PresenterModule component) {
    assert component != null;
    this.component = component;
  }

  @Override
  public FriendRecommendPresenter get() {
    return provide();
  }

  /**
   * No caching here: every get() calls the module again, and Preconditions.checkNotNull raises
   * NullPointerException if it returns null.
   */
  public FriendRecommendPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideFriendRecommendPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation method that wraps the constructor.
   */
  public static Factory<FriendRecommendPresenter> create(PresenterModule component) {
    return new ProvideFriendRecommendPresenterFactory(component);
  }
}
