/*
 * Builds its content in code: a horizontal LinearLayout with a translucent dark rounded
 * background, holding two text items. Each item dismisses the popup first and then calls the
 * optional listener. The setters return this so they can be chained before show(), which measures
 * the content and places it above the anchor.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small dark menu shown above a comment with "copy" and, when allowed, "delete".
 */
public class CommentPopupMenu extends BasePopupWindow {

    public interface ActionListener {
        void onCopyAction();

        void onDelAction();
    }

    /**
     * May stay null, in which case a tap only closes the menu.
     */
    private ActionListener actionListener;
    /**
     * Kept so setDeleteEnabled can hide or show the item after construction.
     */
    private final TextView deleteView;

    public CommentPopupMenu(Activity activity, View anchor) {
        super(activity, anchor, new LinearLayout(activity),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = (LinearLayout) popupWindow.getContentView();
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        // 4dp converted to pixels, e.g. 12px at density 3.
        background.setCornerRadius(4 * activity.getResources().getDisplayMetrics().density);
        layout.setBackground(background);
        // Dismissing before the callback means the menu is already closed by the time the handler
        // runs, even if the handler opens another window.
        addItem(layout, "复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onCopyAction();
                }
            }
        });
        deleteView = addItem(layout, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onDelAction();
                }
            }
        });
    }

    private TextView addItem(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        // 10dp vertical and 20dp horizontal padding; at density 2 that is 20px and 40px.
        int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setTextColor(Color.WHITE);
        item.setText(text);
        item.setOnClickListener(listener);
        layout.addView(item);
        return item;
    }

    public CommentPopupMenu setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public CommentPopupMenu setDeleteEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so the hidden item takes no width and show() centres the
        // narrower menu correctly.
        deleteView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Centred horizontally over the anchor, just above it.
     */
    @Override
    public void show() {
        View content = popupWindow.getContentView();
        // The popup has not been laid out yet, so it is measured with no constraint to get its
        // natural size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // With the anchor at x=100, anchor width 300 and menu width 120, x = 100 + (300-120)/2 =
        // 190.
        int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = location[1] - content.getMeasuredHeight();
        // y is clamped at 0, so for an anchor near the top the menu sits at the screen edge and
        // overlaps the anchor. x is not clamped.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, Math.max(0, y));
    }
}
