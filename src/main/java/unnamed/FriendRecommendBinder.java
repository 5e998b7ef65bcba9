/*
 * Fills one friend-recommendation row from an entity: the avatar, the nickname, an extra line for
 * type 1, and at most one of the chat, request-sent or add-friend controls, chosen from the user's
 * relation. Row clicks and long-clicks go to a single static listener shared by every bound row.
 * The avatar opens the user's profile, the chat button starts a chat and the add button posts an
 * AddFriendEvent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.FriendRecommendEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.events.AddFriendEvent;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;
import com.tencent.TIMConversationType;

public class FriendRecommendBinder {

    /**
     * Static, so setListener also affects rows bound earlier, because the handlers read it at
     * event time.
     */
    public static FriendRecommendListener listener;

    /**
     * context must be an Activity for the chat button's cast to succeed.
     */
    public static void bindView(final Context context, final FriendRecommendEntity entity, View view) {
        final SimpleDraweeView iv_photo = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
        if (TextUtils.isEmpty(entity.getUserInfo().getHeadimg())) {
            Logger.log("显示本地图片");
            // Falls back to a bundled drawable addressed by resource id when the user has no
            // avatar URL.
            iv_photo.setImageURI(Uri.parse("res://com.cyvaza.wt/2130838215"));
        } else {
            // Remote avatars load with rounded corners of 4 dp converted to pixels.
            AvatarLoader.loadRounded(iv_photo, entity.getUserInfo().getHeadimg(), DensityUtils.dpToPx(4.0F));
        }

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true only when a listener is set, so the long press is consumed only
                // when something handles it.
                if (listener != null) {
                    listener.onItemLongClick(entity);
                    return true;
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity);
                }
            }
        });
        // The avatar needs its own long-click handler, since its click listener below makes it
        // take touches instead of the row.
        iv_photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(entity);
                    return true;
                }
                return false;
            }
        });
        TextView nickNmae = (TextView) view.findViewById(R.id.tv_nickname);
        nickNmae.setText(entity.getUserInfo().getNickname());

        TextView tv_video_text = (TextView) view.findViewById(R.id.tv_video_text);
        // Type 1 shows the extra line, filled with the entity name; any other type hides it and
        // its space.
        if (entity.getType() == 1) {
            tv_video_text.setVisibility(View.VISIBLE);
            tv_video_text.setText(String.format(WtApp.getAppContext().getString(R.string.friend_recommend_text), entity.getName()));
        } else {
            tv_video_text.setVisibility(View.GONE);
        }

        View friend_apply_sended = view.findViewById(R.id.friend_apply_sended);
        View btn_chat = view.findViewById(R.id.btn_chat);
        View btn_add_friend = view.findViewById(R.id.btn_add_friend);
        // All three controls start hidden, so none of them is shown when relation is null.
        ViewUtils.hideAll(friend_apply_sended, btn_chat, btn_add_friend);
        // 配置好友关系
        RelationEntity relation = entity.getUserInfo().getRelation();
        if (relation != null) {
            Logger.log("state=" + relation.getState());
            // Chat wins when either the friend flag or the blacklist flag is 1 or state is 1;
            // otherwise state 2 shows the request-sent marker and any other state shows
            // add-friend.
            if (relation.getIsFriendTwo() == 1 || relation.getInBlack() == 1 ||  relation.getState() == 1) {
                btn_chat.setVisibility(View.VISIBLE);
            } else {
                // 已发送好友申请
                if (relation.getState() == 2) {
                    friend_apply_sended.setVisibility(View.VISIBLE);
                } else {
                    // 加好友
                    btn_add_friend.setVisibility(View.VISIBLE);
                }
            }
        }
        // 聊天
        btn_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a one-to-one conversation with this user.
                ChatMesActivity.start((Activity) context, TIMConversationType.C2C, entity.getUserInfo());
            }
        });

        // 加好友
        btn_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is left to subscribers of AddFriendEvent; this row itself does not change
                // here.
                EventBus.post(new AddFriendEvent(entity.getUserInfo()));
            }
        });

        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherUserInfoActivity.start(context, entity.getUserInfo().getImid());
            }
        });
    }

    /**
     * 设置回调
     */
    public static void setListener(FriendRecommendListener listener) {
        FriendRecommendBinder.listener = listener;
    }

    public interface FriendRecommendListener {

        void onItemLongClick(FriendRecommendEntity entity);

        void onItemClick(FriendRecommendEntity entity);
    }
}
