/*
 * Binds interested-user rows with a nickname, a rounded avatar and one relation action. The action
 * is chat when getIsFriendTwo, getInBlack or getState is 1, an application-sent marker for state
 * 2, and an add-friend button otherwise. Chat opens a one-to-one conversation from the stored
 * activity directly. Add-friend is passed to an OnAddFriendListener registered through
 * setOnAddFriendListener. Rows have no click handler of their own.
 */
package com.cyvaza.wt.ui.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.InterestEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.tencent.TIMConversationType;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;
import unnamed.ViewUtils;

public class HomeInterestedAdapter extends BaseRecyclerAdapter<InterestEntity> {

    private Activity mActivity;
    private float mAvatarCover;
    private OnAddFriendListener mAddFriendListener;

    public HomeInterestedAdapter(@NonNull Activity activity) {
        super(activity, R.layout.home_interested_item);
        mActivity = activity;
        // The 4dp corner radius is converted to pixels once here and reused for every avatar.
        mAvatarCover = DensityUtils.dpToPx(4.0F);
    }

    @Override
    public void bindData(RecyclerViewHolder viewHolder, InterestEntity bindEntity, int position) {
        // userInfo must be non-null; it is final so the click listeners below can capture it.
        final UserInfoEntity userInfo = bindEntity.getUserInfo();
        final ViewHolderHelper viewHelper = viewHolder.getHelper();
        viewHelper.setText(R.id.tv_nickname, userInfo.getNickname());
        AvatarLoader.loadRounded((SimpleDraweeView) viewHelper.getView(R.id.iv_photo), userInfo.getHeadimg(), mAvatarCover);

        final View friendApplySent = viewHelper.getView(R.id.friend_apply_sended);
        final View chatButton = viewHelper.getView(R.id.btn_chat);
        final View addButton = viewHelper.getView(R.id.btn_add_friend);
        // Hiding all three first keeps a recycled row from showing a previous user's action; a
        // null relation leaves them all hidden.
        ViewUtils.hideAll(friendApplySent, chatButton, addButton);

        RelationEntity relationEntity = userInfo.getRelation();
        if (relationEntity != null) {
            // Example: state 2 with both flags 0 shows the sent marker, and state 0 with both
            // flags 0 shows add friend. Any of the three equal to 1 shows chat before state 2 is
            // checked.
            if (relationEntity.getIsFriendTwo() == 1 || relationEntity.getInBlack() == 1 || relationEntity.getState() == 1) {
                chatButton.setVisibility(View.VISIBLE);
            }
            else if (relationEntity.getState() == 2) {
                friendApplySent.setVisibility(View.VISIBLE);
            }
            else {
                addButton.setVisibility(View.VISIBLE);
            }
        }

        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMesActivity.start(mActivity, TIMConversationType.C2C, userInfo);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddFriendListener != null) {
                    mAddFriendListener.onAddFriend(userInfo);
                }
            }
        });
    }

    public void setOnAddFriendListener(OnAddFriendListener listener) {
        this.mAddFriendListener = listener;
    }

    public interface OnAddFriendListener {
        void onAddFriend(UserInfoEntity userInfoEntity);
    }
}
