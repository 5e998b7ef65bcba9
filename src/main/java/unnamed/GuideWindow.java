package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.wt.widget.SendVideoGuideView;

/**
 * Full-screen guide over the conversation grid: a dimmed mask with a hole around the anchor
 * avatar and the "hold to send" hint. Any tap closes it.
 */
public class GuideWindow extends BasePopupWindow {

    public GuideWindow(Activity activity, View anchor) {
        super(activity, anchor, new SendVideoGuideView(activity, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        final SendVideoGuideView guideView = (SendVideoGuideView) popupWindow.getContentView();
        guideView.post(new Runnable() {
            @Override
            public void run() {
                if (guideView.getWidth() > 0 && guideView.getHeight() > 0) {
                    guideView.setTargetView(anchor);
                } else {
                    guideView.post(this);
                }
            }
        });
    }
}
