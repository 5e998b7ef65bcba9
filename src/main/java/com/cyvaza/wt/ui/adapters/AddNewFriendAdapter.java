/*
 * Binds friend-request rows with an avatar, a nickname, a chat or add button chosen from the
 * user's relation state, and a delete action in a separate menu container. Every tap is forwarded
 * to the IOnClickListener set through setListener, together with the entity and its bind-time
 * position. The constructor fixes the row layout. The row's content and menu views are looked up
 * inside the smContentView and smMenuView containers.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.AddMeFriendEntity;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class AddNewFriendAdapter extends BaseRecyclerAdapter<AddMeFriendEntity> {
    private IOnClickListener listener;

    private int type = 0;

    public AddNewFriendAdapter(@NonNull Context context) {
        super(context, R.layout.list_item_addmy_newfriend_root_layout);
    }

    @Override
    public void bindData(final RecyclerViewHolder viewHolder, final AddMeFriendEntity model, final int position) {
        ViewHolderHelper helper = viewHolder.getHelper();
        helper.setText(R.id.newfriend_list_item_user_nickname, model.getUserInfoEntity().getNickname());
        final SimpleDraweeView newfriend_list_item_user_photo = (SimpleDraweeView) helper.getView(R.id.newfriend_list_item_user_photo);
        // The avatar loader gets 5dp converted to pixels for the current screen density.
        AvatarLoader.loadRounded(newfriend_list_item_user_photo, model.getUserInfoEntity().getHeadimg(), DensityUtils.dpToPx(5.0F));
        final TextView btnChat = (TextView) helper.getView(R.id.btn_chat);

        // Passed unchanged to onDeleteClick as its third argument, and otherwise only logged.
        final int accept = model.getIsAccpet();
        // This local shadows the field. Relation state 1 shows only the chat button, 3 shows only
        // the add button, and any other state shows neither.
        final int type = model.getUserInfoEntity().getRelation().getState();
        final FrameLayout btnAddFriend = (FrameLayout) helper.getView(R.id.btn_add_friend);
        Logger.log("类型type=" + type);
        // Visibility is set for both buttons in every branch, so a recycled row never keeps the
        // previous user's button.
        if (type == 1) {
            Logger.log("可以聊天");
            btnChat.setVisibility(View.VISIBLE);
            btnAddFriend.setVisibility(View.GONE);
        } else if (type == 3) {
            Logger.log("对方添加我");
            btnAddFriend.setVisibility(View.VISIBLE);
            btnChat.setVisibility(View.GONE);
        } else {
            btnAddFriend.setVisibility(View.GONE);
            btnChat.setVisibility(View.GONE);
        }


        Logger.log("分别是:" + accept);
        btnAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Forwards for relation state 0 or 3, though the button is visible only for 3. The
                // listener is called without a null check, so setListener must come first.
                if (type == 0 || type == 3) {

                    Logger.log("点击添加好友");
                    listener.onClick(model, position, viewHolder);
                }
            }
        });

        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    Logger.log("去聊天");
                    listener.onMessageChat(model);
                }


            }
        });

        // The row's click target is user_rel, found inside smContentView, not the whole item view.
        View userSMLayout = helper.getView(R.id.smContentView);
        RelativeLayout userView = (RelativeLayout) userSMLayout.findViewById(R.id.user_rel);
        userView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(model, position);
                }
            }
        });

        LinearLayout userSMMenuLayout = (LinearLayout) helper.getView(R.id.smMenuView);
        TextView deleteView = (TextView) userSMMenuLayout.findViewById(R.id.btDelete);
        // Delete is found inside smMenuView and reports the accept flag, not the relation state,
        // as its type argument.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    Logger.log("类型为3的才忽略");
                    listener.onDeleteClick(model, position, accept);
                }
            }
        });


        // Avatar taps go to onImageClick, separately from row taps, which go to the two-argument
        // onClick.
        newfriend_list_item_user_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClick(model, position);
                }
            }
        });

    }

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }


    /**
     * The three-argument onClick serves the add button and the two-argument one serves row taps.
     */
    public interface IOnClickListener {
        //点击添加好友
        void onClick(AddMeFriendEntity model, int position, RecyclerViewHolder viewHolder);

        //点击
        void onClick(AddMeFriendEntity model, int position);

        //长按
        void onLongClick(AddMeFriendEntity model, int position);

        void onImageClick(AddMeFriendEntity model, int position);

        void onMessageChat(AddMeFriendEntity model);

        void onDeleteClick(AddMeFriendEntity model, int position, int type);

    }

}
