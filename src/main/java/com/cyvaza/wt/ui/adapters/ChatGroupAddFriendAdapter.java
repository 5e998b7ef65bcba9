/*
 * Lists user wrappers for picking group members. Each row shows the user's name, a rounded avatar
 * and one of three state icons, chosen by the wrapper's type. Avatar clicks and row clicks go to
 * an optional IOnClickListener set through setListener. The row click is dropped for type 1
 * entries, so those entries cannot be toggled from the list.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntityWrap;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class ChatGroupAddFriendAdapter extends BaseRecyclerAdapter<UserInfoEntityWrap> {

    /**
     * Optional. Every click handler checks it for null, so clicks made before setListener is
     * called do nothing.
     */
    private IOnClickListener listener;

    public ChatGroupAddFriendAdapter(@NonNull Context context) {
        super(context, R.layout.chatgroup_selectfrien_layout);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntityWrap userInfoEntityWrap, final int position) {
        final ViewHolderHelper viewBinder = holder.getHelper();
        viewBinder.setText(R.id.user_name, userInfoEntityWrap.getUserInfoEntity().getNickname());
        final SimpleDraweeView avatar = viewBinder.getView(R.id.user_img);
        AvatarLoader.loadRounded(avatar,userInfoEntityWrap.getUserInfoEntity().getHeadimg(), DensityUtils.dpToPx(5.0F));
        // Registered on every bind because holders are recycled. The closure captures this bind's
        // item and position, which replaces the handler left by the item the holder showed before.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClick(viewBinder, userInfoEntityWrap.getUserInfoEntity(), position);
                }
            }
        });
        RelativeLayout layout = viewBinder.getView(R.id.video_visible_layout);
        final ImageView selectImg = viewBinder.getView(R.id.select_img);
        final ImageView unselectImg = viewBinder.getView(R.id.unselect_img);
        final ImageView selectFriendImg = viewBinder.getView(R.id.selectfriend_img);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 rows are fixed: the click is only logged and never reaches the listener.
                if (userInfoEntityWrap.getType() != 1) {
                    if (listener != null) {
                        listener.onClick(viewBinder,userInfoEntityWrap,position);
                    }
                } else {
                    Logger.log("已经是选择的了");
                }
            }
        });


        // One of the three icons is made visible: type 1 shows selectfriend_img, type 2 shows
        // select_img and type 3 shows unselect_img. Any other type changes no visibility, so a
        // recycled row keeps the icons of the item it showed before.
        if (userInfoEntityWrap.getType() == 1) {
            Logger.log("已经选择的了");
            selectFriendImg.setVisibility(View.VISIBLE);
            selectImg.setVisibility(View.GONE);
            unselectImg.setVisibility(View.GONE);
        } else if (userInfoEntityWrap.getType() == 2) {
            Logger.log("新增加的");
            selectFriendImg.setVisibility(View.GONE);
            selectImg.setVisibility(View.VISIBLE);
            unselectImg.setVisibility(View.GONE);
        } else if (userInfoEntityWrap.getType() == 3) {
            Logger.log("没有选择的");
            selectFriendImg.setVisibility(View.GONE);
            selectImg.setVisibility(View.GONE);
            unselectImg.setVisibility(View.VISIBLE);
        }

    }

    public interface IOnClickListener {
        /**
         * Gets the whole wrapper, including its type, while onImageClick gets only the inner
         * UserInfoEntity.
         */
        void onClick(ViewHolderHelper helper, UserInfoEntityWrap result, int index);

        void onImageClick(ViewHolderHelper helper, UserInfoEntity result, int index);
    }

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }
}
