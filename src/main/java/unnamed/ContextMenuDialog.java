/*
 * Menu shown in a dialog. The constructor inflates an empty container, each addItem call inflates
 * one text row and appends it, and show displays the dialog. addItem returns the same instance so
 * rows can be chained before show, and rows appear in the order they are added.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;

/**
 * 弹出菜单框
 */
public class ContextMenuDialog {
    Activity activity;
    LayoutInflater inflater;

    Dialog dialog;
    LinearLayout menuContainer;

    public ContextMenuDialog(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        dialog = new Dialog(activity, R.style.Customdialog);
        dialog.setContentView(R.layout.context_menu_layout);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Width is the screen width minus 96 dp, e.g. 1080 px at density 3.0 gives 1080 - 288 =
        // 792 px.
        dialog.getWindow().getAttributes().width = (int) (this.activity.getResources().getDisplayMetrics().widthPixels - this.activity.getResources().getDisplayMetrics().density * 96.0F);
        menuContainer = (LinearLayout) dialog.findViewById(R.id.menu_container);
    }

    /**
     * The resource-id overloads resolve the string and delegate to the String versions; an item
     * added without a listener only closes the dialog when tapped.
     */
    public ContextMenuDialog addItem(int stringId) {
        return addItem(activity.getResources().getString(stringId));
    }

    public ContextMenuDialog addItem(int stringId, View.OnClickListener listener) {
        return addItem(activity.getResources().getString(stringId), listener);
    }

    public ContextMenuDialog addItem(String item) {
        return addItem(item, null);
    }

    public ContextMenuDialog addItem(String item, final View.OnClickListener listener) {
        // Inflated against the container but not attached, so the row gets the container's layout
        // params; addView then attaches it.
        View menuItemView = inflater.inflate(R.layout.context_menu_item, menuContainer, false);
        ((TextView) menuItemView.findViewById(R.id.menu_item_text)).setText(item);
        menuContainer.addView(menuItemView);

        menuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs, so a listener that
                // opens another screen starts from a closed menu.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

}
