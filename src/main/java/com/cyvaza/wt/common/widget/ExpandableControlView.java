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
    }

    public ExpandableControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor forces vertical; the one- and two-argument constructors keep
        // LinearLayout's default orientation unless XML sets it.
        setVerticalOrientation();
    }
    /*
	 * 让ExpandableListView强制在垂直上显示
	 */
    private void setVerticalOrientation() {
        setOrientation(VERTICAL);
    }
}
