/*
 * Shows a friend list for choosing group members. A row is marked selected when its uid appears in
 * the uid list given at construction or later through setRefresh. Row and avatar clicks go to an
 * optional listener along with the item and position. The adapter never changes the selection
 * itself, so the caller updates the uid list and calls setRefresh to redraw the marks.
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

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class ChatGroupSelectFriendAdapter extends BaseRecyclerAdapter<UserInfoEntity> {

    private IOnClickListener listener;
    /**
     * Holds the selected uids. The constructor and setRefresh replace it with the caller's list by
     * reference, so any change the caller makes to that list shows on the next bind.
     */
    private List<Integer> uidList = new LinkedList<>();
    private boolean isChange;
    private List<UserInfoEntity> userInfoEntityList = new ArrayList<>();

    public ChatGroupSelectFriendAdapter(@NonNull Context context, List<Integer> list) {
        super(context, R.layout.chatgroup_selectfrien_layout);
        Logger.log("被调用了");
        this.uidList = list;
        isChange = true;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntity userInfoEntity, final int position) {

        final ViewHolderHelper viewBinder = holder.getHelper();
        viewBinder.setText(R.id.user_name, userInfoEntity.getNickname());
        final SimpleDraweeView avatar = viewBinder.getView(R.id.user_img);
        AvatarLoader.loadRounded(avatar,userInfoEntity.getHeadimg(), DensityUtils.dpToPx(5.0F));
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClick(viewBinder,userInfoEntity,position);
                }
            }
        });

        RelativeLayout layout = viewBinder.getView(R.id.video_visible_layout);
        ImageView selectImg = viewBinder.getView(R.id.select_img);
        ImageView unselectImg = viewBinder.getView(R.id.unselect_img);
        ImageView selectFriendImg = viewBinder.getView(R.id.selectfriend_img);

        // Resets the row to unselected before the membership check, since a recycled view may
        // still carry the previous row's icons.
        selectImg.setVisibility(View.GONE);
        unselectImg.setVisibility(View.VISIBLE);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(viewBinder, userInfoEntity, position);
                }
            }
        });
        if (isChange) {
            // contains compares the boxed uid by value, so a list holding 42 marks the row whose
            // user has uid 42. The cost of each lookup grows with the size of the list.
            if (uidList.contains(userInfoEntity.getUid())) {
                selectImg.setVisibility(View.VISIBLE);
                unselectImg.setVisibility(View.GONE);
                selectFriendImg.setVisibility(View.GONE);
            } else {
                selectImg.setVisibility(View.GONE);
                unselectImg.setVisibility(View.VISIBLE);
                selectFriendImg.setVisibility(View.GONE);
            }
        }
    }


    public interface IOnClickListener {
        void onClick(ViewHolderHelper helper, UserInfoEntity result, int index);

        void onImageClick(ViewHolderHelper helper, UserInfoEntity result, int index);
    }

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }


    /**
     * The given list is copied, so clearing first leaves the lists passed by callers untouched.
     */
    public void setNewSelectData(List<UserInfoEntity> list) {
        userInfoEntityList.clear();
        this.userInfoEntityList = list == null ? null : new ArrayList<>(list);
        isChange = true;
        notifyDataSetChanged();
    }


    /**
     * Replaces the selection and rebinds every row. Passing the same list again after changing it
     * also redraws, because every row is bound anew.
     */
    public void setRefresh(List<Integer> list) {
        this.uidList = list;
        isChange = true;
        notifyDataSetChanged();
    }
}
