/*
 * Short toasts. showToast creates a new toast on every call. showSharedToast keeps one static
 * toast built on the application context and swaps its text before showing it again.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Short toasts. showSharedToast reuses one toast, so repeated messages replace each other instead of
 * queueing.
 */
public class ToastUtil {
    /**
     * Built on first use and kept for the life of the process.
     */
    private static Toast sSharedToast;

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Fragment fragment, CharSequence text) {
        // Shows through the fragment's host activity.
        showToast(fragment.getActivity(), text);
    }

    public static void showToast(Fragment fragment, int resId) {
        showToast(fragment.getActivity(), resId);
    }

    public static void showSharedToast(Context context, CharSequence text) {
        if (sSharedToast == null) {
            // The application context keeps the static toast from holding an Activity.
            sSharedToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            // Later calls reuse the first toast; the context argument is then unused.
            sSharedToast.setText(text);
        }
        sSharedToast.show();
    }
}
