/*
 * Binds AddMeFriendEntity items into rows showing the nested user's nickname and avatar. Tapping
 * the row opens that user's profile through OtherUserInfoActivity. The activity used to start the
 * profile screen is whatever setContext last stored, so callers set it before rows can be tapped.
 */
package com.cyvaza.wt.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.AddMeFriendEntity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RecyclerViewHolder;

public class MyNewFriendsAdapter extends BaseRecyclerAdapter<AddMeFriendEntity>{

    /**
     * Null until setContext is called; passed to OtherUserInfoActivity.start on each row tap.
     */
    private Activity mActivity;

    /**
     * The layout id comes from the caller and goes straight to the base adapter.
     */
    public MyNewFriendsAdapter(@NonNull Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final AddMeFriendEntity addMeFriendEntity, int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.newfriend_list_item_user_nickname, addMeFriendEntity.getUserInfoEntity().getNickname());
        SimpleDraweeView draweeView = helper.getView(R.id.newfriend_list_item_user_photo);
        draweeView.setImageURI(addMeFriendEntity.getUserInfoEntity().getHeadimg());
        RelativeLayout user_rel = helper.getView(R.id.user_rel) ;
        user_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开用户其他信息
                OtherUserInfoActivity.start(mActivity, addMeFriendEntity.getUserInfoEntity());
            }
        });

    }

    public void setContext(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }
}
