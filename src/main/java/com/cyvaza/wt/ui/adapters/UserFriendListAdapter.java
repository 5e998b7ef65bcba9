/*
 * Binds UserInfoEntity items into user_friend_list rows that show the nickname and a rounded
 * avatar, and routes gestures to one IOnClickListener. A tap on the avatar calls onIamgeClick and
 * a tap on the user_friend view calls onClick. A long press on either view calls onLongClick, so
 * both targets report the same event. Each handler reads the listener field when it fires and
 * passes the position captured at bind time.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class UserFriendListAdapter extends BaseRecyclerAdapter<UserInfoEntity> {
    public UserFriendListAdapter(@NonNull Context context) {
        super(context, R.layout.user_friend_list);
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, final UserInfoEntity userInfoEntity, final int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.user_name, userInfoEntity.getNickname());
        SimpleDraweeView user_img = helper.getView(R.id.user_img);
        AvatarLoader.loadRounded(user_img,userInfoEntity.getHeadimg(), DensityUtils.dpToPx(5.0F));
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onIamgeClick(userInfoEntity, position);
                }
            }
        });
        View user_friend = helper.getView(R.id.user_friend);
        user_friend.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consumes the long press only when a listener received it.
                boolean result = false;
                if (listener != null) {
                    listener.onLongClick(userInfoEntity, position);
                    result = true;
                }
                return result;
            }
        });
        user_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(userInfoEntity, position);
                }
            }
        });
        // Gives the avatar the same long-press behavior as the user_friend view, including
        // returning false when no listener is set.
        user_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                boolean result = false;
                if (listener != null) {
                    listener.onLongClick(userInfoEntity, position);
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * Each callback receives the user and the row position captured when the row was bound.
     */
    public interface IOnClickListener {
        void onClick(UserInfoEntity userInfoEntity, int postion);

        void onIamgeClick(UserInfoEntity userInfoEntity, int postion);
        void onLongClick(UserInfoEntity userInfoEntity, int postion);
    }

    private IOnClickListener listener;

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }
}
