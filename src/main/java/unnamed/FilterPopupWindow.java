package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drop-down under an anchor showing a filter menu view supplied by the caller.
 */
public class FilterPopupWindow extends BasePopupWindow {

    public FilterPopupWindow(Activity activity, View anchor, View menuView) {
        super(activity, anchor, menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
