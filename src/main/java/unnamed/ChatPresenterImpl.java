/*
 * Presenter behind a chat screen for one-to-one or group conversations on the TIM SDK. startChat
 * or createGroup must run first, because they build the CommonConversation that nearly every other
 * method reads through getConversation. Each outgoing kind of message goes through sendMessage:
 * text, image, voice from the record listener, vCard, shared video and video room invite.
 * sendMessage tags the TIM message with a custom int, using blacklist, kick and disband state read
 * from the view, and then hands it to ImManager. Incoming and history messages are filtered to
 * displayable types, and notice messages of type 3 or 4 are split into one ChatMessage per notice
 * entry. Group, user and video requests run as RxJava chains that work on io and deliver on the
 * main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.delegate.ActivityDelegateImpl;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.im.NoticeEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.im.NoticeActionEntity;
import com.cyvaza.wt.data.bo.user.ShareDataEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.events.IMNewMessageEvent;
import com.cyvaza.wt.data.events.ShouldSendVideo;
import com.cyvaza.wt.data.message.ChatMessage;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.data.message.ImageMessage;
import com.cyvaza.wt.data.message.InviteVideoRoomMessage;
import com.cyvaza.wt.data.message.ShareVideoMessage;
import com.cyvaza.wt.data.message.TextMessage;
import com.cyvaza.wt.data.message.VcardMessage;
import com.cyvaza.wt.data.message.VoiceMessage;
import com.cyvaza.wt.widget.RecordVoiceView;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageReceipt;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatPresenterImpl extends SubscriptionPresenter<GroupChatView> implements ChatPresenter {

    /**
     * Null until startChat or createGroup runs, and replaced by each later call. Methods that read
     * it dereference it without a null check.
     */
    private CommonConversation conversation;
    /**
     * Counts sendMessage calls since construction or the last recallMessage. Only a value of
     * exactly 1 lets a C2C message take the blacklist tag.
     */
    private int sendCount = 0;
    private int retryCount = 0;

    /**
     * Forwards recorder events to the view. Only a successful recording becomes a message, through
     * sendVoiceMessage; the prepare and move-back-in events do nothing.
     */
    private RecordVoiceView.RecordListener recordListener = new RecordVoiceView.RecordListener() {
        @Override
        public void onStartRecord() {
            getView().handleStartRecordVoice();
        }

        @Override
        public void onRecordSuccess(File file, double length) {
            Logger.log("onSuccessFile send voice message");
            sendVoiceMessage(file, length);
        }

        @Override
        public void onUpdateRecordTime(int second) {
            getView().handleUpdateRecordTime(second);
        }

        @Override
        public void onRecordPrepare() {

        }

        @Override
        public void onRequestStartRecord() {
            getView().requestStartRecord();
        }

        @Override
        public void onMoveOutCancel() {
            getView().handleMoveOutCancelRecording();
        }

        @Override
        public void onMoveBackIn() {

        }

        @Override
        public void onRecordStop() {
            getView().handleVoiceRecordStop();
        }
    };

    /**
     * All three are taken once in the constructor from ServiceLocator and the VideoInfoCache
     * singleton.
     */
    private UserRelationApi userApi;
    private GroupApi groupApi;
    private VideoInfoCache videoCache;

    /**
     * Recordings shorter than 1000 ms are dropped without a message or any view call. Longer ones
     * are sent with whole seconds, truncated: 2750.6 ms gives 2750 / 1000 = 2.
     */
    private void sendVoiceMessage(File file, double voiceLengthMillis) {
        if (voiceLengthMillis < 1000) {
        } else {
            Logger.log("send voice message");
            VoiceMessage voiceMessage = new VoiceMessage(((long) voiceLengthMillis) / 1000, file.getPath());
            sendMessage(voiceMessage);
        }
    }

    /**
     * Keeps input order and skips messages whose first element is not displayable. A notice
     * message with three entries yields three consecutive ChatMessages that share one TIMMessage.
     */
    private ArrayList<ChatMessage> convertMessages(List<TIMMessage> list) {
        ArrayList<ChatMessage> messageList = new ArrayList<ChatMessage>();
        for (int i = 0; i < list.size(); i++) {
            if (isDisplayableMessage(list.get(i))) {
                ChatMessage message = new ChatMessage(list.get(i));
                // types 3 and 4 carry notices that may hold several entries
                if (message.getMessageType() == 3
                        || message.getMessageType() == 4) {
                    List<ChatMessage> list2 = expandNoticeMessages(message);
                    if (list2 != null && list2.size() > 0) {
                        for (ChatMessage temp : list2) {
                            messageList.add(temp);
                        }
                    }
                } else {
                    messageList.add(message);
                }
            }
        }
        return messageList;
    }

    /**
     * True only for a message whose conversation peer is empty, whose custom int is 11000 or
     * 11001, and whose sender is the peer of the open conversation. Both codes are tested the same
     * way.
     */
    private boolean isSavedMessage(IMNewMessageEvent messageEvent) {
        Logger.log(String.format("isSavedMessage getPeer = %s event.getMessage().getCustomInt() = %s",
                messageEvent.getMessage().getConversation().getPeer(),
                messageEvent.getMessage().getCustomInt()));
        boolean isSavedVideoMessage = false;
        if (messageEvent.getMessage() != null
                && TextUtils.isEmpty(messageEvent.getMessage().getConversation().getPeer())) {
            if (messageEvent.getMessage().getCustomInt() == 11001) {
                isSavedVideoMessage = messageEvent.getMessage().getSender()
                        .equals(getConversation().getTIMConversation().getPeer());
            }
            if (messageEvent.getMessage().getCustomInt() == 11000) {
                isSavedVideoMessage = messageEvent.getMessage().getSender()
                        .equals(getConversation().getTIMConversation().getPeer());
            }
        }
        return isSavedVideoMessage;
    }

    /**
     * Group state lives in the view; sendMessage reads it here on every group send.
     */
    private boolean isGroupDisbanded() {
        return getView().getIsGroupDisband();
    }

    private boolean isGroupKicked() {
        return getView().getGroupIsKick();
    }

    /**
     * Returns the same listener instance on every call; it is meant to be handed to the record
     * widget.
     */
    @Override
    public RecordVoiceView.RecordListener getRecordVoiceView() {
        return recordListener;
    }

    public ChatPresenterImpl() {
        this.userApi = ServiceLocator.getInstance().getUserRelationApi();
        this.groupApi = ServiceLocator.getInstance().getGroupApi();
        videoCache = VideoInfoCache.getInstance();
    }

    /**
     * Returns null when the message belongs to another conversation. Otherwise it returns a list
     * of one message, or one message per notice entry for types 3 and 4.
     */
    @Override
    public ArrayList<ChatMessage> convertNewMessages(IMNewMessageEvent messageEvent) {
        ArrayList<ChatMessage> messageList = null;
        Logger.log("\u5904\u7406\u65b0\u7684\u6d88\u606f");
        // Goes on when the peers match ignoring case, or when isSavedMessage accepts the message.
        // Because && stops at the first false, isSavedMessage is evaluated only when the peers
        // differ.
        if (!(!messageEvent.getMessage().getConversation().getPeer().
                equalsIgnoreCase(getConversation().getTIMConversation().getPeer()) && !isSavedMessage(messageEvent))) {
            ChatMessage msg = new ChatMessage(messageEvent.getMessage());
            if (messageEvent.getNoticeData() != null) {
                msg.setNoticeData(messageEvent.getNoticeData());
            }
            // One unread incoming message in the open conversation marks the whole conversation
            // read.
            if (!msg.getMessage().isRead()) {
                markConversationRead();
            }
            if (msg.getMessageType() == 3
                    || msg.getMessageType() == 4) {
                messageList = expandNoticeMessages(msg);
            } else {
                messageList = new ArrayList<>();
                messageList.add(msg);
            }
        }
        return messageList;
    }

    @Override
    public void loadVideoInfo(int videoId) {
        // Both the success and error paths dismiss this dialog. On success the result, which may
        // be null, goes to handleVideoInfoSuccess with false.
        getView().showLoadingDialog();
        VideoRepository.getVideoInfo(videoId).compose(SchedulerTransformers.<VideoInfoEntity>ioToMainThread()).subscribe(new HttpBaseSubscriber<VideoInfoEntity>() {
            @Override
            protected void _next(@Nullable VideoInfoEntity videoInfoEntity) {
                handleVideoInfo(videoInfoEntity);
            }

            @Override
            protected void _onError(Throwable e) {
                getView().dismissLoadingDialog();
                getView().showErrorMsg(e.getMessage());
                Logger.log(e.toString());
            }

            protected void handleVideoInfo(@Nullable VideoInfoEntity videoInfoEntity) {
                getView().dismissLoadingDialog();
                getView().handleVideoInfoSuccess(videoInfoEntity, false);
            }
        });
    }

    @Override
    public void removeFromImBlacklist(int userId, HttpBaseSubscriber<RelationEntity> subscriber) {
        // Kept with addSubscription, unlike the group and user lookups further down. The caller's
        // subscriber receives the parsed RelationEntity on the main thread.
        addSubscription(userApi.removeFromImBlacklist(userId).compose(HttpResultTransformer.<RelationEntity>createTransformer())
                .map(new ObjectParseFunc<RelationEntity>(RelationEntity.class))
                .compose(SchedulerTransformers.<RelationEntity>ioToMainThread())
                .subscribe(subscriber));
    }

    @Override
    public void refreshGroupInfo(int gid, String imid) {
        // The lookup sends 0 and the imid, and gid is not passed on. Errors are ignored, so the
        // view hears only about success.
        groupApi.getGroupInfo(0, imid).compose(HttpResultTransformer.<GroupInfoEntity>createTransformer())
                .map(new ObjectParseFunc<GroupInfoEntity>(GroupInfoEntity.class))
                .compose(SchedulerTransformers.<GroupInfoEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<GroupInfoEntity>() {
                    @Override
                    protected void _next(@Nullable GroupInfoEntity groupInfoEntity) {
                        handleGroupInfo(groupInfoEntity);
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }

                    protected void handleGroupInfo(@Nullable GroupInfoEntity groupInfoEntity) {
                        getView().updateGroupInfo(groupInfoEntity);
                    }
                });
    }

    @Override
    public void loadGroups(String search, HttpBaseSubscriber<List<GroupInfoEntity>> subscriber) {
        // The response is parsed into GroupInfoEntity items by GsonListFunc, and the whole list
        // goes to the caller's subscriber.
        groupApi.getGroupList(search).compose(HttpResultTransformer.<List<GroupInfoEntity>>createTransformer())
                .map(new GsonListFunc<GroupInfoEntity>(GroupInfoEntity.class))
                .compose(SchedulerTransformers.<List<GroupInfoEntity>>ioToMainThread())
                .subscribe(subscriber);
    }

    @Override
    public void sendImageMessage(boolean original, String path) {
        Logger.logTagged("ChatMessagePresenterImpl", "sendImageMessage " + original + ": " + path);
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (file.exists() && file.length() > 0) {
            try {
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, so
                // testBitmap is expected to be null here.
                options.inJustDecodeBounds = true;
                Bitmap testBitmap = BitmapFactory.decodeFile(path, options);
                if (testBitmap == null) {
                    Logger.log("bitmap\u4e3a\u7a7a\u7684");
                }
                Logger.log("\u56fe\u7247\u539f\u59cb\u5bbd\u4e3a:" + options.outWidth + " \u56fe\u7247\u539f\u59cb\u9ad8\u4e3a:" + options.outHeight);
                if (options.outHeight <= 0 || options.outWidth <= 0) {
                    getView().sendImageMessageFileIllegal(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. This check runs after the size
            // check above, so an undecodable 12 MB file gets code 3 and then code 1.
            if (file.length() > 10 * 1024 * 1024) {
                getView().sendImageMessageFileIllegal(1);
            } else {
                // Repeats the dimension check so that a file already given code 3 is not sent.
                if (options.outHeight > 0 && options.outWidth > 0) {
                    ImageMessage message = new ImageMessage(path, original);
                    sendMessage(message);
                }
            }
        } else {
            getView().sendImageMessageFileIllegal(2);
        }
    }

    @Override
    public boolean isReceiptsRead(List<TIMMessageReceipt> message) {
        boolean flag = false;
        for (TIMMessageReceipt timMessageReceipt : message) {
            if (timMessageReceipt.getConversation().getPeer().
                    equalsIgnoreCase(getConversation().getTIMConversation().getPeer())) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public SpannableStringBuilder formatMention(String content) {
        SpannableStringBuilder spanable = null;
        try {
            spanable = EmojiManager.buildEmojiText(content, WtApp.getAppContext());
        } catch (IOException e) {
        }
        return spanable;
    }

    @Override
    public CommonConversation getConversation() {
        return conversation;
    }

    /**
     * Splits a notice that holds more than one entry. Each copy wraps the same TIMMessage with a
     * NoticeEntity of the same type and a single entry. Null data or at most one entry returns the
     * input alone: 3 entries give 3 messages, and 1 entry gives back the original.
     */
    public ArrayList<ChatMessage> expandNoticeMessages(ChatMessage timNoticeMessage) {
        NoticeEntity noticeData = timNoticeMessage.getNoticeData();
        ArrayList<ChatMessage> timNoticeMessages = new ArrayList<>();
        if (noticeData != null && noticeData.getData().size() > 1) {
            for (int j = 0; j < noticeData.getData().size(); j++) {
                NoticeEntity noticeEntity = new NoticeEntity();
                ArrayList<NoticeActionEntity> shareDataEntities = new ArrayList<NoticeActionEntity>();
                noticeEntity.setType(noticeData.getType());
                shareDataEntities.add(noticeData.getData().get(j));
                noticeEntity.setData(shareDataEntities);
                ChatMessage message = new ChatMessage(timNoticeMessage.getMessage());
                message.setNoticeData(noticeEntity);
                timNoticeMessages.add(message);
            }
        } else {
            timNoticeMessages.add(timNoticeMessage);
        }
        return timNoticeMessages;
    }

    @Override
    public void cacheVideoInfo(final int cid) {
        // Fetches only positive ids that are not yet in the cache. A failed or null fetch stores
        // null under the requested cid, while a success is stored under the cid of the returned
        // entity.
        if (!videoCache.containsVideo(cid) && cid > 0) {
            VideoRepository.getVideoInfo(cid).compose(SchedulerTransformers.<VideoInfoEntity>ioToMainThread())
                    .subscribe(new HttpBaseSubscriber<VideoInfoEntity>() {
                        @Override
                        protected void _next(@Nullable VideoInfoEntity videoInfoEntity) {
                            handleVideoInfo(videoInfoEntity);
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            Logger.log(e.toString());
                            videoCache.putVideoInfo(cid, null);
                        }

                        protected void handleVideoInfo(@Nullable VideoInfoEntity videoInfoEntity) {
                            if (videoInfoEntity != null) {
                                videoCache.putVideoInfo(videoInfoEntity.getCid(), videoInfoEntity);
                            } else {
                                videoCache.putVideoInfo(cid, null);
                            }
                        }
                    });
        }
    }

    @Override
    public void fetchMembers(int gid, HttpBaseSubscriber<Object> subscriber) {
        groupApi.getGroupMembers(gid).compose(HttpResultTransformer.<Object>createTransformer())
                .map(new ObjectParseFunc<Object>(Object.class))
                .compose(SchedulerTransformers.<Object>ioToMainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchGroupNumber(int gid, String imid, HttpBaseSubscriber subscriber) {
        // Same lookup as refreshGroupInfo, sending 0 and the imid, but raw-typed and delivered to
        // the caller's subscriber.
        groupApi.getGroupInfo(0, imid).compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<GroupInfoEntity>(GroupInfoEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(subscriber);
    }

    @Override
    public void sendVideoRoomInvite(ShareInviteEntity shareData) {
        sendMessage(new InviteVideoRoomMessage(shareData));
    }

    @Override
    public void removeFromBlacklist(UserInfoEntity userInfo) {
        // Errors are ignored. On success the view is told, and the returned user is saved through
        // UserInfoManager.
        addSubscription(UserInfoManager.removeFromBlacklist(userInfo, getView(), new UserInfoManager.UserInfoChangeListener() {

            @Override
            public void onUserInfoChangeError(Throwable throwable) {

            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity data) {
                getView().deleteBlackListSuccess();
                UserInfoManager.saveUserInfo(data);
            }
        }));
    }

    @Override
    public void fetchUserInfo(int userId, String keyword, HttpBaseSubscriber<UserInfoEntity> subscriber) {
        // The request goes by imid, passed in keyword, and userId is not sent. For the one fixed
        // imid tested below nothing is requested, so the subscriber is never called.
        Logger.log("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u4e86,imid="+keyword);
        if(keyword.equals("WeTooAdmin2016")) {
            Logger.log("\u8fc7\u6ee4\u6389\u5c0f\u52a9\u624b");
        } else {
            userApi.getUserInfoByImid(keyword).compose(HttpResultTransformer.<UserInfoEntity>createTransformer())
                    .map(new ObjectParseFunc<UserInfoEntity>(UserInfoEntity.class))
                    .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                    .subscribe(subscriber);
        }
    }

    @Override
    public void sendEditableText(Editable text) {
        if (!TextUtils.isEmpty(text)) {
            TIMConversation conversation = getConversation().getTIMConversation();
            conversation.setDraft(null);
            TextMessage message = new TextMessage(text);
            if (message != null && message.getElementCount() > 0) {
                TIMMessageDraft draft = new TIMMessageDraft();
                for (int i = 0; i < message.getElementCount(); i++) {
                    draft.addElem(message.getElement(i));
                }
                conversation.setDraft(draft);
            }
        }
    }

    @Override
    public void sendShareVideo(ShareInviteEntity shareData) {
        ShareVideoMessage message = new ShareVideoMessage(shareData);
        sendMessage(message);
    }

    @Override
    public void createGroup(CreateGroupEntityWrap entityWrap, TIMConversationType conversationType) {
        TIMConversation tim = TIMManager.getInstance().getConversation(conversationType, entityWrap.getGroupInfoEntity().getImid());
        conversation = new CommonConversation(tim);
        conversation.setGroupInfoEntity(entityWrap.getGroupInfoEntity());
        conversation.setGroupNumberUserInfoEntityList(entityWrap.getUserInfoEntityList());
        Logger.log("conversation=" + conversation);
    }

    @Override
    public void sendShareData(ShareDataEntity shareData) {
        if (shareData != null) {
            VcardMessage vcardMessage = new VcardMessage(shareData);
            sendMessage(vcardMessage);
        }
    }

    @Override
    public void sendUserCard(UserInfoEntity userInfoEntity) {
        conversation.setUserInfo(userInfoEntity);
    }

    @Override
    public void startChat(UserInfoEntity userInfoEntity, TIMConversationType conversationType) {
        TIMConversation con = TIMManager.getInstance().getConversation(conversationType, userInfoEntity.getImid());
        conversation = new CommonConversation(con);
        conversation.setUserInfo(userInfoEntity);
    }

    @Override
    public void sendMessage(final ChatMessage chatMessage) {
        // The counter is incremented before the test, so right after construction or
        // recallMessage(0) the next send sees 1.
        sendCount++;
        if (getConversation().getType() == TIMConversationType.C2C) {
            if (sendCount == 1 && isImBlack()) {
                chatMessage.getMessage().setCustomInt(101);
            } else {
                chatMessage.getMessage().setCustomInt(10001);
            }
        }
        if (getConversation().getType() == TIMConversationType.Group) {
            if (isGroupKicked()) {
                chatMessage.getMessage().setCustomInt(20001);
            }
            if (isGroupDisbanded()) {
                chatMessage.getMessage().setCustomInt(30001);
            }
        }
        ImManager.getInstance().sendMessage(conversation.getTIMConversation(), chatMessage, false);
    }

    @Override
    public void sendTimMessage(final TIMMessage timMessage) {
        Logger.logTagged("ChatMessagePresenterImpl", "getMessage ");
        conversation.getTIMConversation().getMessage(20, timMessage, new TIMValueCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleMessages((List<TIMMessage>) o);
            }

            @Override
            public void onError(int i, String s) {
                Logger.logTagged("ChatMessagePresenterImpl", "getMessage code = " + i + " desc = " + s);
                getView().dismissLoadingDialog();
                getView().dismissRefreshing();
            }

            public void handleMessages(List<TIMMessage> timMessages) {
                getView().dismissRefreshing();
                Logger.logTagged("ChatMessagePresenterImpl", "getMessage onSuccess  message size = " + timMessages.size());
                for (int i = 0; i < timMessages.size(); i++) {
                    Logger.log("elememntType:" + timMessages.get(i).getElement(0).getType());
                }


                //如果获取到的消息中有重复的消息,去掉
                if (getConversation().getType() == TIMConversationType.Group && timMessages.size() >= 2) {
                    String text1 = "";
                    String text2 = "";
                    int lastIndex = timMessages.size() - 1;
                    TIMElem element1 = timMessages.get(lastIndex).getElement(0);
                    TIMElem element2 = timMessages.get(lastIndex - 1).getElement(0);
                    if (element1.getType() == TIMElemType.Text && element2.getType() == TIMElemType.Text) {
                        if (timMessages.get(lastIndex).getElement(0) instanceof TIMTextElem) {
                            text1 = ((TIMTextElem) timMessages.get(lastIndex).getElement(0)).getText();
                            Logger.log("text1=" + text1);

                        }
                        if (timMessages.get(lastIndex - 1).getElement(0) instanceof TIMTextElem) {
                            text2 = ((TIMTextElem) timMessages.get(lastIndex - 1).getElement(0)).getText();
                            Logger.log("text2=" + text2);
                        }
                        if (text1.equals(text2)) {
                            Logger.log("\u6709\u4e00\u6761\u662f\u4fe1\u606f\u662f\u91cd\u590d\u7684");
                            timMessages.remove(lastIndex - 1);
                            timMessages.get(lastIndex - 1).remove();
                        }

                    }

                }


                Logger.log("MessgageList:\u83b7\u53d6\u7684\u539f\u59cb\u7684\u6d88\u606f\u6570\u91cf\u4e3a:" + timMessages.size());
                ArrayList<ChatMessage> list = convertMessages(timMessages);
                getView().initMessageList(list, timMessage == null);
                EventBus.post(new ShouldSendVideo());

                markConversationRead();
            }
        });
    }

    @Override
    public void sendFile(String content) {
        TextMessage textMessage = new TextMessage(content);
        sendMessage(textMessage);
    }


    @Override
    public void recallMessage(int cmd) {
        // The counter becomes cmd, so recallMessage(0) lets the blacklist tag apply again to the
        // next C2C send.
        sendCount = 0;
        sendCount = cmd;
    }

    @Override
    public TIMConversationType getConversationType() {
        return getConversation().getType();
    }

    /**
     * Only the first element decides. Text, Sound, Image, Custom, Video and GroupSystem messages
     * are kept, and every other element type is dropped.
     */
    public boolean isDisplayableMessage(TIMMessage msg) {
        boolean displayable = false;
        TIMElem elem = msg.getElement(0);
        TIMElemType type = elem.getType();
        if (type == TIMElemType.Text || type == TIMElemType.Sound || type == TIMElemType.Image
                || type == TIMElemType.Custom || type == TIMElemType.Video) {
            displayable = true;
        }
        if (type == TIMElemType.GroupSystem) {
            displayable = true;
        }
        return displayable;
    }

    @Override
    public String resolveUrl(String headUrl) {
        String url = UserInfoPrefs.getInstance(WtApp.getAppContext()).getHeadimg();
        return TextUtils.isEmpty(url) ? null : url;
    }

    @Override
    public void markConversationRead() {
        ImManager.markConversationRead((conversation));
    }


    @Override
    public void showNetWorkError() {
        getView().showNetWorkError();
    }

    @Override
    public void applyFriend() {
        addSubscription(UserInfoManager.applyFriend(conversation.getUserInfo(), getView(), new UserInfoManager.UserInfoChangeListener() {

            @Override
            public void onUserInfoChangeError(Throwable throwable) {
                getView().showError(throwable, 0, throwable.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity data) {
                AppCompatActivity activity = ActivityDelegateImpl.sCompatActivity;
                if (activity != null) {
                    DialogUtil.showMessage(activity, R.string.friend_apply_send);
                } else {
                    ToastUtil.showToast(WtApp.getAppContext(), R.string.friend_apply_send);
                }
            }
        }));
    }

    @Override
    public boolean isImBlack() {
        return getView().getIsImBlack();
    }



}
