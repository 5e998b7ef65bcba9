/*
 * Dagger factory for LabelCreatePresenter delegating to the argument-free
 * PresenterModule.provideLabelCreatePresenter.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideLabelCreatePresenterFactory implements Factory<LabelCreatePresenter> {
  private final PresenterModule component;

  public ProvideLabelCreatePresenterFactory(PresenterModule component) {
    assert component != null;
    this.component = component;
  }

  @Override
  public LabelCreatePresenter get() {
    return provide();
  }

  /**
   * The module is asked again on each get(), and a null answer throws NullPointerException instead
   * of being returned.
   */
  public LabelCreatePresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideLabelCreatePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor.
   */
  public static Factory<LabelCreatePresenter> create(PresenterModule component) {
    return new ProvideLabelCreatePresenterFactory(component);
  }
}
