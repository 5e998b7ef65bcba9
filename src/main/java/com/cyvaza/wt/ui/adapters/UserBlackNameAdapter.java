/*
 * Binds UserInfoEntity items into user_blackname_list_item rows that show the nickname and a
 * rounded avatar. Each bind sends three gestures to one IOnclickListener: a tap on the avatar
 * calls onImageClick, a tap on top_layout calls onClick, and a long press on the avatar calls
 * onLongClick with the bound position. The listener field is read when a gesture happens, so a
 * listener set after rows are bound still receives them.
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

public class UserBlackNameAdapter extends BaseRecyclerAdapter<UserInfoEntity> {
    public UserBlackNameAdapter(@NonNull Context context) {
        super(context, R.layout.user_blackname_list_item);
    }

    @Override
    public void bindData(final RecyclerViewHolder holder, final UserInfoEntity userInfoEntity, final int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.user_name, userInfoEntity.getNickname());
        SimpleDraweeView user_img = helper.getView(R.id.user_img);
        AvatarLoader.loadRounded(user_img,userInfoEntity.getHeadimg(), DensityUtils.dpToPx(5.0F));
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClick(userInfoEntity);
                }
            }
        });
        helper.getView(R.id.top_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(userInfoEntity);
                }
            }
        });
        // Only the avatar gets a long-press handler; this adapter sets none on top_layout.
        user_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns true only when a listener received the event, so the long press is not
                // consumed otherwise.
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
     * Callbacks for the three gestures; only onLongClick also receives the row position.
     */
    public interface IOnclickListener{
        void onClick(UserInfoEntity userInfoEntity);
        void onLongClick(UserInfoEntity userInfoEntity, int position);
        void onImageClick(UserInfoEntity userInfoEntity);
    }

    private IOnclickListener listener;

    public void setListener(IOnclickListener listener) {
        this.listener = listener;
    }
}
