/*
 * Dagger factory for ImageCompressPresenter: every get() pulls a UserRelationApi from its provider
 * and passes it to UseCaseModule.provideImageCompressPresenter, which constructs
 * ImageCompressPresenterImpl with it. Both fields are final and set only in the constructor, so
 * the factory's inputs never change after create().
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ProvideImageCompressPresenterFactory implements Factory<ImageCompressPresenter> {
  private final UseCaseModule useCaseModule;

  private final Provider<UserRelationApi> userRelationApiProvider;

  public ProvideImageCompressPresenterFactory(
      UseCaseModule useCaseModule, Provider<UserRelationApi> userRelationApiProvider) {
    // Runs only with assertions enabled; without them a null module goes unnoticed until get()
    // dereferences it.
    assert useCaseModule != null;
    this.useCaseModule = useCaseModule;
    assert userRelationApiProvider != null;
    this.userRelationApiProvider = userRelationApiProvider;
  }

  @Override
  public ImageCompressPresenter get() {
    return provideImageCompressPresenter();
  }

  public static Factory<ImageCompressPresenter> create(
      UseCaseModule useCaseModule, Provider<UserRelationApi> userRelationApiProvider) {
    return new ProvideImageCompressPresenterFactory(useCaseModule, userRelationApiProvider);
  }

  public ImageCompressPresenter provideImageCompressPresenter() {
    return Preconditions.checkNotNull(
        useCaseModule.provideImageCompressPresenter(userRelationApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
