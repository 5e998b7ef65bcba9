/*
 * Lists suggested users with a name, an avatar and a friend-request control in
 * add_friend_mayknown_layout. Relation state 1 or 2 shows a grey, non-tappable status text. Any
 * other state shows a red add button that calls OnAddFriendActionListener. Tapping the row goes to
 * ItemClickListener, while tapping the avatar opens OtherUserInfoActivity directly. Two
 * setListener overloads, picked by argument type, fill the two listener slots.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class MayKnownAdapter extends BaseRecyclerAdapter<UserInfoEntity> {

    /**
     * Fired only from the add button, which is shown when the relation state is neither 1 nor 2.
     */
    public interface OnAddFriendActionListener {
        void onMayknowAction(UserInfoEntity userInfo, int pos);
    }


    public interface ItemClickListener {
        void onClick(UserInfoEntity userInfoEntity, int pos);
    }

    public MayKnownAdapter(@NonNull Context context) {
        super(context, R.layout.add_friend_mayknown_layout);
    }

    private ItemClickListener itemClickListener;


    /**
     * Public, so it can be assigned directly as well as through
     * setListener(OnAddFriendActionListener).
     */
    public OnAddFriendActionListener listener;

    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntity userInfoEntity, final int position) {
        final ViewHolderHelper viewBinder = holder.getHelper();
        viewBinder.setText(R.id.name, userInfoEntity.getNickname());

        final SimpleDraweeView avatar = (SimpleDraweeView) viewBinder.getView(R.id.user_avater);
        avatar.setImageURI(userInfoEntity.getHeadimg());

        final RelativeLayout relativeLayout = (RelativeLayout) viewBinder.getView(R.id.root);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(userInfoEntity, position);
                }
            }
        });

        /**跳转到他人信息界面*/
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoActivity.start(v.getContext(), userInfoEntity);
            }
        });

        // getRelation's result is read without a null check, so every bound entity must carry a
        // relation.
        RelationEntity relation = userInfoEntity.getRelation();

        final TextView apply_ok = (TextView) viewBinder.getView(R.id.apply_ok);
        final TextView apply_text = (TextView) viewBinder.getView(R.id.apply_text);
        // relation state 1: mutual add, 2: friend request already sent
        if (relation.getState() == 1 || relation.getState() == 2) {
            apply_ok.setVisibility(View.VISIBLE);
            // A null background drops any drawable the recycled view had, so the status text reads
            // as plain text and not a button.
            apply_ok.setBackgroundDrawable(null);

            if (relation.getState() == 1) {
                apply_ok.setText(R.string.multal_add_friend);
            } else if (relation.getState() == 2) {
                apply_ok.setText(R.string.already_send_friend_apply);
            }
            apply_ok.setTextColor(apply_ok.getResources().getColor(R.color.text_999));
            // The status label gets no click handler; the add action is only reachable through
            // apply_text.
            apply_ok.setOnClickListener(null);

            apply_text.setVisibility(View.GONE);


        } else {
            apply_ok.setVisibility(View.GONE);
            apply_text.setVisibility(View.VISIBLE);

            // Both texts are reset on every bind because cells are recycled between states. For
            // example, a cell that showed state 2 and is rebound with state 0 must switch back to
            // the red add button.
            apply_text.setTextColor(WtApp.getInstance().getResources().getColor(R.color.white));
            apply_text.setBackgroundResource(R.drawable.bg_rectangle_red_shape);

            apply_text.setText(R.string.friend_relation_add);

            apply_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMayknowAction(userInfoEntity, position);
                    }
                }
            });


        }
    }

    /**
     * The two overloads differ only in parameter type, so the compiler picks one from the
     * argument's declared type.
     */
    public void setListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setListener(OnAddFriendActionListener listener) {
        this.listener = listener;
    }
}
