/*
 * Holds one server notice, made of an action type name, a NoticeDataEntity payload and display
 * fields, and turns it into events on the event bus. dispenseEventNotice first drops notices older
 * than HALF_HOUR seconds, unless the type is a diamond status change. It then tests actionType
 * against fixed groups of names, in a set order, and calls the one post method whose group
 * matches. Each post method copies the fields it needs from actionData into a new event and posts
 * it. Friend, blacklist and IM message notices also update cached users, the friend list or stored
 * IM messages. actionType and actionData must both be set before dispatch, because the checks read
 * them directly.
 */
package com.cyvaza.wt.data.bo.im;

import android.text.TextUtils;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.BlackListEvent;
import com.cyvaza.wt.data.events.CupAndIntegralEvent;
import com.cyvaza.wt.data.events.DiamondStatusEvent;
import com.cyvaza.wt.data.events.DynamicStatusEvent;
import com.cyvaza.wt.data.events.FriendShipChangeEvent;
import com.cyvaza.wt.data.events.GroupActionEvent;
import com.cyvaza.wt.data.events.GroupDynamicStatusEvent;
import com.cyvaza.wt.data.events.IMActionEvent;
import com.cyvaza.wt.data.events.IMNewMessageEvent;
import com.cyvaza.wt.data.events.VideoActionEvent;
import com.cyvaza.wt.data.events.VideoAuditingEvent;
import com.cyvaza.wt.data.events.VideoChangeEvent;
import com.cyvaza.wt.data.events.VideoRoomEvent;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;

import java.util.List;

import unnamed.EventBus;
import unnamed.ConversationListManager;
import unnamed.ImManager;
import unnamed.Logger;
import unnamed.SchedulerTransformers;
import unnamed.UserInfoManager;
import unnamed.UserRepository;

/**
 * A mutable bean filled through its setters; only dispenseEventNotice and the video room check are
 * public behaviour beyond the accessors.
 */
public class NoticeActionEntity {
    private static final String TAG = "NoticeActionEntity";
    public static final int ACTION_WEB_LINK = 0;
    public static final int ACTION_NAVIGATION_ACTIVITY = 1;
    public static final int ACTION_VIDEO_LINK = 2;
    /**
     * 只接受30分钟内的离线通知
     */
    public static final long HALF_HOUR = 30 * 60;

    /**
     * Payload read by every post method and by the age check; a null value throws
     * NullPointerException as soon as dispenseEventNotice computes the notice age.
     */
    private NoticeDataEntity actionData;
    /**
     * Matched case-insensitively against fixed names; most checks call equalsIgnoreCase on this
     * field, so it must be non-null before dispatch.
     */
    private String actionType;
    private int cid;

    private String color;

    private long duration;

    private long expireTime;

    private String headimg;

    private String image;

    private ImageInfoEntity imageInfo;

    private String imid;

    private String linkImg;

    private String nickname;

    private ShareEntity share;

    private long snapshotHeight;

    private String snapshotPath;

    private long snapshotWidth;

    private long suid;

    private String text;

    /**
     * The age check in dispenseEventNotice reads the time inside actionData, not this field.
     */
    private int time;

    private String title;

    private int type;

    private int uid;

    private String url;

    private String videoPath;

    private long videoSize;

    private long videoTime;

    private int vrid;

    public NoticeDataEntity getActionData() {
        return actionData;
    }

    public String getActionType() {
        return actionType;
    }

    public int getCid() {
        return cid;
    }

    public String getColor() {
        return color;
    }

    public long getDuration() {
        return duration;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getImage() {
        return image;
    }

    public ImageInfoEntity getImageInfo() {
        return imageInfo;
    }

    public String getImid() {
        return imid;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public String getNickname() {
        return nickname;
    }

    public ShareEntity getShare() {
        return share;
    }

    public long getSnapshotHeight() {
        return snapshotHeight;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public long getSnapshotWidth() {
        return snapshotWidth;
    }

    public long getSuid() {
        return suid;
    }

    public String getText() {
        return text;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public int getVrid() {
        return vrid;
    }

    public void setActionData(NoticeDataEntity actionData) {
        this.actionData = actionData;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageInfo(ImageInfoEntity imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }

    public void setSnapshotHeight(long snapshotHeight) {
        this.snapshotHeight = snapshotHeight;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public void setSnapshotWidth(long snapshotWidth) {
        this.snapshotWidth = snapshotWidth;
    }

    public void setSuid(long suid) {
        this.suid = suid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public void setVrid(int vrid) {
        this.vrid = vrid;
    }

    /**
     * Maps the payload's numeric type to an IM conversation type: 1 gives C2C, 2 gives Group, 3
     * gives System, and any other value, such as 0 or 4, gives Invalid.
     */
    private TIMConversationType getConversationType(int type) {
        return (type == 1) ? TIMConversationType.C2C : ((type == 2) ? TIMConversationType.Group : ((type == 3) ? TIMConversationType.System : TIMConversationType.Invalid));
    }

    /**
     * Posts an ImNoticeEvent that copies the payload, then asynchronously loads recent messages of
     * the conversation the notice points at and stores the notice code on a failed one. The work
     * after the EventBus.post call only finishes once the IM callback runs, so listeners of
     * ImNoticeEvent see it before any message is tagged.
     */
    private void handleImNotice() {
        ImNoticeEvent imNoticeEvent = new ImNoticeEvent();
        imNoticeEvent.setCode(actionData.getCode());
        imNoticeEvent.setFrom(actionData.getFrom());
        imNoticeEvent.setMsg(actionData.getMsg());
        imNoticeEvent.setTime(actionData.getTime());
        imNoticeEvent.setTo(actionData.getTo());
        imNoticeEvent.setType(actionData.getType());
        imNoticeEvent.setUid(actionData.getUid());
        imNoticeEvent.setUidsend(actionData.getUidsend());
        EventBus.post(imNoticeEvent);
        // The conversation peer is the payload's to field, and its kind comes from the payload's
        // type through getConversationType.
        TIMConversation conversation1 = TIMManager.getInstance().getConversation(getConversationType(actionData.getType()), actionData.getTo());
        // Requests at most five messages, so a failed message older than those five is never
        // tagged.
        conversation1.getMessage(5, null, new TIMValueCallBack<List<TIMMessage>>() {
            // On failure nothing is tagged and IMNewMessageEvent is not posted.
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                // Tag the most recent failed message with the notice code
                for (TIMMessage timMessage : timMessages) {
                    // Only the first message with SendFail status, in the order the list is
                    // returned, receives the code; the break leaves any later failed messages
                    // unchanged.
                    if (timMessage.status() == TIMMessageStatus.SendFail) {
                        Logger.debug("NoticeActionEntity:写入的自定义int值为:" + actionData.getCode());
                        timMessage.setCustomInt(actionData.getCode());
                        break;
                    }
                }
                // Posted after every successful load, whether or not a failed message was found
                // and tagged.
                EventBus.post(new IMNewMessageEvent(false));
            }
        });
    }

    /**
     * Each of these is* checks compares without regard to case, so "blacklist_add" matches as well
     * as "BLACKLIST_ADD".
     */
    private boolean isBlackListAction() {
        return actionType.equalsIgnoreCase("BLACKLIST_ADD")
                || actionType.equalsIgnoreCase("BLACKLIST_DEL");
    }

    /**
     * Besides routing, this check lets a notice bypass the half-hour age limit in
     * dispenseEventNotice; URGE_NEW belongs to this group too.
     */
    private boolean isDiamondStatusChange() {
        return actionType.equalsIgnoreCase("STATUS_GET_DIAMOND")
                || actionType.equalsIgnoreCase("STATUS_RETURN_DIAMOND")
                || actionType.equalsIgnoreCase("STATUS_DROP_DIAMOND")
                || actionType.equalsIgnoreCase("URGE_NEW");
    }

    private boolean isDynamicStatusChange() {
        return actionType.equalsIgnoreCase("STATUS_NEW")
                || actionType.equalsIgnoreCase("STATUS_DEL");
    }

    private boolean isFriendAction() {
        return actionType.equalsIgnoreCase("FRIEND_ADD")
                || actionType.equalsIgnoreCase("FRIEND_ADD_AGREE")
                || actionType.equalsIgnoreCase("FRIEND_ADD_REFUSE")
                || actionType.equalsIgnoreCase("FRIEND_DEL")
                || actionType.equalsIgnoreCase("FRIEND_TWO_CHANGE");
    }

    private boolean isGroupAction() {
        return actionType.equalsIgnoreCase("GROUP_ADD")
                || actionType.equalsIgnoreCase("GROUP_ADD_AGREE")
                || actionType.equalsIgnoreCase("GROUP_ADD_REFUSE")
                || actionType.equalsIgnoreCase("GROUP_CREATE")
                || actionType.equalsIgnoreCase("GROUP_DISBAND")
                || actionType.equalsIgnoreCase("GROUP_INVITE")
                || actionType.equalsIgnoreCase("GROUP_INVITE_AGREE")
                || actionType.equalsIgnoreCase("GROUP_INVITE_REFUSE")
                || actionType.equalsIgnoreCase("GROUP_KICK")
                || actionType.equalsIgnoreCase("GROUP_QUIT");
    }

    private boolean isGroupDynamicStatusChange() {
        return actionType.equalsIgnoreCase("STATUS_GROUP_NEW")
                || actionType.equalsIgnoreCase("STATUS_GROUP_DEL");
    }

    private boolean isIMMsgNotice() {
        return actionType.equalsIgnoreCase("IM_MSG_NOTICE");
    }

    private boolean isNewCupTaskNewOrIntegralNew() {
        return actionType.equalsIgnoreCase("CUPS_TASK_NEW")
                || actionType.equalsIgnoreCase("INTEGRAL_NEW");
    }

    /**
     * Covers comment, gift and like notices on a video; whole-video counter updates use
     * VIDEO_CHANGE instead.
     */
    private boolean isVideoAction() {
        return actionType.equalsIgnoreCase("COMMENT_NEW")
                || actionType.equalsIgnoreCase("COMMENT_DEL")
                || actionType.equalsIgnoreCase("GIFT_NEW")
                || actionType.equalsIgnoreCase("LIKE_CANCEL_NEW")
                || actionType.equalsIgnoreCase("LIKE_NEW");
    }

    private boolean isVideoAuditingAction() {
        return actionType.equalsIgnoreCase("VIDEO_DEL")
                || actionType.equalsIgnoreCase("VIDEO_RESTORE");
    }

    private boolean isVideoChange() {
        return actionType.equalsIgnoreCase("VIDEO_CHANGE");
    }

    /**
     * Compares with the constant first, so a null actionType gives false here instead of throwing.
     */
    public boolean isVideoRoomAction() {
        return "VROOM_RELOAD".equalsIgnoreCase(actionType)
                || "VROOM_ADD".equalsIgnoreCase(actionType)
                || "VROOM_CLOSE".equalsIgnoreCase(actionType)
                || "VROOM_KICK".equalsIgnoreCase(actionType)
                || "VROOM_LOCK".equalsIgnoreCase(actionType)
                || "VROOM_NEW".equalsIgnoreCase(actionType)
                || "VROOM_QUIT".equalsIgnoreCase(actionType)
                || "VROOM_INVITE_ADD".equalsIgnoreCase(actionType)
                || "VROOM_UNLOCK".equalsIgnoreCase(actionType);
    }

    /**
     * Flags the cached profile of the other party for refresh, posts the event, then reloads the
     * friend list. The imid comes from the event's getFriendImid after both imids are set on it.
     * If that imid is empty or no cached user has it, only the post and the reload happen.
     */
    private void postBlackListStatusChange() {
        Logger.debug("HandleNoticeMessage postBlackListStatusChange");
        BlackListEvent blackListEvent = new BlackListEvent();
        blackListEvent.setActionType(actionType);
        blackListEvent.setTime(actionData.getTime());
        blackListEvent.setUid(actionData.getUid());
        blackListEvent.setUidsend(actionData.getUidsend());
        blackListEvent.setUidimid(actionData.getUidimid());
        blackListEvent.setUidsendimid(actionData.getUidsendimid());
        String imid = blackListEvent.getFriendImid();
        if (!TextUtils.isEmpty(imid)) {
            UserInfoEntity userInfoEntity = UserInfoManager.findUserByImid(imid);
            if (userInfoEntity != null) {
                userInfoEntity.setNeedUpdate(true);
                UserInfoManager.saveUserInfo(userInfoEntity);
            }
        }
        EventBus.post(blackListEvent);
        // The reload is subscribed with no handlers, so its result and any error are not used
        // here; it runs on the io scheduler and delivers on the main thread.
        UserRepository.getFriends(false)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe();
    }

    private void postCupAndIntegralChange() {
        Logger.debug("HandleNoticeMessage postImMsgNotice actionType = " + actionType);
        CupAndIntegralEvent cupAndIntegralEvent = new CupAndIntegralEvent();
        cupAndIntegralEvent.setActionType(actionType);
        cupAndIntegralEvent.setTime(actionData.getTime());
        cupAndIntegralEvent.setUid(actionData.getUid());
        cupAndIntegralEvent.setUidsend(actionData.getUidsend());
        EventBus.post(cupAndIntegralEvent);
    }

    /**
     * The only event here that carries the payload's num, text and uids array.
     */
    private void postDiamondStatusEvent() {
        Logger.debug("HandleNoticeMessage postDiamondStatusEvent actionType = " + actionType);
        DiamondStatusEvent diamondStatusEvent = new DiamondStatusEvent();
        diamondStatusEvent.setActionType(actionType);
        diamondStatusEvent.setNum(actionData.getNum());
        diamondStatusEvent.setText(actionData.getText());
        diamondStatusEvent.setTime(actionData.getTime());
        diamondStatusEvent.setUid(actionData.getUid());
        diamondStatusEvent.setUids(actionData.getUids());
        diamondStatusEvent.setUidsend(actionData.getUidsend());
        EventBus.post(diamondStatusEvent);
    }

    private void postDynamicStatusChange() {
        Logger.debug("HandleNoticeMessage postDynamicStatusChange actionType = " + actionType);
        DynamicStatusEvent dynamicStatusEvent = new DynamicStatusEvent();
        dynamicStatusEvent.setActionType(actionType);
        dynamicStatusEvent.setTime(actionData.getTime());
        dynamicStatusEvent.setUid(actionData.getUid());
        dynamicStatusEvent.setUidsend(actionData.getUidsend());
        dynamicStatusEvent.setCid(actionData.getCid());
        EventBus.post(dynamicStatusEvent);
    }

    /**
     * Works like postBlackListStatusChange, and on FRIEND_ADD_AGREE also records a friend-added
     * message and adds a C2C conversation with the new friend.
     */
    private void postFriendShipChange() {
        Logger.debug("HandleNoticeMessage postFriendShipChange");
        FriendShipChangeEvent friendShipChangeEvent = new FriendShipChangeEvent();
        friendShipChangeEvent.setActionType(actionType);
        friendShipChangeEvent.setTime(actionData.getTime());
        friendShipChangeEvent.setUid(actionData.getUid());
        friendShipChangeEvent.setUidsend(actionData.getUidsend());
        friendShipChangeEvent.setUidimid(actionData.getUidimid());
        friendShipChangeEvent.setUidsendimid(actionData.getUidsendimid());

        String imid = friendShipChangeEvent.getFriendImid();

        if (!TextUtils.isEmpty(imid)) {
            UserInfoEntity userInfoEntity = UserInfoManager.findUserByImid(imid);
            if (userInfoEntity != null) {
                userInfoEntity.setNeedUpdate(true);
                UserInfoManager.saveUserInfo(userInfoEntity);
            }
            // TextUtils.equals is case-sensitive, so a lowercase "friend_add_agree" is still
            // routed here by isFriendAction but skips this step.
            if (TextUtils.equals(actionType, "FRIEND_ADD_AGREE")) {
                // Uses an empty nickname when the user is not cached.
                ImManager.getInstance().saveFriendAddedMessage(imid, userInfoEntity == null ? "" : userInfoEntity.getNickname());
                ConversationListManager.getInstance().addConversation(TIMConversationType.C2C, imid);
            }
        }
        EventBus.post(friendShipChangeEvent);
        // Unlike the blacklist reload, both subscription and delivery stay on io threads.
        UserRepository.getFriends(false)
                .compose(SchedulerTransformers.ioToIo())
                .subscribe();
    }

    private void postGroupAction() {
        Logger.debug("HandleNoticeMessage postGroupAction actionType = " + actionType);
        GroupActionEvent groupActionEvent = new GroupActionEvent();
        groupActionEvent.setActionType(actionType);
        groupActionEvent.setTime(actionData.getTime());
        groupActionEvent.setUid(actionData.getUid());
        groupActionEvent.setUidsend(actionData.getUidsend());
        groupActionEvent.setUgid(actionData.getUgid());
        EventBus.post(groupActionEvent);
    }

    private void postGroupDynamicStatusChange() {
        Logger.debug("HandleNoticeMessage postGroupDynamicStatusChange actionType = " + actionType);
        GroupDynamicStatusEvent groupDynamicStatusEvent = new GroupDynamicStatusEvent();
        groupDynamicStatusEvent.setActionType(actionType);
        groupDynamicStatusEvent.setTime(actionData.getTime());
        groupDynamicStatusEvent.setUid(actionData.getUid());
        groupDynamicStatusEvent.setUidsend(actionData.getUidsend());
        groupDynamicStatusEvent.setCid(actionData.getCid());
        groupDynamicStatusEvent.setUgid(actionData.getUgid());
        EventBus.post(groupDynamicStatusEvent);
    }

    private void postImMsgNotice() {
        Logger.debug("HandleNoticeMessage postImMsgNotice actionType = " + actionType);
        IMActionEvent imActionEvent = new IMActionEvent();
        imActionEvent.setActionType(actionType);
        imActionEvent.setCode(actionData.getCode());
        imActionEvent.setFrom(actionData.getFrom());
        imActionEvent.setUidsend(actionData.getUidsend());
        imActionEvent.setUid(actionData.getUid());
        imActionEvent.setMsg(actionData.getMsg());
        imActionEvent.setTime(actionData.getTime());
        imActionEvent.setTo(actionData.getTo());
        imActionEvent.setType(actionData.getType());
        EventBus.post(imActionEvent);
    }

    private void postVideoActionEvent() {
        Logger.debug("HandleNoticeMessage postVideoActionEvent actionType = " + actionType);
        VideoActionEvent videoActionEvent = new VideoActionEvent();
        videoActionEvent.setActionType(actionType);
        videoActionEvent.setTime(actionData.getTime());
        videoActionEvent.setUid(actionData.getUid());
        videoActionEvent.setUidsend(actionData.getUidsend());
        videoActionEvent.setCid(actionData.getCid());
        EventBus.post(videoActionEvent);
    }

    private void postVideoAuditingAction() {
        Logger.debug("HandleNoticeMessage postVideoAuditingAction actionType = " + actionType);
        VideoAuditingEvent videoAuditingEvent = new VideoAuditingEvent();
        videoAuditingEvent.setActionType(actionType);
        videoAuditingEvent.setTime(actionData.getTime());
        videoAuditingEvent.setCid(actionData.getCid());
        videoAuditingEvent.setUid(actionData.getUid());
        videoAuditingEvent.setUidsend(actionData.getUidsend());
        EventBus.post(videoAuditingEvent);
    }

    /**
     * Copies the per-video counters from the payload: comment, gift, like and watch totals, plus
     * each matching last value.
     */
    private void postVideoChangeEvent() {
        Logger.debug("HandleNoticeMessage postVideoChangeEvent actionType = " + actionType);
        VideoChangeEvent videoChangeEvent = new VideoChangeEvent();
        videoChangeEvent.setActionType(actionType);
        videoChangeEvent.setTime(actionData.getTime());
        videoChangeEvent.setUid(actionData.getUid());
        videoChangeEvent.setUidsend(actionData.getUidsend());
        videoChangeEvent.setCid(actionData.getCid());
        videoChangeEvent.setCommentNum(actionData.getCommentNum());
        videoChangeEvent.setCommentLast(actionData.getCommentLast());
        videoChangeEvent.setGiftNum(actionData.getGiftNum());
        videoChangeEvent.setGiftLast(actionData.getGiftLast());
        videoChangeEvent.setGiftNums(actionData.getGiftNums());
        videoChangeEvent.setGiftsLast(actionData.getGiftsLast());
        videoChangeEvent.setLikeNum(actionData.getLikeNum());
        videoChangeEvent.setLikeLast(actionData.getLikeLast());
        videoChangeEvent.setWatchNum(actionData.getWatchNum());
        videoChangeEvent.setWatchLast(actionData.getWatchLast());
        EventBus.post(videoChangeEvent);
    }

    /**
     * The action type goes into the constructor of this event rather than through a setter.
     */
    private void postVideoRoomEvent() {
        Logger.debug(TAG, "postVideoRoomEvent: " + actionType);
        VideoRoomEvent videoRoomEvent = new VideoRoomEvent(actionType);
        videoRoomEvent.setTime(actionData.getTime());
        videoRoomEvent.setUid(actionData.getUid());
        videoRoomEvent.setUidsend(actionData.getUidsend());
        videoRoomEvent.setVrid(actionData.getVrid());
        EventBus.post(videoRoomEvent);
    }

    /**
     * Entry point for one notice. Each group of names is disjoint from the others, so at most one
     * post method runs, and a type in no group is ignored silently. The checks run one by one, so
     * an unmatched type costs every comparison.
     */
    public void dispenseEventNotice() {
        Logger.info("HandleNoticeMessage dispenseEventNotice = " + actionType);
        // The age is now in seconds minus the payload time. For example, with a current time of
        // 1,000,000 a payload time of 998,500 gives 1500 ≤ 1800 and passes, while 998,000 gives
        // 2000 and is dropped unless it is a diamond notice. A payload time in the future gives a
        // negative age and always passes.
        if (isDiamondStatusChange()
                || (System.currentTimeMillis() / 1000 - actionData.getTime() <= HALF_HOUR)) {
            if (isFriendAction()) {
                postFriendShipChange();
            } else if (isDynamicStatusChange()) {
                postDynamicStatusChange();
            } else if (isGroupDynamicStatusChange()) {
                postGroupDynamicStatusChange();
            } else if (isBlackListAction()) {
                postBlackListStatusChange();
            } else if (isGroupAction()) {
                postGroupAction();
            } else if (isVideoAction()) {
                postVideoActionEvent();
            } else if (isVideoChange()) {
                postVideoChangeEvent();
            } else if (isIMMsgNotice()) {
                // For IM notices two events are posted: IMActionEvent here, then ImNoticeEvent
                // inside handleImNotice together with the asynchronous message tagging.
                postImMsgNotice();
                handleImNotice();
            } else if (isNewCupTaskNewOrIntegralNew()) {
                postCupAndIntegralChange();
            } else if (isDiamondStatusChange()) {
                postDiamondStatusEvent();
            } else if (isVideoAuditingAction()) {
                postVideoAuditingAction();
            } else if (isVideoRoomAction()) {
                postVideoRoomEvent();
            }
        } else {
            // Logs the age in seconds beside the current time in milliseconds.
            Logger.info(" time = " + (System.currentTimeMillis() / 1000 - actionData.getTime())
                    + " current time = " + System.currentTimeMillis());
        }
    }

}
