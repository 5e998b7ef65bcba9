/*
 * Binds recommended users as avatar tiles. Each tile loads the user's head image with 5dp rounded
 * corners, or a bundled default avatar when the URL is empty. Clicks and long clicks on the avatar
 * are handed to an IOnClickListener together with that user's info.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.FriendRecommendEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;

public class FriendRecommendAdapter extends BaseRecyclerAdapter<FriendRecommendEntity> {

    /**
     * Public, and also settable through setListener; it is read at the moment of each click.
     */
    public IOnClickListener listener;

    public FriendRecommendAdapter(@NonNull Context context) {
        super(context, R.layout.friend_recommend_layout);
    }

    @Override
    public void bindData(RecyclerViewHolder viewHolder, final FriendRecommendEntity friendRecommendEntity, int position) {
        SimpleDraweeView myDraweeView = (SimpleDraweeView) viewHolder.getHelper().getView(R.id.user_img);
        // TextUtils.isEmpty treats both null and "" as missing, so either case falls back to the
        // default avatar.
        if(TextUtils.isEmpty(friendRecommendEntity.getUserInfo().getHeadimg())){
            Logger.log("显示本地图片");
            myDraweeView.setImageURI(Uri.parse("res://com.cyvaza.wt/" + R.drawable.ic_default_avatar));
        }else{
            AvatarLoader.loadRounded(myDraweeView, friendRecommendEntity.getUserInfo().getHeadimg(), DensityUtils.dpToPx(5.0F));
        }

        myDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(friendRecommendEntity.getUserInfo());
                }
            }
        });
        // The long press is consumed only when a listener handles it. Returning false otherwise
        // leaves normal handling in place, so the click listener may still run on release.
        myDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick(friendRecommendEntity.getUserInfo());
                    return true;
                }
                return false;
            }
        });
    }

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }

    public interface IOnClickListener {
        void onClick(UserInfoEntity userInfoEntity);

        void onLongClick(UserInfoEntity userInfoEntityt);

    }

}
