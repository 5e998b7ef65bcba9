/*
 * Text field that shows a clear icon at its right edge while it is focused and non-empty, and
 * empties itself when that icon is tapped. init takes the right compound drawable, or a system
 * icon if there is none, hides it, and installs the field as its own touch, focus and text-change
 * handler. Text and focus events toggle the icon, and a tap on the icon clears the text and
 * notifies OnClearListener. Outside listeners passed to the overridden setters are kept in fields
 * and called after the built-in handling.
 */
package com.cyvaza.wt.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import unnamed.TextChangeWatcher;

public class ClearableEditText extends EditText implements View.OnFocusChangeListener, View.OnTouchListener, TextChangeWatcher.Listener {

    private OnFocusChangeListener focusListener;
    private OnClearListener clearListener;
    private OnTouchListener touchListener;

    private Drawable clearDrawable;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable, in the order left, top, right,
        // bottom.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.presence_offline);
        }
        // setCompoundDrawables uses the drawable's own bounds, so without them the icon would be
        // drawn with zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Calls go to super because the overridden setters below only store outside listeners.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextChangeWatcher(this, this));
    }


    @Override
    public void onTextChange(EditText editText, String currentContent) {
        // Acts only while focused, so text set on an unfocused field does not show the icon.
        if (isFocused()) {
            setClearIconVisible(!TextUtils.isEmpty(currentContent));
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        if (getCompoundDrawables()[2] != null) {
            // Hit zone example: width 400, right padding 20 and icon width 48 give x > 332.
            boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth());
            if (touchable) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (clearListener != null) {
                        clearListener.onClear();
                    }
                }
                // Down and move events inside the zone are consumed as well and never reach the
                // outside listener; only ACTION_UP clears the text.
                consumed = true;
            }
        }
        if (!consumed && touchListener != null) {
            consumed = touchListener.onTouch(v, event);
        }
        return consumed;
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setListener(OnClearListener listener) {
        this.clearListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        this.touchListener = listener;
    }

    public interface OnClearListener {
        void onClear();
    }
}
