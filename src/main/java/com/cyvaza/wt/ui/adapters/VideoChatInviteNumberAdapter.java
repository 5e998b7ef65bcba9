/*
 * Binds wrapped users into rows for inviting members to a video chat, showing the nickname, a
 * rounded avatar and one of three marker images chosen by the wrapper's type. Taps on the avatar
 * and on the invite-layout row both go to one optional listener. A row tap is dropped for type 1,
 * so those rows cannot be toggled. Updating the type and rebinding the row is left to the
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
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntityWrap;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RecyclerViewHolder;
import unnamed.DensityUtils;
import unnamed.AvatarLoader;
import unnamed.Logger;

/**
 * 邀请好友适配器
 */
public class VideoChatInviteNumberAdapter extends BaseRecyclerAdapter<UserInfoEntityWrap> {

    /**
     * Null until setListener is called. Each handler checks it when the tap happens rather than
     * when the row is bound.
     */
    private IOnClickListener listener;

    public VideoChatInviteNumberAdapter(@NonNull Context context) {
        super(context, R.layout.video_chat_invite_number_layout);
    }


    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntityWrap userInfoEntityWrap, final int position) {
        final ViewHolderHelper viewBinder = holder.getHelper();
        viewBinder.setText(R.id.user_name, userInfoEntityWrap.getUserInfoEntity().getNickname());

        SimpleDraweeView userImg = (SimpleDraweeView) viewBinder.getView(R.id.user_img);
        // Corner radius is 5 dp in device pixels, for example 5 px at density 1.
        AvatarLoader.loadRounded(userImg, userInfoEntityWrap.getUserInfoEntity().getHeadimg(), DensityUtils.dpToPx(5.0F));
        userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener !=null){
                    // The avatar callback gets the bare UserInfoEntity, while the row callback
                    // receives the wrapper with its type.
                    listener.onImageClick(viewBinder,userInfoEntityWrap.getUserInfoEntity(),position);
                }
            }
        });

        // This row's clickable container is video_chat_invite_layout, where the add and group
        // adapters use video_visible_layout.
        RelativeLayout layout = (RelativeLayout) viewBinder.getView(R.id.video_chat_invite_layout);

        //选中的
        ImageView selectImg = (ImageView) viewBinder.getView(R.id.select_img);
        //未选中的
        ImageView unselectImg = (ImageView) viewBinder.getView(R.id.unselect_img);
        //已经是邀请的号了
        ImageView selectFriendImg = (ImageView) viewBinder.getView(R.id.selectfriend_img);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows whose type is not 1 are forwarded. A type 1 row just logs.
                if (userInfoEntityWrap.getType() !=1){
                    if (listener !=null){
                        listener.onClick(viewBinder,userInfoEntityWrap,position);
                    }
                }else{
                    Logger.log("已经是选择的了");
                }

            }
        });

        //已经邀请
        if (userInfoEntityWrap.getType() == 1){
            // All three branches set every marker, so recycled rows show exactly one marker. An
            // unknown type leaves the previous row's markers in place.
            Logger.log("已经选择的了");
            selectFriendImg.setVisibility(View.VISIBLE);
            selectImg.setVisibility(View.GONE);
            unselectImg.setVisibility(View.GONE);
            //新添加的一个
        }else if (userInfoEntityWrap.getType() == 2){
            Logger.log("新增加的");
            selectFriendImg.setVisibility(View.GONE);
            selectImg.setVisibility(View.VISIBLE);
            unselectImg.setVisibility(View.GONE);
        //没有点击确认的时候的
        }else if (userInfoEntityWrap.getType() == 3){
            Logger.log("没有选择的");
            selectFriendImg.setVisibility(View.GONE);
            selectImg.setVisibility(View.GONE);
            unselectImg.setVisibility(View.VISIBLE);
        }
    }
    /**
     * position is the index at bind time. The listener receives it unchanged on every later tap.
     */
    public interface IOnClickListener {
        void onClick(ViewHolderHelper viewBinder, UserInfoEntityWrap userInfoEntityWrap, int position);
        void onImageClick(ViewHolderHelper viewBinder, UserInfoEntity userInfoEntityWrap, int position);
    }

    /**
     * Overwrites any earlier listener. Because taps read the field, rows already shown switch to
     * the new one.
     */
    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }
}
