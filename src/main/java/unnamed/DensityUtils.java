/*
 * Holds no state: each method reads the platform afresh on every call. The three installed-app
 * checks share one package lookup that turns NameNotFoundException into false.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.activities.videochat.VideoChatSearchActivity;

import java.util.ArrayList;

/**
 * Screen density and size, soft keyboard, and a few device queries. The context-free members read
 * the system display metrics.
 */
public class DensityUtils {
    /** Permission type asked by getPermissionState: fine location. */
    private static final int PERMISSION_LOCATION = 1;

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 1.5dp at density 3 is 4.5, which becomes 5px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The density scale as a whole number (1, 2, 3 ...). */
    public static int getDensity() {
        // The cast truncates, so density 2.75 gives 2 and 1.5 gives 1.
        return (int) Resources.getSystem().getDisplayMetrics().density;
    }

    public static String getDensityInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Gives text such as "1080x1920 density=3.0 dpi=480".
        return dm.widthPixels + "x" + dm.heightPixels + " density=" + dm.density + " dpi=" + dm.densityDpi;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When nothing has focus, the decor view's token is used, so the keyboard is still asked
        // to close.
        imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        // The view is focused first, because the input method shows only for the view that has
        // focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns "" if the app's own package cannot be found.
            return "";
        }
    }

    /** Unix time in seconds, as text. */
    public static String getTimeStamp() {
        // Integer division drops the milliseconds: 1234567 ms gives "1234".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * PackageManager.PERMISSION_GRANTED (0) when the permission of the given type is granted. Type 1
     * is fine location, the only one the app asks about.
     */
    public static int getPermissionState(Context context, int type) {
        // Any type other than 1 throws, so callers must pass the location type.
        if (type != PERMISSION_LOCATION) {
            throw new IllegalArgumentException("unknown permission type " + type);
        }
        // Returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Opens the video chat search page with nobody chosen yet. */
    public static void openSearch(Activity activity) {
        VideoChatSearchActivity.start(activity, new ArrayList<UserInfoEntity>());
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Success means a package with this name is installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package means it is not installed.
            return false;
        }
    }
}
