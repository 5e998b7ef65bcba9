/*
 * Declares calls that log out, save a setting, and load account information and user settings.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface UserSettingPresenter2 extends MvpPresenter<SettingsView> {
    void logout();

    void saveSetting(String notice, String on);

    void loadAccountInfo();

    void loadUserSetting();
}
