package unnamed;

import dagger.Provides;

/**
 * None of these methods carries a scope annotation, so each request builds a new instance.
 */
@dagger.Module
public class ServiceModule {
    @Provides
    public ThirdPartyLoginPresenter provideService() {
        return new ThirdPartyLoginPresenterImpl();
    }

    /**
     * The UserRelationApi argument is taken from the graph, not created here.
     */
    @Provides
    public ComponentScopedProduct provideWrappedService(UserRelationApi service) {
        return new ComponentScopedProductImpl(service);
    }

    @Provides
    public ComponentProductB provideComponentProductB() {
        return new ComponentProductBImpl();
    }

    @Provides
    public VerifyCodePresenter provideVerifyCodePresenter() {
        return new VerifyCodePresenterImpl();
    }

    @Provides
    public ComponentProductD provideComponentProductD() {
        return new ComponentProductDImpl();
    }
}
