/*
 * Dagger factory for ContactsSharePresenter that delegates to the argument-free
 * PresenterModule.provideContactsSharePresenter.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideContactsSharePresenterFactory implements Factory<ContactsSharePresenter> {
  private final PresenterModule component;

  /**
   * The assert checks component only when assertions are enabled.
   */
  public ProvideContactsSharePresenterFactory(PresenterModule component) {
    assert component != null;
    this.component = component;
  }

  @Override
  public ContactsSharePresenter get() {
    return provide();
  }

  /**
   * Each get() reaches the module again with no caching; a null from it becomes a
   * NullPointerException carrying this message.
   */
  public ContactsSharePresenter provide() {
    return
        Preconditions.checkNotNull(
            component.provideContactsSharePresenter(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactsSharePresenter> create(PresenterModule component) {
    return new ProvideContactsSharePresenterFactory(component);
  }
}
