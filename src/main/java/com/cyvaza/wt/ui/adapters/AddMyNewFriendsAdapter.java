/*
 * Lists users who asked to add the current user, each with an avatar, a nickname and an accept
 * button whose look depends on the entity's accept flag. Taps on a not-yet-accepted button go to
 * the IOnClickListener set through setListener. Taps on the row open the user's profile using the
 * activity passed to setContext. The caller supplies the row layout through the constructor.
 */
package com.cyvaza.wt.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.AddMeFriendEntity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;

import unnamed.BaseRecyclerAdapter;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class AddMyNewFriendsAdapter extends BaseRecyclerAdapter<AddMeFriendEntity> {
    private Activity mActivity;
    private IOnClickListener listener;


    public interface IOnClickListener {
        void onClick(AddMeFriendEntity model, int position);
    }

    public AddMyNewFriendsAdapter(@NonNull Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindData(RecyclerViewHolder viewHolder, final AddMeFriendEntity model, final int position) {
        ViewHolderHelper helper = viewHolder.getHelper();
        helper.setText(R.id.newfriend_list_item_user_nickname, model.getUserInfoEntity().getNickname());

        final SimpleDraweeView userPhoto = (SimpleDraweeView) helper.getView(R.id.newfriend_list_item_user_photo);
        userPhoto.setImageURI(model.getUserInfoEntity().getHeadimg());

        final TextView tvAddGroup = (TextView) helper.getView(R.id.tvAddGroup);


        // 1 shows the gray "already allowed" label with no background, and any other value shows
        // the red "allowed" button. Colors are resolved through the application context.
        final int isAccept = model.getIsAccpet();
        if (isAccept == 1) {
            tvAddGroup.setText(R.string.already_allowed);
            tvAddGroup.setBackgroundResource(0);
            tvAddGroup.setTextColor(WtApp.getAppContext().getResources().getColor(R.color.gray_9B9B));
        } else {
            tvAddGroup.setText(R.string.allowed);
            tvAddGroup.setTextColor(WtApp.getAppContext().getResources().getColor(R.color.white));
            tvAddGroup.setBackgroundResource(R.drawable.bg_rectangle_red_shape);
        }

        tvAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards only for flag 0 with a listener set; a value such as 2 still shows the
                // red button, but a tap just logs.
                if (listener != null && isAccept == 0) {

                    listener.onClick(model, position);

                } else {
                    Logger.log("不用添加申请啦，哈哈");
                }
            }
        });

        RelativeLayout itemLayout = (RelativeLayout) helper.getView(R.id.user_rel);
        // Opens the profile with mActivity, so setContext must run before a row can be tapped.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击item,打开联系人详情
                OtherUserInfoActivity.start(mActivity, model.getUserInfoEntity());
            }
        });

    }

    public void setContext(FragmentActivity mContext) {
        this.mActivity = mContext;
    }

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }
}
