package com.cyvaza.wt.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * @desc 垂直排列
 */
public class ExpandableControlView extends LinearLayout {
    public ExpandableControlView(Context context) {
        super(context);
    }

    public ExpandableControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalOrientation();
    }

    public ExpandableControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This and the two-argument constructor force vertical; the one-argument constructor keeps
        // LinearLayout's default orientation.
        setVerticalOrientation();
    }
    /*
	 * 让ExpandableListView强制在垂直上显示
	 */
    private void setVerticalOrientation() {
        setOrientation(VERTICAL);
    }
}
