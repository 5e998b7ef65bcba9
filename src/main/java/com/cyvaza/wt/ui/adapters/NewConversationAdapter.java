/*
 * setAllList feeds data in: it copies the conversations into allList, refreshes the static
 * snapshot that getCurrentUserList serves to other screens, and rebuilds the shown rows (the base
 * class's mDatas) through applyFilter. The change methods edit objects in allList, which are the
 * same objects shown in mDatas, then redraw. bindData gives each row listeners that open the
 * player, chat or profile, load missing group info, and hand record gestures to the
 * OnAdapterRecordListener, which may be null. Cells are ItemLayout views built in code and forced
 * square.
 */
package com.cyvaza.wt.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.ChatSoundVideoMessage;
import com.cyvaza.wt.data.db.dao.ConversationMediaDao;
import com.cyvaza.wt.data.events.GroupInfoChangeNewEvent;
import com.cyvaza.wt.data.events.UserShieldEvent;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.message.SoundVideoPlayActivity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;
import com.cyvaza.wt.widget.ConversationBadgeView;
import com.cyvaza.wt.widget.ConversationItemLayout;
import com.cyvaza.wt.widget.PrepareSendRecordLayout;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.GroupInfoCache;
import unnamed.RecyclerViewHolder;

/**
 * Home grid of conversations, two per row, under full-width headers. Each cell shows the avatar,
 * name, last message and unread count; a tap opens the chat (the avatar opens a friend's
 * profile), and press-and-hold records a voice or video message for that conversation through
 * OnAdapterRecordListener. A row with no peer (the placeholder the list starts with) stays blank.
 * The list can be narrowed by a word matched against names and pinyin.
 */
public class NewConversationAdapter extends BaseRecyclerAdapter<CommonConversation> {

    /**
     * getItemLayoutResId returns this for every row; the span lookup and onCreateViewHolder
     * compare view types against it, giving other types full width and the base class's views.
     */
    private static final int TYPE_CONVERSATION = 1;

    /**
     * The conversations last given to setAllList, without the placeholder.
     */
    private static final List<CommonConversation> sCurrentList = new ArrayList<>();

    /**
     * All three callbacks receive the pressed cell and its conversation; the adapter calls them
     * only when a listener is set.
     */
    public interface OnAdapterRecordListener {
        /**
         * Returns the record limit in milliseconds, or 0 when nothing was started.
         */
        int onAdapterStartRecord(ConversationItemLayout itemView, CommonConversation conversation);

        void onAdapterStopRecord(ConversationItemLayout itemView, CommonConversation conversation);

        void onAdapterFinishRecord(ConversationItemLayout itemView, CommonConversation conversation);
    }

    private final Activity activity;
    /**
     * Used to stop touch interception while a cell is held for recording.
     */
    private final RecyclerView recyclerView;
    /**
     * Every conversation from the last setAllList, placeholder included; the filter reads from
     * here and the change methods edit these objects.
     */
    private final List<CommonConversation> allList = new ArrayList<>();
    /**
     * Never null: filterWord maps null to an empty string.
     */
    private String filterWord = "";
    private OnAdapterRecordListener recordListener;

    public NewConversationAdapter(MainActivity activity, RecyclerView recyclerView) {
        super(activity, 0);
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    /**
     * A copy of the current conversations, for choosing recipients elsewhere.
     */
    public static List<CommonConversation> getCurrentUserList() {
        // Copying under the lock gives callers a list that later setAllList calls cannot change
        // underneath them.
        synchronized (sCurrentList) {
            return new ArrayList<>(sCurrentList);
        }
    }

    public void setOnAdapterRecordListener(OnAdapterRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setAllList(List<CommonConversation> conversations) {
        // The list is copied; the conversation objects are shared with the caller.
        allList.clear();
        allList.addAll(conversations);
        // Locked on the static list, which every adapter instance and getCurrentUserList share.
        synchronized (sCurrentList) {
            sCurrentList.clear();
            for (CommonConversation conversation : conversations) {
                if (!isPlaceholder(conversation)) {
                    sCurrentList.add(conversation);
                }
            }
        }
        // Rebuilding through the filter keeps the current search word applied to the new data.
        applyFilter();
    }

    public String getFilterWord() {
        return filterWord;
    }

    /**
     * Keeps the conversations whose name or pinyin contains word, ignoring case, and the
     * placeholder; "" shows all.
     */
    public void filterWord(String word) {
        filterWord = word == null ? "" : word;
        applyFilter();
    }

    private void applyFilter() {
        mDatas.clear();
        // Both sides are lowercased with Locale.US, so e.g. the word "Ab" becomes "ab" and matches
        // a name "xABc".
        String word = filterWord.toLowerCase(Locale.US);
        for (CommonConversation conversation : allList) {
            // The placeholder is always kept, so it stays in the grid whatever the word.
            if (word.isEmpty() || isPlaceholder(conversation)
                    || matches(conversation.getName(), word) || matches(conversation.getPinyin(), word)) {
                mDatas.add(conversation);
            }
        }
        // Redraws every row; no per-item change is tracked.
        notifyDataSetChanged();
    }

    private static boolean matches(String text, String word) {
        return text != null && text.toLowerCase(Locale.US).contains(word);
    }

    /**
     * A conversation whose identify is null or empty counts as the placeholder, so it is left out
     * of the snapshot, the unread total and the clickable rows.
     */
    private static boolean isPlaceholder(CommonConversation conversation) {
        return TextUtils.isEmpty(conversation.getIdentify());
    }

    public int getTotalUnreadCount() {
        // Summed as long over allList, not the filtered rows, so a search does not change the
        // total; the cast to int keeps only the low 32 bits if the sum passes Integer.MAX_VALUE.
        long total = 0;
        for (CommonConversation conversation : allList) {
            if (!isPlaceholder(conversation)) {
                total += conversation.getUnreadNum();
            }
        }
        return (int) total;
    }

    /**
     * Stores the friend's new relation (for example after shielding) on the matching rows.
     */
    public void changeUserRelation(UserShieldEvent event) {
        for (CommonConversation conversation : allList) {
            UserInfoEntity user = conversation.getUserInfo();
            // Only rows that already carry user info are updated; a row without it is skipped even
            // when the id matches.
            if (user != null && TextUtils.equals(conversation.getIdentify(), event.getImid())) {
                user.setRelation(event.getRelationEntity());
            }
        }
        notifyDataSetChanged();
    }

    public void setGroupNameChange(GroupInfoChangeNewEvent event) {
        for (CommonConversation conversation : allList) {
            if (TextUtils.equals(conversation.getIdentify(), event.getImid())) {
                // The row name and the cached group entity are both renamed, so the cell and a
                // chat opened from it show the new name.
                conversation.setName(event.getGroupName());
                if (conversation.getGroupInfoEntity() != null) {
                    conversation.getGroupInfoEntity().setName(event.getGroupName());
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setGroupChangeImage(GroupInfoEntity groupInfo) {
        for (CommonConversation conversation : allList) {
            if (TextUtils.equals(conversation.getIdentify(), groupInfo.getImid())) {
                // Setting non-null group info also stops bindData from loading it again and lets
                // openChat open the group.
                conversation.setGroupInfoEntity(groupInfo);
                conversation.setImageUri(groupInfo.getHeadimg());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutResId(CommonConversation data, int position) {
        return TYPE_CONVERSATION;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        // The lookup is only installed when a GridLayoutManager is already set at attach time.
        if (view.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) view.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Conversation cells take one span and any other type the whole row; with a
                    // span count of 2, two cells share a row.
                    return getItemViewType(position) == TYPE_CONVERSATION ? 1 : manager.getSpanCount();
                }
            });
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_CONVERSATION) {
            return super.onCreateViewHolder(parent, viewType);
        }
        // Width fills the cell's span; the height given here is overridden by
        // ItemLayout.onMeasure, which makes it square.
        ItemLayout item = new ItemLayout(parent.getContext());
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewHolder(item);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final CommonConversation conversation, int position) {
        final ItemLayout item = (ItemLayout) holder.itemView;
        boolean placeholder = isPlaceholder(conversation);
        // Placeholders are hidden with INVISIBLE rather than GONE so the cell keeps its size, and
        // a reused cell that showed a placeholder before is made visible again here.
        for (int i = 0; i < item.getChildCount(); i++) {
            item.getChildAt(i).setVisibility(placeholder ? View.INVISIBLE : View.VISIBLE);
        }
        if (placeholder) {
            // Holders are recycled, so a placeholder must drop the listeners a previous
            // conversation left on the same cell.
            item.setOnRecordEventListener(null);
            item.setItemClickListener(null);
            item.setAvatarClickListener(null);
            return;
        }
        // A radius of half the size turns the square avatar into a circle.
        AvatarLoader.loadRounded(item.profile, conversation.getImageUri(), item.avatarSize / 2f);
        // The assistant always shows the localized assistant name instead of its stored name.
        item.nameView.setText(isAssistant(conversation) ? activity.getString(R.string.Wetoo_assistant) : conversation.getName());
        item.stateView.setText(conversation.getLastMessageSummary());
        long unread = conversation.getUnreadNum();
        item.badgeView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped, e.g. 150 shows "99+"; 0 hides the badge.
        item.badgeView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        item.setPrepareSendProgress(conversation.getPrepareSendProgress());
        if (conversation.getType() == TIMConversationType.Group && conversation.getGroupInfoEntity() == null
                && !conversation.isLoadingInfo()) {
            // a group known only by its IM id (a member's, after the join notice) gets its info once
            conversation.setLoadingInfo(true);
            GroupInfoCache.loadGroupInfo(conversation.getIdentify(), new GroupInfoCache.GroupInfoListener() {
                @Override
                public void onGetGroupInfoSuccess(GroupInfoEntity groupInfo) {
                    // Success goes through setGroupChangeImage, which matches rows by IM id and
                    // redraws; loadingInfo stays true, but the non-null group info already
                    // prevents another load.
                    setGroupChangeImage(groupInfo);
                }

                @Override
                public void onGetGroupInfoError(Throwable e) {
                    // Clearing the flag lets the next bind of this row try again.
                    conversation.setLoadingInfo(false);
                }
            });
        }

        item.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // unplayed voice and video messages play first (the player's chat button goes on to the chat)
                int unplayed = ConversationMediaDao.getNeedPlayCount(conversation.getIdentify());
                // Read from ConversationMediaDao on each tap, so the count is current even if the
                // row was bound earlier.
                if (unplayed > 0) {
                    ChatSoundVideoMessage media = new ChatSoundVideoMessage(conversation.getIdentify(), conversation.getType(), unplayed);
                    media.setUserInfo(conversation.getUserInfo());
                    media.setGroupInfo(conversation.getGroupInfoEntity());
                    SoundVideoPlayActivity.start(activity, media);
                } else {
                    openChat(conversation);
                }
            }
        });
        item.setAvatarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one-to-one conversations with user info open a profile; groups and the rest
                // fall back to openChat, skipping the unplayed-media check of a tap on the cell.
                if (conversation.getType() == TIMConversationType.C2C && conversation.getUserInfo() != null) {
                    OtherUserInfoActivity.start(activity, conversation.getUserInfo());
                } else {
                    openChat(conversation);
                }
            }
        });
        item.setOnRecordEventListener(new ConversationItemLayout.RecordEventListener() {
            @Override
            public void beforePlaySound(ConversationItemLayout layout) {
                // Stops the list and its parents from intercepting the rest of this touch, so
                // moving the finger during the hold is not taken as a scroll.
                recyclerView.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public boolean onStartRecord(ConversationItemLayout layout) {
                // A missing listener counts as a limit of 0.
                int limit = recordListener == null ? 0 : recordListener.onAdapterStartRecord(layout, conversation);
                if (limit > 0) {
                    // The listener's limit in milliseconds becomes the cell's maximum, e.g. 10000
                    // gives a 10-second cap; returning false for 0 tells the cell nothing started.
                    layout.setMaxDuration(limit);
                }
                return limit > 0;
            }

            @Override
            public void onStopRecord(ConversationItemLayout layout) {
                if (recordListener != null) {
                    recordListener.onAdapterStopRecord(layout, conversation);
                }
            }

            @Override
            public void onFinishRecord(ConversationItemLayout layout) {
                if (recordListener != null) {
                    recordListener.onAdapterFinishRecord(layout, conversation);
                }
            }
        });
    }

    private void openChat(CommonConversation conversation) {
        // A group without loaded info opens nothing, and so does a one-to-one row without user
        // info unless it is the assistant.
        if (conversation.getType() == TIMConversationType.Group) {
            if (conversation.getGroupInfoEntity() != null) {
                ChatMesActivity.start(activity, TIMConversationType.Group,
                        new CreateGroupEntityWrap(conversation.getGroupInfoEntity(), new ArrayList<UserInfoEntity>()));
            }
        } else if (isAssistant(conversation)) {
            // the assistant opens with a user holding only its id and the localized nickname
            UserInfoEntity info = new UserInfoEntity();
            info.setImid(conversation.getIdentify());
            info.setNickname(activity.getString(R.string.Wetoo_assistant));
            ChatMesActivity.start(activity, TIMConversationType.C2C, info);
        } else if (conversation.getUserInfo() != null) {
            ChatMesActivity.start(activity, TIMConversationType.C2C, conversation.getUserInfo());
        }
    }

    private static boolean isAssistant(CommonConversation conversation) {
        // Compares the IM id with one fixed account id, ignoring case.
        return "WeTooAdmin2016".equalsIgnoreCase(conversation.getIdentify());
    }

    /**
     * Square cell built in code: avatar (R.id.iv_profile) in the centre with the send-progress
     * ring over it, unread badge at the top right, name and last message at the bottom.
     */
    private static class ItemLayout extends ConversationItemLayout {

        /**
         * 75 dp in pixels, e.g. 225 px at density 3; bindData uses half of it as the avatar's
         * corner radius.
         */
        final int avatarSize;
        final SimpleDraweeView profile;
        final TextView nameView;
        final TextView stateView;
        final ConversationBadgeView badgeView;

        ItemLayout(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            avatarSize = (int) (75 * density);

            profile = new SimpleDraweeView(context);
            profile.setId(R.id.iv_profile);
            RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
            avatarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(profile, avatarParams);

            PrepareSendRecordLayout prepare = new PrepareSendRecordLayout(context);
            prepare.setId(R.id.prepare_send_record_layout);
            // A copy of the avatar's params gives the progress ring the same size and centring, so
            // it lies exactly over the avatar.
            addView(prepare, new RelativeLayout.LayoutParams(avatarParams));

            badgeView = new ConversationBadgeView(context);
            badgeView.setId(R.id.badge_view);
            badgeView.setTextColor(Color.WHITE);
            badgeView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            badgeParams.setMargins(0, (int) (8 * density), (int) (8 * density), 0);
            addView(badgeView, badgeParams);

            stateView = new TextView(context);
            // The id lets nameView sit above stateView through the ABOVE rule.
            stateView.setId(R.id.tv_state);
            stateView.setSingleLine(true);
            stateView.setGravity(Gravity.CENTER);
            stateView.setTextColor(Color.GRAY);
            RelativeLayout.LayoutParams stateParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            stateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            stateParams.bottomMargin = (int) (6 * density);
            addView(stateView, stateParams);

            nameView = new TextView(context);
            nameView.setSingleLine(true);
            nameView.setGravity(Gravity.CENTER);
            nameView.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.ABOVE, R.id.tv_state);
            addView(nameView, nameParams);

            // The children are added in code, so the lookups done after inflation run here.
            onFinishInflate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes each cell square, e.g. 540 by 540 px
            // for one of two columns on a 1080 px wide list.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
