// Stand-in for the keyboard/panel switch library's keyboard helper (cn.dreamtobe.kpswitch.util.KeyboardUtil):
// shows/hides the soft keyboard and reports keyboard show/hide from the window's visible height.
package cn.dreamtobe.kpswitch.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Watches the activity's content for the keyboard: when the visible height shrinks by more than
     * a quarter of the screen the keyboard counts as showing. Changes are reported to the listener.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, final View panel,
                                                                final OnKeyboardShowingListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect mFrame = new Rect();
            private boolean mShowing;

            @Override
            public void onGlobalLayout() {
                content.getWindowVisibleDisplayFrame(mFrame);
                int screenHeight = content.getRootView().getHeight();
                boolean showing = screenHeight > 0 && screenHeight - mFrame.bottom > screenHeight / 4;
                if (showing != mShowing) {
                    mShowing = showing;
                    if (showing && panel != null) {
                        panel.setVisibility(View.GONE);
                    }
                    if (listener != null) {
                        listener.onKeyboardShowing(showing);
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }
}
