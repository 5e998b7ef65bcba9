/*
 * Shows users as main_update_item rows with a nickname and an avatar loaded from the headimg
 * string parsed as a Uri. Each row has two tap targets. The button goes to the IUpdateListener,
 * and the rest of the row goes to the IOnClickListener, both receiving the entity and its
 * position. The layout comes from getItemLayoutResId rather than the constructor.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

/**
 * 主页更新适配器
 */
public class MainUpdateAdapter extends BaseRecyclerAdapter<UserInfoEntity> {

    public interface IOnClickListener {
        void onClick(UserInfoEntity userInfo, int position);
    }

    /**
     * Separate from IOnClickListener despite the same signature, so callers can tell a button tap
     * from a row tap by which listener fires.
     */
    public interface IUpdateListener {
        void onClick(UserInfoEntity userInfo, int position);
    }

    public MainUpdateAdapter(@NonNull Context context) {
        // The 0 passed as layout is not used to inflate rows, because getItemLayoutResId supplies
        // the layout for every item.
        super(context, 0);
    }

    private IOnClickListener listener;
    private IUpdateListener updateListener;

    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntity userInfoEntity, final int position) {
        final ViewHolderHelper viewBinder = holder.getHelper();
        viewBinder.setText(R.id.name, userInfoEntity.getNickname());

        SimpleDraweeView avatar = (SimpleDraweeView) viewBinder.getView(R.id.avatar);
        avatar.setImageURI(Uri.parse(userInfoEntity.getHeadimg()));

        TextView button = (TextView) viewBinder.getView(R.id.button);
        // Only the button reports to updateListener; a tap elsewhere in the row reaches listener
        // through item_layout.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateListener != null) {
                    updateListener.onClick(userInfoEntity, position);
                }
            }
        });


        final LinearLayout item_layout = (LinearLayout) viewBinder.getView(R.id.item_layout);
        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(userInfoEntity, position);
                }
            }
        });


    }

    /**
     * Returns the same layout for every entity and position, so all rows share one view type.
     */
    @Override
    public int getItemLayoutResId(UserInfoEntity userInfoEntity, int position) {
        return R.layout.main_update_item;
    }

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }

    public void setUpdateListener(IUpdateListener updateListener) {
        this.updateListener = updateListener;
    }
}
