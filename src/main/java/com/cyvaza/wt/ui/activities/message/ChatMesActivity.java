/*
 * Runs one chat screen for either a one-to-one (C2C) conversation or a group conversation, tying
 * bound views, the injected ChatPresenter and many EventBus events together. The static start
 * helpers pack the conversation type, the peer or group data and an optional share payload into an
 * Intent. initData reads those extras, fills the list from an in-memory cache keyed by the own
 * imid plus the peer imid, opens the conversation through the presenter and refreshes relation or
 * group membership over the network. History pages arrive in initMessageList and live messages in
 * the IMNewMessageEvent handler; both feed the shared adapter and the chronological messageList.
 * Keyboard, emoji, voice and video input panels are coordinated through the KPSwitch panel, and
 * the static sPeer holds the open peer id until onDestroy clears it.
 */
package com.cyvaza.wt.ui.activities.message;

import rx.functions.Func1;
import rx.Observable;
import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.common.widget.DisableTouchFrameLayout;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.common.UpdateUnreadCountEvent;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.im.NoticeActionEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.ShareDataEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.bo.videochat.VideoRoomEntity;
import com.cyvaza.wt.data.db.dao.ConversationMediaDao;
import com.cyvaza.wt.data.events.ActiviteQuitGroup;
import com.cyvaza.wt.data.events.DeleteConversationEvent;
import com.cyvaza.wt.data.events.DisbandGroupEvent;
import com.cyvaza.wt.data.events.DisbandGroupSelfEvent;
import com.cyvaza.wt.data.events.GroupAddEvent;
import com.cyvaza.wt.data.events.GroupFirstMsgEvent;
import com.cyvaza.wt.data.events.GroupInfoChangeEvent;
import com.cyvaza.wt.data.events.GroupKickEvent;
import com.cyvaza.wt.data.events.IMNewMessageEvent;
import com.cyvaza.wt.data.events.IMRefreshEvent;
import com.cyvaza.wt.data.events.NavigateActivityEvent;
import com.cyvaza.wt.data.events.NetworkChangeEvent;
import com.cyvaza.wt.data.events.OnMessageReadEvent;
import com.cyvaza.wt.data.events.RecordVideoFragmentEvent;
import com.cyvaza.wt.data.events.SaveChatMessageListEvent;
import com.cyvaza.wt.data.events.SendImageEvent;
import com.cyvaza.wt.data.events.ShouldSendVideo;
import com.cyvaza.wt.data.events.UpdateLastMsgEvent;
import com.cyvaza.wt.data.events.UserShieldEvent;
import com.cyvaza.wt.data.events.VideoChatEvent;
import com.cyvaza.wt.data.events.VideoChatJoinEvent;
import com.cyvaza.wt.data.events.VideoRoomEvent;
import com.cyvaza.wt.data.message.ChatMessage;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.data.message.Emoji;
import com.cyvaza.wt.data.message.VideoMessage;
import com.cyvaza.wt.ui.activities.common.WebViewActivity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;
import com.cyvaza.wt.ui.activities.user.UserContactActivity;
import com.cyvaza.wt.ui.activities.user.UserInfoActivity;
import com.cyvaza.wt.ui.activities.video.UserVideoPlayerActivity;
import com.cyvaza.wt.ui.activities.video.VideoPlayerActivity;
import com.cyvaza.wt.ui.activities.videochat.VideoChatActivity;
import com.cyvaza.wt.ui.activities.message.ChatGroupMesDetailActivity;
import com.cyvaza.wt.ui.activities.message.ImagePreviewActivity;
import com.cyvaza.wt.ui.activities.message.MessageRecordVideoActivity;
import com.cyvaza.wt.ui.activities.message.ViewImageMessageActivity;
import com.cyvaza.wt.ui.activities.message.ViewVideoMessageActivity;
import com.cyvaza.wt.ui.adapters.ChatMessageAdapter;
import com.cyvaza.wt.ui.fragments.RecordVideoFragment;
import com.cyvaza.wt.ui.service.NotificationService;
import com.cyvaza.wt.widget.CircleBackgroundView;
import com.cyvaza.wt.widget.FaceEmotionLayout;
import com.cyvaza.wt.widget.RecordVoiceView;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlertDialogBuilder;
import unnamed.BaseSubscriber;
import unnamed.ChatComponentImpl;
import unnamed.ChatPresenter;
import unnamed.ChatResourceManager;
import unnamed.CollectionUtils;
import unnamed.CrashReporter;
import unnamed.DensityUtils;
import unnamed.DialogUtil;
import unnamed.EmojiManager;
import unnamed.EmuiChecker;
import unnamed.EventBus;
import unnamed.FileCacheUtils;
import unnamed.GroupChatView;
import unnamed.GroupInfoCache;
import unnamed.GroupUtils;
import unnamed.HttpBaseSubscriber;
import unnamed.ImManager;
import unnamed.ImageUtils;
import unnamed.LoadingHelper;
import unnamed.Logger;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import unnamed.NetworkUtil;
import unnamed.PrefsCache;
import unnamed.RequestJsonBuilder;
import unnamed.SchedulerTransformers;
import unnamed.SinglePicker;
import unnamed.ToastUtil;
import unnamed.UseCaseModule;
import unnamed.UserInfoManager;
import unnamed.UserInfoPrefs;
import unnamed.VideoFileChecker;
import unnamed.VideoInfoCache;
import unnamed.VideoRoomRepository;

public class ChatMesActivity extends BaseMvpActivity<GroupChatView, ChatPresenter> implements
        SensorEventListener, SwipeRefreshLayout.OnRefreshListener, GroupChatView {

    private static final String TAG = "ChatMesActivity";

    /**
     * Own IM id, read in initData; the GroupKickEvent handler compares kicked ids against it to
     * tell whether this user was removed.
     */
    private String imid;
    /**
     * Extra keys written by the start helpers and read back in initData and initMessageList. The
     * four share keys are removed from the Intent once their payload is sent, so a later history
     * page cannot send the same payload again.
     */
    public static final String INTENT_CONVERSATION_TYPE = "intent_type";
    public static final String INTENT_CONVERSATION_USERINFO = "intent_userinfo";
    public static final String INTENT_CONVERSATION_SHARE_USER_DATA = "intent_share_user_data";
    public static final String INTENT_CONVERSATION_SHARE_VIDEO = "intent_share_video";
    public static final String INTENT_CONVERSATION_SHARE_GROUP_VIDEO = "intent_share_group_video";
    public static final String INTENT_SHARE_VIDEO_ROOM_INVITE = "intent_share_video_invite";
    public static final String GROUPINFO = "groupInfo";
    public static final String UGID = "ugid";
    public static final String VIDEOPATH = "videopath";
    /**
     * Launch Intent kept after initData so that the delayed video send can still read the
     * VIDEOPATH extra from it.
     */
    private Intent intent;
    private UserInfoEntity userInfoEntity;
    private CreateGroupEntityWrap createGroupEntityWrap;
    /**
     * Conversation type from the launch Intent; many branches test it next to the presenter's own
     * conversation type to pick C2C or group behaviour.
     */
    private TIMConversationType type;
    /**
     * Public static peer id of the conversation now on screen: the peer's imid for C2C, the group
     * imid for groups. onDestroy resets it to an empty string.
     */
    public static String sPeer = "";
    private int uid;
    /**
     * True once the group is known to be disbanded (status 1), from the launch data, the
     * loadGroups reply or a DisbandGroupEvent; it hides the group button and turns on sorting in
     * initMessageList.
     */
    private boolean isGroupDisband;
    /**
     * Whether this user counts as a group member. A null relation counts as member; isMember 0
     * clears it and 1 sets it. getGroupIsKick returns its negation.
     */
    private boolean isGroupNumber;
    private int ugid;
    /**
     * sendFirstTime of the group from the loadGroups reply. While it stays 0, which it also does
     * when that request fails, GroupFirstMsgEvent goes through sendFirstMessage instead of sending
     * at once.
     */
    private int sendFirstTime;
    /**
     * Request codes for permission prompts and started activities. onActivityResult and
     * onRequestPermissionsResult branch on these values, so each one must stay distinct from the
     * others.
     */
    private static final int PERMISSION_AUDIO_RECORD_REQUEST_CODE = 100;
    private static final int PERMISSION_RECORD_VIDEO_REQUEST_CODE = 1001;
    private static final int REQUEST_PERMISSION_READ_SDCARD = 101;
    private static final int TAKE_PHOTO_REQUEST_CODE = 1500;
    private static final int TAKE_PHOTO_REQUEST_CODE_STARTACTIVITZY = 1501;
    private static final int REQUEST_CODE_GET_IMAGE = 2000;
    private static final int REQUEST_CODE_IMAGE_PREVIEW = 3000;
    private static final int REQUEST_CODE_MUTUAL_IMAGE_PREVIEW = 4000;
    private static final int REQUEST_CODE_GET_VCARD = 2001;
    private static final int REQUEST_CODE_ASK_WRITE_SETTINGS = 10000;

    /**
     * Extra keys shared with the image preview result, which returns the original-size flag under
     * ISORIGINAL and the file path under PATH.
     */
    public static String ISORIGINAL = "isOri";
    public static String PATH = "path";
    public static String SENDTYPE = "sendType";
    /**
     * List adapter created in initData. Its data list is what the screen shows, including rows
     * restored from cache that are absent from messageList.
     */
    ChatMessageAdapter adapter;

    @BindView(R.id.edit_chat_mes_mes_content)
    EditText mesContentEdit;

    @BindView(R.id.change_record_video_button)
    ImageView mChangeRecordVideoButton;

    @BindView(R.id.change_record_voice_button)
    ImageView mChangeRecordVoiceButton;

    @BindView(R.id.unreadCount)
    TextView unreadCountText;

    @BindView(R.id.tv_chat_mes_mes_send)
    TextView mSendButton;

    @BindView(R.id.more_action_button)
    ImageView mMoreActionButton;

    @BindView(R.id.emotion_panel_content)
    FrameLayout mFaceFragmentContent;

    @BindView(R.id.emotion_selecting)
    ImageView mEmotionImageView;

    @BindView(R.id.picture_selecting)
    ImageView mPictureSelectImageView;

    @BindView(R.id.vCard_selecting)
    ImageView mvCardSelectImageView;

    @BindView(R.id.record_voice_imageView)
    RecordVoiceView mRecordingView;

    @BindView(R.id.voice_recording)
    ImageView mVoiceRecordImageView;

    @BindView(R.id.video_record_button)
    CircleBackgroundView mRecordVideoButton;

    @BindView(R.id.user_img)
    ImageView userImg;

    @BindView(R.id.panel_root)
    KPSwitchPanelLinearLayout mPanelRoot;

    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar_title)
    TextView toolbarTextView;

    /**
     * Emoji grid, inflated the first time the emoji panel opens and then reused for every later
     * opening.
     */
    FaceEmotionLayout faceLayout;

    @BindView(R.id.video_record_layout)
    ViewGroup mVideoRecordLayout;

    @BindView(R.id.voice_record_layout)
    ViewGroup mVoiceRecordLayout;

    @BindView(R.id.recording_time)
    TextView mRecordingTimeTextView;

    /**
     * Overlay built in code rather than bound; setVoiceRecordDisableLayoutVisible rebuilds it
     * whenever the space above the panel changes height.
     */
    DisableTouchFrameLayout mVoiceDisableLayout;

    @BindView(R.id.chat_msg_root_layout)
    RelativeLayout activityRootLayout;

    @BindView(R.id.back_img)
    ImageView backImg;

    @BindView(R.id.cancel_text)
    TextView mRecordVoiceNotifyTextView;

    @BindView(R.id.cancel_send_indicator)
    TextView mRecordVideoCancelSendIndicator;

    @BindView(R.id.press_and_record)
    TextView mRecordVideoIndicator;

    @Inject
    ChatPresenter mChatMessagePresenter;

    ClipboardManager mClipboardManager;

    private AudioManager mAudioManager;

    private SensorManager mSensorManager;

    /**
     * Proximity sensor whose readings move audio between the speaker and the earpiece in
     * onSensorChanged.
     */
    private Sensor mProximiny;

    private float mCurrentProximiny;

    private ChatResourceManager manager;

    /**
     * Created once by showRecordVideoFragment and reused; removeRecordVideoFragment detaches it
     * but keeps the reference.
     */
    private RecordVideoFragment mRecordVideoFragment;

    /**
     * Set when the finger slides off the record button. When the recorder reports back (action 5),
     * it decides whether the clip is sent or deleted, and it is reset afterwards.
     */
    private boolean isRecordVideoCancel;

    private int firstCompleteItemPosition;

    private int lastCompleteItemPosition;

    /**
     * Marker map kept in PrefsCache under the doubled C2C key; once present, it tells
     * initMessageList that this pair has already talked.
     */
    private Map<String, Integer> mConvertionCount;

    /**
     * The single "no message" footer view; createFooterView detaches any earlier one before
     * inflating a new one.
     */
    private View mFooterView;

    /**
     * Set when a VIDEOPATH extra came with the launch; the ShouldSendVideo handler consumes it
     * once and clears it.
     */
    private boolean hasSendVideo = false;

    private String videopath;

    /**
     * Messages in display order, oldest first. Its first entry anchors onRefresh paging and its
     * last entry is the time reference for each new message.
     */
    private ArrayList<ChatMessage> messageList = new ArrayList<ChatMessage>();

    /**
     * Counts initMessageList calls. Only on the first call are rows that were shown from the cache
     * cleared before the real history is added.
     */
    private int getMessageCount = 0;

    /**
     * Photo target read when the take-photo request returns.
     */
    private Uri uri;

    /**
     * Controls whether the self-destruct picker button shows in C2C chats.
     */
    private boolean isOpenReadDestroy = false;

    @Override
    public int getContentLayout() {
        return R.layout.activity_chat_message_layout;
    }


    /**
     * Peer user data for C2C chats; it can be null for a group chat started without user data.
     */
    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity != null ? userInfoEntity : null;
    }

    public CreateGroupEntityWrap getCreateGroupEntityWrap() {
        return createGroupEntityWrap != null ? createGroupEntityWrap : null;
    }

    /**
     * Each start overload passes only its own arguments to getIntent. The group forms pass a
     * CreateGroupEntityWrap and leave the user data null; the C2C forms do the reverse.
     */
    public static void start(Activity context, TIMConversationType type, CreateGroupEntityWrap createGroupEntityWrap) {
        context.startActivity(getIntent(context, type, null, null, createGroupEntityWrap, null));
    }

    public static void start(Activity context, TIMConversationType type, CreateGroupEntityWrap createGroupEntityWrap, ShareDataEntity shareDataEntity) {
        context.startActivity(getIntent(context, type, null, shareDataEntity, createGroupEntityWrap, null));
    }

    public static void start(Activity context, TIMConversationType type, CreateGroupEntityWrap createGroupEntityWrap, String path) {
        context.startActivity(getIntent(context, type, null, null, createGroupEntityWrap, path));
    }

    public static void start(Activity context, TIMConversationType type, UserInfoEntity userInfoEntity) {
        context.startActivity(getIntent(context, type, userInfoEntity, null, null, null));
    }

    public static void start(Activity context, TIMConversationType type, UserInfoEntity userInfoEntity, ShareDataEntity shareDataEntity) {
        context.startActivity(getIntent(context, type, userInfoEntity, shareDataEntity, null, null));
    }

    public static void start(Activity context, TIMConversationType type, UserInfoEntity userInfoEntity, String path) {
        context.startActivity(getIntent(context, type, userInfoEntity, null, null, path));
    }

    /**
     * Only non-null values are added, so the hasExtra checks in initData and initMessageList can
     * tell which kind of launch this was. The type extra is always written, even when it is null.
     */
    public static Intent getIntent(Context context, TIMConversationType type, UserInfoEntity entity, ShareDataEntity data, CreateGroupEntityWrap createGroupEntityWrap, String path) {
        Intent intent = new Intent(context, ChatMesActivity.class);
        intent.putExtra(INTENT_CONVERSATION_TYPE, type);
        if (entity != null) {
            intent.putExtra(INTENT_CONVERSATION_USERINFO, entity);
        }
        if (data != null) {
            intent.putExtra(INTENT_CONVERSATION_SHARE_USER_DATA, data);
        }
        if (createGroupEntityWrap != null) {
            intent.putExtra(GROUPINFO, createGroupEntityWrap);
        }
        if (path != null) {
            intent.putExtra(VIDEOPATH, path);
        }
        return intent;
    }

    /**
     * The C2C video share goes under INTENT_CONVERSATION_SHARE_VIDEO and is sent only after the
     * first history page has been handled in initMessageList.
     */
    public static void startForShareVideo(Activity context, UserInfoEntity entity, ShareInviteEntity data) {
        Intent intent = new Intent(context, ChatMesActivity.class);
        intent.putExtra(INTENT_CONVERSATION_TYPE, TIMConversationType.C2C);
        intent.putExtra(INTENT_CONVERSATION_USERINFO, entity);
        intent.putExtra(INTENT_CONVERSATION_SHARE_VIDEO, data);
        context.startActivity(intent);
    }

    //群组分享视频
    public static void startForShareVideo(Activity context, CreateGroupEntityWrap entity, ShareInviteEntity data) {
        Intent intent = new Intent(context, ChatMesActivity.class);
        intent.putExtra(INTENT_CONVERSATION_TYPE, TIMConversationType.Group);
        intent.putExtra(GROUPINFO, entity);
        intent.putExtra(INTENT_CONVERSATION_SHARE_GROUP_VIDEO, data);
        context.startActivity(intent);
    }

    /**
     * The invite goes out through sendVideoRoomInvite once the first history page has arrived, and
     * the extra is then removed.
     */
    public static void startForInviteVideoRoom(Activity context, UserInfoEntity entity, ShareInviteEntity data) {
        Intent intent = new Intent(context, ChatMesActivity.class);
        intent.putExtra(INTENT_CONVERSATION_TYPE, TIMConversationType.C2C);
        intent.putExtra(INTENT_SHARE_VIDEO_ROOM_INVITE, data);
        intent.putExtra(INTENT_CONVERSATION_USERINFO, entity);
        context.startActivity(intent);
    }

    //群组接受被邀请视频聊天
    public static void startForGroupInviteVideoRoom(Context context, CreateGroupEntityWrap entity, ShareInviteEntity data) {
        Intent intent = new Intent(context, ChatMesActivity.class);
        intent.putExtra(INTENT_CONVERSATION_TYPE, TIMConversationType.Group);
        intent.putExtra(INTENT_SHARE_VIDEO_ROOM_INVITE, data);
        intent.putExtra(GROUPINFO, entity);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public ChatPresenter createPresenter() {
        return mChatMessagePresenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Logger.log("密度为:" + WtApp.getAppContext().getResources().getDisplayMetrics().density);
        // The loading dialog stays up until the first history page reaches initMessageList, which
        // dismisses it.
        showLoadingDialog();
        if (getIntent() != null) {
            backImg.setVisibility(View.VISIBLE);
            uid = UserInfoPrefs.getInstance(this).getUid();
            imid = UserInfoPrefs.getInstance(this).getImid();
            intent = getIntent();
            userInfoEntity = (UserInfoEntity) intent.getSerializableExtra(INTENT_CONVERSATION_USERINFO);
            type = (TIMConversationType) intent.getSerializableExtra(INTENT_CONVERSATION_TYPE);
            // The adapter must be attached before any cached rows are added below, and the
            // presenter is shared with it so rows can act on the conversation.
            adapter = new ChatMessageAdapter(this);
            adapter.setPresenter(getPresenter());
            adapter.setAvatarClickListener(mOnMessageItemClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            if (type == TIMConversationType.C2C) {
                if (userInfoEntity != null) {
                    sPeer = userInfoEntity.getImid();
                }
                // With no user data, a placeholder carrying a fixed imid is built so that
                // startChat and the cache key still have a peer id.
                if (userInfoEntity == null) {//官方助手的情况下
                    userInfoEntity = new UserInfoEntity();
                    userInfoEntity.setImid("WeTooAdmin2016");
                }
                // startChat must run before getConversation and sendTimMessage are used, since
                // both act on the conversation it opens.
                getPresenter().startChat(userInfoEntity, type);
                String imid = UserInfoPrefs.getInstance(ChatMesActivity.this).getImid();
                String sPeerimid = userInfoEntity.getImid();
                // The cache key is the own imid followed by the peer imid; for own "u1" and peer
                // "p2" it is "u1p2". These rows show at once and are cleared by the first
                // initMessageList call if any exist.
                List<ChatMessage> list = PrefsCache.getInstance().get(imid + sPeerimid);
                if (!CollectionUtils.isEmpty(list)) {
                    Logger.log("使用了内存缓存");
                    Logger.log("内存缓存的大小为:" + list.size());
                    adapter.addAll(list);
                }
                // Marks this peer's stored media messages as not needing playback when the chat
                // opens.
                ConversationMediaDao.updateMsgToNotNeedPlay(userInfoEntity.getImid());
                if (intent.hasExtra(VIDEOPATH)) {
                    hasSendVideo = true;
                }
                // A null anchor asks for the newest history page, unlike onRefresh, which passes
                // the oldest loaded message to fetch an earlier page.
                getPresenter().sendTimMessage(null);
                if (isOpenReadDestroy) {
                    select_mode.setVisibility(View.VISIBLE);
                } else {
                    select_mode.setVisibility(View.GONE);
                }
            }

            // A GROUPINFO extra selects group handling; the self-destruct button is hidden for
            // groups.
            if (intent.hasExtra(GROUPINFO)) {
                createGroupEntityWrap = (CreateGroupEntityWrap) intent.getSerializableExtra(GROUPINFO);
                ugid = createGroupEntityWrap.getGroupInfoEntity().getUgid();
                select_mode.setVisibility(View.GONE);
                if (createGroupEntityWrap.getGroupInfoEntity() != null) {
                    // A missing relation is treated as an active member of a group that has not
                    // been disbanded. Otherwise isMember 0 clears membership, 1 sets it, any other
                    // value leaves the default false, and status 1 marks the group disbanded.
                    if (createGroupEntityWrap.getGroupInfoEntity().getRelation() == null) {
                        isGroupNumber = true;
                        isGroupDisband = false;
                    } else {
                        if (createGroupEntityWrap.getGroupInfoEntity().getRelation().getIsMember() == 0) {
                            isGroupNumber = false;
                        }
                        if (createGroupEntityWrap.getGroupInfoEntity().getRelation().getIsMember() == 1) {
                            isGroupNumber = true;
                        }
                        if (createGroupEntityWrap.getGroupInfoEntity().getStatus() == 1) {
                            isGroupDisband = true;
                        } else {
                            isGroupDisband = false;
                        }
                    }
                }
                sPeer = createGroupEntityWrap.getGroupInfoEntity().getImid();
                getPresenter().createGroup(createGroupEntityWrap, type);
                //从内存中获取消息
                String imid = UserInfoPrefs.getInstance(ChatMesActivity.this).getImid();//当前
                //群组的IM的id
                String sPeerimid = createGroupEntityWrap.getGroupInfoEntity().getImid();
                // The group cache uses the same own-imid plus group-imid key as the C2C branch.
                List<ChatMessage> list = PrefsCache.getInstance().get(imid + sPeerimid);
                if (!CollectionUtils.isEmpty(list)) {
                    Logger.log("内存缓存:群组的内存缓存大小为:" + list.size());
                    adapter.addAll(list);
                } else {
                    Logger.log("内存缓存:为空了");
                }
                ConversationMediaDao.updateMsgToNotNeedPlay(createGroupEntityWrap.getGroupInfoEntity().getImid());
                if (intent.hasExtra(VIDEOPATH)) {
                    hasSendVideo = true;
                }
                getPresenter().sendTimMessage(null);
                // The request body is a JSON list holding only this group's ugid, for example [42]
                // for ugid 42. The reply's first element supplies sendFirstTime and the disbanded
                // status. Errors are ignored, so both keep their earlier values.
                List<Integer> params = new ArrayList<>();
                params.add(ugid);
                String s = RequestJsonBuilder.listToJsonString(params);
                getPresenter().loadGroups(s, new HttpBaseSubscriber<List<GroupInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<GroupInfoEntity> groupInfoEntities) {
                        sendFirstTime = groupInfoEntities.get(0).getSendFirstTime();
                        if (groupInfoEntities.get(0).getStatus() == 1) {
                            Logger.log("已经解散该群");
                            isGroupDisband = true;
                        }
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }
                });
                // About 2000 ms later, group data is fetched again. This can only clear
                // isGroupNumber, never set it, and it replaces both the cached group and the
                // wrapper's GroupInfoEntity.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().fetchGroupNumber(0, createGroupEntityWrap.getGroupInfoEntity().getImid(), new HttpBaseSubscriber<GroupInfoEntity>() {
                            @Override
                            protected void _next(@Nullable GroupInfoEntity groupInfoEntity) {
                                if (groupInfoEntity.getRelation().getIsMember() == 0) {
                                    isGroupNumber = false;
                                }
                                GroupInfoCache.replaceGroup(groupInfoEntity.getImid(), groupInfoEntity);
                                createGroupEntityWrap.setGroupInfoEntity(groupInfoEntity);
                            }

                            @Override
                            protected void _onError(Throwable e) {

                            }
                        });
                    }
                }, 2000);

            }

            // For C2C chats, the peer's latest data and relation are fetched from the server,
            // except for the fixed assistant identity.
            if (getPresenter().getConversation().getType() == TIMConversationType.C2C) {
                //请求关系
                if (userInfoEntity != null && userInfoEntity.getImid() != null && !getPresenter().getConversation().getIdentify().equals("WeTooAdmin2016")) {//如果不是weto助手就发起请求操作
                    getPresenter().fetchUserInfo(0, userInfoEntity.getImid(), new HttpBaseSubscriber<UserInfoEntity>() {
                        @Override
                        protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                            Logger.log("请求最新的单聊关系");
                            if (userInfoEntity != null) {
                                // The fresh entity replaces the field, the user card is passed to
                                // the presenter, the entity is saved, and the toolbar title is
                                // refreshed from the conversation name.
                                ChatMesActivity.this.userInfoEntity = userInfoEntity;
                                Log.d("[app]", "是否是屏蔽人:" + ChatMesActivity.this.userInfoEntity.getRelation().getInImBlack());
                                getPresenter().sendUserCard(ChatMesActivity.this.userInfoEntity);
                                UserInfoManager.saveUserInfo(userInfoEntity);
                                toolbarTextView.setText(getPresenter().getConversation().getName());
                            }
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            //这里请求数据失败了，或者没有联网的情况下
                            UserInfoManager.getUserInfo(ChatMesActivity.this.userInfoEntity.getImid(), new UserInfoManager.UserInfoListener() {
                                @Override
                                public void onUserInfoSuccess(UserInfoEntity entity) {
                                    userInfoEntity = entity;
                                }

                                @Override
                                public void onUserInfoError(Throwable t) {

                                }
                            });
                        }
                    });
                }

            }
            mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The proximity listener registered here is unregistered in onDestroy; until then
            // every reading reaches onSensorChanged.
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mProximiny = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    @Override
    public void initInjector() {
        super.initInjector();
        ChatComponentImpl.builder()
                .appComponent(getAppComponent())
                .useCaseModule(new UseCaseModule())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ImManager.getInstance().clearBlackCounts();
        // C2C always shows the header button. A group shows it only for a member of a group that
        // has not been disbanded; otherwise it is GONE.
        if (getPresenter().getConversation().getType() == TIMConversationType.C2C) {
            userImg.setVisibility(View.VISIBLE);
        }
        if (getPresenter().getConversation().getType() == TIMConversationType.Group) {
            userImg.setVisibility(View.INVISIBLE);
            if (isGroupNumber && !isGroupDisband) {
                userImg.setVisibility(View.VISIBLE);
            } else {
                userImg.setVisibility(View.GONE);
            }

        }
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (getPresenter().getConversation().getType() == TIMConversationType.Group) {
            // Group titles append the member count, so a group named "Team" with 5 members reads
            // "Team(5)".
            toolbarTextView.setText(getPresenter().getConversation().getName() + "(" + createGroupEntityWrap.getGroupInfoEntity().getCurrNum() + ")");
        } else {
            toolbarTextView.setText(getPresenter().getConversation().getName());
        }
        // The voice record view reports its state changes to the presenter's listener.
        mRecordingView.setOnRecordStateChangeListener(getPresenter().getRecordVoiceView());
        mesContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input shows the more-actions button; any text shows the send button. Input
                // longer than 7500 bytes in the default charset shows a warning toast but is not
                // cut.
                boolean isEmpty = TextUtils.isEmpty(s);
                mSendButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                mMoreActionButton.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                if (!isEmpty&&s.toString().getBytes().length>7500) {
                    ToastUtil.showToast(WtApp.getAppContext(),R.string.text_too_long);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        // The panel setup must come before the first scroll to the bottom of the list.
        initKPSwitchPanel();
        updateListForButton();
        if (type == TIMConversationType.C2C) {
            userImg.setImageResource(R.drawable.user);
        }
        if (type == TIMConversationType.Group) {
            userImg.setImageResource(R.drawable.groupchatimg);
        }
        // The fixed assistant conversation has no profile to open, so its header button is hidden.
        if (type == TIMConversationType.C2C&&getPresenter().getConversation().getIdentify().equals("WeTooAdmin2016")) {
            userImg.setVisibility(View.GONE);
        }
        // About 300 ms after setup, focus goes to the input box and the keyboard is hidden, so the
        // chat opens with the box focused but no keyboard shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mesContentEdit.requestFocus();
                mesContentEdit.requestLayout();
                DensityUtils.hideKeyboard(ChatMesActivity.this);
            }
        }, 300);
        // The unread counter in the toolbar also works as a back button.
        unreadCountText.setVisibility(View.VISIBLE);
        unreadCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRecordVideoButton.setOnTouchListener(mRecordTouchListener);
        // NotificationService is started with an explicit component and the package set on the
        // Intent.
        Intent intent = new Intent(this, NotificationService.class);
        intent.setPackage(getPackageName());
        startService(intent);
        // Touching the list hides the keyboard and any open panel. The method returns false so the
        // list still scrolls and rows still get their clicks.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                DensityUtils.hideKeyboard(ChatMesActivity.this);
                if (mPanelRoot.getVisibility() == View.VISIBLE) {
                    mPanelRoot.setVisibility(View.GONE);
                    removeRecordVideoFragment();
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        mCurrentProximiny = event.values[0];
        if (mCurrentProximiny >= mProximiny.getMaximumRange()) {
            if (!mAudioManager.isSpeakerphoneOn()) {
                mAudioManager.setSpeakerphoneOn(true);
            }
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            if (mAudioManager.isSpeakerphoneOn()) {
                mAudioManager.setSpeakerphoneOn(false);
            }
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void initKPSwitchPanel() {
        // Whenever the soft keyboard appears, the panel triggers are deselected, the video
        // fragment is removed and the list scrolls to the bottom.
        KeyboardUtil.attach(this, mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if (isShowing) {
                    resetToDefaultState(true);
                    updateListForButton();
                }
            }
        });

        // Three sub-panels are tied to their triggers: the voice layout to mVoiceRecordImageView,
        // the emoji frame to mEmotionImageView, and the more-actions layout to mMoreActionButton.
        // Resetting first means only the trigger just clicked stays selected; the voice trigger
        // opens the video-record layout and its fragment first.
        KPSwitchConflictUtil.attach(mPanelRoot, mesContentEdit, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View switchView, boolean switchOn) {
                updateListForButton();
                resetToDefaultState(true);
                if (switchOn) {
                    if (switchView.getId() == R.id.voice_recording || switchView.getId() == R.id.more_action_button) {
                        mesContentEdit.clearFocus();
                        if (switchView.getId() == R.id.voice_recording) {
                            mVideoRecordLayout.setVisibility(View.VISIBLE);
                            mVoiceRecordLayout.setVisibility(View.GONE);
                            showRecordVideoFragment();
                        }
                    } else {
                        mesContentEdit.requestFocus();
                    }
                    switchView.setSelected(true);
                    createFaceFragmentOrNot(switchView);
                } else {
                    mesContentEdit.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(findViewById(R.id.record_voice_layout), mVoiceRecordImageView),
                new KPSwitchConflictUtil.SubPanelAndTrigger(mFaceFragmentContent, mEmotionImageView),
                new KPSwitchConflictUtil.SubPanelAndTrigger(findViewById(R.id.chat_msg_more_action_layout), mMoreActionButton));
        // Lifting a finger on the list closes both the panel and the keyboard and deselects the
        // triggers; returning false keeps normal list handling.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                    resetToDefaultState(true);
                }
                return false;
            }
        });
    }

    private void createFaceFragmentOrNot(View switchView) {
        // The emoji view is inflated only on the first opening of the emoji panel, and its click
        // and delete callbacks are wired then.
        if (switchView.getId() == R.id.emotion_selecting) {
            if (faceLayout == null) {
                faceLayout = (FaceEmotionLayout) ((LayoutInflater) WtApp.getAppContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.emotion_face_layout, null);
                faceLayout.setListener(new FaceEmotionLayout.EmojiClickListener() {
                    @Override
                    public void onEmojiClick(Emoji emoji) {
                        handleEmojiClick(emoji);
                    }

                    @Override
                    public void onEmojiDelete() {
                        handleEmojiDelete();
                    }
                });
                mFaceFragmentContent.addView(faceLayout);
            }
        }
    }

    private void handleEmojiClick(Emoji emoji) {
        if (emoji != null) {
            // getSelectionStart is negative when the box has no cursor, so the tag is appended;
            // otherwise it goes in at the cursor. Afterwards the whole text is re-rendered with
            // emoji images.
            int selection = mesContentEdit.getSelectionStart();
            Editable editable = mesContentEdit.getEditableText();
            if (selection < 0) {
                editable.append(emoji.getEmojiTag());
            } else {
                editable.insert(selection, emoji.getEmojiTag());
            }
        }
        displayTextView();
    }

    private void handleEmojiDelete() {
        // Deletion works from the end of the text, not from the cursor. For "hi[smile]",
        // everything from the last "[" is removed, leaving "hi"; a trailing "]" with no "[" falls
        // back to one DEL key press.
        String history = mesContentEdit.getText().toString();
        if ((!history.isEmpty())) {
            String lastStr = history.substring(history.length() - 1, history.length());
            if ("]".equals(lastStr)) {
                int index = history.lastIndexOf("[");
                if (index == -1) {
                    int action = KeyEvent.ACTION_DOWN;
                    int code = KeyEvent.KEYCODE_DEL;
                    KeyEvent event = new KeyEvent(action, code);
                    mesContentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    displayTextView();
                    return;
                }
                mesContentEdit.getText().delete(index, history.length());
                displayTextView();
            } else {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                mesContentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                displayTextView();
            }
        }
    }

    private void displayTextView() {
        try {
            // The plain text is rebuilt into emoji spans and the cursor is put at the end, so even
            // an emoji inserted mid-text leaves the cursor at the end. An IOException is only
            // printed.
            SpannableStringBuilder spannableString = EmojiManager.buildEmojiText(mesContentEdit.getText().toString(), ChatMesActivity.this);
            mesContentEdit.setText(spannableString);
            if (spannableString != null) {
                mesContentEdit.setSelection(spannableString.toString().length());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void resetToDefaultState(boolean clearFocus) {
        // Passing true deselects the voice and emoji triggers and removes the video fragment.
        mVoiceRecordImageView.setSelected(!clearFocus);
        mEmotionImageView.setSelected(!clearFocus);
        removeRecordVideoFragment();
    }

    private void updateListForButton() {
        // Scrolls to the last row of the adapter data when both the list and the adapter exist.
        if (recyclerView != null && adapter != null && null != adapter.getData())
            recyclerView.scrollToPosition(adapter.getData().size() - 1);
    }

    @Override
    public int getRootLayout() {
        return R.layout.chat_message_root_layout;
    }

    private ChatMessageAdapter.OnMessageItemClickListener mOnMessageItemClickListener = new ChatMessageAdapter.OnMessageItemClickListener() {

        @Override
        public void onFailMessageClick(View view, int position) {
            ChatMessage message = adapter.getItem(position);
            getPresenter().sendMessage(message);
            adapter.getData().remove(message);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onApplyFriendClick(View view) {
            popupApplyFriendDialog();
        }

        @Override
        public void onPublicOnlineMessageClick(View view, NoticeActionEntity entity) {
            handlePublicOnlineMessageClick(entity);
        }

        @Override
        public void onImageContentClick(View view, ArrayList<String> urlList, int current) {
            ViewImageMessageActivity.start(ChatMesActivity.this, urlList, current);
        }


        @Override
        public void onVideoMessageClick(View view, NoticeActionEntity entity) {
            if (entity != null) {
                // expireTime is in seconds. With expireTime 1000 and a clock at 1001 s the video
                // counts as cleared; an expireTime of 0 never expires. Offline with a cached
                // entry, the video plays from cache; otherwise the presenter loads it and
                // handleVideoInfoSuccess opens it.
                if (entity.getExpireTime() > 0 && (System.currentTimeMillis() / 1000 - entity.getExpireTime()) > 0) {
                    showErrorMsg(R.string.video_cleared);
                } else {
                    if (!NetworkUtil.isNetworkAvailable(ChatMesActivity.this) && VideoInfoCache.getInstance().containsVideo(entity.getCid())) {
                        VideoInfoEntity entity1 = VideoInfoCache.getInstance().getVideoInfo(entity.getCid());
                        if (entity1 == null) {
                            getPresenter().loadVideoInfo(entity.getCid());
                        } else if (entity1.getUid() == UserInfoPrefs.getInstance(ChatMesActivity.this).getUid()) {
                            UserVideoPlayerActivity.start(ChatMesActivity.this, entity1);
                        } else {
                            VideoPlayerActivity.start(ChatMesActivity.this, Collections.singletonList(entity1));
                        }
                    } else {
                        getPresenter().loadVideoInfo(entity.getCid());
                    }
                }
            }
        }

        @Override
        public void onInviteVideoRoomMessageClick(View view, NoticeActionEntity entity) {
            // Entering the room runs on the io scheduler and returns to the main thread. A room
            // reload event is posted on success and on failure alike, and a failure shows the
            // error message.
            VideoRoomRepository.enterVideoRoom(entity.getVrid(), entity.getUid())
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new HttpBaseSubscriber<VideoRoomEntity>(ChatMesActivity.this) {
                        @Override
                        protected void _next(@Nullable VideoRoomEntity entity) {
                            EventBus.post(new VideoRoomEvent("VROOM_RELOAD"));
                            VideoChatActivity.start(ChatMesActivity.this, entity);
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            EventBus.post(new VideoRoomEvent("VROOM_RELOAD"));
                            DialogUtil.showMessage(ChatMesActivity.this, e.getMessage());
                        }
                    });
        }

        @Override
        public void onVCardOnclick(View view, NoticeActionEntity entity) {
            // A card for the current user opens that user's own profile. Otherwise the profile is
            // opened by imid, or by uid when the imid is empty.
            if (entity.getUid() == UserInfoPrefs.getInstance(ChatMesActivity.this).getUid()) {
                UserInfoActivity.start(ChatMesActivity.this);
            } else {
                if (TextUtils.isEmpty(entity.getImid())) {
                    OtherUserInfoActivity.start(ChatMesActivity.this, entity.getUid());
                } else {
                    OtherUserInfoActivity.start(ChatMesActivity.this, entity.getImid());
                }
            }
        }

        @Override
        public void onItemChildPhotoClick(View view, int position) {
            onItemClickPhoto(position);
        }

        @Override
        public void onViewLongClick(View view, ChatMessage entity, int position) {
            handleLongClick(entity, position);
        }

        @Override
        public void deleteBlackList(View view) {
            getPresenter().removeFromBlacklist(userInfoEntity);
        }

        @Override
        public void deleteImBlack(View view) {
            deleteImBlackList();
        }
    };

    /**
     * Unblocking takes two steps: the IM SDK blacklist entry is removed first, and the server
     * relation is cleared only if that succeeds. The server's new relation is stored and broadcast
     * as a UserShieldEvent, which this screen also handles. A server error is ignored.
     */
    private void deleteImBlackList() {
        List<String> list = new ArrayList<>();
        list.add(userInfoEntity.getImid());
        TIMFriendshipManager.getInstance().delBlackList(list, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                showErrorMsg(getString(R.string.delete_shield_failed));
            }

            @Override
            public void onSuccess(List<TIMFriendResult> results) {
                getPresenter().removeFromImBlacklist(userInfoEntity.getUid(), new HttpBaseSubscriber<RelationEntity>() {
                    @Override
                    protected void _next(@Nullable RelationEntity relationEntity) {
                        if (relationEntity != null) {
                            showSuccessMsg(getString(R.string.del_shield_success));
                            userInfoEntity.setRelation(relationEntity);
                            EventBus.post(new UserShieldEvent(userInfoEntity.getImid(), relationEntity, userInfoEntity.getUid()));
                            Logger.log("当前是否屏蔽:" + userInfoEntity.getRelation().getInImBlack());
                        }
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }
                });
            }
        });
    }

    private void onItemClickPhoto(int position) {
        ChatMessage item = adapter.getItem(position);
        // The sender's own avatar opens the own profile. Other avatars open the sender's profile
        // unless the conversation peer matches the fixed assistant id, ignoring case.
        if (item.isSelf()) {
            UserInfoActivity.start(this);
        } else if (!"WeTooAdmin2016".equalsIgnoreCase(item.getMessage().getConversation().getPeer())) {
            OtherUserInfoActivity.start(this, adapter.getItem(position).getSender());
        }
    }

    private void handleLongClick(ChatMessage item, int position) {
        int menuId = 0;
        int msgType = item.getMessageType();
        // Type 0 gets the text menu; types 1, 2, 4, 5 and 7 share the image menu; any other type
        // shows no menu.
        switch (msgType) {
            case 0://文本消息
                menuId = R.array.chat_message_text_message_menu_items;
                break;
            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
                menuId = R.array.chat_message_image_message_menu_items;
                break;
            default:
                break;
        }
        if (menuId != 0) {
            popupLongClickMenu(item, menuId, msgType);
        }
    }

    private void popupLongClickMenu(ChatMessage item, int menuId, int msgType) {
        new MaterialDialog.Builder(this)
                .items(menuId)
                .itemsColor(getResources().getColor(R.color.red_464d))
                .itemsCallback(new MaterialDialog.ListCallback() {

                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        dialog.dismiss();
                        // For image-menu types, item 0 deletes. For text, item 0 copies and item 1
                        // deletes.
                        if (msgType == 2 || msgType == 1 || msgType == 7 || msgType == 4 || msgType == 5) {
                            if (which == 0) {
                                popupDeleteConfirm(item);
                            }
                        } else if (item.getMessageType() == 0) {
                            if (which == 0) {
                                // Copy joins every text element in order, so elements "a" and "b"
                                // give "ab". When no text is found, nothing is copied and no toast
                                // appears.
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < item.getElementCount(); i++) {
                                    if (item.getElementType(i) == TIMElemType.Text) {
                                        sb.append(((TIMTextElem) item.getElement(i)).getText());
                                    }
                                }
                                if (!TextUtils.isEmpty(sb)) {
                                    mClipboardManager.setText(sb);
                                    showSuccessMsg(R.string.text_copied);
                                }
                            } else if (which == 1) {
                                popupDeleteConfirm(item);
                            }
                        }
                    }
                }).show();
    }

    private void popupDeleteConfirm(ChatMessage item) {
        new AlertDialogBuilder(this).setMessage(R.string.confirm_delete_message)
                .setPositiveButton(R.string.ok).setNegativeButton(R.string.cancel)
                .setPositiveListener(new AlertDialogBuilder.ClickListener() {
                    @Override
                    public void onSingleClick() {
                        // The message is removed from SDK storage, from the adapter and from
                        // messageList, and then the new last row is broadcast.
                        item.getMessage().remove();
                        adapter.getData().remove(item);
                        messageList.remove(item);
                        adapter.notifyDataSetChanged();
                        Logger.log("列表中还有多少条数据?" + adapter.getData().size());
                        postMessageDelete();
                    }
                }).setNegativeListener(new AlertDialogBuilder.ClickListener() {
            @Override
            public void onSingleClick() {

            }
        }).show();
    }

    private void postMessageDelete() {
        // The last remaining row is posted as the conversation's latest message; when the list is
        // now empty, nothing is posted.
        if (adapter.getData().size() > 0) {
            EventBus.post(new UpdateLastMsgEvent(adapter.getItem(adapter.getData().size() - 1)));
        }
    }

    private void handlePublicOnlineMessageClick(NoticeActionEntity item) {
        // Type 0 opens the URL in the web view, type 1 posts a navigation event and closes this
        // chat, and type 2 plays the URL as a video. Other types do nothing.
        switch (item.getType()) {
            case 0:// 打开网页
                WebViewActivity.start(this, item.getUrl(), item.getTitle());
                break;
            case 1:// 进入本地导航
                EventBus.post(new NavigateActivityEvent(item.getUrl()));
                onBackPressed();
                break;
            case 2:// 视频播放
                ViewVideoMessageActivity.start(this, item.getUrl());
                break;
        }
    }

    private void popupApplyFriendDialog() {
        // Cancel only dismisses; confirm dismisses the dialog and sends the friend request through
        // the presenter.
        final MaterialDialog dialog = createMaterialDialog(R.layout.message_add_friend_dialog_layout, true);
        setCommonDialog(dialog);
        TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        TextView update = (TextView) dialog.findViewById(R.id.update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getPresenter().applyFriend();
            }
        });
    }

    private void doSendMesContent() {
        // The box is cleared before the empty check, so an empty send still leaves the box cleared
        // and shows an error. Non-empty text goes to the presenter's sendFile.
        String textContent = mesContentEdit.getText().toString();
        mesContentEdit.getText().clear();
        if (TextUtils.isEmpty(textContent)) {
            showErrorMsg(R.string.can_not_send_empty_text);
        } else {
            getPresenter().sendFile(textContent);
            updateListForButton();
        }
    }

    @OnClick(R.id.tv_chat_mes_mes_send)
    public void onClickSendButton(View view) {
        doSendMesContent();
    }

    /**
     * A long press starts video recording and sliding out cancels it. On release, the flag passed
     * in by the view, which shadows the field, decides whether recording is stopped here.
     */
    private CircleBackgroundView.GestureListener mRecordTouchListener = new CircleBackgroundView.GestureListener() {

        @Override
        public void onZoom(boolean zoomIn) {
        }

        @Override
        public void onClickListener() {
        }

        @Override
        public void onLongClickListener() {
            startRecording();
        }

        @Override
        public void onMoveOut() {
            isRecordVideoCancel = true;
            showSuccessMsg(R.string.video_record_cancel);
            stopRecording();
        }

        @Override
        public void onUpListener(boolean isRecordVideoCancel) {
            if (!isRecordVideoCancel) {
                stopRecording();
            }
        }
    };

    private void startRecording() {
        // Without camera, audio and storage permissions, the request is shown and nothing is
        // recorded, so the user must long-press again after granting.
        if (!grantCameraAndAudioPermission()) {
            return;
        }
        // The other controls are locked and the record button disabled before action 3 is posted;
        // the disabled button is what stopRecording later checks.
        setOtherViewEnable(false);
        isRecordVideoCancel = false;
        mRecordVideoButton.setRecordEnable(false);
        mRecordVideoIndicator.setVisibility(View.GONE);
        mRecordVideoCancelSendIndicator.setVisibility(View.VISIBLE);
        animateRecordButton(true);
        EventBus.post(new RecordVideoFragmentEvent(3, getComponentName().getClassName()));
    }

    private void stopRecording() {
        // This runs only while a recording is in progress, which a disabled record button marks.
        // The progress dialog is skipped for a cancel, and action 4 asks the fragment to finish;
        // its result comes back as action 5.
        if (!mRecordVideoButton.isRecordEnabled()) {
            if (!isRecordVideoCancel) {
                showProgressDialog(R.string.handling_video);
            }
            EventBus.post(new RecordVideoFragmentEvent(4, getComponentName().getClassName()));
        }
    }

    private boolean grantCameraAndAudioPermission() {
        // Each missing permission is collected and all are requested in a single prompt. The
        // method returns true only when none is missing.
        List<String> permissionGroups = new ArrayList<>();
        addPermission(permissionGroups, Manifest.permission.CAMERA);
        addPermission(permissionGroups, Manifest.permission.RECORD_AUDIO);
        addPermission(permissionGroups, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!CollectionUtils.isEmpty(permissionGroups)) {
            String[] permissions = permissionGroups.toArray(new String[permissionGroups.size()]);
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_RECORD_VIDEO_REQUEST_CODE);
            return false;
        }
        return true;
    }

    private boolean addPermission(List<String> permissionsList, String permission) {
        // Adds the permission to the list only when it is not yet granted, and reports whether it
        // was added.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return true;
        }
        return false;
    }

    private void setOtherViewEnable(boolean enable) {
        // Disabling also shows the dark overlay above the panel; enabling hides it again.
        mChangeRecordVoiceButton.setEnabled(enable);
        setVoiceRecordDisableLayoutVisible(!enable);
    }

    private void animateRecordButton(boolean forward) {
        // The targets are absolute scale values: 0.95 for forward and about 1.0526 (1 / 0.95) for
        // back, animated on both axes over 300 ms.
        float scale = forward ? 0.95f : 1 / 0.95f;
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mRecordVideoButton, View.SCALE_X, scale);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mRecordVideoButton, View.SCALE_Y, scale);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(300L);
        animatorSet.start();
    }

    @OnClick({R.id.camera_selecting, R.id.picture_selecting, R.id.vCard_selecting, R.id.location_selecting})
    public void onClickAttachIcon(View view) {
        switch (view.getId()) {
            case R.id.picture_selecting: {
                startPickImageSend();
                break;
            }
            case R.id.camera_selecting: {
                startPhoto();
                break;
            }
            case R.id.vCard_selecting: {
                startvCardSend();
                break;
            }
            case R.id.location_selecting: {
                startLocation();
                break;
            }
            default:
                break;
        }
    }

    private void gotoVideoAlbum() {
        // The album opens with REQUEST_CODE_MUTUAL_IMAGE_PREVIEW; any exception while starting it
        // is only printed.
        try {
            ImageSelectFirstActivity.start(ChatMesActivity.this, REQUEST_CODE_MUTUAL_IMAGE_PREVIEW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On EMUI from Android M up, the write-settings permission is asked for first. The album opens
     * from onActivityResult only if the permission is granted when that screen returns.
     */
    private void startPickImageSend() {
        if (EmuiChecker.isEmui()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE_ASK_WRITE_SETTINGS);
                } else {
                    gotoVideoAlbum();
                }
            } else {
                gotoVideoAlbum();
            }
        } else {
            gotoVideoAlbum();
        }
    }

    @OnClick(R.id.iv_chat_mes_mes_user_info)
    public void onClickUserInfo(View view) {
        DensityUtils.hideKeyboard(this);
        // C2C opens the peer's profile with fixed extra arguments 1, 1 and 2; a group opens its
        // detail screen with the group wrapper.
        if (type == TIMConversationType.C2C) {
            OtherUserInfoActivity.start(this, userInfoEntity.getImid(), 1, 1, 2);
        } else if (type == TIMConversationType.Group) {
            ChatGroupMesDetailActivity.start(this, createGroupEntityWrap);
        }
    }

    private void startPhoto() {
        // Without camera permission the prompt is shown, and a grant reaches realStartPhoto
        // through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    TAKE_PHOTO_REQUEST_CODE);
        } else {
            realStartPhoto();
        }

    }

    private void realStartPhoto() {
        CommonConversation conversation = getPresenter().getConversation();
        // The capture screen gets the conversation type and the peer id of the underlying
        // conversation.
        MessageRecordVideoActivity.start(this, conversation.getType(), conversation.getTIMConversation().getPeer());
    }

    private void startLocation() {
        showSuccessMsg(getString(R.string.no_develop));
    }


    private void startvCardSend() {

        // The contact picker opens in mode 2. For groups it also gets the group entity and ugid;
        // the chosen card returns under REQUEST_CODE_GET_VCARD.
        Intent intent = new Intent(this, UserContactActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("groupshowtype", 2);
        if (getIntent().hasExtra(INTENT_CONVERSATION_USERINFO)) {
            intent.putExtra("userInfo",
                    getIntent().getSerializableExtra(INTENT_CONVERSATION_USERINFO));
        }
        if (getPresenter().getConversation().getType() == TIMConversationType.Group) {
            // 群组
            intent.putExtra("groupInfo",
                    createGroupEntityWrap.getGroupInfoEntity());
            intent.putExtra("ugid", createGroupEntityWrap.getGroupInfoEntity().getUgid());
        }
        startActivityForResult(intent, REQUEST_CODE_GET_VCARD);
    }

    @OnClick(R.id.change_record_voice_button)
    public void onClickChangeRecordVoice() {
        // Switching to voice hides the video layout and detaches the camera fragment.
        mVideoRecordLayout.setVisibility(View.GONE);
        mVoiceRecordLayout.setVisibility(View.VISIBLE);
        removeRecordVideoFragment();
    }

    @OnClick(R.id.change_record_video_button)
    public void onClickChangeRecordVideo() {
        mVideoRecordLayout.setVisibility(View.VISIBLE);
        mVoiceRecordLayout.setVisibility(View.GONE);
        showRecordVideoFragment();
    }

    public void removeRecordVideoFragment() {
        // The fragment is detached but kept, so showRecordVideoFragment can reuse the same
        // instance.
        if (null != mRecordVideoFragment) {
            getSupportFragmentManager().beginTransaction().remove(mRecordVideoFragment).commit();
        }
    }

    public void showRecordVideoFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (null == mRecordVideoFragment) {
            // Created on first use with argument -1, then put into camera_preview_container with
            // replace, so at most one is attached there.
            mRecordVideoFragment = RecordVideoFragment.newInstance(-1);
        }
        fragmentManager.beginTransaction().replace(R.id.camera_preview_container, mRecordVideoFragment).commit();
    }

    @Override
    public void requestStartRecord() {
        // Voice recording starts only with audio permission. Before it starts, any video playback
        // is stopped and list animations are cleared so two sounds do not overlap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    PERMISSION_AUDIO_RECORD_REQUEST_CODE);
        } else {
            mRecordingView.startRecord();
            VideoFileChecker.getInstance().stopPlayback();
            adapter.clearAnimation();
        }
    }

    @Override
    public void sendImageMessageFileIllegal(int type) {
        // Code 1 means the file is too large, 3 means an invalid image, and any other code means
        // the file is missing.
        showErrorMsg(type == 1 ? R.string.chat_file_too_large : (type == 3 ? R.string.send_image_invlid : R.string.chat_file_not_exist));
    }

    @Override
    public void initMessageList(ArrayList<ChatMessage> chatMessages, boolean sendMessage) {
        dismissLoadingDialog();
        Logger.log("MessgageList:获取的消息数量为:" + chatMessages.size());
        getMessageCount++;
        //当第一次获取消息有历史记录的的时候必须要先清空内存的数据
        if (getMessageCount == 1 && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        swipeToLoadLayout.setRefreshing(false);
        // Each page element is put at index 0, so the page's last element ends at the top. Every
        // element takes as its time reference the element after it in the page, which sits just
        // above it: for a page [m3, m2, m1], m3 refers to m2, m2 to m1, and m1 to none.
        for (int i = 0; i < chatMessages.size(); i++) {
            if (i != (chatMessages.size() - 1)) {
                ChatMessage message = chatMessages.get(i);
                message.setHasTime(chatMessages.get(i + 1).getMessage());
                adapter.add(0, message);
                messageList.add(0, message);
            } else {
                ChatMessage message = chatMessages.get(i);
                message.setHasTime(null);
                adapter.add(0, message);
                messageList.add(0, message);
            }

        }
        adapter.notifyDataSetChanged();
        // For a disbanded group or a removed member, all rows are copied, sorted with
        // ChatMessageCompare, and loaded back in sorted order.
        if (getPresenter().getConversation().getType() == TIMConversationType.Group) {
            if (isGroupDisband == true || isGroupNumber == false) {
                Logger.log("群被解散了或者被踢了才进行排序了");
                List<ChatMessage> messageEntityList = adapter.getData();
                List<ChatMessage> list = new ArrayList<>();
                list.addAll(messageEntityList);
                Collections.sort(list, new ChatMessageCompare());
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
        if (sendMessage) {
            updateListForButton();
        }

        // Only the first matching share extra is sent, and only once, since it is removed
        // afterwards; this waits until history has loaded so the share appears after it.
        if (getIntent().hasExtra(INTENT_CONVERSATION_SHARE_USER_DATA)) {
            ShareDataEntity entity = (ShareDataEntity) getIntent().getSerializableExtra(INTENT_CONVERSATION_SHARE_USER_DATA);
            getPresenter().sendShareData(entity);
            getIntent().removeExtra(INTENT_CONVERSATION_SHARE_USER_DATA);
        } else if (getIntent().hasExtra(INTENT_CONVERSATION_SHARE_VIDEO)) {
            getPresenter().sendShareVideo((ShareInviteEntity) getIntent().getSerializableExtra(INTENT_CONVERSATION_SHARE_VIDEO));
            getIntent().removeExtra(INTENT_CONVERSATION_SHARE_VIDEO);
        } else if (getIntent().hasExtra(INTENT_CONVERSATION_SHARE_GROUP_VIDEO)) {
            getPresenter().sendShareVideo((ShareInviteEntity) getIntent().getSerializableExtra(INTENT_CONVERSATION_SHARE_GROUP_VIDEO));
            getIntent().removeExtra(INTENT_CONVERSATION_SHARE_GROUP_VIDEO);
        } else if (getIntent().hasExtra(INTENT_SHARE_VIDEO_ROOM_INVITE)) {
            getPresenter().sendVideoRoomInvite((ShareInviteEntity) getIntent().getSerializableExtra(INTENT_SHARE_VIDEO_ROOM_INVITE));
            getIntent().removeExtra(INTENT_SHARE_VIDEO_ROOM_INVITE);
        }
        Logger.log("MessgageList:adapter的消息数量为:" + adapter.getData().size());
        if (getPresenter().getConversationType() == TIMConversationType.Group) {
            // When a group has no history and nothing on screen, the cached rows under the single
            // own-plus-group key are shown instead.
            if (chatMessages.size() == 0 && adapter.getData().size() == 0) {
                Logger.log("MessgageList:之前的群提示不见了,需要把数据加上");
                //从内存中获取消息
                String imid = UserInfoPrefs.getInstance(ChatMesActivity.this).getImid();//当前
                //群组的IM的id
                String sPeerimid = createGroupEntityWrap.getGroupInfoEntity().getImid();
                List<ChatMessage> list = PrefsCache.getInstance().get(imid + sPeerimid);
                if (!CollectionUtils.isEmpty(list)) {
                    Logger.log("使用了内存缓存");
                    adapter.addAll(list);
                }
            }
        }
        if (getPresenter().getConversation().getType() == TIMConversationType.C2C) {
            String imid = UserInfoPrefs.getInstance(ChatMesActivity.this).getImid();//当前
            String sPeerimid = getPresenter().getConversation().getIdentify();
            // This key is the own imid followed by the peer id twice. For own "u1" and peer "p2"
            // it is "u1p2p2". That differs from the "u1p2" key used for PrefsCache in initData, so
            // both readers and writers of this prefs entry must build it the same way.
            StringBuilder mapKey = new StringBuilder();
            mapKey.append(imid);
            mapKey.append(sPeerimid);
            mapKey.append(sPeerimid);
            // With an empty list and a stored marker, a cached row with custom int 11001 is added
            // together with the footer, or the footer is removed if no such row exists. Without a
            // marker, the footer shows only when nothing is cached under the doubled key.
            if (adapter != null && adapter.getData().size() == 0) {
                mConvertionCount = (Map<String, Integer>) PrefsCache.getInstance(ChatMesActivity.this).get(mapKey.toString());
                if (mConvertionCount != null) {
                    Logger.log("说明之前是说过话的");
                    boolean needToAdd = true;
                    //是已经说过话的状态了
                    List<ChatMessage> list = PrefsCache.getInstance().get(mapKey.toString());
                    if (!CollectionUtils.isEmpty(list)) {
                        for (ChatMessage entity : list) {
                            if (entity.getCustomInt() == 11001) {
                                adapter.add(entity);
                                needToAdd = false;
                                break;
                            }
                        }
                    }
                    if (needToAdd) {
                        remoreFooterView();
                    } else {
                        adapter.addFooterView(createFooterView());
                    }

                } else {
                    Logger.log("说明之前是可能有说过话，或者没有说过话");
                    List<ChatMessage> list = PrefsCache.getInstance().get(mapKey.toString());
                    if (CollectionUtils.isEmpty(list)) {
                        Logger.log("确实没有说过话,应该显示");
                        adapter.addFooterView(createFooterView());
                    } else {
                        Logger.log("已经说过话了，不再显示");
                        remoreFooterView();
                    }
                }
            } else {
                // The adapter has rows, so the prefs marker is written once with count 1. A single
                // row with custom int 11001 adds the footer, and any other single row removes
                // it.
                Logger.log("说明之前肯定是说过话的，就不在显示了");
                if (mConvertionCount == null) {
                    mConvertionCount = new HashMap<String, Integer>();
                    mConvertionCount.put(mapKey.toString(), 1);
                    PrefsCache.getInstance(ChatMesActivity.this).put(mapKey.toString(), mConvertionCount);
                }
                if (adapter.getData().size() == 1) {
                    ChatMessage itemmessage = adapter.getData().get(0);
                    if (itemmessage != null) {
                        if (itemmessage.getCustomInt() == 11001) {
                            adapter.addFooterView(createFooterView());
                        } else {
                            // When the single row is not an 11001 row, the first cached 11001 row
                            // is appended after it and the footer is removed.
                            List<ChatMessage> list = PrefsCache.getInstance().get(mapKey.toString());
                            if (!CollectionUtils.isEmpty(list)) {
                                for (ChatMessage entity : list) {
                                    if (entity.getCustomInt() == 11001) {
                                        adapter.add(entity);
                                        break;
                                    }
                                }
                            }
                            remoreFooterView();
                        }
                    } else {
                        remoreFooterView();
                    }

                } else {
                    remoreFooterView();
                }
            }
        }
        if (getPresenter().getConversation().getType() == TIMConversationType.Group) {
            // A disbanded group or a removed member that still has an empty list falls back to the
            // group cache under the single key.
            if (adapter.getData().size() == 0 && (isGroupNumber == false || isGroupDisband == true)) {
                String imid = UserInfoPrefs.getInstance(ChatMesActivity.this).getImid();//当前
                //群组的IM的id
                String sPeerimid = createGroupEntityWrap.getGroupInfoEntity().getImid();
                List<ChatMessage> list = PrefsCache.getInstance().get(imid + sPeerimid);
                if (!CollectionUtils.isEmpty(list)) {
                    Logger.log("群被解散了或者自己被踢了，使用了内存缓存");
                    adapter.addAll(list);
                }
            }
        }

    }

    private View createFooterView() {
        // Any footer already attached is removed first, so at most one footer view is ever
        // attached.
        remoreFooterView();
        mFooterView = LayoutInflater.from(this).inflate(R.layout.no_message_layout, null);
        return mFooterView;
    }

    private void remoreFooterView() {
        if (mFooterView != null) {
            adapter.removeFooterView(mFooterView);
        }
    }

    @Override
    public void deleteBlackListSuccess() {
        showSuccessMsg(getString(R.string.del_blacklist_success));
    }

    @Override
    public void showNetWorkError() {
        showErrorMsg(getString(R.string.check_network));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logInfo("onActivityResult resultCode != RESULT_OK = " + (resultCode != RESULT_OK) + "data != null = " + (data != null));
        // The captured image at uri is compressed and sent as a non-original image. An empty path
        // from compression returns quietly, and with neither data nor uri an error is shown; both
        // cases skip the checks below.
        if (requestCode == TAKE_PHOTO_REQUEST_CODE_STARTACTIVITZY) {
            if (data != null || uri != null) {
                String absPath = ImageUtils.compressImage(uri);
                if (TextUtils.isEmpty(absPath)) {
                    return;
                }
                Logger.log("最终文件的大小为:" + new File(absPath).length());
                getPresenter().sendImageMessage(false, absPath);
            } else {
                showErrorMsg(getString(R.string.take_photo_failed));
                return;
            }
        }
        // The write-settings screen does not report RESULT_OK, so the grant itself is checked.
        if (requestCode == REQUEST_CODE_ASK_WRITE_SETTINGS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
                gotoVideoAlbum();
            }
            return;
        }
        // The remaining requests only act on RESULT_OK and also need data.
        if (resultCode == RESULT_OK) {
            // A gallery pick opens the preview screen; the preview returns the original-size flag
            // and the path, which are then sent.
            if (requestCode == REQUEST_CODE_GET_IMAGE && data != null) {
                showImagePreview(FileCacheUtils.getRealPathFromUri(this, data.getData()));
            } else if (requestCode == REQUEST_CODE_IMAGE_PREVIEW && data != null) {
                boolean isOrigin = data.getBooleanExtra(ChatMesActivity.ISORIGINAL, false);
                String path = data.getStringExtra(ChatMesActivity.PATH);
                getPresenter().sendImageMessage(isOrigin, path);
            } else if (requestCode == REQUEST_CODE_GET_VCARD && data != null) {
                // The contact picker returns its choice under the same key as
                // INTENT_CONVERSATION_SHARE_USER_DATA and it is sent as share data.
                getPresenter().sendShareData((ShareDataEntity) data.getSerializableExtra("intent_share_user_data"));
            } else if (requestCode == REQUEST_CODE_ASK_WRITE_SETTINGS) {
                gotoVideoAlbum();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1111 tells the video fragment (action 1) when camera permission arrives. Taking a
        // photo continues on a first-result grant and otherwise explains the refusal; other codes
        // are ignored.
        switch (requestCode) {
            case 1111:
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.CAMERA.equalsIgnoreCase(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        EventBus.post(new RecordVideoFragmentEvent(1, getComponentName().getClassName()));
                    }
                }
                break;
            case TAKE_PHOTO_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    realStartPhoto();
                    break;
                }
                DialogUtil.showMessage(this, getString(R.string.no_permission_takephoto));
                break;
            default:
                break;
        }
    }

    private boolean isSDCardPermissionGranted() {
        // Returns true only when read access is already granted; otherwise it shows the prompt and
        // returns false.
        boolean result = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_READ_SDCARD);
        } else {
            result = true;
        }
        return result;
    }

    private void showImagePreview(String path) {
        // A null path, for example when the Uri could not be resolved, opens no preview.
        if (path != null) {
            Intent intent = new Intent(ChatMesActivity.this, ImagePreviewActivity.class);
            intent.putExtra(ChatMesActivity.PATH, path);
            startActivityForResult(intent, REQUEST_CODE_IMAGE_PREVIEW);
        }
    }

    private void setVoiceRecordDisableLayoutVisible(boolean visible) {
        // The overlay covers the root height minus the panel height: a 1800 px root over a 600 px
        // panel gives a 1200 px overlay, aligned to the top of the root. It is rebuilt only when
        // that height changes.
        int Height = activityRootLayout.getHeight()
                - mPanelRoot.getHeight();
        if (mVoiceDisableLayout == null
                || (mVoiceDisableLayout != null && mVoiceDisableLayout.getHeight() != Height)) {
            if (mVoiceDisableLayout != null && mVoiceDisableLayout.getHeight() != Height) {
                activityRootLayout.removeView(mVoiceDisableLayout);
            }
            mVoiceDisableLayout = new DisableTouchFrameLayout(this);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mVoiceDisableLayout.setBackgroundColor(getResources().getColor(R.color.wt_black_45));
            mVoiceDisableLayout.setLayoutParams(lp);
            activityRootLayout.addView(mVoiceDisableLayout);
        }
        mVoiceDisableLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden in two ways before finishing, so it does not stay up over the
        // previous screen.
        DensityUtils.hideKeyboard(this);
        KeyboardUtil.hideKeyboard(mesContentEdit);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing sPeer marks that no conversation is on screen any more.
        sPeer = "";
        if (manager != null) {
            manager.release();
        }
        if (null!=mSensorManager){
            mSensorManager.unregisterListener(this);
        }
        if (null!=mAudioManager) {
            // The speakerphone is forced back on and the mode reset to normal so the proximity
            // switching done here does not outlive the screen.
            mAudioManager.setSpeakerphoneOn(true);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
        super.onDestroy();
    }

    @Override
    public void handleStartRecordVoice() {
        setVoiceRecordTimeTextViewVisible(true);
        setVoiceRecordDisableLayoutVisible(true);
        mRecordVoiceNotifyTextView.setText(R.string.scroll_up_and_cancel_sending);
    }

    private void setVoiceRecordTimeTextViewVisible(boolean visible) {
        // The timer text is cleared each time, and the switch-to-video button is always shown in
        // the opposite state to the timer.
        if (mRecordingTimeTextView != null) {
            mRecordingTimeTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            mRecordingTimeTextView.setText("");
        }
        if (mChangeRecordVideoButton != null) {
            mChangeRecordVideoButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void handleVoiceRecordStop() {
        setVoiceRecordTimeTextViewVisible(false);
        setVoiceRecordDisableLayoutVisible(false);
        mRecordVoiceNotifyTextView.setText(R.string.press_and_start_recording);
    }

    @Override
    public void handleUpdateRecordTime(int seconds) {
        // The seconds are followed by " ''", so 7 seconds reads "7 ''".
        mRecordingTimeTextView.setText(seconds + " '\'");
    }

    @Override
    public void handleMoveOutCancelRecording() {
        setVoiceRecordTimeTextViewVisible(false);
        setVoiceRecordDisableLayoutVisible(false);
        mRecordVoiceNotifyTextView.setText(R.string.press_and_start_recording);
        showSuccessMsg(R.string.voice_record_has_cancel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordVideoFragmentEvent event) {
        Logger.log("RecordVideoFragmentEvent");
        // Recorder events are broadcast to every screen, so events meant for another activity
        // class are dropped.
        if (!event.getActivityName().equalsIgnoreCase(getComponentName().getClassName())) {
            Logger.log("RecordVideoFragmentEvent !ActivityName return");
            return;
        }
        int action = event.getAction();
        switch (action) {
            // Action 5 means the recording has ended: the controls and indicators are restored,
            // the button is scaled back and the progress dialog closed. A valid clip is sent
            // straight through ImManager, or deleted on the io scheduler when cancelled, with an
            // empty path counting as deleted.
            case 5: {
                mRecordVideoButton.setRecordEnable(true);
                setOtherViewEnable(true);
                mRecordVideoIndicator.setVisibility(View.VISIBLE);
                mRecordVideoCancelSendIndicator.setVisibility(View.GONE);
                animateRecordButton(false);
                dismissProgressDialog();
                if (VideoFileChecker.getInstance().isValidVideo(event.getFilePath())) {
                    if (!isRecordVideoCancel) {
                        ImManager.getInstance().sendMessage(getPresenter().getConversation().getTIMConversation(), new VideoMessage(event.getFilePath()), false);
                    } else {
                        Observable.just(event.getFilePath())
                                .map(new Func1<String, Boolean>() {
                                    @Override
                                    public Boolean call(String path) {
                                        if (TextUtils.isEmpty(path)) {
                                            return true;
                                        }
                                        return FileCacheUtils.deletePath(path);
                                    }
                                })
                                .compose(SchedulerTransformers.ioToMainThread())
                                .subscribe(new BaseSubscriber());
                    }
                } else if (!isRecordVideoCancel) {
                    // A clip that fails the validity check is reported as too short, unless the
                    // recording was cancelled.
                    showErrorMsg(R.string.video_is_too_short);
                }
                isRecordVideoCancel = false;
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMNewMessageEvent event) {
        // A null message only refreshes the list. A real message first drops the "no message"
        // footer and then passes the filters below.
        if (event.getMessage() != null) {
            remoreFooterView();
        } else {
            Logger.log("IMNewMessageEvent:收到消息了,消息为:" + event.getMessage());
        }
        if (event.getMessage() == null) {
            adapter.notifyDataSetChanged();
        } else {
            if (getPresenter().getConversation().getType() == TIMConversationType.Group) {
                if (event.getMessage() != null && event.getMessage().getElement(0) instanceof TIMTextElem) {
                    // A group notice with custom int 11000 whose text equals the text of the only
                    // row on screen is dropped as a duplicate.
                    if (event.getMessage().getCustomInt() == 11000) {
                        if (adapter.getData().size() == 1 && adapter.getItem(0).getElement(0) instanceof TIMTextElem) {
                            TIMTextElem textElem = (TIMTextElem) adapter.getItem(0).getElement(0);
                            Logger.log("IMNewMessageEvent:textElem=" + textElem.getText());
                            TIMTextElem text = (TIMTextElem) event.getMessage().getElement(0);
                            Logger.log("IMNewMessageEvent:text1Elem=" + text.getText());
                            if (textElem.getText().equals(text.getText())) {
                                Logger.log("IMNewMessageEvent消息下发这里过滤掉重复的消息");
                                return;
                            } else {
                                Logger.log("IMNewMessageEvent:不是重复的消息");
                            }
                        }
                    }
                }
            }
            if (event.getMessage().getConversation().getType().equals(TIMConversationType.Invalid)) {
                Logger.log("全部设置为已读");
                getPresenter().markConversationRead();
            }
            if (getPresenter().getConversation().getType() == TIMConversationType.Group) {
                // Group notices with custom int 11000 are kept only when their sender is this
                // group's id.
                if (event.getMessage().getCustomInt() == 11000) {
                    if (!event.getMessage().getSender().equals(getPresenter().getConversation().getIdentify())) {
                        Logger.log("IMNewMessageEvent:不是本群的提示消息，应该过滤掉");
                        return;
                    }
                }
            }
            if (getPresenter().getConversation().getType() == TIMConversationType.C2C) {
                // In C2C, messages from an Invalid-type conversation are kept only with custom int
                // 11001, and group messages are dropped.
                if (event.getMessage().getConversation().getType() == TIMConversationType.Invalid && event.getMessage().getCustomInt() != 11001) {
                    return;
                }
                if (event.getMessage().getConversation().getType() == TIMConversationType.Group) {
                    return;
                }
            }
            // The presenter turns the event into rows for this conversation; null means none of
            // them belong here.
            ArrayList<ChatMessage> item = getPresenter().convertNewMessages(event);
            if (item != null) {
                updateNewMessage(item);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnMessageReadEvent event) {
        // The list is redrawn only when the presenter reports that receipts in the list changed
        // the read state.
        if (event.getList() != null && event.getList().size() != 0) {
            boolean updated = getPresenter().isReceiptsRead(event.getList());
            if (updated) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActiviteQuitGroup group) {
        Logger.log("自己主动退出群聊");
        // This screen closes only when the group this user left is the group shown here.
        if (createGroupEntityWrap != null && group.getImid().equals(createGroupEntityWrap.getGroupInfoEntity().getImid())) {
            onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteConversationEvent event) {
        // Type 1 closes the screen without checking which conversation was deleted.
        if (event.getType() == 1) {
            onBackPressed();
        }
    }

    /**
     * 刷新成员列表，由于群有可能有人加入，所以进入会话的时候需要刷新处理
     *
     * @param addEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GroupAddEvent addEvent) {
        Logger.log("每次加人都会发出通知，是为了判断自己是否在加人列表中，如果是的话显示群组按钮,另外也是为了防止混乱显示");
        if (addEvent.getImidList() != null) {
            if (!addEvent.getImid().equals(getPresenter().getConversation().getIdentify())) {
                Logger.log("不是这个群的事件啦");
            } else {
                // Finding the own imid in the added list makes this user a member again: the
                // button is shown, the cached relation is updated, and group info is then
                // refreshed.
                for (String imid : addEvent.getImidList()) {
                    if (imid.equals(UserInfoPrefs.getInstance(ChatMesActivity.this).getImid())) {
                        userImg.setVisibility(View.VISIBLE);
                        isGroupNumber = true;
                        createGroupEntityWrap.getGroupInfoEntity().getRelation().setIsMember(1);
                        GroupInfoCache.cacheGroup(createGroupEntityWrap.getGroupInfoEntity());
                    }
                }
                if (getPresenter().getConversation().getType() == TIMConversationType.Group) {
                    getPresenter().refreshGroupInfo(0, createGroupEntityWrap.getGroupInfoEntity().getImid());
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GroupInfoChangeEvent addEvent) {
        Logger.log("IMNewMessageEvent:群昵称改变的消息,同时也要保存起来，跳转到详情页面的时候需要用到, 新的方法需要请求服务端");
        if (addEvent.getImid() != null) {
            if (!addEvent.getImid().equals(getPresenter().getConversation().getIdentify())) {
                Logger.log("IMNewMessageEvent:不是这个群的事件");
            } else {
                // The group is fetched again, and the fresh data replaces the title, the wrapper's
                // entity and the cache entry; a failure changes nothing.
                getPresenter().fetchGroupNumber(0, addEvent.getImid(), new HttpBaseSubscriber<GroupInfoEntity>() {
                    @Override
                    protected void _next(@Nullable GroupInfoEntity groupInfoEntity) {
                        if (groupInfoEntity != null) {
                            toolbarTextView.setText(groupInfoEntity.getName() + "(" + groupInfoEntity.getCurrNum()
                                    + ")");
                            createGroupEntityWrap.setGroupInfoEntity(groupInfoEntity);
                            GroupInfoCache.replaceGroup(groupInfoEntity.getImid(), groupInfoEntity);
                        }
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupFirstMsgEvent event) {
        // Once the group has sent before (sendFirstTime above 0), the message goes out at once;
        // otherwise the owner check in sendFirstMessage comes first.
        if (sendFirstTime > 0) {
            ImManager.getInstance().sendMessage(getPresenter().getConversation().getTIMConversation(), event.getMessage(), false);
        } else {
            sendFirstMessage(event);
        }

    }

    private void sendFirstMessage(GroupFirstMsgEvent event) {
        // The owner first calls fetchMembers for the group, and the message is sent only if that
        // succeeds; on failure it is reported and not sent. Other members send at once.
        if (GroupUtils.isGroupOwner(UserInfoPrefs.getInstance(this).getImid(), createGroupEntityWrap.getGroupInfoEntity())) {
            getPresenter().fetchMembers(createGroupEntityWrap.getGroupInfoEntity().getUgid(), new HttpBaseSubscriber<Object>() {
                @Override
                protected void _next(@Nullable Object o) {
                    //添加成功的话，就发送消息
                    Logger.log("发送第一次消息成功,这里可以正式发送消息了");
                    ImManager.getInstance().sendMessage(getPresenter().getConversation().getTIMConversation(), event.getMessage(), false);
                }

                @Override
                protected void _onError(Throwable e) {
                    //添加群聊出现错误的时候
                    Logger.log("发送第一条消息错误的信息为;" + e.getMessage());
                    CrashReporter.reportError("send_group_first_message", e.getMessage());
                }
            });
        } else {
            Logger.log("如果不是群主，就直接发消息吧");
            ImManager.getInstance().sendMessage(getPresenter().getConversation().getTIMConversation(), event.getMessage(), false);
        }
    }

    /***
     * 刷新群的成员，由于群有可能有人被踢，所以进入聊天界面的时候需要刷新处理
     *
     * @param kickEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupKickEvent kickEvent) {
        if (!kickEvent.getImid().equals(getPresenter().getConversation().getIdentify())) {
            Logger.log("不是这个群的事件");
        } else {
            Logger.log("收到踢人的事件了,判断自己是否被踢，如果被踢的话，那么隐藏按钮,需要再次更新群的成员信息");
            if (kickEvent.getImidList() != null) {
                for (String s : kickEvent.getImidList()) {
                    // Kick lists are checked against the own imid kept from initData; a match
                    // hides the group button and records isMember 0 in the cache.
                    if (s.equals(imid)) {
                        userImg.setVisibility(View.GONE);
                        isGroupNumber = false;
                        createGroupEntityWrap.getGroupInfoEntity().getRelation().setIsMember(0);
                        GroupInfoCache.cacheGroup(createGroupEntityWrap.getGroupInfoEntity());

                    }
                }
            }
            if (getPresenter().getConversation().getType()==TIMConversationType.Group) {
                getPresenter().refreshGroupInfo(0, createGroupEntityWrap.getGroupInfoEntity().getImid());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent networkChangeEvent) {
        Logger.log("网络事件的监听,主要用来关系的变更监听,因为很多单聊中，必须要利用对方关系的变更来实现界面的显示");
        // When the network returns, C2C chats with a real peer refresh the relation. On failure,
        // the relation stored in PrefsCache under the peer imid is copied onto the current entity.
        if (networkChangeEvent.isNetWorkAvailable()) {
            if (presenter.getConversation().getType() == TIMConversationType.C2C) {
                if (!getPresenter().getConversation().getIdentify().equals("WeTooAdmin2016")) {//如果不是weto助手就发起请求操作
                    getPresenter().fetchUserInfo(0, userInfoEntity.getImid(), new HttpBaseSubscriber<UserInfoEntity>() {
                        @Override
                        protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                            if (userInfoEntity != null) {
                                ChatMesActivity.this.userInfoEntity = userInfoEntity;
                                getPresenter().sendUserCard(ChatMesActivity.this.userInfoEntity);
                                Logger.log("是否是屏蔽人:" + ChatMesActivity.this.userInfoEntity.getRelation().getInImBlack());
                            }
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            Logger.log("获取用户信息失败");
                            //这里出现错误了，但是本地线程中必须有的话，就拿本地的备份填上去
                            UserInfoEntity entity = (UserInfoEntity) PrefsCache.getInstance(ChatMesActivity.this).get(userInfoEntity.getImid());
                            if (entity != null && entity.getRelation() != null) {
                                userInfoEntity.setRelation(entity.getRelation());
                            }
                        }
                    });
                }
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMRefreshEvent event) {
        Logger.log("ChatMessage: IMRefreshEvent");
        // History is reloaded only when nothing is on screen, so a refresh never duplicates
        // visible rows.
        if (adapter.getData().size() <= 0) {
            if (adapter != null) {
                adapter.clear();
            }
            getPresenter().sendTimMessage(null);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUnreadCountEvent event) {
        int count = event.getUnreadCount();
        Logger.log("所有未读的数量为:" + count);
        // A count of 3 shows "(3)"; zero or less hides the counter.
        if (count > 0) {
            unreadCountText.setVisibility(View.VISIBLE);
            unreadCountText.setText("(" + count + ")");
        } else {
            unreadCountText.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisbandGroupEvent event) {
        if (!event.getImid().equals(getPresenter().getConversation().getIdentify())) {
            Logger.log("不是这个群的事件");
            return;
        } else {
            // Only the group admin gets the success toast. For everyone the button hides and
            // status 1 is written into the cached group.
            if (UserInfoPrefs.getInstance(ChatMesActivity.this).getImid().equals(createGroupEntityWrap.getGroupInfoEntity().getUidAdminInfo().getImid())) {
                showSuccessMsg(getString(R.string.desband_group_success));
            }
            userImg.setVisibility(View.GONE);
            isGroupDisband = true;
            createGroupEntityWrap.getGroupInfoEntity().setStatus(1);
            GroupInfoCache.replaceGroup(createGroupEntityWrap.getGroupInfoEntity().getImid(), createGroupEntityWrap.getGroupInfoEntity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserShieldEvent event) {
        // recallMessage(0) runs for every shield event, before the relation is updated for a
        // matching uid.
        getPresenter().recallMessage(0);
        if (userInfoEntity != null && event.getRelationEntity() != null && event.getUid() == userInfoEntity.getUid()) {
            userInfoEntity.setRelation(event.getRelationEntity());
            Logger.log("设置后是否是IM屏蔽:" + userInfoEntity.getRelation().getInImBlack());
        } else if (userInfoEntity != null && event.getRelationEntity() != null && event.getUid() == userInfoEntity.getUid()) {
            userInfoEntity.setRelation(event.getRelationEntity());
            Logger.log("设置后是否是IM屏蔽:" + userInfoEntity.getRelation().getInImBlack());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisbandGroupSelfEvent event) {
        onBackPressed();
    }

    @Override
    public void dismissRefreshing() {
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public boolean getIsGroupDisband() {
        return isGroupDisband;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Releasing Back while the panel is open closes the panel and keyboard and consumes the
        // key; every other key event takes the normal path.
        if (event.getAction() != KeyEvent.ACTION_UP
                || event.getKeyCode() != KeyEvent.KEYCODE_BACK
                || mPanelRoot.getVisibility() != View.VISIBLE) {
            return super.dispatchKeyEvent(event);
        } else {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
            resetToDefaultState(true);
            return true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The unsent draft is handed to the presenter, or null when the box is empty; playback and
        // list animations also stop.
        if (mesContentEdit.getText().length() > 0) {
            presenter.sendEditableText(mesContentEdit.getText());
        } else {
            presenter.sendEditableText(null);
        }
        VideoFileChecker.getInstance().stopPlayback();
        adapter.clearAnimation();
    }

    @Override
    public void onRefresh() {
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                // Paging stops when nothing is shown, or when only cached rows are shown, since
                // messageList is then empty. Otherwise older history is requested with
                // messageList's first entry as the anchor, which is the oldest message because
                // pages are put at the front.
                if (adapter.getData().size() == 0) {
                    swipeToLoadLayout.setRefreshing(false);
                } else if (messageList.size() == 0) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setRefreshing(true);
                    getPresenter().sendTimMessage(messageList.get(0).getMessage());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoChatJoinEvent event) {
        // Join prompts are shown only while the screen is in the foreground.
        if (!isPause()) {
            LoadingHelper.show(this, event.entity, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is redrawn and the conversation marked read each time the screen returns to the
        // foreground.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setVideoMessageReaded();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shown rows are posted for saving: type 1 for C2C and type 2 for groups, then type 3
        // for a non-empty C2C list. The assistant conversation returns early, which also skips the
        // last-message update below.
        if (adapter != null && adapter.getData().size() >= 0) {
            List<ChatMessage> listdata = adapter.getData();
            if (getPresenter().getConversation().getIdentify().equals("WeTooAdmin2016")) {
                return;
            }
            if (getPresenter().getConversation().getType() == TIMConversationType.C2C) {
                EventBus.post(new SaveChatMessageListEvent(1, listdata, userInfoEntity.getImid()));
            } else if (getPresenter().getConversation().getType() == TIMConversationType.Group) {
                EventBus.post(new SaveChatMessageListEvent(2, listdata, createGroupEntityWrap.getGroupInfoEntity().getImid()));
            }
        }
        if (adapter != null && adapter.getData().size() > 0) {
            List<ChatMessage> listdata = adapter.getData();
            if (getPresenter().getConversation().getIdentify().equals("WeTooAdmin2016")) {
                return;
            }
            if (getPresenter().getConversation().getType() == TIMConversationType.C2C) {
                EventBus.post(new SaveChatMessageListEvent(3, listdata, userInfoEntity.getImid()));
            }
        }

        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            // A last row with custom int 11001 is posted as the conversation's latest message.
            ChatMessage message = adapter.getItem(adapter.getData().size() - 1);
            if (message != null) {
                if (message.getCustomInt() == 11001) {
                    EventBus.post(new UpdateLastMsgEvent(message));
                }
            }
        }
    }

    private void sendBigVideo(final Intent intent, int DelayMillis) {
        // After the given delay, the path is read from the launch Intent, sent as a VideoMessage
        // through the presenter, and a VideoChatEvent is posted.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videopath = intent.getStringExtra(ChatMesActivity.VIDEOPATH);
                VideoMessage message = new VideoMessage(videopath);
                Logger.log("发送短视频消息了,此时会话列表已经出来了");
                getPresenter().sendMessage(message);
                EventBus.post(new VideoChatEvent());
            }
        }, DelayMillis);
    }

    private void updateNewMessage(ArrayList<ChatMessage> item) {
        if (item != null) {
            // Each new message is timed against messageList's current last entry and then
            // appended, so within one batch [m4, m5] after m3, m4 refers to m3 and m5 to m4.
            for (ChatMessage message : item) {
                if (messageList.size() == 0) {
                    message.setHasTime(null);
                } else {
                    //适配新消息提示
                    message.setHasTime(messageList.get(messageList.size() - 1).getMessage());
                }
                adapter.getData().add(message);
                messageList.add(message);
            }
            setVideoMessageReaded();
            adapter.notifyDataSetChanged();
            updateListForButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShouldSendVideo shouldSendVideo) {
        // The launch video is sent only once, 500 ms after this event, because the flag is cleared
        // right away.
        if (hasSendVideo) {
            Logger.log("有需要发送的视频");
            sendBigVideo(intent, 500);
            hasSendVideo = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendImageEvent event) {
        Logger.log("收到发送照片或者图片的事件了");
        // Send type 1 sends every path separately with the same original flag; type 2 sends one
        // video when its path is non-empty; other types are ignored.
        if (event.getSendType() == 1) {
            Logger.log("发送照片");
            boolean original = event.isOriginal();
            List<String> list = new ArrayList<>();
            list.clear();
            list.addAll(event.getResultList());
            for (String path : list) {
                getPresenter().sendImageMessage(original, path);
            }
        } else if (event.getSendType() == 2) {
            Logger.log("发送视频");
            String videoPath = event.getVideoPath();
            if (!TextUtils.isEmpty(videoPath)) {
                VideoMessage message = new VideoMessage(videoPath);
                getPresenter().sendMessage(message);
            }
        }
    }

    @Override
    public boolean getIsImBlack() {
        //当前判断是否屏蔽，是判断当前链接的人
        boolean isShield = false;
        // The assistant conversation is never blocked, and neither is a peer with no relation;
        // otherwise any non-zero inImBlack value counts as blocked.
        if (type == TIMConversationType.C2C) {
            if (getPresenter().getConversation().getIdentify().equals("WeTooAdmin2016")) {
                return false;
            }
        }
        if (userInfoEntity.getRelation() == null) {
            return false;
        } else {
            isShield = userInfoEntity.getRelation().getInImBlack() != 0;
            return isShield;
        }
    }

    private void setVideoMessageReaded() {
        String imid = "";
        // The id is the peer imid for C2C or the group imid otherwise. The media update runs on
        // the io scheduler when the id is non-empty, and the conversation is marked read in every
        // case.
        if (type == TIMConversationType.C2C) {
            if (userInfoEntity != null) {
                imid = userInfoEntity.getImid();
            }
        } else if (createGroupEntityWrap != null) {
            imid = createGroupEntityWrap.getGroupInfoEntity().getImid();
        }
        String id = imid;
        if (!TextUtils.isEmpty(id)) {
            Observable.just(id)
                    .map(new Func1<String, Void>() {
                        @Override
                        public Void call(String id) {
                            ConversationMediaDao.updateMsgToNotNeedPlay(id);
                            return null;
                        }
                    })
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new BaseSubscriber());
        }
        getPresenter().markConversationRead();
    }

    @Override
    public void updateGroupInfo(GroupInfoEntity info) {
        // The cache is updated and the title set to name plus member count, for example "Team(5)".
        GroupInfoCache.replaceGroup(info.getImid(), info);
        toolbarTextView.setText(info.getName() + "(" +
                info.getCurrNum() + ")");
    }

    @Override
    public void handleVideoInfoSuccess(VideoInfoEntity videoInfo, boolean isInvalid) {
        // A null result means the video is gone; the message is posted through mHandler. Otherwise
        // the owner's player or the general player opens with a single-item list.
        if ((videoInfo == null)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showErrorMsg(R.string.video_cleared);
                }
            });
        } else {
            if (videoInfo.getUid() == UserInfoPrefs.getInstance(this).getUid()) {
                UserVideoPlayerActivity.start(this, Collections.singletonList(videoInfo));
            } else {
                VideoPlayerActivity.start(this, Collections.singletonList(videoInfo));
            }
        }
    }

    /**
     * Self-destruct picker button, shown only in C2C chats when isOpenReadDestroy is set.
     */
    @BindView(R.id.select_mode)
    ImageView select_mode;

    private SinglePicker<String> singlePicker;

    @OnClick(R.id.select_mode)
    public void onClickSelectMode(final View view) {
        // Builds a looping picker with five durations, starting at the first one. Choosing an
        // option shows its label as a toast and closes the picker.
        singlePicker = new SinglePicker<>(this);
        final ArrayList<String> items = new ArrayList<String>();
        items.add(getString(R.string.close_read_destroy));
        items.add(getString(R.string.five_sec));
        items.add(getString(R.string.one_minute));
        items.add(getString(R.string.one_hour));
        items.add(getString(R.string.one_day));
        singlePicker.setItems(items);
        singlePicker.setCyclic(true);
        singlePicker.setTitle(getString(R.string.destroy_time));
        singlePicker.setCancelable(false);
        singlePicker.setSelectedIndex(0);
        singlePicker.setOnOptionsSelectListener(new SinglePicker.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                showSuccessMsg(items.get(options1));
                singlePicker.dismiss();
            }
        });
        singlePicker.show();
    }

    @Override
    public boolean getGroupIsKick() {
        return !isGroupNumber;
    }

}
