/*
 * Base binder for one chat row in a multitype RecyclerView list. It inflates a left or right
 * frame, asks the subclass for a content holder and nests that holder's view inside the frame's
 * container. Each bind shows or hides the tip, updates the sending or failed indicator, loads the
 * avatar, then passes the typed content to the subclass. Subclasses supply only isLeftFrame and
 * the content view's creation and binding. Content and SubViewHolder must match the subclass
 * holder and the message content, because the casts are unchecked.
 */
package com.cyvaza.wt.data.bo.chat.providers;

import me.drakeet.multitype.ItemViewBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.chat.Message;
import com.cyvaza.wt.data.bo.chat.MessageContent;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.ResendMessageEvent;

import unnamed.AvatarLoader;
import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.UserInfoManager;
import unnamed.UserInfoPrefs;

public abstract class MessageItemViewProvider<Content extends MessageContent, SubViewHolder extends MessageContentHolder> extends ItemViewBinder<Message, MessageItemViewProvider.MessageFrameHolder> {

    /**
     * Keeps the shared frame views plus the subclass content holder, whose view is added to the
     * container once at creation.
     */
    static class MessageFrameHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        FrameLayout container;
        TextView tipTextView;

        MessageContentHolder contentHolder;

        View sendStatusLayout;
        ProgressBar sendingView;
        ImageView sendFailView;

        public MessageFrameHolder(View itemView, MessageContentHolder contentHolder) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.chat_message_avatar);
            container = itemView.findViewById(R.id.message_frame_content);
            tipTextView = itemView.findViewById(R.id.chat_message_tip_text);

            sendStatusLayout = itemView.findViewById(R.id.send_status);
            // Layouts without send_status leave sendingView and sendFailView null, and
            // bindSendStatus then does nothing.
            if (sendStatusLayout != null) {
                sendingView = itemView.findViewById(R.id.sending);
                sendFailView = itemView.findViewById(R.id.send_error);
            }

            container.addView(contentHolder.itemView);
            this.contentHolder = contentHolder;
        }

        public void bindSendStatus(Message message) {
            // 处理消息失败、发送中的情况
            if (sendStatusLayout != null) {
                // Both indicators are hidden first so a recycled row never shows both, and then
                // exactly one is made visible.
                if (message.getTIMMessage() != null && (message.isSending() || message.isSendError())) {
                    sendStatusLayout.setVisibility(View.VISIBLE);
                    sendingView.setVisibility(View.GONE);
                    sendFailView.setVisibility(View.GONE);
                    if (message.isSending()) {
                        sendingView.setVisibility(View.VISIBLE);
                    } else {
                        sendFailView.setVisibility(View.VISIBLE);
                        // The message is kept as the view's tag and read back in onClick, so the
                        // click posts the message the row is currently bound to.
                        sendFailView.setTag(message);
                        sendFailView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Message message = (Message) v.getTag();
                                // Resending is up to whatever handles ResendMessageEvent on the
                                // event bus.
                                EventBus.post(new ResendMessageEvent(message));
                            }
                        });
                    }
                } else {
                    // 既不在发送中也未失败
                    sendStatusLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * isLeftFrame alone chooses the frame layout, so Left and Right subclasses get different
     * frames.
     */
    protected int getFrameLayoutId() {
        return isLeftFrame() ? R.layout.chat_play_left_frame_item : R.layout.chat_play_right_frame_item;
    }

    protected abstract boolean isLeftFrame();

    protected abstract MessageContentHolder onCreateContentViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    /**
     * The avatar URL comes, in order, from the user found by imid, then the message's userInfo.
     * Failing both, right-side rows use the current user's stored head image, and left-side rows
     * keep "" while a lookup starts. The imid tag records which sender the view now shows, so a
     * late callback can be checked against it.
     */
    protected void bindUserAvatar(MessageFrameHolder holder, Message message) {
        holder.avatarView.setTag(R.id.chat_message_avatar, message.imid);
        String headUrl = "";
        UserInfoEntity userInfo = UserInfoManager.findUserByImid(message.imid);
        if (userInfo != null) {
            headUrl = userInfo.getHeadimg();
        } else if (message.userInfo != null) {
            headUrl = message.userInfo.getHeadimg();
        } else {
            if (!isLeftFrame()) {
                // 自己
                headUrl = UserInfoPrefs.getInstance(WtApp.getAppContext()).getHeadimg();
            } else {
                // 对方
                if (!message.isLoadingUserInfo) {
                    // The flag blocks a second request when the same message is bound again before
                    // the first lookup ends.
                    loadUserInfo(holder.avatarView, message);
                }
            }
        }
        // Runs on every path, including the "" case while a left-side lookup is pending.
        AvatarLoader.loadRounded(holder.avatarView, headUrl, DensityUtils.dpToPx(16.0F));
    }

    protected void loadUserInfo(final SimpleDraweeView avatarView, final Message message) {
        message.isLoadingUserInfo = true;
        UserInfoManager.getUserInfo(message.imid, new UserInfoManager.UserInfoListener() {
            @Override
            public void onUserInfoSuccess(UserInfoEntity userInfo) {
                message.isLoadingUserInfo = false;
                // The tag check drops the result if the view has since been bound to another
                // sender. The fetched user is not stored in message.userInfo.
                if (TextUtils.equals((String) avatarView.getTag(R.id.chat_message_avatar), message.imid)) {
                    AvatarLoader.loadRounded(avatarView, userInfo.getHeadimg(), DensityUtils.dpToPx(16.0F));
                }
            }

            @Override
            public void onUserInfoError(Throwable throwable) {
                // Clearing the flag lets a later bind try the lookup again.
                message.isLoadingUserInfo = false;
            }
        });
    }

    protected abstract void onBindContentViewHolder(@NonNull SubViewHolder holder, @NonNull Content content, @NonNull Message message);

    @Override
    protected void onBindViewHolder(@NonNull MessageFrameHolder holder, @NonNull Message message) {
        // Recomputed on every bind rather than taken from message.tipText; null and "" both hide
        // the tip.
        CharSequence tipText = message.getTipText();
        if (TextUtils.isEmpty(tipText)) {
            holder.tipTextView.setVisibility(View.GONE);
        } else {
            holder.tipTextView.setVisibility(View.VISIBLE);
            holder.tipTextView.setText(tipText);
        }

        holder.bindSendStatus(message);

        bindUserAvatar(holder, message);

        // The unchecked casts mean a provider must only get messages whose content matches its
        // Content type, or binding throws ClassCastException.
        onBindContentViewHolder((SubViewHolder) holder.contentHolder, (Content) message.content, message);
    }

    @NonNull
    @Override
    protected MessageFrameHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // The frame is inflated first so the content holder is built with the frame's container as
        // parent. MessageFrameHolder then adds that content view into the container.
        View itemView = inflater.inflate(getFrameLayoutId(), parent, false);
        FrameLayout container = itemView.findViewById(R.id.message_frame_content);
        MessageContentHolder contentHolder = onCreateContentViewHolder(inflater, container);
        MessageFrameHolder holder = new MessageFrameHolder(itemView, contentHolder);
        return holder;
    }
}
