/*
 * Implements AccountComponent by building, once at construction, one presenter provider and one
 * members injector per account activity; each inject call then hands the activity to its injector.
 * The Builder collects a ServiceModule, which defaults to a new instance, and a required
 * AppComponent, and initialize reads both to create the providers. Only the user-info presenter
 * depends on the AppComponent, through a provider that asks it for its UserRelationApi on each
 * get. The other four presenters take only the module.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.MembersInjector;
import com.cyvaza.wt.ui.activities.account.ForgetPwdActivity;
import com.cyvaza.wt.ui.activities.account.ForgetPwdActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.account.MobileLoginActivity;
import com.cyvaza.wt.ui.activities.account.MobileLoginActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.account.MobileRegisterActivity;
import com.cyvaza.wt.ui.activities.account.MobileRegisterActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.account.SettingNewPwdActivity;
import com.cyvaza.wt.ui.activities.account.SettingNewPwdActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.account.UserInfoSettingActivity;
import com.cyvaza.wt.ui.activities.account.UserInfoSettingActivity_MembersInjector;

public final class AccountComponentImpl implements AccountComponent {
  private Provider<ThirdPartyLoginPresenter> loginServiceProvider;
  private MembersInjector<MobileLoginActivity> mobileLoginInjector;
  private Provider<MobileRegisterPresenter>
      registerServiceProvider;
  private MembersInjector<MobileRegisterActivity> mobileRegisterInjector;
  private Provider<UserRelationApi> appRepositoryProvider;
  private Provider<UserInfoSettingPresenter> userInfoServiceProvider;
  private MembersInjector<UserInfoSettingActivity> userInfoSettingInjector;
  private Provider<VerifyCodePresenter> forgetPwdServiceProvider;
  private MembersInjector<ForgetPwdActivity> forgetPwdInjector;
  private Provider<SettingNewPwdPresenter>
      settingPwdServiceProvider;
  private MembersInjector<SettingNewPwdActivity> settingNewPwdInjector;

  /**
   * Only Builder.build calls this, after both builder fields are filled in; the assert is checked
   * only when Java assertions are enabled.
   */
  private AccountComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before the injector that takes it, and appRepositoryProvider before
   * userInfoServiceProvider, because reordering would pass a still-null field into create. No
   * provider here is wrapped in DoubleCheck, so this component adds no caching of its own.
   */
  private void initialize(final Builder builder) {
    this.loginServiceProvider = ProvideThirdPartyLoginPresenterFactory.create(builder.accountModule);
    this.mobileLoginInjector = MobileLoginActivity_MembersInjector.create(loginServiceProvider);
    this.registerServiceProvider = ProvideMobileRegisterPresenterFactory.create(builder.accountModule);
    this.mobileRegisterInjector =
        MobileRegisterActivity_MembersInjector.create(registerServiceProvider);
    this.appRepositoryProvider =
        new Factory<UserRelationApi>() {
          // The AppComponent is read from the builder once, when initialize runs, and is kept for
          // every later get.
          private final AppComponent component = builder.appComponent;

          @Override
          public UserRelationApi get() {
            // Each get asks the AppComponent anew. A null repository becomes a
            // NullPointerException carrying this message rather than a null passed into the
            // presenter.
            return Preconditions.checkNotNull(
                component.repository(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.userInfoServiceProvider =
        ProvideUserInfoSettingPresenterFactory.create(
            builder.accountModule, appRepositoryProvider);
    this.userInfoSettingInjector =
        UserInfoSettingActivity_MembersInjector.create(userInfoServiceProvider);
    this.forgetPwdServiceProvider = ProvideVerifyCodePresenterFactory.create(builder.accountModule);
    this.forgetPwdInjector = ForgetPwdActivity_MembersInjector.create(forgetPwdServiceProvider);
    this.settingPwdServiceProvider =
        ProvideSettingNewPwdPresenterFactory.create(builder.accountModule);
    this.settingNewPwdInjector =
        SettingNewPwdActivity_MembersInjector.create(settingPwdServiceProvider);
  }

  @Override
  public void inject(ForgetPwdActivity activity) {
    forgetPwdInjector.injectMembers(activity);
  }

  @Override
  public void inject(MobileLoginActivity activity) {
    mobileLoginInjector.injectMembers(activity);
  }

  @Override
  public void inject(MobileRegisterActivity activity) {
    mobileRegisterInjector.injectMembers(activity);
  }

  @Override
  public void inject(SettingNewPwdActivity activity) {
    settingNewPwdInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserInfoSettingActivity activity) {
    userInfoSettingInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ServiceModule accountModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * An unset module is replaced by a default ServiceModule, but a missing AppComponent stops the
     * build with IllegalStateException, since the user-info presenter needs its repository.
     */
    public AccountComponent build() {
      if (accountModule == null) {
        this.accountModule = new ServiceModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AccountComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder serviceModule(ServiceModule accountModule) {
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }
  }
}
