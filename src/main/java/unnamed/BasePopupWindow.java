package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow tied to an activity and an anchor view. An outside touch or the back key
 * dismisses it; show() drops it down from the anchor unless a subclass places it otherwise.
 */
public class BasePopupWindow {

    public interface PopupDismissListener {
        void onDismiss();
    }

    protected final Activity activity;
    protected final View anchor;
    protected final PopupWindow popupWindow;

    public BasePopupWindow(Activity activity, View anchor, View contentView, int width, int height) {
        this.activity = activity;
        this.anchor = anchor;
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnDismissListener(final PopupDismissListener listener) {
        popupWindow.setOnDismissListener(listener == null ? null : new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }
}
