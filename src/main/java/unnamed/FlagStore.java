package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvaza.wt.WtApp;

/**
 * Persistent yes/no flags by key, e.g. "an invite was sent to this contact"; false until set.
 */
public class FlagStore {

    public static void setFlag(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getFlag(String key) {
        return prefs().getBoolean(key, false);
    }

    private static SharedPreferences prefs() {
        return WtApp.getAppContext().getSharedPreferences("FlagStore", Context.MODE_PRIVATE);
    }
}
