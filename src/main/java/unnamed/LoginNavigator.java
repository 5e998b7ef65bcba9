package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvaza.wt.ui.activities.account.LoginRegisterActivity;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.user.FirstLoginGuidePageActivity;

/**
 * The two ways out of the account flow: to the main screen after a login, and back to the login
 * screen when the login ends (sign-out or an expired token).
 */
public class LoginNavigator {

    /** After an account's first login the phone-book guide comes first; it goes on to the main screen. */
    public static void goToMain(Activity activity, Bundle extras) {
        if (LoginPrefs.getInstance(activity).getBoolean("isFirstLogin", false)) {
            FirstLoginGuidePageActivity.start(activity);
            return;
        }
        goToMainClearTask(activity, extras);
    }

    public static void navigateToMain(Activity activity, Bundle extras) {
        goToMainClearTask(activity, extras);
    }

    public static void navigate(Activity activity, Bundle extras) {
        goToMainClearTask(activity, extras);
    }

    /** The main screen becomes the root of a new task, so Back does not return to the login flow. */
    public static void goToMainClearTask(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** Forgets the stored login and the IM session, then opens the login screen in a new task. */
    public static void navigateToLogin(Context context) {
        LoginPrefs.getInstance(context).setIsLogin(false);
        new TokenPrefs(context).setToken("");
        ImManager.getInstance().logout();
        LoginRegisterActivity.startAndCleanTask(context);
    }
}
