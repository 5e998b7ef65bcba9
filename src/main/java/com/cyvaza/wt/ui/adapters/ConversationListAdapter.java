/*
 * Binds the conversation list, picking a one-to-one or a group row layout from the TIM
 * conversation type and filling summary, time, unread badge, name and photo. One-to-one rows get
 * name and photo at once from the presenter's getUserInfo. Group rows request group info from the
 * presenter and fill it in when it arrives. A shared action mode, default or delete, shows or
 * hides delete icons and badges and decides which taps reach the OnConversationItemClickListener;
 * setActionMode rebinds every row so a switch takes effect.
 */
package com.cyvaza.wt.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.message.CommonConversation;
import com.tencent.TIMConversationType;

import java.io.IOException;

import unnamed.BaseRecyclerAdapter;
import unnamed.ConversationListPresenter;
import unnamed.EmojiManager;
import unnamed.HttpBaseSubscriber;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.TimeFormatUtil;
import unnamed.ViewHolderHelper;

public class ConversationListAdapter extends BaseRecyclerAdapter<CommonConversation> {

    /**
     * Mode in which row and avatar taps reach the listener and delete icons are hidden.
     */
    public static final int ACTION_DEFAULT_MODE = 0;

    /**
     * Mode in which delete icons show, unread badges are hidden, and delete taps are the only taps
     * that reach the listener.
     */
    public static final int ACTION_DELETE_MODE = 1;

    private ConversationListPresenter mPresenter;

    private Context mContext;

    /**
     * Meant to hold one of the two mode constants, but setActionMode accepts any int; with any
     * other value neither row nor delete taps pass, while long presses still do.
     */
    private int mMode;

    OnConversationItemClickListener mListener;

    public interface OnConversationItemClickListener {

        /**
         * Positions given to onItemClick, onItemChildAvatarClick and onItemChildDeleteClick are
         * the holder's adapter position minus one, read when the tap happens.
         */
        void onItemClick(View view, int position);

        /**
         * Receives the position captured when the row was bound, not the adapter position minus
         * one.
         */
        void onItemLongClickListener(CommonConversation entity, int position);

        void onItemChildAvatarClick(View view, int position);

        void onItemChildDeleteClick(View view, int position);
    }

    public ConversationListAdapter(Activity context, ConversationListPresenter presenter) {
        // Layout 0 is passed because getItemLayoutResId chooses the layout for each item.
        super(context, 0);
        mPresenter = presenter;
        mContext = context;
        mMode = ACTION_DEFAULT_MODE;
    }

    @Override
    public void bindData(final RecyclerViewHolder holder, final CommonConversation item, final int position) {
        //聊天
        if (item.getTIMConversation().getType() == TIMConversationType.C2C) {
            CommonConversation entity = getItem(position);
            ViewHolderHelper helper = holder.getHelper();
            String summary = entity.getLastMessageSummary();
            TextView textView = (TextView) helper.getView(R.id.conversation_list_summary);

            // Type 0 summaries go through the emoji builder; if that throws IOException, or for
            // any other type, the raw summary is shown.
            if (entity.getLastMessageType() == 0) {
                try {
                    textView.setText(EmojiManager.buildEmojiText(summary, WtApp.getAppContext()));
                } catch (IOException e) {
                    textView.setText(summary);
                }
            }else{
                textView.setText(summary);
            }
            helper.setText(R.id.conversation_list_timetap, TimeFormatUtil.formatTime(entity.getLastMessageTime()));

            // Set message unread count
            setUnreadCount(helper, entity);

            // Set head-photo and send-user`s nick name
            setNickNameAndPhoto(helper, entity);

            // The handlers read mMode when tapped, so a mode change already applies to rows that
            // are bound.
            setClickListener(holder, helper, item, position);

            ImageView deleteImageView = (ImageView) helper.getView(R.id.conversation_list_item_delete);
            deleteImageView.setVisibility(mMode == ACTION_DELETE_MODE ? View.VISIBLE : View.GONE);

            String peer = entity.getTIMConversation().getPeer();

            // Outside delete mode this clears any selection left on a recycled delete icon; in
            // delete mode the selection is left as it is.
            if (mMode != ACTION_DELETE_MODE) {
                deleteImageView.setSelected(false);
            }

            // The fixed admin peer's row never shows the delete icon, even in delete mode, because
            // this runs after the visibility set above.
            if ("WeTooAdmin2016".equalsIgnoreCase(peer)) {
                deleteImageView.setVisibility(View.GONE);
                Logger.log("小助手每次都消失");
            }
        }
        //群聊
        else if (item.getTIMConversation().getType() == TIMConversationType.Group) {
            CommonConversation entity = getItem(position);
            ViewHolderHelper helper = holder.getHelper();
            String summary = entity.getLastMessageSummary();
            TextView textView = (TextView) helper.getView(R.id.conversation_list_summary);

            if (entity.getLastMessageType() == 0) {
                try {
                    textView.setText(EmojiManager.buildEmojiText(summary, WtApp.getAppContext()));
                } catch (IOException e) {
                    textView.setText(summary);
                }
            }else{
                textView.setText(summary);
            }
            helper.setText(R.id.conversation_list_timetap, TimeFormatUtil.formatTime(entity.getLastMessageTime()));

            // Set message unread count
            setUnreadCount(helper, entity);

            // Set group photo and group name
            setGroupNameAndPhoto(helper, entity);

            setGroupClickListener(holder, helper, item, position);

            ImageView deleteImageView = (ImageView) helper.getView(R.id.conversation_list_item_delete);
            deleteImageView.setVisibility(mMode == ACTION_DELETE_MODE ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemLayoutResId(CommonConversation item, int position) {
        // Any type other than C2C gets the group layout, and bindData fills nothing for a type
        // that is neither C2C nor Group.
        int layoutID = R.layout.conversation_group_list_item;
        if (item.getTIMConversation().getType() == TIMConversationType.C2C) {
            layoutID = R.layout.conversation_list_item;
        } else if (item.getTIMConversation().getType() == TIMConversationType.Group) {
            layoutID = R.layout.conversation_group_list_item;
        }
        return layoutID;
    }

    private void setUnreadCount(ViewHolderHelper helper, CommonConversation entity) {
        long unreadCount = entity.getUnreadNum();

        TextView countTextView = (TextView) helper.getRootView().findViewById(R.id.conversation_list_item_unread_count);
        TextView countTextView2 = (TextView) helper.getRootView().findViewById(R.id.conversation_list_item_unread_count_100);

        // In delete mode both badges are hidden, whatever the count.
        boolean deleteFlag = mMode == ACTION_DELETE_MODE;

        // A badge shows only outside delete mode: counts from 1 to 99 in the first badge view,
        // e.g. 7 unread shows "7", and 100 or more as the second badge view.
        if (!deleteFlag && unreadCount > 0 && unreadCount < 100) {
            countTextView.setVisibility(View.VISIBLE);
            countTextView2.setVisibility(View.INVISIBLE);
            countTextView.setText(String.valueOf(unreadCount));
        } else if (!deleteFlag && unreadCount >= 100) {
            countTextView2.setVisibility(View.VISIBLE);
            countTextView.setVisibility(View.INVISIBLE);
        } else {
            // Also reached for a count of zero or below outside delete mode.
            countTextView.setVisibility(View.INVISIBLE);
            countTextView2.setVisibility(View.INVISIBLE);
        }
    }

    private void setNickNameAndPhoto(ViewHolderHelper helper, CommonConversation entity) {

        final TextView nickNameTextView = (TextView) helper.getView(R.id.conversation_list_item_user_nick_name);
        final ImageView headphotoImageView = (ImageView) helper.getView(R.id.conversation_list_item_user_avatar);

        // For a one-to-one conversation the peer is the user id.
        String userId = entity.getTIMConversation().getPeer();

        // The fixed admin peer gets a string resource name and a drawable instead of a presenter
        // lookup.
        if ("WeTooAdmin2016".equalsIgnoreCase(userId)) {
            nickNameTextView.setText(R.string.Wetoo_assistant);
            headphotoImageView.setImageResource(R.drawable.ic_no_data_prompt);
        } else {
            // Tags are set before the lookup: the name view holds the avatar view, and the avatar
            // holds the user id.
            nickNameTextView.setTag(headphotoImageView);
            headphotoImageView.setTag(userId);

            UserInfoEntity userInfo = mPresenter.getUserInfo(userId);

            // Found info clears both tags and fills the views; when getUserInfo returns null the
            // tags stay and the name and photo keep whatever the views showed before.
            if (userInfo != null) {
                nickNameTextView.setTag(null);
                headphotoImageView.setTag(null);
                headphotoImageView.setImageURI(Uri.parse(userInfo.getHeadimg()));
                nickNameTextView.setText(userInfo.getNickname());
            }
        }
    }

    private void setGroupNameAndPhoto(ViewHolderHelper helper, CommonConversation entity) {
        final TextView nameTextView = (TextView) helper.getView(R.id.conversation_list_item_user_nick_name);
        final ImageView headphotoImageView = (ImageView) helper.getView(R.id.conversation_list_item_user_avatar);
        // The group id doubles as the avatar's tag, which the callback checks before writing.
        final String groupId = entity.getTIMConversation().getPeer();
        // Group info arrives through a subscriber and is written into the views captured here
        // while they still show this group (the avatar's tag); errors are ignored and leave name
        // and photo unchanged.
        headphotoImageView.setTag(groupId);
        mPresenter.loadGroupInfo(0, groupId, new HttpBaseSubscriber<GroupInfoEntity>() {
            @Override
            protected void _onError(Throwable e) {

            }

            @Override
            protected void _next(@Nullable GroupInfoEntity data) {
                // If the row is recycled to group B before group A's info arrives, the tag reads B
                // and A's data is dropped.
                if (data != null && groupId.equals(headphotoImageView.getTag())) {
                    headphotoImageView.setImageURI(Uri.parse(data.getHeadimg()));
                    nameTextView.setText(data.getName());
                }
            }
        });
    }

    private void setClickListener(final RecyclerViewHolder holder, final ViewHolderHelper helper, final CommonConversation item, final int position) {

        // Row and avatar taps are forwarded only in default mode.
        helper.bindClickListener(R.id.conversation_list_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send click event to recycler item event
                if (mListener != null && mMode == ACTION_DEFAULT_MODE) {
                    mListener.onItemClick(v, holder.getAdapterPosition() - 1); // position offset by one
                }
            }
        });

        helper.bindClickListener(R.id.conversation_list_item_user_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send click event to recycler item avatar event
                if (mListener != null && mMode == ACTION_DEFAULT_MODE) {
                    mListener.onItemChildAvatarClick(v, holder.getAdapterPosition() - 1);
                }
            }
        });

        // Works in every mode; for the admin peer it returns true so the press is consumed without
        // calling the listener, and with no listener set it returns false.
        helper.bindLongClickListener(R.id.conversation_list_item_user_avatar, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String url = "WeTooAdmin2016";
                if (url.equalsIgnoreCase(item.getTIMConversation().getPeer())) {
                    Logger.log("是小助手，不可点击");
                    return true;
                } else {
                    if (mListener != null) {
                        // Passes the position bound with the row, not the adapter position minus
                        // one.
                        mListener.onItemLongClickListener(item, position);
                        return true;
                    }
                }
                return false;
            }
        });

        // Forwarded only in delete mode.
        helper.bindClickListener(R.id.conversation_list_item_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mMode == ACTION_DELETE_MODE) {
                    mListener.onItemChildDeleteClick(v, holder.getAdapterPosition() - 1);
                }
            }
        });
    }

    /**
     * Group rows get the row click and the delete tap; no avatar or long-press handlers are bound.
     */
    private void setGroupClickListener(final RecyclerViewHolder holder, final ViewHolderHelper helper, final CommonConversation item, final int position) {

        helper.bindClickListener(R.id.conversation_list_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send click event to recycler item event
                if (mListener != null && mMode == ACTION_DEFAULT_MODE) {
                    mListener.onItemClick(v, holder.getAdapterPosition() - 1); // position offset by one
                }
            }
        });

        helper.bindClickListener(R.id.conversation_list_item_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mMode == ACTION_DELETE_MODE) {
                    mListener.onItemChildDeleteClick(v, holder.getAdapterPosition() - 1);
                }
            }
        });
    }


    /**
     * May be null; every handler checks it before calling.
     */
    public void setOnConversationItemClickListener(OnConversationItemClickListener listener) {
        mListener = listener;
    }


    public void setActionMode(int mode) {
        mMode = mode;
        // Rebinds all rows so delete icons and unread badges follow the new mode; the click
        // handlers already read mMode directly.
        this.notifyDataSetChanged();
    }

    public int getActionMode() {
        return mMode;
    }
}
