package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A two-button confirm dialog. The buttons read OK and Cancel unless set; each listener runs when
 * its button is pressed.
 */
public class AlertDialogBuilder {
    private final AlertDialog.Builder builder;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private ClickListener positiveListener;
    private ClickListener negativeListener;
    private boolean canceledOnTouchOutside = true;

    public interface ClickListener {
        void onSingleClick();
    }

    public AlertDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        positiveText = context.getText(android.R.string.ok);
        negativeText = context.getText(android.R.string.cancel);
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text) {
        positiveText = text;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId) {
        return setPositiveButton(builder.getContext().getText(textId));
    }

    public AlertDialogBuilder setNegativeButton(int textId) {
        negativeText = builder.getContext().getText(textId);
        return this;
    }

    public AlertDialogBuilder setPositiveListener(ClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeListener(ClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public AlertDialog show() {
        builder.setPositiveButton(positiveText, toDialogListener(positiveListener));
        builder.setNegativeButton(negativeText, toDialogListener(negativeListener));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }

    private static DialogInterface.OnClickListener toDialogListener(final ClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onSingleClick();
                }
            }
        };
    }
}
