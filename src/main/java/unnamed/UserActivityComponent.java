/*
 * Declares the Dagger component for the user, friend, tag and settings screens. Each of its 27
 * inject overloads fills one activity type from PresenterModule and from services that
 * AppComponent exposes. UserActivityComponentImpl in this package implements it with one presenter
 * provider and one members injector per screen. Adding an overload here therefore also needs a
 * matching provider, injector and override there.
 */
package unnamed;

import com.cyvaza.wt.di.PerActivity;
import com.cyvaza.wt.ui.activities.user.AddFriendActivity;
import com.cyvaza.wt.ui.activities.user.AddNewFriendActivity;
import com.cyvaza.wt.ui.activities.user.CropImageUIActivty;
import com.cyvaza.wt.ui.activities.user.FriendCommendActivity;
import com.cyvaza.wt.ui.activities.user.UserAccountBlackNameActivity;
import com.cyvaza.wt.ui.activities.user.UserAccountPayActivity;
import com.cyvaza.wt.ui.activities.user.UserAttributeActivity;
import com.cyvaza.wt.ui.activities.user.UserBenefitActivity;
import com.cyvaza.wt.ui.activities.user.UserBenefitChangeActivity;
import com.cyvaza.wt.ui.activities.user.UserBenefitDiamondChangeActivity;
import com.cyvaza.wt.ui.activities.user.UserContactActivity;
import com.cyvaza.wt.ui.activities.user.UserFriendActivity;
import com.cyvaza.wt.ui.activities.user.UserInfoActivity;
import com.cyvaza.wt.ui.activities.user.UserLanguageActivity;
import com.cyvaza.wt.ui.activities.user.UserLevelActivity;
import com.cyvaza.wt.ui.activities.user.UserNewContactActivity;
import com.cyvaza.wt.ui.activities.user.UserNewFriendActivity;
import com.cyvaza.wt.ui.activities.user.UserNotificationActivity;
import com.cyvaza.wt.ui.activities.user.UserPhotoActivity;
import com.cyvaza.wt.ui.activities.user.UserPrivacyActivity;
import com.cyvaza.wt.ui.activities.user.UserSaveTagActivity;
import com.cyvaza.wt.ui.activities.user.UserSearchActivity;
import com.cyvaza.wt.ui.activities.user.UserSettingActivity;
import com.cyvaza.wt.ui.activities.user.UserSettingBindPhoneActivity;
import com.cyvaza.wt.ui.activities.user.UserSettingFeedBackActivity;
import com.cyvaza.wt.ui.activities.user.UserTagDetailActivity;
import com.cyvaza.wt.ui.activities.user.UserTaskActivity;

import dagger.Component;

/**
 * The implementation's builder throws at build time when no AppComponent was set, but creates a
 * PresenterModule itself when none is given.
 */
@PerActivity
@Component(dependencies = AppComponent.class, modules = {PresenterModule.class})
public interface UserActivityComponent {

    void inject(UserInfoActivity activity);

    void inject(UserAttributeActivity activity);

    void inject(UserFriendActivity activity);

    void inject(UserAccountPayActivity activity);

    void inject(UserAccountBlackNameActivity activity);

    void inject(UserLevelActivity activity);

    void inject(UserBenefitActivity activity);

    void inject(UserTaskActivity activity);

    void inject(UserPhotoActivity activity);

    void inject(AddFriendActivity activity);

    // In the implementation, this screen's presenter is the only one wired with three AppComponent
    // services: the account, common API and settings providers.
    void inject(UserSettingBindPhoneActivity activity);

    // Receives the exchange list presenter, which the implementation keeps in its
    // userBindPhoneProvider field.
    void inject(UserBenefitChangeActivity activity);

    void inject(UserSearchActivity activity);

    void inject(UserSettingActivity activity);

    void inject(UserSettingFeedBackActivity activity);

    void inject(UserNotificationActivity activity);

    // Gets its presenter from ProvideUserSettingPresenterFactory, a different factory from the
    // ProvideUserSettingPresenter2Factory that serves UserSettingActivity.
    void inject(UserLanguageActivity activity);

    // Receives an EmptyPresenter, which is still built from the module together with the account
    // service.
    void inject(CropImageUIActivty activity);

    void inject(UserPrivacyActivity activity);

    void inject(UserBenefitDiamondChangeActivity activity);

    void inject(AddNewFriendActivity activity);

    void inject(UserSaveTagActivity activity);

    void inject(UserTagDetailActivity activity);

    void inject(UserNewFriendActivity activity);

    void inject(UserContactActivity activity);

    void inject(UserNewContactActivity activity);

    void inject(FriendCommendActivity activity);
}
