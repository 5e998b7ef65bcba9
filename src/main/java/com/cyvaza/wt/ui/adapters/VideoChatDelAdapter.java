/*
 * Binds wrapped users into rows for removing members, showing the nickname, a rounded avatar and a
 * selected or unselected marker. Avatar taps and row taps both pass the wrapper to the listener,
 * with no type check, so any row can be toggled. The marker defaults to unselected and switches to
 * selected only when the type is 2. Updating the type and rebinding the row is left to the
 * listener's owner.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntityWrap;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RecyclerViewHolder;
import unnamed.DensityUtils;
import unnamed.AvatarLoader;
import unnamed.Logger;

/**
 * 删除成员适配器
 */
public class VideoChatDelAdapter extends BaseRecyclerAdapter<UserInfoEntityWrap> {

    /**
     * Null until setListener is called, and checked on each tap so that taps before that point are
     * ignored.
     */
    private IOnClickListener listener;

    public VideoChatDelAdapter(@NonNull Context context) {
        super(context, R.layout.video_chat_del_number_layout);
        // Logs once per adapter that is constructed.
        Logger.log("被调用了");
    }


    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntityWrap userInfoEntityWrap, final int position) {
        final ViewHolderHelper viewBinder = holder.getHelper();
        viewBinder.setText(R.id.user_name, userInfoEntityWrap.getUserInfoEntity().getNickname());

        SimpleDraweeView userImg = (SimpleDraweeView) viewBinder.getView(R.id.user_img);
        AvatarLoader.loadRounded(userImg, userInfoEntityWrap.getUserInfoEntity().getHeadimg(), DensityUtils.dpToPx(5.0F));
        userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Unlike the add, group and invite adapters, the avatar callback here receives
                    // the wrapper rather than the bare UserInfoEntity.
                    listener.onImageClick(viewBinder, userInfoEntityWrap, position);
                }
            }
        });

        RelativeLayout layout = (RelativeLayout) viewBinder.getView(R.id.video_visible_layout);

        //选中的
        ImageView selectImg = (ImageView) viewBinder.getView(R.id.select_img);
        //未选中的
        ImageView unselectImg = (ImageView) viewBinder.getView(R.id.unselect_img);

        // This default is applied before the type check, so recycled rows and any type other than
        // 2 show the unselected marker.
        selectImg.setVisibility(View.GONE);
        unselectImg.setVisibility(View.VISIBLE);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(viewBinder, userInfoEntityWrap, position);
                }
            }
        });

        //新添加的一个
        if (userInfoEntityWrap.getType() == 2) {
            // Type 2 flips to the selected marker. The type 3 branch below restores the same state
            // as the default.
            Logger.log("新增加的");
            selectImg.setVisibility(View.VISIBLE);
            unselectImg.setVisibility(View.GONE);
            //没有点击确认的时候的
        } else if (userInfoEntityWrap.getType() == 3) {
            Logger.log("没有选择的");
            selectImg.setVisibility(View.GONE);
            unselectImg.setVisibility(View.VISIBLE);
        }
    }

    public interface IOnClickListener {
        void onClick(ViewHolderHelper viewBinder, UserInfoEntityWrap userInfoEntityWrap, int position);

        void onImageClick(ViewHolderHelper viewBinder, UserInfoEntityWrap userInfoEntityWrap, int position);

    }

    /**
     * Replaces any previous listener. The click handlers read the field at tap time, so bound rows
     * use the new one.
     */
    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }
}
