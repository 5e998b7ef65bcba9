package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Colours marked parts of a text: with match("{}"), "a{b}c" becomes "abc" with b in the highlight
 * colour and a and c in the text colour.
 */
public class ColorSpanBuilder {
    private final CharSequence text;
    private char open = '{';
    private char close = '}';
    private int highlightColor;
    private int textColor;

    private ColorSpanBuilder(CharSequence text) {
        this.text = text;
    }

    public static ColorSpanBuilder of(CharSequence text) {
        return new ColorSpanBuilder(text);
    }

    /** The two characters that open and close a highlighted part. */
    public ColorSpanBuilder match(String delimiters) {
        open = delimiters.charAt(0);
        close = delimiters.charAt(1);
        return this;
    }

    public ColorSpanBuilder highlightColor(int color) {
        highlightColor = color;
        return this;
    }

    public ColorSpanBuilder textColor(int color) {
        textColor = color;
        return this;
    }

    public CharSequence build() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<int[]> highlights = new ArrayList<>();
        int start = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == open && start < 0) {
                start = builder.length();
            } else if (c == close && start >= 0) {
                highlights.add(new int[]{start, builder.length()});
                start = -1;
            } else {
                builder.append(c);
            }
        }
        // The text colour goes first so that the highlight spans, set later, draw over it.
        builder.setSpan(new ForegroundColorSpan(textColor), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int[] range : highlights) {
            builder.setSpan(new ForegroundColorSpan(highlightColor), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
