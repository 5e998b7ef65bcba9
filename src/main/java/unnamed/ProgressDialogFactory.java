package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * An indeterminate progress dialog with a message, not yet shown.
 */
public class ProgressDialogFactory {

    public static Dialog create(Context context, String text) {
        return new MaterialDialog.Builder(context).content(text).progress(true, 0).build();
    }
}
