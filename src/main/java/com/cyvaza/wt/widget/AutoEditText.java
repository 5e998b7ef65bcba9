/*
 * EditText that tells an OnBackListener about the back key before the input method handles it.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class AutoEditText extends EditText {

    private OnBackListener backListener;

    public interface OnBackListener {
        void onBack(TextView text);
    }
    public AutoEditText(Context context) {
        super(context);
    }

    public AutoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * It runs for each back key event, so one press with a down and an up event calls the listener
     * twice. Returning false lets the input method and the view still handle the key.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backListener != null) {
                backListener.onBack(this);
            }
        }

        return false;
    }

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }
}
