/*
 * Bottom-anchored, screen-wide dialog with one text field for writing a comment. It focuses the
 * field and raises the soft keyboard shortly after construction. On the keyboard's send action it
 * posts the non-empty text as an EditDialogContentEvent and clears the field. The dialog closes
 * from the down-arrow, or from the back key as reported by the field's back listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.events.EditDialogContentEvent;
import com.cyvaza.wt.widget.AutoEditText;

/**
 * 评论对话框
 */
public class CommentInputDialog extends Dialog {

    /**
     * Bound to the main looper, so the delayed keyboard request runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CommentInputDialog(final Context context) {
        super(context, R.style.CommentInputDialog);
        setContentView(R.layout.video_edit_comment_layout);
        getWindow().setGravity(Gravity.BOTTOM);
        // Setting the window width to the full display width lets the panel span edge to edge at
        // the bottom.
        getWindow().getAttributes().width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;

        final ImageView arrowDown = (ImageView) findViewById(R.id.arrow_down);
        final AutoEditText editText = (AutoEditText) findViewById(R.id.edit);
        // The keyboard is requested 50 ms later, not at once, so requestFocus below has already
        // given the field focus when it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DensityUtils.showKeyboard(context.getApplicationContext(), editText);
            }
        }, 50L);
        editText.requestFocus();
        arrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEND is consumed; returning false for any other action leaves it
                // to the default handling.
                boolean handle = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    Logger.log("edittexd内容为:" + editText.getText().toString());
                    //发送弹幕
                    if (!TextUtils.isEmpty(editText.getText().toString())) {

                        EventBus.post(new EditDialogContentEvent(editText.getText().toString()));
                    }
                    // The field is cleared after every send action, even when it was empty and
                    // nothing was posted.
                    editText.setText("");
                    handle = true;
                }
                return handle;
            }
        });

        editText.setBackListener(new AutoEditText.OnBackListener() {
            @Override
            public void onBack(TextView textView) {
                // Guards against dismissing again when the back key arrives while the dialog is
                // already hidden.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // Caps input at 100 characters; longer typed or pasted text is cut by the filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

    }

}
