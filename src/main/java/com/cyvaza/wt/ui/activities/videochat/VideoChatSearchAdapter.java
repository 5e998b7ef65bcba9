/*
 * Shows each friend search result as a row with a rounded avatar, the nickname and a selected or
 * unselected icon, and passes row taps to one listener set by the owning screen.
 * BaseRecyclerAdapter is given the row layout and calls bindData for each item. The wrap's type
 * picks the icon, and the listener decides what a tap does.
 */
package com.cyvaza.wt.ui.activities.videochat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntityWrap;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

class VideoChatSearchAdapter extends BaseRecyclerAdapter<UserInfoEntityWrap> {

    /**
     * Stays null until setListener is called, and taps before that are ignored.
     */
    private IOnClickListener listener;

    public interface IOnClickListener {
        void onClick(RecyclerViewHolder holder, UserInfoEntityWrap userInfoEntityWrap, int position);
    }

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }

    public VideoChatSearchAdapter(@NonNull Context context) {
        super(context, R.layout.video_chat_search_adapter_layout);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntityWrap wrap, final int position) {
        ViewHolderHelper helper = holder.getHelper();
        SimpleDraweeView headIv = (SimpleDraweeView) helper.getView(R.id.user_img);
        // The corners are rounded by 5 dp converted to pixels.
        AvatarLoader.loadRounded(headIv, wrap.getUserInfoEntity().getHeadimg(), DensityUtils.dpToPx(5.0F));
        TextView nickName = (TextView) helper.getView(R.id.user_name);
        nickName.setText(wrap.getUserInfoEntity().getNickname());
        RelativeLayout mLayout = (RelativeLayout) helper.getView(R.id.video_search_layout);
        // The holder, wrap and position are captured at bind time, so the listener gets the
        // position the row had when it was last bound.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(holder, wrap, position);
                }
            }
        });
        // Type 2 shows only select_img and type 3 only unselect_img; any other type leaves both
        // icons as they were.
        ImageView select_img = (ImageView) helper.getView(R.id.select_img);
        ImageView unselect_img = (ImageView) helper.getView(R.id.unselect_img);
        //当前在数据源中的type表示是可以进行对应的操作的
        if (wrap.getType() == 2) {
            Logger.log("新增加的");
            select_img.setVisibility(View.VISIBLE);
            unselect_img.setVisibility(View.GONE);
        }
        else if (wrap.getType() == 3) {
            Logger.log("没有选择的");
            select_img.setVisibility(View.GONE);
            unselect_img.setVisibility(View.VISIBLE);
        }
    }
}
