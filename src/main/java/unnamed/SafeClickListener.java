package unnamed;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {

    /**
     * Final so subclasses override onInnerClick instead. Clicks ViewThrottle flags as double are
     * dropped.
     */
    @Override
    public final void onClick(View v) {
        if (!ViewThrottle.isDoubleClick()) {
            onInnerClick(v);
        }
    }

    public void onInnerClick(View v) {
    }
}
