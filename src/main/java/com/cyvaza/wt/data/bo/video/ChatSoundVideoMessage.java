/*
 * Holds what a chat screen needs to play one video message: the peer, the conversation type, the
 * video's media metadata or a local file path, and sender or group details. Each constructor fixes
 * `from` to record which entry point built the object. The `TIMVideoElem` constructor copies the
 * video's and the snapshot's metadata into one `ConversationVideoMedia`. The other two
 * constructors carry only an unread count or a local path and leave `videoMedia` null. All other
 * fields stay at their defaults until a setter fills them.
 */
package com.cyvaza.wt.data.bo.video;

import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.im.ConversationVideoMedia;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.tencent.TIMConversationType;
import com.tencent.TIMSnapshot;
import com.tencent.TIMVideo;
import com.tencent.TIMVideoElem;

import java.io.Serializable;

import unnamed.Reflect;

public class ChatSoundVideoMessage implements Serializable {
    /**
     * Value that `from` keeps when the object is built by the unread-count constructor or the
     * no-argument one.
     */
    public static final int FROM_CONVERSATION = 1;
    public static final int FROM_MESSAGE_DETAIL = 2;
    private String peer;
    private TIMConversationType conversationType;
    private ConversationVideoMedia videoMedia;
    private UserInfoEntity userInfo;
    private GroupInfoEntity groupInfo;
    private String localVideoPath;
    private int unreadCount;
    /**
     * Because this is the initial value, an object from the no-argument constructor reports
     * `FROM_CONVERSATION` until `setFrom` changes it.
     */
    private int from = FROM_CONVERSATION;
    private long videoTime;
    private String msgId;
    private String imid;

    public ChatSoundVideoMessage() {
    }

    /**
     * Builds a message for a received video element, with `from` set to `FROM_MESSAGE_DETAIL`; the
     * media fields come only from the element, so `localVideoPath` stays null.
     */
    public ChatSoundVideoMessage(String peer, TIMConversationType conversationType, TIMVideoElem videoElem) {
        this.peer = peer;
        this.conversationType = conversationType;
        this.from = FROM_MESSAGE_DETAIL;
        // `videoElem`, its video info and its snapshot info are dereferenced with no null check,
        // so all three must be present.
        TIMVideo timVideo = videoElem.getVideoInfo();
        ConversationVideoMedia media = new ConversationVideoMedia();
        // The SDK getter is spelled `getDuaration` and is called as it stands.
        media.setDuration(timVideo.getDuaration());
        // the identifier has no public getter, so it is read reflectively
        String text = (String) Reflect.on(timVideo).get("identifier");
        media.setIdentifier(text);
        media.setSize(timVideo.getSize());
        media.setUuid(timVideo.getUuid());
        media.setType(timVideo.getType());

        // The second half fills the `snap*` fields of the same media object from the thumbnail
        // snapshot, mirroring the video fields above.
        TIMSnapshot timSnapshot = videoElem.getSnapshotInfo();
        media.setSnapHeight(timSnapshot.getHeight());
        media.setSnapWidth(timSnapshot.getWidth());
        // The snapshot's identifier is fetched the same way, by reading the field named
        // `identifier` directly.
        String snapText = (String) Reflect.on(timSnapshot).get("identifier");
        media.setSnapIdentifier(snapText);
        media.setSnapSize(timSnapshot.getSize());
        media.setSnapType(timSnapshot.getType());
        media.setSnapUuid(timSnapshot.getUuid());

        // `media` is assigned only after every field is copied, so a failure while copying leaves
        // `videoMedia` unset.
        this.videoMedia = media;
    }

    /**
     * Builds a conversation-list entry that carries only an unread count; `videoMedia` and
     * `localVideoPath` stay null.
     */
    public ChatSoundVideoMessage(String peer, TIMConversationType conversationType, int unreadCount) {
        this.peer = peer;
        this.conversationType = conversationType;
        this.unreadCount = unreadCount;
        this.from = FROM_CONVERSATION;
    }

    /**
     * Builds a message-detail entry that points at a video already on disk; `videoMedia` stays
     * null, so callers must read `localVideoPath` instead.
     */
    public ChatSoundVideoMessage(String peer, TIMConversationType conversationType, String localVideoPath) {
        this.peer = peer;
        this.conversationType = conversationType;
        this.localVideoPath = localVideoPath;
        this.from = FROM_MESSAGE_DETAIL;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public int getFrom() {
        return from;
    }

    public GroupInfoEntity getGroupInfo() {
        return groupInfo;
    }

    public String getImid() {
        return imid;
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getPeer() {
        return peer;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public ConversationVideoMedia getVideoMedia() {
        return videoMedia;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setConversationType(TIMConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setGroupInfo(GroupInfoEntity groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setVideoMedia(ConversationVideoMedia videoMedia) {
        this.videoMedia = videoMedia;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }
}
