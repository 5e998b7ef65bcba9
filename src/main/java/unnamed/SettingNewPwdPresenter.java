package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Second step of a password reset: sets the new password with the verified SMS code.
 */
public interface SettingNewPwdPresenter extends MvpPresenter<SettingNewPwdView> {
    void setNewPassword(String mobileArea, String mobile, String code, String password);
}
