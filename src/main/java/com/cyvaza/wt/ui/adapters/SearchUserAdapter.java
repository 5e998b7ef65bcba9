/*
 * Binds UserInfoEntity search results into rows with a rounded avatar, a nickname and a relation
 * area. Depending on the relation state, that area shows either an add-friend button or a status
 * text. Taps on the add button go to OnSearchUserListener. Row taps, and long presses on the row
 * or the avatar, go to IOnClickListener. Each listener is set separately and read when the event
 * fires.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RecyclerViewHolder;
import unnamed.DensityUtils;
import unnamed.AvatarLoader;
import unnamed.Logger;

public class SearchUserAdapter extends BaseRecyclerAdapter<UserInfoEntity> {


    private IOnClickListener listener ;
    /**
     * Receives add-button taps. The button's click handler is bound only for rows whose relation
     * state is 0 or 3.
     */
    OnSearchUserListener mSearchUserListener;
    /**
     * Overwritten on each bindData call with that row's relation state. It holds the state of the
     * most recently bound row, not of any particular position.
     */
    private int state;

    public SearchUserAdapter(@NonNull Context context) {
        super(context, R.layout.add_friend_mayknown_item);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntity userinfo, final int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.nickname, userinfo.getNickname());
        SimpleDraweeView draweeView = helper.getView(R.id.user_photo);
        AvatarLoader.loadRounded(draweeView, userinfo.getHeadimg(), DensityUtils.dpToPx(5));
        FrameLayout addButton = helper.getView(R.id.btn_add_friend);
        TextView apply_ok = helper.getView(R.id.apply_ok);


        state = userinfo.getRelation().getState();
        Logger.log("state=" + state);
        // States 1 and 2 hide the add button and show the status text, each with its own string;
        // states 0 and 3 show the button and hide the text. For example, a user in state 2 shows
        // the already-sent text and has no visible add button in this row.
        if (state == 1) {
            addButton.setVisibility(View.GONE);
            apply_ok.setVisibility(View.VISIBLE);
            apply_ok.setText(R.string.multal_add_friend);
        } else if (state == 2) {//等待对方通过
            addButton.setVisibility(View.GONE);
            apply_ok.setVisibility(View.VISIBLE);
            apply_ok.setText(R.string.already_send_friend_apply);
        } else if (state == 0 || state == 3)
        {
            Logger.log("实际上只有0的出现，而不会出现对方添加我的情况出现");
            addButton.setVisibility(View.VISIBLE);
            apply_ok.setVisibility(View.GONE);
            // Bound again on every bind, capturing this row's user and its position at bind time.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//添加按钮
                    mSearchUserListener.onAddFriend(userinfo,position);
                }
            });
        }


        //用户条目
        RelativeLayout rel = (RelativeLayout) helper.getView(R.id.user_root);
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户条目左击
                if (null != listener) {
                    listener.onClick(userinfo, position);

                }
            }
        });
        // The row and the avatar share the same long-press behaviour and report the same user and
        // position. They return true only when a listener took the event.
        rel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != listener) {
                    listener.onLongClick(userinfo, position);
                    return  true ;
                }
                return  false;
            }
        });
        //绑定用户长按监听器
        draweeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != listener) {
                    listener.onLongClick(userinfo, position);
                    return true ;
                }
                return  false ;
            }
        });
    }


    /**
     * 搜索后点击用户条目的监听
     */
    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }


    /**
     * 用户条目左击接口
     */
    public interface IOnClickListener {
        /**
         * 用户单击回调
         */
        void onClick(UserInfoEntity userInfoEntity, int position);

        /**
         * 用户长按回调
         */
        void onLongClick(UserInfoEntity entity, int position);
    }

    public void setOnSearchUserListener(OnSearchUserListener listener) {
        this.mSearchUserListener = listener;
    }
    public  interface OnSearchUserListener {
        /**
         * 添加好友按钮点击回调
         */
        void onAddFriend(UserInfoEntity userinfo, int position);
    }
}
