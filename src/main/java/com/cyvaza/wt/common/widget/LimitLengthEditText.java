/*
 * EditText that caps its content by GBK byte count rather than by characters, so in GBK each
 * Chinese character counts as two bytes and each ASCII character as one. The limit comes from
 * attribute index 0 and defaults to Integer.MAX_VALUE, meaning no cap. After every change,
 * over-long text is cut back to the longest prefix that fits and the cursor is kept in range.
 */
package com.cyvaza.wt.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cyvaza.wt.R;

import java.nio.charset.Charset;

/**
 * @desc 可以控制最大数字的EditText. 按中文英文均为计算
 */
public class LimitLengthEditText extends EditText {
    private int maxBytes;

    public LimitLengthEditText(Context context) {
        // Delegates to the two-argument constructor, so init runs for this path too.
        this(context, null);
    }

    public LimitLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public LimitLengthEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitLengthEditText);
        maxBytes = typedArray.getInt(0, Integer.MAX_VALUE);
        typedArray.recycle();

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Captured before setText, which moves the cursor.
                int index = getSelectionStart();
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    //是否超过总长度
                    if (text.getBytes(Charset.forName("GBK")).length > maxBytes) {
                        //如果总长度超过 那么就遍历循环
                        int i = 1;
                        // Starts as the full text and is replaced by each shorter prefix that
                        // still fits.
                        String oldText = text;
                        while (i < text.length()) {
                            String newStr = text.substring(0, i);
                            // Example with a limit of 5: "ab中文" is 6 bytes; prefixes "a" (1), "ab"
                            // (2) and "ab中" (4) fit, and the loop stops at i = 4, keeping "ab中".
                            if (newStr.getBytes(Charset.forName("GBK")).length > maxBytes) { //如果超过最大长度了那么就返回oldText
                                break;
                            } else {
                                oldText = newStr;
                            }
                            i++;
                        }
                        // setText fires this watcher again; on that pass the text fits, so nothing
                        // more changes.
                        setText(oldText);
                        // Clamps the earlier cursor to the shortened text's length.
                        setSelection(Math.min(index, oldText.length()));
                    }
                }
            }
        });
    }

    public void setMaxLength(int maxLength) {
        // Takes a GBK byte count, not a character count, and applies from the next edit; text
        // already present is not re-checked.
        this.maxBytes = maxLength;
    }
}
