// Stand-in for the keyboard/panel switch library's panel layout (cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout):
// a LinearLayout that holds the panels shown in place of the soft keyboard; the util classes show and hide it.
package cn.dreamtobe.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KPSwitchPanelLinearLayout extends LinearLayout {

    public KPSwitchPanelLinearLayout(Context context) {
        super(context);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
