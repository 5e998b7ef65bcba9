package unnamed;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

/**
 * Stores the profile of the logged-in user in UserInfoPrefs and marks the session as logged in.
 * When the account changes, the last account's IM sig and conversation list are let go.
 */
public class UserInfoPersister {

    public static void saveUserInfo(UserInfoEntity user) {
        UserInfoPrefs prefs = UserInfoPrefs.getInstance(WtApp.getAppContext());
        if (prefs.getUid() != user.getUid()) {
            LoginPrefs.getInstance(WtApp.getAppContext()).setSig("");
            ConversationListManager.getInstance().clearAll();
            prefs.setUid(user.getUid());
            ConversationListManager.getInstance().initCache();
        }
        prefs.setUid(user.getUid());
        prefs.setImid(user.getImid());
        prefs.setSuid(user.getSuid());
        prefs.setNickname(user.getNickname());
        prefs.setHeadimg(user.getHeadimg());
        LoginPrefs.getInstance(WtApp.getAppContext()).setIsLogin(true);
    }
}
