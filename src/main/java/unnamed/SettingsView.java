/*
 * MVP view that accepts account info, setting info, the logout result and a signal that a setting
 * succeeded.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserAccountInfo;
import com.cyvaza.wt.data.bo.user.UserSettingInfoEntity;

public interface SettingsView extends LoadingView, ErrorView, MvpView {
    void setUserAccountInfo(UserAccountInfo s);
    void setUserSettingInfo(UserSettingInfoEntity s);
    void setUserLogout(Object data);

    void setSettingSuccess();

}
