/*
 * Dagger module that binds five presenter interfaces to implementation classes, so injection
 * points can ask for the interface alone.
 */
package unnamed;

import dagger.Provides;

@dagger.Module
public class ServiceModule {
    /**
     * Unscoped, so each request runs the method again and gets a new instance.
     */
    @Provides
    public ThirdPartyLoginPresenter provideThirdPartyLoginPresenter() {
        return new ThirdPartyLoginPresenterImpl();
    }

    /**
     * Any component installing this module must be able to supply a UserRelationApi, or Dagger
     * reports the missing binding at compile time.
     */
    @Provides
    public UserInfoSettingPresenter provideUserInfoSettingPresenter(UserRelationApi service) {
        return new UserInfoSettingPresenterImpl(service);
    }

    @Provides
    public MobileRegisterPresenter provideMobileRegisterPresenter() {
        return new MobileRegisterPresenterImpl();
    }

    @Provides
    public VerifyCodePresenter provideVerifyCodePresenter() {
        return new VerifyCodePresenterImpl();
    }

    @Provides
    public SettingNewPwdPresenter provideSettingNewPwdPresenter() {
        return new SettingNewPwdPresenterImpl();
    }
}
