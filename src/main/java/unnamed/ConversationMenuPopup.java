/*
 * Drop-down menu under an anchor view with two entries: add friend and create group. The
 * constructor inflates the content once and wires the clicks. show builds a new PopupWindow around
 * that content on each call, so the handlers' popupWindow.dismiss() calls need show to have run
 * first. The add-friend marker view's visibility follows a stored user setting.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.events.FriendAddChangeEvent;
import com.cyvaza.wt.ui.activities.message.ChatGroupSelectFriendActivity;
import com.cyvaza.wt.ui.activities.user.AddNewFriendActivity;

/**
 * 会话界面右上角菜单
 */
public class ConversationMenuPopup {
    PopupWindow popupWindow;
    Activity activity;
    View anchor;

    View contentView;
    View addFriendPoint;

    public ConversationMenuPopup(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;

        contentView = LayoutInflater.from(activity).inflate(R.layout.new_conversation_right_menu_layout, null);
        addFriendPoint = contentView.findViewById(R.id.add_friend_point);
        // The setting is read only here, so a change is not reflected until a new popup object is
        // built.
        boolean isShow = UserSettingPrefs.getInstance(activity).getIsShowAddFriendUnreadView();
        addFriendPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);

        contentView.findViewById(R.id.menu_add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();


                // Posts FriendAddChangeEvent(0, true) before starting the add-friend screen from
                // the stored activity.
                EventBus.post(new FriendAddChangeEvent(0, true));
                AddNewFriendActivity.start(ConversationMenuPopup.this.activity);
            }
        });
        contentView.findViewById(R.id.menu_create_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ChatGroupSelectFriendActivity.start(ConversationMenuPopup.this.activity);
            }
        });

    }

    public void show() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setFocusable(true) lets a touch outside the popup or
        // the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches go on to the menu entries' click handlers.
                return false;
            }
        });
        // Shown below the anchor, shifted up by 6 dp converted to pixels, so it overlaps the
        // anchor slightly.
        popupWindow.showAsDropDown(anchor, 0, -DensityUtils.dpToPx(6.0F));
    }
}
