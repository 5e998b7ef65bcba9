package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Alert dialog whose content is laid out and handled by an {@link AlertController}.
 */
public class AlertDialogWrapper extends AppCompatDialog implements DialogInterface {

    /**
     * Owns the dialog's content layout and key handling, and is created once the window exists.
     */
    private final AlertController controller;

    /**
     * Create an AlertDialog with a custom theme
     *
     * @param context Context to use.
     * @param themeResId The resource ID of the theme against which to inflate
     *        this dialog, or {@code 0} to use the parent
     *        {@code context}'s default alert dialog theme
     */
    protected AlertDialogWrapper(@NonNull Context context, @StyleRes int themeResId) {
        // super builds the dialog's themed context from this id, so the id has to be resolved
        // before super runs.
        super(context, resolveThemeId(context, themeResId));
        // getWindow() is only usable after super has run, so the controller is created here.
        controller = new AlertController(getContext(), this, getWindow());
    }

    /**
     * Ids at or above 0x01000000 are used as given. Android resource ids carry a non-zero package
     * byte at the top, so anything lower (0 or a negative value) cannot be a real id. Such values
     * fall back to the context theme's alertDialogTheme attribute.
     */
    private static int resolveThemeId(@NonNull Context context, @StyleRes int themeResId) {
        if (themeResId >= 0x01000000) {
            return themeResId;
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is installed after super.onCreate, so the window is ready when the controller
        // lays out its views.
        controller.installContent();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees each key first; only keys it leaves unhandled reach the default
        // dialog handling.
        return controller.onKeyDown(keyCode, event)
                ? true : super.onKeyDown(keyCode, event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same order as onKeyDown: the controller first, then the default dialog handling.
        return controller.onKeyUp(keyCode, event)
                ? true : super.onKeyUp(keyCode, event);
    }

    /**
     * Sets the title text displayed at the top of the dialog.
     *
     * @param title The new text to display in the title.
     */
    @Override
    public void setTitle(CharSequence title) {
        // Both calls are needed: super sets the window title, and the controller keeps its own
        // copy.
        super.setTitle(title);
        controller.setTitle(title);
    }

    /**
     * Builder class for creating {@link AlertDialogWrapper} instances.
     */
    public static class AlertBuilder {
        private final AlertController.AlertParams params;
        private final int themeResId;

        /**
         * Creates a builder for an alert dialog that uses the default alert
         * dialog theme.
         * <p>
         * The default alert dialog theme is defined by
         * {@link android.support.v7.appcompat.R.attr#alertDialogTheme} within the parent
         * {@code context}'s theme.
         *
         * @param context the parent context
         */
        public AlertBuilder(@NonNull Context context) {
            // The default theme is resolved here, so a real resource id passes through the
            // two-argument constructor unchanged.
            this(context, resolveThemeId(context, 0));
        }

        /**
         * Creates a builder for an alert dialog that uses an explicit theme
         * resource.
         * <p>
         * The specified theme resource ({@code themeResId}) is applied on top
         * of the parent {@code context}'s theme.
         *
         * @param context       the parent context
         * @param themeResId    the resource ID of the theme against which to inflate
         *                      this dialog, or {@code 0} to use the default
         */
        public AlertBuilder(@NonNull Context context, @StyleRes int themeResId) {
            params = new AlertController.AlertParams(new ContextThemeWrapper(context,
                    resolveThemeId(context, themeResId)));
            // Keeps the id as passed, not the resolved one; create() hands it to the dialog
            // constructor, which resolves it again.
            this.themeResId = themeResId;
        }

        /**
         * @return a {@link Context} derived from the parent {@code context}
         *         supplied during construction. It contains the {@code Resource}
         *         and {@code Theme} specified by this builder.
         */
        @NonNull
        public Context getContext() {
            // This context has the builder's theme applied; inflate custom views with it so they
            // match the dialog.
            return params.context;
        }

        /**
         * Set the callback that will be called if a key is dispatched to the
         * dialog.
         *
         * @param onKeyListener The {@link DialogInterface.OnKeyListener} to use.
         * @return This Builder object to allow for chaining of calls to set
         *         methods
         */
        public AlertBuilder setOnKeyListener(final DialogInterface.OnKeyListener onKeyListener) {
            params.onKeyListener = onKeyListener;
            return this;
        }

        /**
         * Set the {@link Drawable} to be used in the title.
         *
         * @param icon the drawable
         * @return This Builder object to allow for chaining of calls to set
         *         methods
         */
        public AlertBuilder setIcon(Drawable icon) {
            params.icon = icon;
            return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog.
         *
         * @param view the view
         * @return This Builder object to allow for chaining of calls to set
         *         methods
         */
        public AlertBuilder setCustomView(View view) {
            params.customView = view;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         * @param adapter the adapter with which to populate the list
         * @param listener the listener invoked when an item is clicked
         * @return This Builder object to allow for chaining of calls to set
         *         methods
         */
        public AlertBuilder setAdapter(ListAdapter adapter,
                final DialogInterface.OnClickListener listener) {
            params.adapter = adapter;
            params.adapterOnClickListener = listener;
            return this;
        }

        /**
         * Sets the title displayed in the dialog.
         *
         * @param title the title to be set
         * @return This Builder object to allow for chaining of calls to set
         *         methods
         */
        public AlertBuilder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        /**
         * Creates an {@link AlertDialogWrapper} with the arguments supplied to this
         * builder.
         * <p>
         * Calling this method does not display the dialog.
         */
        public AlertDialogWrapper create() {
            // Built with the themed context, so the dialog theme is layered on top of it.
            final AlertDialogWrapper dialog = new AlertDialogWrapper(params.context, themeResId);
            // Parameters are applied to the controller before any flags or listeners are set on
            // the dialog.
            params.apply(dialog.controller);
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                // Cancelable dialogs also cancel on outside touch; a non-cancelable dialog leaves
                // that setting untouched.
                dialog.setCanceledOnTouchOutside(true);
            }
            // Cancel and dismiss listeners are set even when null, which clears any earlier one.
            // The key listener is set only when present.
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            return dialog;
        }
    }
}
