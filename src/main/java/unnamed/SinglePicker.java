/*
 * A bottom-docked dialog with a cancel/title/confirm bar over a NumberPicker. setItems copies the
 * list and maps each item to a label, so wheel value n stands for items.get(n). Confirm passes the
 * wheel's current value to the listener without dismissing; cancel only dismisses.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with one scrolling wheel of options and a confirm button. Confirm reports the
 * chosen index as options1 (options2 and options3 are always 0); the dialog stays open until the
 * listener dismisses it.
 */
public class SinglePicker<T> extends Dialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    /**
     * Its values run from 0 to size−1, so the value is the index into items.
     */
    private final NumberPicker wheel;
    private final TextView titleView;
    /**
     * A private copy, replaced on each setItems, so later changes to the caller's list do not
     * reach the wheel.
     */
    private final List<T> items = new ArrayList<>();
    /**
     * May be null, in which case confirm does nothing.
     */
    private OnOptionsSelectListener listener;

    public SinglePicker(Activity activity) {
        super(activity);
        // Must run before setContentView. setTitle is overridden to use the bar's own title view
        // instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);
        TextView cancel = new TextView(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = new TextView(activity);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionsSelect(wheel.getValue(), 0, 0);
                }
            }
        });
        bar.addView(cancel);
        // Weight 1 with zero width lets the title fill the space between cancel and confirm.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        wheel = new NumberPicker(activity);
        // Stops the picker's inner text field from taking focus, so the soft keyboard does not
        // open.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        root.addView(wheel);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Docks the dialog at the bottom at full screen width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        String[] labels = new String[this.items.size()];
        for (int i = 0; i < labels.length; i++) {
            // Labels come from String.valueOf, so items need a useful toString, and a null item
            // shows as "null".
            labels[i] = String.valueOf(this.items.get(i));
        }
        // Old labels are cleared before the range changes. Otherwise, going from 3 labels to 5
        // items would raise the max to 4 while only 3 labels existed.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list still leaves a range of 0..0 with no labels. The wheel then shows the
        // number 0, and confirm reports index 0.
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        wheel.setDisplayedValues(labels.length == 0 ? null : labels);
    }

    public void setCyclic(boolean cyclic) {
        // When true, scrolling past the last item continues at the first.
        wheel.setWrapSelectorWheel(cyclic);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSelectedIndex(int index) {
        // NumberPicker clamps an index outside 0..size−1, or wraps it when cyclic.
        wheel.setValue(index);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }
}
