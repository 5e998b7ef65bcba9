package com.cyvaza.wt.data.message;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.im.NoticeActionEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import java.util.ArrayList;
import java.util.List;

import unnamed.CharacterParser;
import unnamed.PrefsCache;
import unnamed.ConversationListManager;
import unnamed.GroupInfoCache;
import unnamed.ImManager;
import unnamed.UserInfoManager;

/**
 * Conversation-list entry backed by an SDK conversation. Display name and avatar come from cached
 * user or group info when set, otherwise from the base-class fields.
 */
public class CommonConversation extends Conversation {

    private List<UserInfoEntity> groupNumberUserInfoEntityList = new ArrayList<>();

    private int customUnreadCount;

    public int getCustomUnreadCount() {
        return customUnreadCount;
    }

    public void setCustomUnreadCount(int customUnreadCount) {
        this.customUnreadCount = customUnreadCount;
    }


    /**
     * 好友：用户信息
     */
    private UserInfoEntity userInfoEntity;
    /**
     * 群组：群组信息
     */
    private GroupInfoEntity groupInfoEntity;

    /**
     * 对话
     */
    private TIMConversation conversation;

    private ChatMessage lastMessage;

    private PrepareSendProgress prepareSendProgress;

    private boolean isLoadingInfo;

    private String pinyin;
    private static final String sPintin="QWERTYUIOPASDFGHJKLZXCVBNM";


    @Override
    public String getImageUri() {
        return userInfoEntity != null ? userInfoEntity.getHeadimg() : imageUrl;
    }

    @Override
    public void setImageUri(String imageUri) {
        this.imageUrl = imageUri;
    }

    @Override
    public String getName() {
        // Name precedence is user nickname, then group name (only for Group type), then the plain
        // name field.
        return userInfoEntity != null ? userInfoEntity.getNickname() : (type == TIMConversationType.Group && groupInfoEntity != null) ? groupInfoEntity.getName() : name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getUnreadNum() {
        // The SDK unread count plus a locally kept extra count. For example, 3 SDK unread plus 2
        // custom gives 5.
        return conversation == null ? getCustomUnreadCount() : conversation.getUnreadMessageNum() + getCustomUnreadCount();
    }

    @Override
    public long getLastMessageTime() {
        // A conversation with no last message reports 0, so compareTo places it after every
        // conversation that has one.
        return this.lastMessage == null ? 0 : this.lastMessage.getMessage().timestamp();
    }

    /**
     * 群聊天昵称
     */
    @Override
    public String getGroupUserNickName(String identify) {
        UserInfoEntity currentGroupUserInfo = UserInfoManager.findUserByImid(identify);
        return currentGroupUserInfo != null ? currentGroupUserInfo.getNickname() : null;
    }


    /**
     * 群聊天头像
     */
    @Override
    public String getGroupImageUri(String identify) {
        UserInfoEntity currentGroupUserInfo = getUserInfoFromImid(identify);
        String imageUrl = null;
        if (currentGroupUserInfo != null) {
            imageUrl = currentGroupUserInfo.getHeadimg();
        }
        return imageUrl;
    }

    private UserInfoEntity getUserInfoFromImid(String identify) {
        UserInfoEntity u = UserInfoManager.findUserByImid(identify);
        if (u == null) {
            return null;
        }
        return u;
    }

    @Override
    public void navToDetail(Context context) {

    }

    @Override
    public List<UserInfoEntity> getMyMutualFriendList() {
        // Returns null, not an empty list, when the cached list is missing or empty.
        myMutualFriendList.clear();
        myMutualFriendList = (List<UserInfoEntity>) PrefsCache.getInstance(WtApp.getAppContext()).get("mutualfriendlist");
        if (myMutualFriendList != null && myMutualFriendList.size() > 0) {
            return myMutualFriendList;
        }
        return null;
    }

    private List<UserInfoEntity> myMutualFriendList = new ArrayList<>();

    /**
     * userInfoEntity must not be null, because its imid becomes the C2C peer identifier.
     */
    public CommonConversation(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
        type = TIMConversationType.C2C;
        identify =  this.userInfoEntity.getImid();
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identify);
    }

    public CommonConversation(String identify, TIMConversationType type) {
        super();
        this.type = type;
        this.identify = identify;
        conversation = TIMManager.getInstance().getConversation(this.type, this.identify);
    }


    /**
     * conversation must not be null. Type and peer are copied from it once and do not follow later
     * setConversation calls.
     */
    public CommonConversation(TIMConversation conversation) {
        this.conversation = conversation;
        this.type = conversation.getType();
        this.identify = conversation.getPeer();
    }

    @Override
    public void readAllMessage() {
        if (conversation != null) {
            ImManager.markConversationRead(conversation);
        }
    }

    public String getLastMessageSummary() {
        if (lastMessage == null) {
            return "";
        }
        // Each message type code maps to the summary of its own wrapper class. Unknown codes and
        // notices with no data fall through to an empty string.
        switch (lastMessage.getMessageType()) {
            case 0:
                TextMessage message = new TextMessage(lastMessage.getMessage());
                String data = message.getSummary();
                // A text summary that contains this marker is shown as the video chat summary
                // string instead.
                if(data.contains("[挂断]")){
                    data=WtApp.getAppContext().getString(R.string.video_chat_summary) ;
                }
                return data;
            case 2:
                ImageMessage msg = new ImageMessage(lastMessage.getMessage());
                return msg.getSummary();
            case 1:
                VoiceMessage msg1 = new VoiceMessage(lastMessage.getMessage());
                return msg1.getSummary();
            case 4:
                VcardMessage msg2 = new VcardMessage(lastMessage.getMessage());
                return msg2.getSummary();
            case 5:
                ShareVideoMessage msg3 = new ShareVideoMessage(lastMessage.getMessage());
                return msg3.getSummary();
            case 3:
                // Only the first notice action decides the text. Action type 3 gets the violation
                // string and every other type gets the navigate string.
                if (lastMessage.getNoticeData().getData().size() > 0) {
                    NoticeActionEntity entity = lastMessage.getNoticeData().getData().get(0);
                    if (entity.getType() == 3) {
                        return WtApp.getAppContext().getString(R.string.public_violation_message);
                    } else {
                        return WtApp.getAppContext().getString(R.string.public_navigate_message);
                    }
                }
                break;
            case 7:
                return WtApp.getAppContext().getString(R.string.summary_video);
            case 8:
                return WtApp.getAppContext().getString(R.string.video_invite_summary);
            case 6:
                int type= lastMessage.getCustomInt();
                // Custom int 11001 has its own summary. Any other value is summarised as text.
                if(type==11001){
                    return WtApp.getAppContext().getString(R.string.both_friend_summary);
                }else{
                    TextMessage message1 = new TextMessage(lastMessage.getMessage());
                    return message1.getSummary();
                }
        }

        return "";
    }

    public String getLastMessageState(Context context) {
        if (lastMessage == null) {
            return "";
        }

        TIMMessageStatus status = lastMessage.getMessage().status();
        // Any status other than the three checked here also reads as "sending".
        String sendStatu = context.getString(R.string.message_status_sending);
        if (status == TIMMessageStatus.Sending) {
            sendStatu = context.getString(R.string.message_status_sending);
        } else if (status == TIMMessageStatus.SendFail) {
            sendStatu = context.getString(R.string.message_status_send_fail);
        } else if (status == TIMMessageStatus.SendSucc) {
            sendStatu = context.getString(R.string.message_status_send_success);
        }
        return sendStatu;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * The result can be null when the user or group is not cached or the lookup throws. Nothing is
     * cached in that case, so the next call tries again.
     */
    public String getPinyin() {
        //缓存拼音首字母，避免重复计算
        try {
            if(TextUtils.isEmpty(pinyin)){
                if (getType() == TIMConversationType.C2C) {
                    UserInfoEntity c2cBean = UserInfoManager.findUserByImid(getIdentify());
                    if(c2cBean!=null) {
                        // charAt(0) throws on an empty nickname. The catch below absorbs it and
                        // leaves pinyin unset.
                        pinyin = getPinyinFirstWord(CharacterParser.toPinyin(c2cBean.getNickname().charAt(0)));
                    }
                } else {
                    GroupInfoEntity groupBean = GroupInfoCache.getGroup(getIdentify());
                    if(groupBean!=null){
                        pinyin = getPinyinFirstWord(CharacterParser.toPinyin(groupBean.getName().charAt(0)));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        return pinyin;
    }

    public int getLastMessageType() {
        return lastMessage == null ? -1 : lastMessage.getMessageType();
    }

    public UserInfoEntity getUserInfo() {
        // Looks up by identify on every call. The field set by setUserInfo is the one getName and
        // getImageUri read.
        return UserInfoManager.findUserByImid(identify);
    }

    public void setUserInfo(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public GroupInfoEntity getGroupInfoEntity() {
        return GroupInfoCache.getGroup(identify);
    }

    public void setGroupInfoEntity(GroupInfoEntity groupInfoEntity) {
        this.groupInfoEntity = groupInfoEntity;
    }

    public void setGroupNumberUserInfoEntityList(List<UserInfoEntity> groupNumberUserInfoEntityList) {
        this.groupNumberUserInfoEntityList = groupNumberUserInfoEntityList;
    }

    public void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public TIMConversation getTIMConversation() {
        return conversation;
    }

    public void setLastMessage(TIMMessage message) {
        // Also records the message in ConversationListManager under this identify before wrapping
        // it.
        ConversationListManager.getInstance().putLastMessage(identify,message);
        lastMessage = new ChatMessage(message);
    }

    public void setLoadingInfo(boolean isLoadingInfo) {
        this.isLoadingInfo = isLoadingInfo;
    }

    public boolean isLoadingInfo() {
        return isLoadingInfo;
    }

    public PrepareSendProgress getPrepareSendProgress() {
        return prepareSendProgress;
    }

    public void setPrepareSendProgress(PrepareSendProgress prepareSendProgress) {
        this.prepareSendProgress = prepareSendProgress;
    }



    public boolean isMessageSending() {
        return lastMessage != null && lastMessage.getMessage().status() == TIMMessageStatus.Sending;
    }

    public boolean isMessageSendFail() {
        return lastMessage != null && lastMessage.getMessage().status() == TIMMessageStatus.SendFail;
    }

    /**
     * Maps pinyin to its upper-cased first letter, or "#" when it is empty or does not start with
     * A–Z. For example, "zhang" gives "Z" and "1abc" gives "#".
     */
    private String getPinyinFirstWord(String pinyin){
        if(TextUtils.isEmpty(pinyin)){
            return "#";
        }
        String result = "" + pinyin.charAt(0);
        result = result.toUpperCase();
        if (!sPintin.contains(result)) {
            result = "#";
        }
        return result;
    }

    /**
     * Simulated preparation progress from the current value to 100. The listener is notified only
     * if the run ends without being cancelled.
     */
    public static class PrepareSendProgress {

        private int progress = 0;

        private boolean isCancel = false;

        private String thumbnailPath;

        private OnPrepareSendListener mOnPrepareSendRecordListener;

        private ObjectAnimator mAnimator;

        public PrepareSendProgress(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            if (!TextUtils.isEmpty(this.thumbnailPath)) {
                if(!this.thumbnailPath.startsWith("file://")){
                    this.thumbnailPath = "file://" + this.thumbnailPath;
                }
            }
        }

        /**
         * The animator in startPrepareProgress sets the "progress" property through this setter,
         * so its name and signature must stay.
         */
        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getProgress() {
            return progress;
        }

        /**
         * Set the flag before cancelling. ObjectAnimator.cancel then calls onAnimationEnd, and the
         * flag keeps that call from notifying the listener.
         */
        public void cancel() {
            isCancel = true;
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public boolean isCancel() {
            return isCancel;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        public void setOnPrepareSendRecordListener(OnPrepareSendListener onPrepareSendRecordListener) {
            this.mOnPrepareSendRecordListener = onPrepareSendRecordListener;
        }

        /**
         * Does nothing at 100 or above, and the listener is not called then. Duration is 30 ms per
         * remaining percent. For example, from progress 40 it runs 60 × 30 = 1800 ms.
         */
        public void startPrepareProgress() {
            if (progress < 100) {
                if (mAnimator != null) {
                    mAnimator.cancel();
                }

                mAnimator = ObjectAnimator.ofInt(PrepareSendProgress.this, "progress", progress, 100);
                mAnimator.setDuration((100 - progress) * 30);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        isCancel = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!isCancel) {
                            if (mOnPrepareSendRecordListener != null) {
                                mOnPrepareSendRecordListener.onPrepareSendComplete();
                            }
                        }
                    }

                });
                mAnimator.start();
            }
        }

        public interface OnPrepareSendListener {
            void onPrepareSendComplete();
        }
    }
}
