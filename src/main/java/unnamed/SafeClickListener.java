package unnamed;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {

    /**
     * Final so subclasses override onInnerClick instead. Clicks ClickThrottle flags as double are
     * dropped.
     */
    @Override
    public final void onClick(View v) {
        if (!ClickThrottle.isDoubleClick()) {
            onInnerClick(v);
        }
    }

    public void onInnerClick(View v) {
    }
}
