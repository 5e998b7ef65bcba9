package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable stretch of text that calls its listener; the TextView needs LinkMovementMethod.
 */
public class ClickSpan extends ClickableSpan {
    private final SpanClickListener listener;

    public interface SpanClickListener {
        void onSpanClick(View view);
    }

    public ClickSpan(SpanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onSpanClick(widget);
    }
}
