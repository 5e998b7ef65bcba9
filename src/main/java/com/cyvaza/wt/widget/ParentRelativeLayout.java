/*
 * A RelativeLayout that adds no behavior: every constructor and onLayout pass straight to the
 * superclass, so it lays out exactly like RelativeLayout.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ParentRelativeLayout extends RelativeLayout {
    public ParentRelativeLayout(Context context) {
        super(context);
    }

    public ParentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


}
