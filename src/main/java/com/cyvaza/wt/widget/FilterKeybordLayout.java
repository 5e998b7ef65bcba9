/*
 * An on-screen letter keyboard used as a single-choice filter. The constructor adds one TextView
 * key for each character of a 26-letter-plus-# string. onMeasure gives every key the same exact
 * size derived from the screen width. onLayout places the keys, in child-index order, into rows of
 * 10, 9 and 8 keys. Tapping a key toggles it as the only selected key and reports the letter, or
 * an empty string, to the WordFilterListener. setEnableWords enables only the listed letters and
 * can preselect one.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvaza.wt.R;

public class FilterKeybordLayout extends ViewGroup {

    /**
     * These initializers run after the ViewGroup super constructor, so getResources() is usable.
     * With a 1080 px screen at density 3, keyGap is 12 px and keyWidth is (1080 - 132) / 10 = 94
     * px.
     */
    private int keyGap = (int) dp2px(4.0f);
    private int rowGap = (int) dp2px(12.0f);
    // ten keys and eleven gaps share the screen width
    private int keyWidth = (getResources().getDisplayMetrics().widthPixels - keyGap * 11) / 10;
    /**
     * Keys are taller than they are wide by this fixed ratio, and rows are rowGap apart.
     */
    private int keyHeight = (int) (1.4482758f * keyWidth);
    /**
     * The one selected key, or null; kept in step by the click listener and by setEnableWords.
     */
    private TextView selectedView;

    public FilterKeybordLayout(Context context) {
        this(context, null);
    }

    public FilterKeybordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterKeybordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Child order matters: onLayout treats indices 0–9 as the top row, 10–18 as the middle row
        // and 19–26 as the bottom row, so this string must have exactly 27 characters.
        for (int i = 0; i < "QWERTYUIOPASDFGHJKLZXCVBNM#".length(); i++) {
            char key = "QWERTYUIOPASDFGHJKLZXCVBNM#".charAt(i);
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText("" + key);
            tv.setBackgroundResource(R.drawable.keybord_word_bg);
            addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // keyClickListener is already set here because field initializers run before the
            // constructor body, even though the field is declared further down.
            tv.setOnClickListener(keyClickListener);

            tv.setTextColor(getResources().getColorStateList(R.color.keybord_word_color));
        }
    }

    private View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles the tapped key. Selecting it deselects any other selected key. Deselecting
            // it leaves no key selected, and the listener then receives an empty string.
            TextView tv = (TextView) v;
            Toast.makeText(v.getContext(), tv.getText().toString(), Toast.LENGTH_SHORT).show();
            tv.setSelected(!tv.isSelected());
            if (tv.isSelected()) {
                if (selectedView != null && selectedView != tv) {
                    selectedView.setSelected(false);
                }
                selectedView = tv;
            } else {
                selectedView = null;
            }
            if (filterListener != null) {
                filterListener.onFilterChanged(selectedView==null ? "" : selectedView.getText().toString());
            }
        }
    };

    private float dp2px(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return density * dp;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each row's top is the top padding plus the earlier rows and gaps. The first row starts
        // one keyGap from the left; the other two rows are centred.
        int top = getPaddingTop();
        int left = keyGap;
        for (int i = 0; i < 10; i++) {
            View childView = getChildAt(i);
            int childLeft = left + i * keyWidth + i * keyGap;
            childView.layout(childLeft, top, childLeft + childView.getMeasuredWidth(), top + childView.getMeasuredHeight());
        }

        top = top + rowGap + keyHeight;
        // Centres the nine-key row: with a 1080 px measured width, 94 px keys and 12 px gaps, left
        // = (1080 - 846 - 96) / 2 = 69.
        left = (getMeasuredWidth() - (keyWidth * 9 + 8 * keyGap)) / 2;
        for (int i = 10; i <= 18; i++) {
            View childView = getChildAt(i);
            int childLeft = left + (i - 10) * keyWidth + (i - 10) * keyGap;
            childView.layout(childLeft, top, childLeft + childView.getMeasuredWidth(), top + childView.getMeasuredHeight());
        }

        top = top + rowGap + keyHeight;
        left = (getMeasuredWidth() - (keyWidth * 8 + 7 * keyGap)) / 2;
        for (int i = 19; i <= 26; i++) {
            View childView = getChildAt(i);
            int childLeft = left + (i - 19) * keyWidth + (i - 19) * keyGap;
            childView.layout(childLeft, top, childLeft + childView.getMeasuredWidth(), top + childView.getMeasuredHeight());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width is taken from the spec as given; height is always three key rows, two row gaps and
        // the vertical padding.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSize = 3 * keyHeight + 2 * rowGap + getPaddingTop() + getPaddingBottom();

        // measureChild subtracts this layout's padding again, and the keys' MATCH_PARENT params
        // take the remainder. Each key therefore measures exactly keyWidth by keyHeight, whatever
        // its text.
        int keyWidthMeasure = MeasureSpec.makeMeasureSpec(keyWidth + getPaddingRight() + getPaddingLeft(), MeasureSpec.EXACTLY);
        int keyHeightMeasure = MeasureSpec.makeMeasureSpec(keyHeight + getPaddingBottom() + getPaddingTop(), MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            measureChild(childView, keyWidthMeasure, keyHeightMeasure);
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 设置可选的词汇
     *
     * @param enableWordStr
     */
    public void setEnableWords(String enableWordStr, String selectWord) {
        // A null list is treated as empty, which disables every key.
        if (enableWordStr == null) {
            enableWordStr = "";
        }
        int count = getChildCount();
        boolean enableSelectWord = !TextUtils.isEmpty(selectWord);
        for (int i = 0; i < count; i++) {
            TextView child = (TextView) getChildAt(i);
            // contains() is a substring test, so "ABC" enables A, B and C; the # key needs a # in
            // the string.
            child.setEnabled(enableWordStr.contains(child.getText().toString()));
            // Preselecting does not call the WordFilterListener, and an empty selectWord leaves
            // the current selection as it was.
            if (enableSelectWord && child.getText().toString().equals(selectWord)) {
                if (selectedView != null && selectedView != child) {
                    selectedView.setSelected(false);
                }
                child.setSelected(true);
                selectedView = child;
            }
        }
    }

    private WordFilterListener filterListener;

    public void setOnWordFilterListener(WordFilterListener listener){
        this.filterListener = listener;
    }

    public interface WordFilterListener{
        void onFilterChanged(String word);
    }
}
