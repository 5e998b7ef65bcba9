/*
 * Binds each row of a friend-application list: a rounded avatar, the nickname, and either an add
 * button or a gray status label, chosen from the relation state in the row's user info. Every tap
 * on a row is forwarded to one IClickListener registered through setListener. Without a listener,
 * taps do nothing and a long press returns false, so it is not consumed. The listener is expected
 * to handle the add request itself; binding only decides which of the two views is visible.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.activities.user.ApplyMyListEntity;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class UserNewFriendAdapter extends BaseRecyclerAdapter<ApplyMyListEntity> {
    private IClickListener listener;
    /**
     * Holds the relation state of the row bound most recently, since each bind overwrites it. It
     * starts at -1 before any row is bound.
     */
    private int state = -1;
    /**
     * Passed unchanged to onApplyFriend. No method in this class assigns it, so listeners receive
     * its current value, 0 by default.
     */
    private int type;

    public UserNewFriendAdapter(@NonNull Context context) {
        super(context, R.layout.user_newfriend_adapter_layout);
    }

    @Override
    public void bindData(RecyclerViewHolder viewHolder, final ApplyMyListEntity userAllFriendEntity, final int position) {
        //row布局
        ViewHolderHelper viewHolderHelper = viewHolder.getHelper();
        final RelativeLayout rootView = viewHolderHelper.getView(R.id.user_root);
        // Rows are recycled, so every listener is set again on each bind and replaces the previous
        // row's listener. Each closure captures this bind's entity and position.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    // A plain row click and an avatar click pass only the user info, while a long
                    // press and an add request pass the whole application entity.
                    listener.onClick(viewHolder, userAllFriendEntity.getUserInfo(),position);
                }
            }
        });
        final FrameLayout btnAddFriend = viewHolderHelper.getView(R.id.btn_add_friend);

        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            //长按事件
            @Override
            public boolean onLongClick(View view) {
                if (null != listener) {
                    listener.onLongClick(viewHolder,userAllFriendEntity,position);
                    // Returning true consumes the long press. When there is no listener, false
                    // lets the system handle the touch as usual.
                    return true;
                }
                return false;
            }
        });

        //头像部分
        final SimpleDraweeView userPhoto = viewHolderHelper.getView(R.id.user_photo);
        // The corner radius is 5dp converted to pixels for the current screen density.
        AvatarLoader.loadRounded(userPhoto, userAllFriendEntity.getUserInfo().getHeadimg(), DensityUtils.dpToPx(5.0F));
        userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (null != listener) {
                   listener.onImageClick(viewHolder,userAllFriendEntity.getUserInfo(),position);
               }
            }
        });
        //昵称
        final TextView userName = viewHolderHelper.getView(R.id.nickname);
        userName.setText(userAllFriendEntity.getUserInfo().getNickname());

        //申请加为好友
        final TextView applyOk = viewHolderHelper.getView(R.id.apply_ok);
        btnAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener){
                    listener.onApplyFriend(viewHolder,userAllFriendEntity,position,type);
                }
            }
        });
        // The chain assumes the row's user info and its relation are both non-null.
        state = userAllFriendEntity.getUserInfo().getRelation().getState();
        Logger.log("state=" +state);
        // States 0 and 3 show the add button and hide the label. States 1 and 2 hide the button
        // and show a gray label. Any other value leaves both views as the recycled row last set
        // them.
        if (state == 0) {
            //没有关系的,显示添加
            Logger.log("没有关系的,显示添加,对方的用户名为:" + userAllFriendEntity.getUserInfo().getNickname());
            btnAddFriend.setVisibility(View.VISIBLE);
            applyOk.setVisibility(View.GONE);

        } else if (state == 1) {
            //相互添加
            Logger.log("相互添加");
            btnAddFriend.setVisibility(View.GONE);
            applyOk.setVisibility(View.VISIBLE);
            applyOk.setText(R.string.multal_add_friend);
            // Resource id 0 clears any background, so the label shows as plain gray text.
            applyOk.setBackgroundResource(0);
            applyOk.setTextColor(WtApp.getAppContext().getResources().getColor(R.color.gray_9B9B));
        } else if (state == 2) {
            Logger.log("显示已经发送好友申请");
            btnAddFriend.setVisibility(View.GONE);
            applyOk.setVisibility(View.VISIBLE);
            applyOk.setText(R.string.already_send_friend_apply);
            applyOk.setBackgroundResource(0);
            applyOk.setTextColor(WtApp.getAppContext().getResources().getColor(R.color.gray_9B9B));
        } else if (state == 3) {
            //对方添加我
            Logger.log("对方添加我,显示通过,对方用户名为:" + userAllFriendEntity.getUserInfo().getNickname());
            // State 3 shows the same add button as state 0, and the same onApplyFriend callback
            // fires. The listener can read the state from the entity it receives.
            applyOk.setVisibility(View.GONE);
            btnAddFriend.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(IClickListener listener) {
        this.listener = listener;
    }

    public interface IClickListener {
        void onClick(RecyclerViewHolder viewHolder, UserInfoEntity entity, int position);

        void onLongClick(RecyclerViewHolder viewHolder, ApplyMyListEntity entity, int position);

        void onImageClick(RecyclerViewHolder viewHolder,UserInfoEntity selfInfoEntity,int position);

        void onApplyFriend(RecyclerViewHolder viewHolder, ApplyMyListEntity entity, int position, int type);

    }



}
