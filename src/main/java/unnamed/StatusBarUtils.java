/*
 * Static helpers that change the status bar through the Activity's window. Colour and translucency
 * need API 21 and light icons need API 23; below those, the calls do nothing. The height getters
 * read the platform's own dimension resources.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and mode, and the system bar heights.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status bar ignores the colour set below, so that flag is cleared
            // first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Without this flag the window does not draw the status bar background, and
            // setStatusBarColor has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /** Dark status bar icons for a light bar (Android 6 and later) when light is true. */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Reads the current flags so the change toggles only the light-status-bar bit and
            // keeps the others.
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Lays the content out under a transparent status bar when translucent is true. */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            // LAYOUT_FULLSCREEN puts content under the bar, and LAYOUT_STABLE keeps the layout
            // insets from shifting.
            int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(translucent ? flags | layoutFlags : flags & ~layoutFlags);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Turning translucency off does not restore a colour; the bar stays transparent until
            // setStatusBarColor is called.
            if (translucent) {
                window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        return getDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimension(context, "navigation_bar_height");
    }

    private static int getDimension(Context context, String name) {
        Resources res = context.getResources();
        // Looks the name up among the system's "dimen" resources. The lookup returns 0 when the
        // name is absent.
        int id = res.getIdentifier(name, "dimen", "android");
        // A missing resource gives 0 px instead of throwing.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
