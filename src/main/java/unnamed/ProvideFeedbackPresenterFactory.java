/*
 * Dagger factory building FeedbackPresenter via PresenterModule.provideFeedbackPresenter with an
 * AccountApi from argProvider.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideFeedbackPresenterFactory implements Factory<FeedbackPresenter> {
  private final PresenterModule component;

  private final Provider<AccountApi> argProvider;

  public ProvideFeedbackPresenterFactory(PresenterModule component, Provider<AccountApi> argProvider) {
    assert component != null;
    this.component = component;
    assert argProvider != null;
    this.argProvider = argProvider;
  }

  @Override
  public FeedbackPresenter get() {
    return provide();
  }

  /**
   * Evaluated on each get() with no memoization: the provider and module are called again, and
   * Preconditions.checkNotNull throws NullPointerException on a null presenter.
   */
  public FeedbackPresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideFeedbackPresenter(argProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor in a Factory-typed result.
   */
  public static Factory<FeedbackPresenter> create(
      PresenterModule component, Provider<AccountApi> argProvider) {
    return new ProvideFeedbackPresenterFactory(component, argProvider);
  }
}
