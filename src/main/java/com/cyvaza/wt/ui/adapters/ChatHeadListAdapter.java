/*
 * Shows user avatars for a chat header, choosing the view by how many items the adapter holds.
 * With exactly one user the large avatar view is used; otherwise each row uses the small one. Both
 * views get the same rounded-corner load with a 5 dp radius.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class ChatHeadListAdapter extends BaseRecyclerAdapter<UserInfoEntity> {

    private int screenWidth = 0;
    private Context mContext;


    public ChatHeadListAdapter(@NonNull Context context) {
        super(context, R.layout.video_chat_head__recycler_adapter);
        mContext = context;

        screenWidth = DensityUtils.getScreenWidth();
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntity entity, final int position) {
        ViewHolderHelper viewBinder = holder.getHelper();
        SimpleDraweeView userImg = viewBinder.getView(R.id.user_img);
        SimpleDraweeView userSmallImg = viewBinder.getView(R.id.user_small_img);

        // The size is read at bind time, so a row bound while the list had one item keeps the
        // large view until it is bound again. Growing from 1 to 2 users needs a notify that also
        // rebinds the existing row.
        if (getData().size()==1) {
            userImg.setVisibility(View.VISIBLE);
            userSmallImg.setVisibility(View.GONE);

            AvatarLoader.loadRounded(userImg,entity.getHeadimg(), DensityUtils.dpToPx(5.0F));

        } else {
            userImg.setVisibility(View.GONE);
            userSmallImg.setVisibility(View.VISIBLE);
            AvatarLoader.loadRounded(userSmallImg,entity.getHeadimg(),DensityUtils.dpToPx(5.0F));
        }
    }
}
