package com.cyvaza.wt.common.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * Amount input in yuan with at most two decimals. Edits that would go past the cap set by
 * setMaxInput (in cents) are refused. getInputPenny gives the amount in cents.
 */
public class MoneyEditText extends EditText {

    private long maxPenny = Long.MAX_VALUE;

    public MoneyEditText(Context context) {
        super(context);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                if (result.isEmpty()) {
                    return null;
                }
                if (!result.matches("\\d+(\\.\\d{0,2})?") || toPenny(result) > maxPenny) {
                    return dest.subSequence(dstart, dend);
                }
                return null;
            }
        }});
    }

    public void setMaxInput(long maxPenny) {
        this.maxPenny = maxPenny;
        if (getInputPenny() > maxPenny) {
            setText("");
        }
    }

    /**
     * The typed amount in cents; 0 when empty. For example "12.5" gives 1250.
     */
    public long getInputPenny() {
        return toPenny(getText().toString());
    }

    private static long toPenny(String text) {
        try {
            return new BigDecimal(text).movePointRight(2).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
