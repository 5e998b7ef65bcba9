/*
 * Adapts TextWatcher to a one-method Listener that receives the watched EditText and its new text
 * as a String on every change. The before-change and after-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextChangeWatcher implements TextWatcher {

    private final EditText editText;

    private final Listener listener;

    public TextChangeWatcher(EditText editText, Listener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for every edit, including programmatic setText, and passes the whole current text
        // rather than the changed range.
        listener.onTextChange(this.editText, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface Listener {
        void onTextChange(EditText tv, String str);
    }

}
