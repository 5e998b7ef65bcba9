/*
 * Null-tolerant view helpers: setting text with a fallback for empty input, and hiding several
 * views at once.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    /**
     * Falls back to an empty string when text is empty.
     */
    public static void setText(TextView txView, String text) {
        setText(txView, text, "");
    }

    /**
     * A null view is ignored, and null or empty text writes defaultText instead, e.g. text "" with
     * default "-" shows -.
     */
    public static void setText(TextView txView, String text, String defaultText) {
        if (txView != null) {
            if (!TextUtils.isEmpty(text)) {
                txView.setText(text);
            } else {
                txView.setText(defaultText);
            }
        }
    }

    /**
     * 隐藏所有的view
     */
    public static void hideAll(final View... views) {
        if (null == views) {
            return;
        }

        for (View view: views) {
            if (null != view) {
                // GONE removes each view from layout, so its neighbours move into the freed space;
                // null entries are skipped.
                view.setVisibility(View.GONE);
            }
        }
    }
}
