/*
 * Renders a mixed add-friend list in which each entity's type picks both the row layout and the
 * binding routine. Group headers get a title, contacts get an invite button, possible
 * acquaintances get an avatar and an add button, and applications get an avatar and an action
 * button. Button taps go to the OnAddFriendActionListener set through setActionListener, along
 * with the entity and its bind-time position. Avatar taps open the other user's profile directly.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.AddFriendEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.FlagStore;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class AddFriendAdapter extends BaseRecyclerAdapter<AddFriendEntity> {
    private OnAddFriendActionListener mActionListener;

    public AddFriendAdapter(@NonNull Context context) {
        super(context, 0);
    }

    // item types: 0 = group header, 1 = contact, 2 = may know, 3 = apply
    @Override
    public int getItemLayoutResId(AddFriendEntity obj, int position) {
        int type = obj.getType();
        // A type outside 0 to 3 leaves -1 as the layout id.
        int layoutId = -1;
        switch (type) {
            case 0:
                layoutId = R.layout.add_friend_group_item;
                break;
            case 1:
                layoutId = R.layout.add_friend_contact_item;
                break;
            case 2:
                layoutId = R.layout.add_friend_mayknown_item;
                break;
            case 3:
                layoutId = R.layout.add_friend_apply_item;
                break;
        }
        return layoutId;
    }

    @Override
    public void bindData(RecyclerViewHolder viewHolder, AddFriendEntity data, int position) {

        // Types outside 0 to 3 bind nothing.
        switch (data.getType()) {
            case 0:
                viewHolder.getHelper().setText(R.id.text_group, data.getGroupName());
                break;
            case 1:
                contactItem(viewHolder, data, position);
                break;
            case 2:
                mayKnownItem(viewHolder, data, position);
                break;
            case 3:
                applyItem(viewHolder, data, position);
                break;
        }

    }


    private void contactItem(RecyclerViewHolder viewHolder, final AddFriendEntity data, final int position) {
        ViewHolderHelper helper = viewHolder.getHelper();
        helper.setText(R.id.name, data.getContact().getName());

        TextView actionView = (TextView) helper.getView(R.id.btn_action);
        // A set flag for the contact's key means an invitation was already sent, so the button
        // loses its listener and background and shows the sent text. Both branches set all three
        // so a recycled view never keeps the other state.
        if (FlagStore.getFlag(data.getContact().getKey())) {
            actionView.setOnClickListener(null);
            actionView.setBackgroundDrawable(null);
            actionView.setText(R.string.add_friend_invitation_sended);
        } else {
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls mActionListener without a null check, so setActionListener must be
                    // called before such a button can be tapped.
                    mActionListener.onContactAction(data, position);
                }
            });
            actionView.setBackgroundResource(R.drawable.btn_gray_selector);
            actionView.setText(R.string.add_friend_invitation);
        }

    }


    private void mayKnownItem(RecyclerViewHolder viewHolder, final AddFriendEntity data, final int position) {

        ViewHolderHelper helper = viewHolder.getHelper();
        helper.setText(R.id.name, data.getMayKnown().getNickname());

        SimpleDraweeView headImgView = (SimpleDraweeView) helper.getView(R.id.image);
        AvatarLoader.loadRounded(headImgView, data.getMayKnown().getHeadimg());
        headImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                OtherUserInfoActivity.start(view.getContext(), data.getMayKnown());

            }
        });

        RelationEntity relation = data.getMayKnown().getRelation();

        TextView actionView = (TextView) helper.getView(R.id.btn_action);

        // Relation state 2 renders a gray, non-clickable "apply sent" label. Any other state shows
        // the red add button wired to onMayknowAction, with text color reset in both branches for
        // recycled views.
        if (relation.getState() == 2) {
            actionView.setBackgroundDrawable(null);
            actionView.setText(R.string.add_friend_apply_sended);
            actionView.setTextColor(actionView.getResources().getColor(R.color.text_999));
            actionView.setOnClickListener(null);
        } else {
            actionView.setBackgroundResource(R.drawable.btn_red_stroke_selector);
            actionView.setText(R.string.add);
            actionView.setTextColor(actionView.getResources().getColor(R.color.text_red));
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActionListener.onMayknowAction(data, position);
                }
            });
        }


    }


    private void applyItem(RecyclerViewHolder viewHolder, final AddFriendEntity data, final int position) {

        ViewHolderHelper helper = viewHolder.getHelper();
        helper.setText(R.id.name, data.getApply().getUserInfo().getNickname());
        SimpleDraweeView headImgView = (SimpleDraweeView) helper.getView(R.id.image);
        AvatarLoader.loadRounded(headImgView, data.getApply().getUserInfo().getHeadimg());

        // Captured once so the avatar click opens the profile of the applicant bound to this row.
        final UserInfoEntity userinfo = data.getApply().getUserInfo();
        headImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherUserInfoActivity.start(view.getContext(), userinfo);
            }
        });

        // This button has no state handling, so every application row offers the action; what it
        // does is left to onApplayAction.
        helper.bindClickListener(R.id.btn_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionListener.onApplayAction(data, position);
            }
        });
    }

    public void setActionListener(OnAddFriendActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Each callback receives the tapped entity and the adapter position it was bound at.
     */
    public interface OnAddFriendActionListener {
        void onMayknowAction(AddFriendEntity entity, int position);

        void onContactAction(AddFriendEntity entity, int position);

        void onApplayAction(AddFriendEntity entity, int position);
    }

}
