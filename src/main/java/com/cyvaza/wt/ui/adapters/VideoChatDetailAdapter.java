/*
 * Binds a grid of member cells in which the uid decides what each cell shows: a positive uid shows
 * the avatar, -1 an add icon and -2 a remove icon. Every cell's tap reports the entity, its
 * position and its uid to the listener, and the listener tells avatar, add and remove cells apart
 * by that uid. A uid of 0, or below -2, leaves all three views unchanged, so a recycled cell keeps
 * the previous cell's look.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RecyclerViewHolder;
import unnamed.DensityUtils;
import unnamed.AvatarLoader;

public class VideoChatDetailAdapter extends BaseRecyclerAdapter<UserInfoEntity> {


    private IOnClickListener listener;
    private Context context;

    public VideoChatDetailAdapter(@NonNull Context context) {
        super(context, R.layout.video_chat_detail_new_layout);
        this.context = context;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntity userInfoEntity, final int position) {
        final ViewHolderHelper viewBinder = holder.getHelper();
        SimpleDraweeView label_img = (SimpleDraweeView) viewBinder.getView(R.id.label_img);
        // The avatar load runs for every cell, including -1 and -2 cells, where the image view is
        // then hidden.
        AvatarLoader.loadRounded(label_img, userInfoEntity.getHeadimg(), DensityUtils.dpToPx(5.0F));
        FrameLayout rootLayout = (FrameLayout) viewBinder.getView(R.id.root_layout);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The third argument is the uid itself, so an add cell reports -1, a remove
                    // cell -2 and a member cell its positive id.
                    listener.onAddOrReduceClick(userInfoEntity, position, userInfoEntity.getUid());
                }
            }
        });

        ImageView addImg = (ImageView) viewBinder.getView(R.id.add);
        ImageView reduceImg = (ImageView) viewBinder.getView(R.id.reduce);

        // Each branch sets all three views, so a recycled cell does not keep another cell's icon.
        if (userInfoEntity.getUid() > 0) {
            label_img.setVisibility(View.VISIBLE);
            addImg.setVisibility(View.GONE);
            reduceImg.setVisibility(View.GONE);

        } else if (userInfoEntity.getUid() == -1) {
            label_img.setVisibility(View.GONE);
            addImg.setVisibility(View.VISIBLE);
            reduceImg.setVisibility(View.GONE);
        } else if (userInfoEntity.getUid() == -2) {
            label_img.setVisibility(View.GONE);
            addImg.setVisibility(View.GONE);
            reduceImg.setVisibility(View.VISIBLE);
        }

    }


    public interface IOnClickListener {
        /**
         * isreduce receives the cell's uid: -1 for add, -2 for remove, and the member's id
         * otherwise.
         */
        void onAddOrReduceClick(UserInfoEntity data, int position, int isreduce);
    }

    /**
     * Replaces any previous listener. Taps read the field when they happen, so the new listener
     * applies to cells already shown.
     */
    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }
}
