/*
 * Dagger module binding five presenter interfaces to implementations; each @Provides method is
 * unscoped and returns a new instance per call.
 */
package unnamed;

import dagger.Module;
import dagger.Provides;

@Module
public class ProvidersModule {

    @Provides
    public LabelListPresenter providePrimaryService() {
        return new LabelListPresenterImpl();
    }

    @Provides
    public FriendLabelPresenter provideSecondaryService() {
        return new FriendLabelPresenterImpl();
    }

    @Provides
    public MainPresenter provideTertiaryService() {
        return new MainPresenterImpl();
    }

    /**
     * FriendListPresenter3 is bound to FriendListPresenterImpl2, not to a class named after it.
     */
    @Provides
    public FriendListPresenter3 provideQuaternaryService() {
        return new FriendListPresenterImpl2();
    }

    @Provides
    public MutualListPresenter provideQuinaryService() {
        return new MutualListPresenterImpl();
    }
}
