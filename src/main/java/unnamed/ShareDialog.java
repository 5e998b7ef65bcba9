/*
 * Builds the share-target dialog. Items come from ShareItem.getShareItemList, filtered to the
 * requested types, and feed a three-column GridView that is set as the dialog's custom view. Each
 * tile's click handler captures the dialog, so the dialog is built before the adapter is attached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.data.bo.ShareItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Share-target chooser: a grid of the share items whose types are given. Tapping one dismisses
 * the dialog and passes its share type (Constants.ShareType) to the listener. The dialog is
 * returned unshown.
 */
public class ShareDialog {

    public interface Listener {
        void onDialogItemShare(int shareType);
    }

    /**
     * Computed once, when the class initializes, from the full share item list, so the default
     * dialog shows every item.
     */
    public static final int[] DEFAULT_SHARE_TYPES = defaultTypes();

    private static int[] defaultTypes() {
        List<ShareItem> items = ShareItem.getShareItemList();
        int[] types = new int[items.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = items.get(i).shareType;
        }
        return types;
    }

    public static MaterialDialog create(Context context, Listener listener) {
        return create(context, listener, DEFAULT_SHARE_TYPES);
    }

    /**
     * Tiles follow the order of the master list, not the order of shareTypes. A type listed twice
     * yields two identical tiles, and unknown types are ignored. An empty array gives an empty
     * grid.
     */
    public static MaterialDialog create(final Context context, final Listener listener, int[] shareTypes) {
        final List<ShareItem> items = new ArrayList<>();
        for (ShareItem item : ShareItem.getShareItemList()) {
            for (int type : shareTypes) {
                if (item.shareType == type) {
                    items.add(item);
                }
            }
        }
        final GridView grid = new GridView(context);
        grid.setNumColumns(3);
        // The dialog is built before the adapter exists, so the click handlers below can close
        // over it.
        final MaterialDialog dialog = new MaterialDialog.Builder(context).customView(grid, false).build();
        // Converts 12 dp to pixels. At density 2.0 this is 24 px of vertical padding and 12 px
        // between icon and label.
        final int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ShareItem item = items.get(position);
                TextView view = new TextView(context);
                view.setGravity(Gravity.CENTER);
                view.setPadding(0, padding, 0, padding);
                view.setTextColor(Color.parseColor("#333333"));
                view.setText(item.shareTextRes);
                // The icon is placed above the label, in the top drawable slot.
                view.setCompoundDrawablesWithIntrinsicBounds(0, item.shareIconRes, 0, 0);
                view.setCompoundDrawablePadding(padding / 2);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the listener runs, and it closes even when no
                        // listener is set.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onDialogItemShare(item.shareType);
                        }
                    }
                });
                return view;
            }
        });
        return dialog;
    }
}
