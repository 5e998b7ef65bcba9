// Stand-in for the keyboard/panel switch library's panel/keyboard switcher
// (cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil): a trigger view opens its sub-panel in the panel
// layout in place of the keyboard, and tapping it again goes back to the keyboard.
package cn.dreamtobe.kpswitch.util;

import android.view.View;

public class KPSwitchConflictUtil {

    public interface SwitchClickListener {
        /** switchToPanel: true when the panel was opened, false when it went back to the keyboard. */
        void onClickSwitch(View v, boolean switchToPanel);
    }

    public static class SubPanelAndTrigger {
        final View subPanelView;
        final View triggerView;

        public SubPanelAndTrigger(View subPanelView, View triggerView) {
            this.subPanelView = subPanelView;
            this.triggerView = triggerView;
        }
    }

    /** One switch button toggles between the whole panel and the keyboard. */
    public static void attach(final View panelLayout, final View switchPanelKeyboardBtn, final View focusView,
                              final SwitchClickListener switchClickListener) {
        if (switchPanelKeyboardBtn == null) {
            return;
        }
        switchPanelKeyboardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean toPanel = panelLayout.getVisibility() != View.VISIBLE;
                if (toPanel) {
                    showPanel(panelLayout);
                } else {
                    showKeyboard(panelLayout, focusView);
                }
                if (switchClickListener != null) {
                    switchClickListener.onClickSwitch(v, toPanel);
                }
            }
        });
    }

    /** Each trigger shows its own sub-panel inside the panel layout. */
    public static void attach(final View panelLayout, final View focusView, final SwitchClickListener switchClickListener,
                              final SubPanelAndTrigger... subPanelAndTriggers) {
        for (final SubPanelAndTrigger pair : subPanelAndTriggers) {
            if (pair.triggerView == null) {
                continue;
            }
            pair.triggerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean toPanel = panelLayout.getVisibility() != View.VISIBLE
                            || pair.subPanelView == null || pair.subPanelView.getVisibility() != View.VISIBLE;
                    if (toPanel) {
                        for (SubPanelAndTrigger other : subPanelAndTriggers) {
                            if (other.subPanelView != null) {
                                other.subPanelView.setVisibility(other == pair ? View.VISIBLE : View.GONE);
                            }
                        }
                        showPanel(panelLayout);
                    } else {
                        showKeyboard(panelLayout, focusView);
                    }
                    if (switchClickListener != null) {
                        switchClickListener.onClickSwitch(v, toPanel);
                    }
                }
            });
        }
    }

    public static void showPanel(View panelLayout) {
        KeyboardUtil.hideKeyboard(panelLayout);
        panelLayout.setVisibility(View.VISIBLE);
    }

    public static void showKeyboard(View panelLayout, View focusView) {
        panelLayout.setVisibility(View.GONE);
        if (focusView != null) {
            KeyboardUtil.showKeyboard(focusView);
        }
    }

    public static void hidePanelAndKeyboard(View panelLayout) {
        KeyboardUtil.hideKeyboard(panelLayout);
        panelLayout.setVisibility(View.GONE);
    }
}
