/*
 * Shows a row of user avatars from UserInfoEntity items, where special uid values turn a cell into
 * an add or reduce button instead of an avatar. Each cell's root forwards taps to an
 * IOnClickListener with the entity and its position. On the first bind the adapter posts a task to
 * the main thread that records the cell's height, which getItemHeight then exposes to callers.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

/**
 * 标签适配器
 */
public class LabelDetailAdapter extends BaseRecyclerAdapter<UserInfoEntity> {

    /**
     * One callback serves avatars and the add and reduce cells alike; the receiver tells them
     * apart by the entity's uid.
     */
    public interface IOnClickListener {
        void onClick(UserInfoEntity userInfo, int position);
    }

    public LabelDetailAdapter(@NonNull Context context) {
        super(context, R.layout.label_detail_layout);
    }


    private IOnClickListener listener;
    /**
     * 测量item的高度
     */
    private boolean hasMeasure;
    /**
     * Stays 0 until the posted measuring task has run.
     */
    private int itemHeight;
    /**
     * Bound to the main Looper, so the measuring task runs on the UI thread after the current bind
     * has returned.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntity userInfoEntity, final int position) {

        final ViewHolderHelper viewBinder = holder.getHelper();
        final SimpleDraweeView avatar = (SimpleDraweeView) viewBinder.getView(R.id.label_img);
        // Only real users, with a positive uid, load an avatar image; the placeholder cells keep
        // whatever image the view already had.
        if (userInfoEntity.getUid() > 0) {
            Logger.d("头像地址为:" + userInfoEntity.getHeadimg());
            avatar.setImageURI(userInfoEntity.getHeadimg());
        }
        final FrameLayout root_layout = (FrameLayout) viewBinder.getView(R.id.root_layout);
        root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(userInfoEntity, position);
                }
            }
        });

        if (!hasMeasure) {
            // The height is read in a posted task because a view being bound may not be laid out
            // yet. Reading it directly here could give 0.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d("item的高度为:" + root_layout.getHeight());
                    itemHeight = root_layout.getHeight();

                }
            });
            // The flag is set before the task runs, so later binds never post another measurement
            // even if the first one read 0.
            hasMeasure = true;
        }


        ImageView addImg = (ImageView) viewBinder.getView(R.id.add);
        ImageView reduceImg = (ImageView) viewBinder.getView(R.id.reduce);

        // uid -1 shows the add button, -2 the reduce button
        if (userInfoEntity.getUid() > 0) {
            avatar.setVisibility(View.VISIBLE);
            addImg.setVisibility(View.GONE);
            reduceImg.setVisibility(View.GONE);

        } else if (userInfoEntity.getUid() == -1) {
            avatar.setVisibility(View.GONE);
            addImg.setVisibility(View.VISIBLE);
            reduceImg.setVisibility(View.GONE);
        } else if (userInfoEntity.getUid() == -2) {
            avatar.setVisibility(View.GONE);
            addImg.setVisibility(View.GONE);
            reduceImg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns 0 if no cell has been bound yet or the posted measurement has not run.
     */
    public int getItemHeight() {
        return itemHeight;
    }

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }
}
