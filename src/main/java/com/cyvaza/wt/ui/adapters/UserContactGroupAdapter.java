/*
 * Binds CommonConversation items into user_group_layout rows that show each conversation's group
 * avatar and name. A tap on group_layout is passed to IOnClickListener with the view holder, the
 * conversation and the bound position. The listener is read when the tap happens, so one set after
 * binding still receives it.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.message.CommonConversation;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class UserContactGroupAdapter extends BaseRecyclerAdapter<CommonConversation> {
    public UserContactGroupAdapter(@NonNull Context context) {
        super(context, R.layout.user_group_layout);
    }

    @Override
    public void bindData(final RecyclerViewHolder viewHolder, final CommonConversation conversation, final int position) {
        ViewHolderHelper helper = viewHolder.getHelper();
        RelativeLayout groupLayout = helper.getView(R.id.group_layout);
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(viewHolder, conversation, position);
                }
            }
        });
        SimpleDraweeView view = helper.getView(R.id.groupPhoto);
        // The avatar address comes from the conversation's GroupInfoEntity, so each item must
        // carry group info with a head-image string.
        view.setImageURI(Uri.parse(conversation.getGroupInfoEntity().getHeadimg()));
        TextView textView = helper.getView(R.id.groupname);
        textView.setText(conversation.getGroupInfoEntity().getName());
    }

    public interface IOnClickListener {
        void onClick(RecyclerViewHolder viewHolder, CommonConversation conversation, int position);
    }

    /**
     * Public as well as settable through setListener; either way, whatever value it holds at tap
     * time is the one called.
     */
    public IOnClickListener listener;

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }
}
