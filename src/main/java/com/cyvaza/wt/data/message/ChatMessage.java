/*
 * Wraps one Tencent IM message and classifies it for display. getMessageType derives a display
 * code from the custom int, the element count and the element types, and for custom elements from
 * notice payloads decoded through ImManager. The parsed type entity, content element and notice
 * objects are cached in fields so later calls reuse them. A message holds one element, or two
 * where a custom JSON element carries the type entity (elemType 1 is what isSnapchatMessage tests)
 * and the other carries the content. Ordering, equality and hashing rest on the timestamp alone.
 */
package com.cyvaza.wt.data.message;

import android.text.TextUtils;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.im.IMTypeEntity;
import com.cyvaza.wt.data.bo.im.NoticeEntity;
import com.cyvaza.wt.data.bo.im.NoticeGroupEntity;
import com.cyvaza.wt.data.bo.im.SnapchatEntity;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import java.nio.charset.Charset;

import unnamed.ImManager;
import unnamed.JsonUtils;
import unnamed.Logger;

public class ChatMessage implements Comparable {

    /**
     * Constants mix code sets that reuse values: display codes returned by getMessageType,
     * custom-int status codes read by getCustomStr and the is... checks, and notice types. For
     * example, 5 is both CUSTOM_IM_MESSAGE_SHARE_VIDEO and
     * COMMUNICATION_INVITE_COLSED_BY_RECIPIENT.
     */
    public final static int CUSTOM_IM_MESSAGE_PUBLIC_ONLINE_MESSAGE = 3;
    public final static int CUSTOM_IM_MESSAGE_USER_VCARD = 4;
    public final static int CUSTOM_IM_MESSAGE_GROUP_VCARD = 1002;
    public final static int CUSTOM_IM_MESSAGE_SHARE_VIDEO = 5;
    public final static int CUSTOM_IM_MESSAGE_INVITE_VIDEO_ROOM = 8;
    public final static int CUSTOM_IM_MESSAGE_VIDEO = 7;
    public final static int NORMAL_IM_MESSAGE_TEXT = 0;
    public final static int CUSTOM_IM_MESSAGE_SHIELD = 101;
    public final static int NORMAL_IM_MESSAGE_SOUND = 1;
    public final static int NORMAL_IM_MESSAGE_IMAGE = 2;
    public final static int NORMAL_IM_MESSAGE_UNSUPPORT_TYPE = -1;
    public final static int COMMUNICATION_INVITE_COLSED_BY_RECIPIENT = 5;
    public final static int COMMUNICATION_INVITE_COLSED_BY_SENDER = 7;
    public final static int RECIPIENT_IS_NOT_A_FRIEND = 1;//收件人不是发件人的好友
    public final static int SENDER_IS_NOT_A_FRIEND_OF_RECIPIENT = 2;//消息发送方不是收件人好友
    public final static int SENDER_IS_IN_RECIPIENT_BLACK_LIST = 3;
    public final static int RECIPIENT_IS_IN_SENDER_BLIACK_LIST = 4;//收件人被发件人屏蔽
    public final static int SENDER_AND_RECIPIENT_NO_RELATION = 6;
    public final static int CUSTOM_IM_MESSAGE_NOTSHIELD = 10001;
    public static final int SENDSTATE_NORMAL_MUTUAL = 0;
    public static final int VOICE_MESSAGE_READ = 1000;
    public static final int VOICE_MESSAGE_UNREAD = 1001;
    public static final String SEND_VIDEO_FAIL = "send_video_failed";
    public final static int SEND_VIDEO_FAILED = 40001;
    public final static int GROUP_MESSAGE_TIPS = 6;
    public final static int CUSTOM_IM_GROUP_KICk = 20001;
    public final static int CUSTOM_IM_GROUP_DISBAND = 30001;
    private static final String TAG = "ChatMessage111";

    /**
     * Most methods dereference this without a null check; only getImId tolerates null.
     */
    protected TIMMessage message;
    private boolean isOutSend = false;
    /**
     * Set only by setHasTime and false until it is called.
     */
    protected boolean hasTime;

    protected int uid;
    protected String nickName;

    protected String avatarImageUrl;
    /**
     * Notice caches filled lazily by getMessageType or directly by the setters; once they are
     * non-null they are not parsed again.
     */
    private NoticeEntity noticeData;

    private NoticeGroupEntity noticeGroupEntity;

    /**
     * Both are filled by parseTypeAndContentElem for two-element messages: the JSON type entity
     * and the element holding the real content.
     */
    private IMTypeEntity mTypeEntity;

    private TIMElem mContentElem;

    public ChatMessage(TIMMessage msg) {
        this.message = msg;
    }

    public TIMMessage getMessage() {
        return this.message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Text shown for the message in the conversation list. Each message type's subclass gives its
     * own; a plain ChatMessage has none.
     */
    public String getSummary() {
        return "";
    }

    /**
     * Checks run in a fixed order: the 11000/11001 custom int wins over everything, then the
     * element count, then the parsed type entity, then the element type.
     */
    public int getMessageType() {
        if (message.getCustomInt() == 11000 || message.getCustomInt() == 11001) {
            return GROUP_MESSAGE_TIPS;
        }
        // -1 is NORMAL_IM_MESSAGE_UNSUPPORT_TYPE, returned on every path that cannot classify the
        // message.
        int type = -1;
        long el = message.getElementCount();
        // Only one- or two-element messages are classified; zero elements, or three or more, give
        // -1.
        if (el <= 0 || el > 2) {
            Logger.log(TAG, "ElementCount: " + el);
            return type;
        }

        // For two elements getElementType reports Custom, which routes the message into the parse
        // branch below.
        TIMElemType elemType = getElementType();
        Logger.log(TAG, "ElementCount: " + el + "; ElementType: " + elemType.toString());

        // Once parsing has found both parts, only an entity with elemType 1 is supported, and the
        // content element's own type replaces Custom. For example, entity elemType 1 with Image
        // content gives NORMAL_IM_MESSAGE_IMAGE.
        if (mTypeEntity != null && mContentElem != null) {
            if (mTypeEntity.getElemType() != 1) {
                Logger.log(TAG, "1111");
                return type;
            }
            elemType = mContentElem.getType();
            Logger.log(TAG, "阅后即焚消息: " + elemType.toString());
        }

        if (elemType == TIMElemType.Text) {
            type = NORMAL_IM_MESSAGE_TEXT;
        } else if (elemType == TIMElemType.Sound) {
            type = NORMAL_IM_MESSAGE_SOUND;
        } else if (elemType == TIMElemType.Image) {
            type = NORMAL_IM_MESSAGE_IMAGE;
        } else if (elemType == TIMElemType.Video) {
            type = CUSTOM_IM_MESSAGE_VIDEO;
        } else if (elemType == TIMElemType.Custom) {
            // C2C and Group conversations decode custom payloads differently; any other
            // conversation type falls through with -1.
            if (message.getConversation().getType() == TIMConversationType.C2C) {
                // Parse only once: when both parts are found, the recursive call takes the
                // cached-entity branch above and cannot recurse again, because mTypeEntity is no
                // longer null.
                if (mTypeEntity == null && getElementCount() == 2) {
                    parseTypeAndContentElem();
                    if (mTypeEntity != null && mContentElem != null) {
                        return getMessageType();
                    }
                }
                // A message whose type entity was parsed but which lacks content skips notice
                // parsing, so it ends at -1 unless setNoticeData supplied a notice.
                if (mTypeEntity == null && noticeData == null) {
                    noticeData = getNoticeDataFromMessage();
                }
                // Notice type to display code: 5 gives the online message, 2 blacklisted, 4 invite
                // closed by recipient, 7 video-room invite; any other type stays -1.
                if (noticeData == null) {
                    return type;
                } else if (noticeData.getType() == 5) {
                    type = CUSTOM_IM_MESSAGE_PUBLIC_ONLINE_MESSAGE;
                } else if (noticeData.getType() == 2) {
                    type = RECIPIENT_IS_IN_SENDER_BLIACK_LIST;
                } else if (noticeData.getType() == 4) {
                    type = COMMUNICATION_INVITE_COLSED_BY_RECIPIENT;
                } else if (noticeData.getType() == 7) {
                    type = CUSTOM_IM_MESSAGE_INVITE_VIDEO_ROOM;
                }
            } else if(message.getConversation().getType() == TIMConversationType.Group){
                // The group notice is parsed first. An empty opimid falls back to the regular
                // notice payload, which is mapped like C2C but without type 5.
                if (noticeGroupEntity == null) {
                    noticeGroupEntity = getNoticeDataGroupEntity();
                }
                if (noticeGroupEntity == null) {
                    return type;
                } else {
                    if (TextUtils.isEmpty(noticeGroupEntity.getOpimid())) {
                        if (noticeData == null) {
                            noticeData = getNoticeDataFromMessage();
                        }
                        if (noticeData == null) {
                            return type;
                        } else if (noticeData.getType() == 2) {
                            type = RECIPIENT_IS_IN_SENDER_BLIACK_LIST;
                        } else if (noticeData.getType() == 4) {
                            type = COMMUNICATION_INVITE_COLSED_BY_RECIPIENT;
                        } else if (noticeData.getType() == 7) {
                            type = CUSTOM_IM_MESSAGE_INVITE_VIDEO_ROOM;
                        }
                    } else {
                        // Only group notice types 1, 3, 6 and 8 are shown as tips; all others are unsupported
                        if (noticeGroupEntity.getType() == 1) {
                            type = GROUP_MESSAGE_TIPS;
                        } else if (noticeGroupEntity.getType() == 3) {
                            type = GROUP_MESSAGE_TIPS;
                        } else if (noticeGroupEntity.getType() == 6) {
                            type = GROUP_MESSAGE_TIPS;
                        } else if (noticeGroupEntity.getType() == 8) {
                            type = GROUP_MESSAGE_TIPS;
                        }
                    }
                }
            }
        }

        return type;
    }

    /**
     * Scans every element. A custom element is decoded as UTF-8 JSON and becomes the type entity
     * when its elemType is above 0; otherwise it is itself the content. Any non-custom element is
     * the content. With several candidates, the last one wins. An exception while decoding or
     * reading the entity is caught and that element is skipped.
     */
    private void parseTypeAndContentElem() {
        long el = message.getElementCount();
        for (int i = 0; i < el; i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem customElem = (TIMCustomElem) elem;
                String outputStr = new String(customElem.getData(), Charset.forName("utf-8"));
                Logger.log(TAG, "parseTypeAndContentElem Custom: " + outputStr);
                try {
                    IMTypeEntity ite = JsonUtils.fromJson(outputStr, IMTypeEntity.class);
                    if (ite.getElemType() > 0) {
                        Logger.log(TAG, "parseTypeAndContentElem Custom: " + elem.getType().toString());
                        mTypeEntity = ite;
                    } else {
                        Logger.log(TAG, "parseTypeAndContentElem Content: " + elem.getType().toString());
                        mContentElem = customElem;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.log(TAG, "parseTypeAndContentElem Content: " + elem.getType().toString());
                mContentElem = elem;
            }
        }
    }

    /**
     * A single element is returned directly without parsing, two elements use the parsed content
     * (parsing on the first call), and other counts give null. The result is still null if no
     * element qualified as content.
     */
    public TIMElem getContentElem() {
        TIMElem elem = null;
        long el = message.getElementCount();
        if (el < 1 || el > 2) {
            return null;
        }
        if (el == 1) {
            elem = message.getElement(0);
            return elem;
        }
        if (mContentElem == null) {
            parseTypeAndContentElem();
        }
        elem = mContentElem;
        return elem;
    }

    /**
     * Both helpers hand decoding to the ImManager singleton; getMessageType treats a null result
     * as unsupported.
     */
    private NoticeEntity getNoticeDataFromMessage() {
        return ImManager.getInstance().parseNoticeEntity(message);
    }

    private NoticeGroupEntity getNoticeDataGroupEntity() {
        return ImManager.getInstance().parseGroupNotice(message);
    }

    public String getInBlackListString() {
        return WtApp.getAppContext().getString(R.string.message_reject);
    }

    /**
     * Null until a type entity is parsed, which happens only through getMessageType or
     * getContentElem, so call one of them first.
     */
    public SnapchatEntity getSnapchatEntity() {
        if (mTypeEntity == null) {
            return null;
        }
        return mTypeEntity.getSnapchat();
    }

    /**
     * Returns the cache as is: null until getMessageType reached a notice branch or setNoticeData
     * was called.
     */
    public NoticeEntity getNoticeData() {
        return noticeData;
    }

    /**
     * Needs the same ordering: false until a parse has filled mTypeEntity.
     */
    public boolean isSnapchatMessage() {
        return mTypeEntity != null && mTypeEntity.getElemType() == 1;
    }

    public NoticeGroupEntity getNoticeGroupEntity() {
        return noticeGroupEntity;
    }

    public void setNoticeGroupEntity(NoticeGroupEntity noticeGroupEntity) {
        this.noticeGroupEntity = noticeGroupEntity;
    }

    public void setNoticeData(NoticeEntity noticeData) {
        this.noticeData = noticeData;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setAvatarImageUrl(String avatarImageUrl) {
        this.avatarImageUrl = avatarImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUid() {
        return uid;
    }

    public String getAvatarImagUrl() {
        return this.avatarImageUrl;
    }

    public int getCustomInt() {
        return message.getCustomInt();
    }

    /**
     * Maps the message's custom int to a status text; unknown values, including 1000 written by
     * setVoiceMessageRead, give an empty string. Most texts come from string resources, but the
     * recipient-blacklist case uses a fixed Chinese string.
     */
    public String getCustomStr() {
        int intValue = this.message.getCustomInt();
        String str = "";
        switch (intValue) {
            case RECIPIENT_IS_NOT_A_FRIEND:
                str = WtApp.getAppContext().getString(R.string.recipient_is_not_a_friend_of_sender);
                break;
            case SENDER_IS_NOT_A_FRIEND_OF_RECIPIENT:
                str = WtApp.getAppContext().getString(R.string.sender_is_not_a_friend_of_recipient);
                break;
            case SENDER_IS_IN_RECIPIENT_BLACK_LIST:
                str = WtApp.getAppContext().getString(R.string.message_reject);
                break;
            case RECIPIENT_IS_IN_SENDER_BLIACK_LIST:
                str = "你把对方拉入黑名单了";
                break;
            case COMMUNICATION_INVITE_COLSED_BY_SENDER:
                str = WtApp.getAppContext().getString(R.string.communication_closed_by_sender);
                break;
            case COMMUNICATION_INVITE_COLSED_BY_RECIPIENT:
                str = WtApp.getAppContext().getString(R.string.communication_closed_by_recipient);
                break;
            case SENDER_AND_RECIPIENT_NO_RELATION:
                str = WtApp.getAppContext().getString(R.string.no_relation);
                break;
            default:
                str = "";
        }
        return str;
    }

    /**
     * Peer id of the conversation, or null when no message is wrapped.
     */
    public String getImId() {
        if (message != null) {
            return message.getConversation().getPeer();
        }
        return null;
    }

    public String getSender() {
        return this.message.getSender();
    }

    public boolean getHasTime() {
        return hasTime;
    }

    /**
     * The argument is the preceding message, and null means there is none, so the flag is set.
     * Otherwise the timestamp gap must exceed 300. A previous 1000 and this 1301 give true, 1300
     * gives false, and an earlier this-message gives a negative gap and false.
     */
    public void setHasTime(TIMMessage message) {
        if (message == null) {
            this.hasTime = true;
        } else {
            long lastMessageTime = message.timestamp();
            long thisMessageTime = this.message.timestamp();
            if (thisMessageTime - lastMessageTime > 300) {
                this.hasTime = true;
            } else {
                this.hasTime = false;
            }
        }
    }

    public long getTimestamp() {
        return this.message.timestamp();
    }

    public long getMsgUniqueId() {
        return this.message.getMsgUniqueId();
    }

    public boolean isPeerRead() {
        return this.message.isPeerReaded();
    }

    /**
     * Any count other than one reports Custom, whatever the elements really are.
     */
    public TIMElemType getElementType() {
        return (message.getElementCount() == 1) ? getElementType(0) : TIMElemType.Custom;
    }

    public TIMElemType getElementType(int index) {
        TIMElem elem = this.message.getElement(index);
        return elem.getType();
    }

    public TIMElem getElement(int index) {
        return this.message.getElement(index);
    }

    public int getElementCount() {
        return (int) this.message.getElementCount();
    }

    public boolean isSelf() {
        return this.message.isSelf();
    }

    /**
     * These checks all read the same custom int. After setVoiceMessageRead stores 1000 there, none
     * of them match any more.
     */
    public boolean isSenderInRecipientsBlackList() {
        return this.message.getCustomInt() == SENDER_IS_IN_RECIPIENT_BLACK_LIST;
    }

    public boolean isRecipientIsNotAFriendOfSender() {
        return this.message.getCustomInt() == RECIPIENT_IS_NOT_A_FRIEND;
    }

    public boolean isSenderIsNotAFriendOfRecipient() {
        return this.message.getCustomInt() == SENDER_IS_NOT_A_FRIEND_OF_RECIPIENT;
    }

    public boolean isVoiceMessageRead() {
        return this.message.getCustomInt() == VOICE_MESSAGE_READ;
    }

    public void setOutSend(boolean flag) {
        this.isOutSend = flag;
    }

    public boolean isOutSend() {
        return this.isOutSend;
    }

    /**
     * Writes into the wrapped TIMMessage itself, so other holders of that message object see the
     * change.
     */
    public void setVoiceMessageRead() {
        this.message.setCustomInt(VOICE_MESSAGE_READ);
    }

    /**
     * Sorts newest first by taking the other timestamp minus this one. For example, this 100 and
     * other 200 give +100, returned as 1, so this sorts after. Clamping avoids truncating a long
     * difference to int, and a non-ChatMessage argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        long compareResult = ((ChatMessage) obj).getTimestamp() - getTimestamp();
        if (compareResult > 0) {
            return 1;
        } else if (compareResult < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Equality uses only the timestamp, so different messages with the same timestamp are equal
     * and collapse in sets; objects that are not ChatMessage fall back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChatMessage) {
            return ((ChatMessage) obj).getTimestamp() == getTimestamp();
        }

        return super.equals(obj);
    }

    /**
     * Folds the 64-bit timestamp's high and low halves by XOR, matching equals so that equal
     * timestamps hash alike.
     */
    @Override
    public int hashCode() {
        long timestamp = getTimestamp();
        return (int) (timestamp ^ (timestamp >>> 32));
    }
}
