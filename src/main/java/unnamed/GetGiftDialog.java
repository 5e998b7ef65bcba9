/*
 * Shows a gift dialog with optional message text, a clickable gift area, a close button, a "more"
 * label and an animated background image. onCreate inflates the layout and calls initViews.
 * initViews binds the views, routes clicks on the gift area and close button to the Listener, and
 * takes the background image's drawable as the animation. setContent, the animation methods and
 * showMore or hideMore need onCreate to have run, since the view fields are null until then.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;

public class GetGiftDialog extends Dialog {
    private Context context;
    private TextView contentView;
    private ImageView closeView;
    private RelativeLayout giftLayout;
    private Listener listener;
    private TextView moreView;
    private AnimationDrawable animation;
    private ImageView backView;
    /**
     * Read by initViews to decide whether the message view shows; an empty value hides it.
     */
    private String content = "";

    public GetGiftDialog(Context context, Listener listener) {
        super(context, R.style.Customdialog);
        this.context = context;
        this.listener = listener;
    }

    public void initViews() {
        contentView = (TextView) findViewById(R.id.get_gift_content);
        closeView = (ImageView) findViewById(R.id.get_gift_close);
        giftLayout = (RelativeLayout) findViewById(R.id.get_gift_rel);
        moreView = (TextView) findViewById(R.id.moregetgif);
        backView = (ImageView) findViewById(R.id.get_gift_back);
        if (!TextUtils.isEmpty(content)) {
            ViewUtils.setText(contentView, content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks go straight to the listener passed to the constructor, so it must not be
                // null.
                listener.get(v);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.close(v);
            }
        });
        // The cast requires the layout to give get_gift_back an AnimationDrawable; anything else
        // throws ClassCastException here.
        animation = (AnimationDrawable) backView.getDrawable();
    }

    public void startAnimation() {
        animation.start();
    }

    public void setContent(String content) {
        this.content = content;
        // Shows the view even for empty text, unlike initViews; ViewUtils.setText then writes an
        // empty string.
        contentView.setVisibility(View.VISIBLE);
        ViewUtils.setText(contentView, content);
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        animation.stop();
    }

    public void hideMore() {
        // INVISIBLE keeps the label's space in the layout, so nothing around it shifts.
        moreView.setVisibility(View.INVISIBLE);
    }

    public void showMore() {
        moreView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_gift);
        initViews();
    }

    public interface Listener {
        void get(View v);

        void close(View v);
    }
}
