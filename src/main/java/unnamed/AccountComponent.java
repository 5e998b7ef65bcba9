/*
 * Declares the account-screen injector: a Dagger component scoped with PerActivity that takes
 * shared objects from an AppComponent and presenters from ServiceModule, with one inject method
 * for each of five account activities.
 */
package unnamed;

import com.cyvaza.wt.di.PerActivity;
import com.cyvaza.wt.ui.activities.account.ForgetPwdActivity;
import com.cyvaza.wt.ui.activities.account.MobileLoginActivity;
import com.cyvaza.wt.ui.activities.account.MobileRegisterActivity;
import com.cyvaza.wt.ui.activities.account.SettingNewPwdActivity;
import com.cyvaza.wt.ui.activities.account.UserInfoSettingActivity;

import dagger.Component;

/**
 * Description:帐号模块Component
 */

@PerActivity
@Component(dependencies = AppComponent.class,modules = ServiceModule.class)
public  interface AccountComponent{

    void inject(ForgetPwdActivity activity);
    void inject(MobileLoginActivity activity);
    void inject(MobileRegisterActivity activity);
    void inject(SettingNewPwdActivity activity);
    void inject(UserInfoSettingActivity activity);

}
