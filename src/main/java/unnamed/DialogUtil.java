/*
 * Shows error, plain and success messages as AppMessages on an activity. Each resource-id overload
 * loads its string, and each text overload picks the matching preset style. Every message goes
 * through show, which first cancels all current messages, so the newest one is the one displayed.
 */
package unnamed;

import android.app.Activity;

import com.cyvaza.wt.R;

public class DialogUtil {
    public static void showError(final Activity activity, final int strId) {
        showError(activity, activity.getResources().getString(strId));
    }

    public static void showError(final Activity activity, final CharSequence text) {
        show(activity, text, AppMessage.STYLE_ERROR);
    }

    public static void show(final Activity activity, final CharSequence text,
                            final AppMessage.Style style) {
        final AppMessage msg = AppMessage.make(activity, text, style);
        // Cancels every message before the new one is shown, so earlier messages are cleared
        // first.
        AppMessage.cancelAll();
        // A message from this make overload always has an inflated view, so this condition holds
        // and hide runs before show.
        if (msg.isShowing() || msg.isInflated()) {
            msg.hide();
        }
        msg.setAnimations(R.anim.app_msg_enter, R.anim.app_msg_exit).show();
    }

    public static void showMessage(final Activity activity, final int strId) {
        showMessage(activity, activity.getResources().getString(strId));
    }

    public static void showMessage(final Activity activity, final CharSequence text) {
        show(activity, text, AppMessage.STYLE_GRAY);
    }

    public static void showSuccess(final Activity activity, final int strId) {
        showSuccess(activity, activity.getResources().getString(strId));
    }

    public static void showSuccess(final Activity activity, final CharSequence text) {
        show(activity, text, AppMessage.STYLE_SUCCESS);
    }
}
