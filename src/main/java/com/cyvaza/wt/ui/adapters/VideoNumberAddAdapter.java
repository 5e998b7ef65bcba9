/*
 * Shows a list of users for selection, each with an avatar, a nickname and a selected or
 * unselected icon. setRefresh supplies the uids to mark as selected and rebinds every row. Taps on
 * a row are only forwarded to the listener; this adapter does not change the selection itself.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.LinkedList;
import java.util.List;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class VideoNumberAddAdapter extends BaseRecyclerAdapter<UserInfoEntity> {

    private IOnclickListener listener;
    /**
     * Stays false until setRefresh is first called; until then bindData leaves both icons as the
     * layout defines them.
     */
    private boolean isChange;
    /**
     * Replaced by reference in setRefresh, so later changes the caller makes to that list show up
     * on the next bind.
     */
    private List<Integer> uidList = new LinkedList<>();

    public VideoNumberAddAdapter(@NonNull Context context) {
        super(context, R.layout.video_number_add_delete_layout);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntity data, final int position) {
        final ViewHolderHelper viewHolder = holder.getHelper();
        SimpleDraweeView userImg = (SimpleDraweeView) viewHolder.getView(R.id.user_img);
        AvatarLoader.loadRounded(userImg, data.getHeadimg(), DensityUtils.dpToPx(5.0F));
        TextView userName = (TextView) viewHolder.getView(R.id.user_name);
        userName.setText(data.getNickname());
        ImageView unselectImg = viewHolder.getView(R.id.unselect_img);
        ImageView selectImg = viewHolder.getView(R.id.select_img);
        RelativeLayout addanddeletee = viewHolder.getView(R.id.video_addordeletee_layout);
        addanddeletee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bound position and the row's helper are passed along, so the listener can
                // update this row's icons directly.
                if (listener != null) {
                    listener.onClick(viewHolder, data, position);
                }
            }
        });

        if (isChange) {
            // A row shows the selected icon only when its uid is in uidList, and the unselected
            // icon otherwise.
            if (uidList.contains(data.getUid())) {
                selectImg.setVisibility(View.VISIBLE);
                unselectImg.setVisibility(View.GONE);
            } else {
                selectImg.setVisibility(View.GONE);
                unselectImg.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Switches on selection display and rebinds every row against the new uid list.
     */
    public void setRefresh(List<Integer> uidList) {
        this.uidList = uidList;
        isChange = true;
        notifyDataSetChanged();
    }

    public void setListener(IOnclickListener listener) {
        this.listener = listener;
    }

    public interface IOnclickListener {
        void onClick(ViewHolderHelper viewHolder, final UserInfoEntity data, final int position);
    }
}
