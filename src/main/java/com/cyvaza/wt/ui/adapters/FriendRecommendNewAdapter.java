/*
 * Binds recommended-user rows with a rounded avatar, a nickname and an optional reason line. Each
 * row also shows one action chosen from the relation to that user: a chat button, an
 * application-sent marker or an add-friend button. Chat opens ChatMesActivity for a one-to-one
 * (C2C) conversation itself. Add-friend is passed to an OnAddFriendListener, while row clicks and
 * avatar long presses go to an ILongClickListener. Both listeners are set by the host and read at
 * click time.
 */
package com.cyvaza.wt.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.FriendRecommendEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.tencent.TIMConversationType;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;
import unnamed.ViewUtils;

/**
 * 可能感兴趣的人
 */
public class FriendRecommendNewAdapter extends BaseRecyclerAdapter<FriendRecommendEntity> {

    private ILongClickListener listener;
    private OnAddFriendListener mAddFriendListener;

    private Context mContext;

    /**
     * The context must be an Activity, because the chat button casts it to one when clicked.
     */
    public FriendRecommendNewAdapter(@NonNull Context context) {
        super(context, R.layout.friend_recommend_new_layout);
        mContext = context;
    }

    @Override
    public void bindData(RecyclerViewHolder viewHolder, final FriendRecommendEntity friendRecommendEntity, final int position) {
        final ViewHolderHelper viewHelper = viewHolder.getHelper();

        SimpleDraweeView myDraweeView = (SimpleDraweeView) viewHelper.getView(R.id.iv_photo);
        AvatarLoader.loadRounded(myDraweeView, friendRecommendEntity.getUserInfo().getHeadimg(), DensityUtils.dpToPx(4.0F));
        myDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick(friendRecommendEntity.getUserInfo(), position);
                    return true;
                }
                return false;
            }
        });

        ((TextView) viewHelper.getView(R.id.tv_nickname)).setText(friendRecommendEntity.getUserInfo().getNickname());
        TextView tvVideoText = (TextView) viewHelper.getView(R.id.tv_video_text);

        // Type 1 rows fill the entity's name into the recommendation string resource. Any other
        // type hides the line, which also clears it on a recycled row.
        if (friendRecommendEntity.getType() == 1) {
            tvVideoText.setText(String.format(WtApp.getAppContext().getString(R.string.friend_recommend_text), friendRecommendEntity.getName()));
            tvVideoText.setVisibility(View.VISIBLE);
        }
        else {
            tvVideoText.setVisibility(View.GONE);
        }

        View friendAppled = viewHelper.getView(R.id.friend_apply_sended);
        View chatButton = viewHelper.getView(R.id.btn_chat);
        View addButton = viewHelper.getView(R.id.btn_add_friend);
        // All three action views are hidden first so a recycled row does not keep the previous
        // user's action; when the relation is null they all stay hidden.
        ViewUtils.hideAll(friendAppled, chatButton, addButton);

        RelationEntity relationEntity = friendRecommendEntity.getUserInfo().getRelation();
        if (relationEntity != null) {
            Logger.log("state=" + relationEntity.getState());
            // Chat wins if any of getIsFriendTwo, getInBlack or getState is 1. For example, state
            // 2 with both flags 0 shows the sent marker, and state 0 with both flags 0 shows the
            // add button.
            if (relationEntity.getIsFriendTwo() == 1 || relationEntity.getInBlack() == 1 || relationEntity.getState() == 1) {
                chatButton.setVisibility(View.VISIBLE);
            }
            else if (relationEntity.getState() == 2) {
                friendAppled.setVisibility(View.VISIBLE);
            }
            else {
                addButton.setVisibility(View.VISIBLE);
            }
        }

        // Click handlers are attached to all three buttons on every bind, but only the one made
        // visible above can be tapped.
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMesActivity.start((Activity) mContext, TIMConversationType.C2C, friendRecommendEntity.getUserInfo());
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddFriendListener != null) {
                    mAddFriendListener.onAddFriend(friendRecommendEntity.getUserInfo());
                }
            }
        });
        RelativeLayout relativeLayout = (RelativeLayout) viewHelper.getView(R.id.friend_recommend_layout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(friendRecommendEntity.getUserInfo());
                }
            }
        });
    }

    public void setListener(ILongClickListener listener) {
        this.listener = listener;
    }

    public void setOnAddFriendListener(OnAddFriendListener listener) {
        this.mAddFriendListener = listener;
    }

    public interface ILongClickListener {
        void onClick(UserInfoEntity userInfoEntity);

        void onLongClick(UserInfoEntity userInfoEntity, int position);
    }

    public interface OnAddFriendListener {
        void onAddFriend(UserInfoEntity userInfoEntity);
    }

}
