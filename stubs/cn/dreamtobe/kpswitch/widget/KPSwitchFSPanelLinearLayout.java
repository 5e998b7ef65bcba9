// Stand-in for the keyboard/panel switch library's full-screen panel layout
// (cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout): a LinearLayout holding the panel;
// recordKeyboardStatus(Window) remembers whether the keyboard was up so it can be restored.
package cn.dreamtobe.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

public class KPSwitchFSPanelLinearLayout extends LinearLayout {

    private View mFocusedView;

    public KPSwitchFSPanelLinearLayout(Context context) {
        super(context);
    }

    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Records the focused input view when the keyboard is showing (call from onPause). */
    public void recordKeyboardStatus(Window window) {
        View focus = window.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mFocusedView = focus != null && imm != null && imm.isActive(focus) ? focus : null;
    }

    public View getRecordedFocusView() {
        return mFocusedView;
    }
}
