package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Sets the nickname of a new account after its first login; success opens the main view.
 */
public interface UserInfoSettingPresenter extends MvpPresenter<SetupView> {
    void setNickname(String nickname);
}
