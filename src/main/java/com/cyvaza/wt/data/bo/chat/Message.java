/*
 * Wraps one IM SDK message for the chat list. The constructor takes the sender id, a tip line and
 * a content object from the wrapped message. The type of the first element, text or image, chooses
 * the content, and whether the message was sent by self chooses its Right or Left subtype. The tip
 * comes from getRelationTipText first and falls back to getSendRelationTipText, both of which
 * depend on the peer relation. Send status is read from the wrapped message on every call rather
 * than stored.
 */
package com.cyvaza.wt.data.bo.chat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.message.ChatMessage;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;

import java.io.IOException;

import unnamed.EmojiManager;
import unnamed.UserInfoManager;

public class Message {
    private TIMMessage mTIMMessage;
    /**
     * Stays null when the first element is neither text nor image, and after the no-arg
     * constructor.
     */
    public MessageContent content;
    public UserInfoEntity userInfo;
    /**
     * Computed once at construction; getTipText() recomputes instead of returning this field.
     */
    public CharSequence tipText;
    public String imid;
    /**
     * Set while an avatar lookup for imid is running, so binding the same row again does not start
     * a second request.
     */
    public boolean isLoadingUserInfo = false;

    /**
     * Leaves every field unset: getTIMMessage returns null, and isSending or isSendError need
     * setTIMMessage to be called first.
     */
    public Message() {
    }

    public Message(TIMMessage message) {
        mTIMMessage = message;
        tipText = getTipText(mTIMMessage);
        this.imid = mTIMMessage.getSender();
        // 仅根据第一个元素的类型构建内容
        TIMElem elem = message.getElement(0);
        TIMElemType type = elem.getType();
        if (type == TIMElemType.Text) {
            buildTextMessage();
        } else if (type == TIMElemType.Image) {
            buildImageMessage();
        }
    }

    private void buildImageMessage() {
        ImageMessageContent imageMessageContent;
        // Self-sent messages get the Right subtype and received ones the Left subtype, and
        // buildTextMessage chooses the same way.
        if (mTIMMessage.isSelf()) {
            imageMessageContent = new RightImageMessageContent();
        } else {
            imageMessageContent = new LeftImageMessageContent();
        }
        // This cast holds because the constructor calls this method only when element 0 is an
        // image; any further elements are not kept.
        imageMessageContent.imageElem = (TIMImageElem) mTIMMessage.getElement(0);
        content = imageMessageContent;
    }

    private void buildTextMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        // Text elements are joined in order with no separator, so parts "ab" and "cd" give "abcd".
        for (int i = 0; i < mTIMMessage.getElementCount(); i++) {
            // 只拼接文本元素，其他类型的元素忽略
            if (mTIMMessage.getElement(i).getType() == TIMElemType.Text) {
                stringBuilder.append(((TIMTextElem) mTIMMessage.getElement(i)).getText());
            }
        }
        CharSequence text;
        // If emoji building throws IOException, the plain joined text is used with no emoji spans.
        try {
            text = EmojiManager.buildEmojiText(stringBuilder.toString(), WtApp.getAppContext());
        } catch (IOException e) {
            text = new SpannableStringBuilder(stringBuilder.toString());
        }
        TextMessageContent textMessageContent;
        if (mTIMMessage.isSelf()) {
            textMessageContent = new RightTextMessageContent();
        } else {
            textMessageContent = new LeftTextMessageContent();
        }
        textMessageContent.text = text;
        content = textMessageContent;
    }

    /**
     * Returns "" unless the message is self-sent outside a group. In that case a customInt of 101
     * gives the first literal tip with its second part colored. Any other value gives the
     * not-a-friend tip only when ChatMessage reports that the recipient is not a friend of the
     * sender, and "" otherwise.
     */
    private CharSequence getRelationTipText(TIMMessage message) {
        CharSequence tipText = "";
        // 自己发出去的消息
        if (message.isSelf() && message.getConversation().getType() != TIMConversationType.Group) {
            if (message.getCustomInt() == 101) {
                String tipInfo = "\u4f60\u5df2\u5c4f\u853d\u5bf9\u65b9\u53d1\u6765\u7684\u6d88\u606f " + "\u8bf7\u89e3\u9664\u5c4f\u853d";
                SpannableStringBuilder ssb = new SpannableStringBuilder(tipInfo);
                // The span starts right after the first literal, so only the text that follows it
                // is colored.
                ssb.setSpan(new ForegroundColorSpan(WtApp.getAppContext().getResources().getColor(R.color.blue_07c399)),
                        "\u4f60\u5df2\u5c4f\u853d\u5bf9\u65b9\u53d1\u6765\u7684\u6d88\u606f ".length(), tipInfo.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText = ssb;
            } else {
                ChatMessage chatMessage = new ChatMessage(message);
                Context context = WtApp.getAppContext();
                if (chatMessage.isRecipientIsNotAFriendOfSender()) {
                    // A space ends the prefix and the span runs from prefix.length() to the end,
                    // so only friend_apply is colored. For example, a 10-char prefix and a 4-char
                    // friend_apply give a span over 10..14.
                    String prefix = context.getString(R.string.sender_is_not_a_friend_of_recipient) + " ";
                    String postfix = prefix + context.getString(R.string.friend_apply);
                    SpannableStringBuilder tipSpannableString = new SpannableStringBuilder(postfix);
                    tipSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_07c399)),
                            prefix.length(),
                            postfix.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipText = tipSpannableString;
                }
            }
        }
        return tipText;
    }

    /**
     * Returns "" when the message is not self-sent, is in a group, or the peer is unknown, has no
     * relation or has a non-zero inImBlack. It returns null when customInt is 101 or not positive.
     * Otherwise it returns customStr, or the not-a-friend tip when ChatMessage reports that the
     * sender is not a friend of the recipient.
     */
    @Nullable
    private CharSequence getSendRelationTipText(TIMMessage message) {
        CharSequence relationTipText = "";
            ChatMessage chatMessage = new ChatMessage(message);
        if (chatMessage.isSelf() && chatMessage.getMessage().getConversation().getType() != TIMConversationType.Group) {
            // The peer is found through UserInfoManager by the conversation's peer id, and an
            // unknown peer gives no tip.
            String imid = message.getConversation().getPeer();
            UserInfoEntity peerUserInfo = UserInfoManager.findUserByImid(imid);
            if (peerUserInfo == null) {
                relationTipText = "";
            } else {
                RelationEntity relationEntity = peerUserInfo.getRelation();
                if (relationEntity == null) {
                    relationTipText = "";
                } else if (relationEntity.getInImBlack() != 0) {
                    // 自己把对方屏蔽了
                    relationTipText = "";
                } else {
                    if (message.getCustomInt() > 0) {
                        if (message.getCustomInt() == 101) {
                            // 屏蔽消息
                            relationTipText = null;
                        } else {
                            if (!chatMessage.isSenderIsNotAFriendOfRecipient()) {
                                relationTipText = new SpannableStringBuilder(message.getCustomStr());
                            } else {
                                // 对方没有互关
                                Context context = WtApp.getAppContext();
                                String prefix = context.getString(R.string.sender_is_not_a_friend_of_recipient) + " ";
                                String postfix = prefix + context.getString(R.string.friend_apply);
                                SpannableStringBuilder tipSpannableString = new SpannableStringBuilder(postfix);
                                tipSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_07c399)),
                                        prefix.length(),
                                        postfix.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                relationTipText = tipSpannableString;
                            }
                        }
                    } else {
                        relationTipText = null;
                    }
                }
            }

        }

        return relationTipText;
    }

    /**
     * A non-empty relation tip wins. Otherwise the send tip is returned, which may be null or "",
     * and callers use TextUtils.isEmpty, so both hide the tip.
     */
    private CharSequence getTipText(TIMMessage message) {
        CharSequence relationTipText = getRelationTipText(message);
        if (!TextUtils.isEmpty(relationTipText)) {
            return relationTipText;
        }
        relationTipText = getSendRelationTipText(message);
        return relationTipText;
    }

    public TIMMessage getTIMMessage() {
        return mTIMMessage;
    }

    /**
     * Rebuilds the tip from the current message on each call, so relation changes after
     * construction show up, but the lookups repeat on every bind.
     */
    public CharSequence getTipText() {
        return getTipText(mTIMMessage);
    }

    public boolean isSendError() {
        return mTIMMessage.status() == TIMMessageStatus.SendFail;
    }

    public boolean isSending() {
        return mTIMMessage.status() == TIMMessageStatus.Sending;
    }

    /**
     * Replaces the wrapped message without rebuilding content, imid or tipText.
     */
    public void setTIMMessage(TIMMessage TIMMessage) {
        mTIMMessage = TIMMessage;
    }
}
