/*
 * Plays a queue of voice and video media from one chat peer, full screen, and lets the user reply
 * with text, recorded voice or recorded camera video. The ChatSoundVideoMessage passed in the
 * intent fixes the peer and conversation type. preparePlaySoundVideoMessage fills mMediaList
 * either from the database or from the single video in the intent. playCurMessage then plays the
 * item at mPlayIndex, and playNextMessage advances until the index runs past the end, which closes
 * the screen. Async download and prepare callbacks share mPlayIndex, mCurPlayPosition, isPause and
 * isPreviewShow, and they check these before acting. Camera frames go through CameraHolder,
 * FaceDetector and Renderer to the VideoRecorder, and showing the camera preview pauses playback
 * while hiding it resumes playback.
 */
package com.cyvaza.wt.ui.activities.message;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.Observable;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ifinver.finengine.CameraHolder;
import com.ifinver.finengine.FaceDetector;
import com.ifinver.finengine.Renderer;
import com.lansosdk.videoeditor.MediaInfo;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.common.widget.PullBackLayout;
import com.cyvaza.wt.data.bo.chat.Message;
import com.cyvaza.wt.data.bo.chat.providers.LeftImageMessageItemViewProvider;
import com.cyvaza.wt.data.bo.chat.providers.LeftTextMessageItemViewProvider;
import com.cyvaza.wt.data.bo.chat.providers.RightImageMessageItemViewProvider;
import com.cyvaza.wt.data.bo.chat.providers.RightTextMessageItemViewProvider;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.im.ConversationMediaEntity;
import com.cyvaza.wt.data.bo.im.ConversationVideoMedia;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.ChatSoundVideoMessage;
import com.cyvaza.wt.data.bo.video.SendVideoStatus;
import com.cyvaza.wt.data.db.dao.ConversationMediaDao;
import com.cyvaza.wt.data.events.IMNewMessageEvent;
import com.cyvaza.wt.data.events.RefreshConversationListEvent;
import com.cyvaza.wt.data.events.ResendMessageEvent;
import com.cyvaza.wt.data.message.ChatMessage;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.data.message.TextMessage;
import com.cyvaza.wt.data.message.VideoMessage;
import com.cyvaza.wt.data.message.VoiceMessage;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.adapters.ChatPlayMessageAdapter;
import com.cyvaza.wt.widget.CameraPreviewWrapperLayout;
import com.cyvaza.wt.widget.ConversationItemLayout;
import com.cyvaza.wt.widget.PrepareSendRecordLayout;
import com.cyvaza.wt.widget.VideoTimeProgressView;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;
import com.tencent.TIMVideo;
import com.tencent.TIMVideoElem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

import unnamed.EventBus;
import unnamed.CollectionUtils;
import unnamed.TimeFormatUtil;
import unnamed.FileCacheUtils;
import unnamed.DensityUtils;
import unnamed.StatusBarUtils;
import unnamed.CrashReporter;
import unnamed.VideoEditor2;
import unnamed.AvatarLoader;
import unnamed.AlertDialogBuilder;
import unnamed.AppInstallPrefs;
import unnamed.UserInfoPrefs;
import unnamed.UserAuthRepository;
import unnamed.VideoThumbnailHelper;
import unnamed.ImManager;
import unnamed.VideoFileChecker;
import unnamed.SoundPoolManager;
import unnamed.UserInfoManager;
import unnamed.VideoRecorder;
import unnamed.VoiceRecordManager;
import unnamed.CommonPresenter;
import unnamed.CommonPresenterImpl;
import unnamed.SimpleMvpView;
import unnamed.HttpBaseSubscriber;
import unnamed.SchedulerTransformers;
import unnamed.BaseSubscriber;
import unnamed.Logger;
import rx.functions.Func0;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/**
 * Implements CameraHolder.CameraListener and Renderer.RenderListener so that camera frames reach
 * onVideoBuffer and renderer events reach onFrameRendered and onRenderPrepared.
 * PullBackLayout.PullListener is also implemented; of its callbacks, only onPullComplete does
 * anything, and it closes the screen.
 */
public class SoundVideoPlayActivity  extends BaseMvpActivity<SimpleMvpView, CommonPresenter> implements SimpleMvpView, CameraHolder.CameraListener, Renderer.RenderListener, PullBackLayout.PullListener {

    /**
     * Request code passed by grantCameraAndAudioPermission to requestPermissions;
     * onRequestPermissionsResult reacts only to this code.
     */
    public static final int PERMISSION_PREVIEW_REQUEST_CODE = 10001;
    /**
     * Set to true while filterMessage walks the loaded history if any kept text or image message
     * came from someone else and is unread; once the list is filled, this flag opens the keyboard
     * and chat list.
     */
    private boolean hasNewMessage;
    @BindView(R.id.iv_profile)
    SimpleDraweeView mAvatarView;

    @BindView(R.id.name)
    TextView mNameView;

    @BindView(R.id.panel_root)
    KPSwitchFSPanelLinearLayout mPanelTarget;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.send)
    TextView mSendBtn;

    @BindView(R.id.input_layout)
    View mInputLayout;

    @BindView(R.id.input_edt)
    EditText mInputView;

    @BindView(R.id.time)
    TextView mTimeView;

    @BindView(R.id.time_left)
    VideoTimeProgressView mProgressView;

    @BindView(R.id.video_view)
    IjkVideoView mVideoView;

    @BindView(R.id.loading_layout)
    View mLoadingLayout;

    @BindView(R.id.chat_message)
    ImageView mChatMessageView;

    @BindView(R.id.play_count_text)
    TextView mPlayCountView;

    @BindView(R.id.chat_keyboard)
    ImageView mChatKeyboardIcon;

    @BindView(R.id.chat_hide_keyboard)
    ImageView mHideKeyboardView;

    @BindView(R.id.conversation_item_layout)
    ConversationItemLayout mConversationItemLayout;

    @BindView(R.id.voice_playing_animator)
    ImageView mVoicePlayingAnimator;//语音播放图标

    @BindView(R.id.camera_preview_layout)
    CameraPreviewWrapperLayout mCameraPreviewLayout;

    @BindView(R.id.texture_view)
    TextureView mTextureView;

    /**
     * Gets a long-click listener in onCreate that offers to save the video being shown.
     */
    @BindView(R.id.fragment_container)
    View touchLinearLayout;

    /**
     * One player reused for every voice item by calling reset before each new data source;
     * onDestroy releases it and sets it to null.
     */
    private MediaPlayer mMediaPlayer;//语音播放器
    private VoiceRecordManager mVoiceRecordManager;

    private VideoRecorder mVideoRecorder;
    private Renderer mRenderer;
    /**
     * Face processing model given to FaceDetector after init in onRenderPrepared, and again by
     * onToggleCameraComplete for any camera index other than 0.
     */
    private int model = FaceDetector.ASL_PROCESS_MODEL_FACEBEAUTY;
    /**
     * Set from the success flag in onCameraStart; startRecording refuses to record and shows an
     * error until this is true.
     */
    private boolean isCameraInited = false;

    /**
     * Intent payload read in initIntentData; its peer, conversation type, from value and user or
     * group info drive all setup.
     */
    private ChatSoundVideoMessage mMessage;
    private TIMConversationType mConversationType;
    private AnimationDrawable mAnimatedDrawable;
    /**
     * Play queue indexed by mPlayIndex. Items with item type 1 are played as voice; every other
     * type goes down the video path, and the code that builds items uses 0 for video.
     */
    private List<ConversationMediaEntity> mMediaList;
    /**
     * Backing list of the chat RecyclerView; it holds the text and image Message objects built
     * from history and from incoming events.
     */
    private Items mItems;
    private ChatPlayMessageAdapter mAdapter;

    public static final int REQUEST_PERMISSION_CAMERA_CODE = 101;
    /**
     * Index of the item being played. Only playNextMessage changes it. Download and file-ready
     * callbacks capture it when they start and drop their result if it has moved since.
     */
    private int mPlayIndex = 0;
    /**
     * Length in ms of the item being played, taken from the player once prepared; the video
     * completion handler reuses it to restart the progress bar when the video loops.
     */
    private int mCurrentPlayDuration;
    /**
     * Set in onPause and cleared in onResume. Every delayed or async playback path checks it, so
     * nothing starts playing while the activity is in the background.
     */
    private volatile boolean isPause = false;

    /**
     * Tracks whether the camera preview is shown or being shown. playVoice and its prepared
     * listener refuse to start audio while it is true.
     */
    private boolean isPreviewShow = false;//camera layout是否显示
    /**
     * Compared with FROM_CONVERSATION: that value loads the queue from the database, and any other
     * value plays only the video carried in the intent.
     */
    private int mFrom = FROM_CONVERSATION;
    private static final int FROM_CONVERSATION = 1;
    /**
     * Video offset in ms. stopPlay saves it, and playVideo seeks to it before starting and again
     * once prepared. It goes back to 0 on moving to the next item and when a video loops.
     */
    private int mCurPlayPosition;
    public static final String PARAM_CHAT_MESSAGE = "chat_message";
    /**
     * Public and static so it can be read outside this class; initIntentData sets it to the
     * intent's peer and onDestroy resets it to an empty string.
     */
    public static String sPeer = "";
    /**
     * IM conversation for the peer. It is obtained in initIntentData and used to load history,
     * send messages and mark messages read.
     */
    private TIMConversation mConversation;
    private boolean isShowKeyboard = false;
    private static final String TAG = "SoundVideoPlayActivity";

    @NonNull
    @Override
    public CommonPresenter createPresenter() {
        return new CommonPresenterImpl();
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * 添加需要授予的权限
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        // Appends the permission and returns true only when it is not yet granted, so the list
        // ends up holding just the missing permissions.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {// 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            permissionsList.add(permission);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when camera, audio recording and external storage writes are all granted.
     * Otherwise it sends one batched request for the missing permissions and returns false, and
     * the outcome arrives later in onRequestPermissionsResult. Callers such as onResume, the
     * camera switch and startRecording treat false as "skip this time".
     */
    private boolean grantCameraAndAudioPermission() {
        List<String> permissionsList = new ArrayList<>();
        addPermission(permissionsList, Manifest.permission.CAMERA);
        addPermission(permissionsList, Manifest.permission.RECORD_AUDIO);
        addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!CollectionUtils.isEmpty(permissionsList)) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), PERMISSION_PREVIEW_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_sound_video_play_chat_layout;
    }

    @Override
    public boolean enterAnimation() {
        // Fades this screen in while the previous screen stays as it is.
        overridePendingTransition(R.anim.alpha_in, R.anim.nothing);
        return true;
    }

    @Override
    public boolean exitAnimation() {
        // Slides this screen out to the bottom when it closes.
        overridePendingTransition(R.anim.nothing, R.anim.slide_out_bottom);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflates a second layout and inserts it at index 0 of the decor view, behind the content
        // that super.onCreate installs; its bottom padding is grown by the status bar height, and
        // its top padding is left as is.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        View dummyView = getLayoutInflater().inflate(R.layout.activity_sound_video_play, decorView, false);
        decorView.addView(dummyView, 0);
        int statusBarH = StatusBarUtils.getStatusBarHeight(this);
        dummyView.setPadding(dummyView.getPaddingLeft(), dummyView.getPaddingTop() + 0,
                dummyView.getPaddingRight(), dummyView.getPaddingBottom() + statusBarH);
        // The content layout is set by this call, so every view access below must come after it.
        super.onCreate(savedInstanceState);
        // A ColorDrawable of 0 is fully transparent, so the layer added to the decor view shows
        // through the container.
        ButterKnife.findById(this, R.id.container_layout).setBackgroundDrawable(new ColorDrawable(0));
        // Swaps two groups of views as the soft keyboard shows or hides. Hiding it restores the
        // name, time, progress and keyboard icon and hides the input row, chat list and hide
        // button. Showing it does the reverse, except that the input row is left alone because
        // onClickKeyboard makes it visible. The conversation item stops playing sound while the
        // keyboard is up.
        KeyboardUtil.attach(this, mPanelTarget, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean showing) {
                isShowKeyboard = showing;
                mConversationItemLayout.setPlaySound(!isShowKeyboard);
                if (!showing) {
                    mInputLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mHideKeyboardView.setVisibility(View.GONE);
                    mNameView.setVisibility(View.VISIBLE);
                    mTimeView.setVisibility(View.VISIBLE);
                    mProgressView.setVisibility(View.VISIBLE);
                    mChatKeyboardIcon.setVisibility(View.VISIBLE);
                } else {
                    mNameView.setVisibility(View.GONE);
                    mTimeView.setVisibility(View.GONE);
                    mProgressView.setVisibility(View.GONE);
                    mChatKeyboardIcon.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mHideKeyboardView.setVisibility(View.VISIBLE);
                }
                Logger.debug(TAG, String.format("Keyboard is %s", showing ? "showing" : "hiding"));
            }
        });
        // Links the panel and the input field so that the keyboard and the panel switch between
        // each other without conflict.
        KPSwitchConflictUtil.attach(mPanelTarget, null, mInputView, null);
        // Hides the "remaining items" counter at once with a fade of zero duration;
        // messageIconChange fades it back in when more items follow.
        mPlayCountView.animate().alpha(0F).setDuration(0).start();
        // initIntentData must run before initRecyclerView, because initRecyclerView loads history
        // through mConversation, which initIntentData assigns.
        initIntentData();
        initRecyclerView();
        touchLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Ignores long presses when mPlayIndex is not inside the queue, for example after
                // the last item has been passed.
                if (mPlayIndex >= CollectionUtils.size(mMediaList)) {
                    return true;
                }
                ConversationMediaEntity conversationMediaEntity = mMediaList.get(mPlayIndex);
                // Only items of type 0, the video items, offer the save dialog; long presses on
                // voice items are consumed without effect.
                if (conversationMediaEntity.getItemType() == 0L) {
                    saveVideoToSD();
                }
                return true;
            }
        });
        // The preview starts hidden, and showCameraPreview makes it visible before fading it in.
        mCameraPreviewLayout.setVisibility(View.GONE);
    }

    private void initPreviewView() {
        // The renderer becomes the texture view's surface listener, so it receives the drawing
        // surface and reports back through onRenderPrepared and onFrameRendered, which feed the
        // recorder created here.
        mVideoRecorder = new VideoRecorder();
        mRenderer = new Renderer(this, this);
        mTextureView.setSurfaceTextureListener(mRenderer);
    }

    private void initRecordEvent() {
        // Tapping the avatar or the item both toggle the camera preview, which also pauses or
        // resumes playback.
        mConversationItemLayout.setAvatarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePreviewShowHide();
            }
        });

        mConversationItemLayout.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePreviewShowHide();
            }
        });

        mConversationItemLayout.setOnPrepareSendRecordListener(new PrepareSendRecordLayout.PrepareSendListener() {
            @Override
            public void onPrepareSendCancel() {
            }

            @Override
            public void onPrepareSendComplete() {
            }
        });

        mConversationItemLayout.setOnRecordEventListener(new ConversationItemLayout.RecordEventListener() {
            @Override
            public boolean onStartRecord(ConversationItemLayout conversationItemLayout) {
                // If the chat keyboard is up, the first press only closes it and refuses to
                // record. Otherwise the preview is made visible, which also stops playback, and
                // recording follows the preview mode. Mode 2 starts the voice recorder with a
                // 60000 ms cap. Mode 3 starts the camera recorder with a 12000 ms cap. Any other
                // mode, or a failed start, returns false so the layout does not enter its
                // recording state.
                boolean canRecord = false;
                if (mHideKeyboardView.getVisibility() == View.VISIBLE) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelTarget);
                    return false;
                }
                if (!isPreviewShow) {
                    togglePreviewShowHide();
                }
                int curMode = mCameraPreviewLayout.getMode();
                if (curMode == 2) {
                    if (mVoiceRecordManager.startRecord()) {
                        canRecord = true;
                        mConversationItemLayout.setMaxDuration(60000);
                        mCameraPreviewLayout.startRecording(60000);
                    }
                } else if (curMode == 3) {
                    if (mVideoRecorder != null) {
                        if (startRecording()) {
                            canRecord = true;
                            mConversationItemLayout.setMaxDuration(12000);
                            mCameraPreviewLayout.startRecording(12000);
                        }
                    }
                }
                return canRecord;
            }

            @Override
            public void onStopRecord(ConversationItemLayout conversationItemLayout) {
                // Stops the recorder that matches the current mode, then stops the preview
                // layout's recording animation whatever the mode is.
                int curMode = mCameraPreviewLayout.getMode();
                if (curMode == 2) {
                    mVoiceRecordManager.stopRecord();
                } else if (curMode == 3) {
                    stopRecording();
                }
                mCameraPreviewLayout.stopRecording();
            }

            @Override
            public void onFinishRecord(ConversationItemLayout conversationItemLayout) {
                // Resets the record view and hides the preview, which resumes playback through
                // togglePreviewShowHide. Only mode 2 sends from here; a recorded video is sent
                // from the stop listener registered in startRecording.
                mCameraPreviewLayout.resetRecordView();
                if (isPreviewShow) {
                    togglePreviewShowHide();
                }
                //语音
                if (mCameraPreviewLayout.getMode() == 2) {
                    sendVoiceMessage();
                }
            }

            @Override
            public void beforePlaySound(ConversationItemLayout conversationItemLayout) {
                // Makes sure the preview is showing before the layout plays its sound; showing the
                // preview stops media playback.
                if (!isPreviewShow) {
                    togglePreviewShowHide();
                }
            }
        });
    }

    private void initIntentData() {
        // The recorder and renderer must exist before onResume starts the camera and before the
        // texture surface becomes available.
        initPreviewView();
        // The cast requires the layout to give this image view an AnimationDrawable; the same
        // drawable is started and stopped around each voice item.
        mAnimatedDrawable = (AnimationDrawable) mVoicePlayingAnimator.getDrawable();
        // The whole screen depends on this extra; start() is the method that puts it under
        // PARAM_CHAT_MESSAGE.
        mMessage = (ChatSoundVideoMessage) getIntent().getSerializableExtra(PARAM_CHAT_MESSAGE);
        mFrom = mMessage.getFrom();
        mConversationType = mMessage.getConversationType();
        sPeer = mMessage.getPeer();
        // Fades the preview to alpha 0 to match isPreviewShow being false; showCameraPreview fades
        // it back to 1.
        mCameraPreviewLayout.animate().alpha(0F).setDuration(500L).start();
        isPreviewShow = false;
        mCameraPreviewLayout.setOnChangeCameraPreviewListener(new CameraPreviewWrapperLayout.CameraPreviewListener() {
            @Override
            public void onChangeCameraPreview() {
                // Switches camera only when all three permissions are held; otherwise the call
                // only requests the missing ones.
                if (grantCameraAndAudioPermission()) {
                    CameraHolder.getInstance().toggleCamera();
                }
            }

            @Override
            public void onOpenCameraPermission() {
                grantCameraAndAudioPermission();
            }
        });

        mVoiceRecordManager = VoiceRecordManager.getInstance(this);
        VideoThumbnailHelper.loadPlayerLibrary();
        // The loading overlay consumes every touch, so the controls underneath cannot be used
        // while a file is downloading.
        mLoadingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Created before any playback path runs, because playCurMessage calls isPlaying on it
        // without a null check.
        mMediaPlayer = new MediaPlayer();
        initRecordEvent();
        // Assigned here, before initRecyclerView loads history from it and before any message can
        // be sent.
        mConversation = TIMManager.getInstance().getConversation(mMessage.getConversationType(), mMessage.getPeer());
        setupConversationInfo();
        preparePlaySoundVideoMessage();
    }

    private void initRecyclerView() {
        mInputView.setHint(R.string.input_message_tip);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setVisibility(View.GONE);
        mItems = new Items();
        mAdapter = new ChatPlayMessageAdapter(mItems);
        mAdapter.register(Message.class).to(new LeftTextMessageItemViewProvider(), new RightTextMessageItemViewProvider(),
                new LeftImageMessageItemViewProvider(), new RightImageMessageItemViewProvider()).withClassLinker(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mConversation.getMessage(12, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                showErrorMsg(getString(R.string.load_message_fail));
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                if (!CollectionUtils.isEmpty(timMessages)) {
                    filterMessage(timMessages);
                }
            }
        });
    }

    private void setupConversationInfo() {
        // C2C conversations show the user's nickname and avatar and Group conversations show the
        // group's; any other type leaves the name and avatar untouched. Avatars are rounded with a
        // 37 dp radius.
        if (mConversationType == TIMConversationType.C2C) {
            UserInfoEntity userInfo = mMessage.getUserInfo();
            if (userInfo != null) {
                mNameView.setText(userInfo.getNickname());
                // A peer equal to "SampleTeamAccount", compared without case, gets a bundled
                // drawable instead of the avatar from user info.
                if ("SampleTeamAccount".equalsIgnoreCase(mMessage.getPeer())) {
                    AvatarLoader.loadRounded(mAvatarView, R.drawable.ic_no_data_prompt, DensityUtils.dpToPx(37.0f));
                } else {
                    AvatarLoader.loadRounded(mAvatarView, userInfo.getHeadimg(), DensityUtils.dpToPx(37.0f));
                }
            } else {
                Logger.debug(TAG, "没有用户信息");
            }
        } else if (mConversationType == TIMConversationType.Group) {
            GroupInfoEntity groupInfo = mMessage.getGroupInfo();
            if (groupInfo != null) {
                mNameView.setText(groupInfo.getName());
                AvatarLoader.loadRounded(mAvatarView, groupInfo.getHeadimg(), DensityUtils.dpToPx(37.0f));
            } else {
                Logger.debug(TAG, "没有群组信息");
            }
        }
    }

    private void preparePlaySoundVideoMessage() {
        // From a conversation, the database read is deferred until subscription and composed with
        // ioToMainThread, and the list arrives in onNext. Playback starts 500 ms later unless the
        // activity is paused by then; in that case onResume starts it.
        if (mFrom == FROM_CONVERSATION) {
            Observable.defer(new Func0<Observable<List<ConversationMediaEntity>>>() {
                @Override
                public Observable<List<ConversationMediaEntity>> call() {
                    return Observable.just(ConversationMediaDao.getByPeer(mMessage.getPeer()));
                }
            }).compose(SchedulerTransformers.<List<ConversationMediaEntity>>ioToMainThread()).subscribe(new BaseSubscriber<List<ConversationMediaEntity>>() {
                @Override
                public void onNext(List<ConversationMediaEntity> mediaEntities) {
                    mMediaList = mediaEntities;
                    // Shows the total count for now; messageIconChange replaces it with the number
                    // of items left once playback begins.
                    mPlayCountView.setText("" + CollectionUtils.size(mMediaList));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isPause) {
                                playCurMessage();
                            }
                        }
                    }, 500);
                }
            });
        } else {
            // Otherwise the intent's single video is wrapped as a one-item queue of type 0.
            // Snapshot, video, ids, timestamp and local path are copied so that playVideoMessage
            // can prefer the local file over a download.
            ConversationMediaEntity mediaEntity = new ConversationMediaEntity();
            ConversationVideoMedia videoMedia = mMessage.getVideoMedia();
            mediaEntity.setSnapshot(ConversationVideoMedia.getTIMSnapshot(videoMedia));
            mediaEntity.setVideo(ConversationVideoMedia.getTIMVideo(videoMedia));
            mediaEntity.setPeer(mMessage.getPeer());
            mediaEntity.setItemType(0L);
            mediaEntity.setMsgId(mMessage.getMsgId());
            mediaEntity.setImid(mMessage.getImid());
            mediaEntity.setTimestamp(mMessage.getVideoTime());
            mediaEntity.setLocalFilePath(mMessage.getLocalVideoPath());
            mMediaList = new ArrayList<>();
            mMediaList.add(mediaEntity);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isPause) {
                        playCurMessage();
                    }
                }
            }, 500);
        }
    }

    public static void start(Context context, ChatSoundVideoMessage chatSoundVideoMessage) {
        Intent intent = new Intent(context, SoundVideoPlayActivity.class);
        intent.putExtra(PARAM_CHAT_MESSAGE, chatSoundVideoMessage);
        context.startActivity(intent);
    }

    @OnClick(R.id.chat_message)
    public void onClickChatMessage() {
        // From a conversation, a C2C chat opens with the user info and any other type opens as a
        // group chat. When the screen was not opened from a conversation, nothing opens, but the
        // screen still finishes.
        if (mFrom == FROM_CONVERSATION && mConversationType == TIMConversationType.C2C) {
            ChatMesActivity.start(this, mConversationType, mMessage.getUserInfo());
        } else if (mFrom == FROM_CONVERSATION) {

            GroupInfoEntity groupInfoEntity = mMessage.getGroupInfo();
            CreateGroupEntityWrap createGroupEntityWrap = new CreateGroupEntityWrap(groupInfoEntity);
            ChatMesActivity.start(this, TIMConversationType.Group, createGroupEntityWrap);
        }
        finish();
    }

    @OnClick(R.id.close_btn)
    public void onClickClose() {
        // Closes the keyboard before finishing when it is up.
        if (isShowKeyboard) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelTarget);
        }
        finish();
    }

    @OnClick(R.id.chat_hide_keyboard)
    public void onClickHideKeyboard() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelTarget);
    }

    @OnClick(R.id.chat_keyboard)
    public void onClickKeyboard() {
        // Acts only while the input row is hidden. It closes the preview (which resumes playback),
        // shows and focuses the input and opens the keyboard. It then posts the show-and-scroll
        // task at 200 ms and at 500 ms, so the keyboard request and the scroll to the newest
        // message are repeated at both delays.
        if (mInputLayout.getVisibility() != View.VISIBLE) {
            if (isPreviewShow) {
                togglePreviewShowHide();
            }
            mInputLayout.setVisibility(View.VISIBLE);
            mInputView.requestFocus();
            KPSwitchConflictUtil.showKeyboard(mPanelTarget, mInputView);
            mHandler.postDelayed(mShowCommentInputTask, 200);
            mHandler.postDelayed(mShowCommentInputTask, 500);
        }
    }

    @OnClick(R.id.play_count_text)
    public void onClickPlayNext() {
        // Tapping the remaining counter skips to the next item, and on the last item that closes
        // the screen.
        playNextMessage();
    }

    Runnable mShowCommentInputTask = new Runnable() {
        @Override
        public void run() {
            KPSwitchConflictUtil.showKeyboard(mPanelTarget, mInputView);
            scrollRecycleViewToBottom();
        }
    };

    @OnClick(R.id.send)
    public void onClickSend() {
        // Empty text is ignored; the field is cleared before the message is sent.
        String msg = mInputView.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            return;
        } else {
            mInputView.setText("");
            sendTextMessage(msg);
        }
    }

    @OnClick(R.id.voice_playing_animator)
    public void onClickPlayVoice() {
        // Replays the current item only when the voice player is idle. playCurMessage restarts
        // whatever type the current item is, so this tap can also restart a video.
        if (mMediaPlayer != null) {
            if (!mMediaPlayer.isPlaying()) {
                playCurMessage();
            }
        } else {
            playCurMessage();
        }
    }

    public void sendTextMessage(String text) {
        sendMessage(new TextMessage(text), false);
    }

    /**
     * Every caller in this class passes false for canCancelSend.
     */
    private void sendMessage(ChatMessage message, boolean canCancelSend) {
        ImManager.getInstance().sendMessage(mConversation, message, canCancelSend);
    }

    private void showCameraPreview() {
        // Sets the flag and makes the view visible before fading it in, so the fade can be seen.
        // hideCameraPreview, by contrast, sets GONE only after its fade-out ends.
        if (!isPreviewShow) {
            isPreviewShow = true;
            mCameraPreviewLayout.setVisibility(View.VISIBLE);
            mCameraPreviewLayout.animate().alpha(1F).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                }
            }).start();
        }
    }

    private void hideCameraPreview() {
        if (isPreviewShow) {
            isPreviewShow = false;
            mCameraPreviewLayout.animate().alpha(0F).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mCameraPreviewLayout.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    private void togglePreviewShowHide() {
        // While the keyboard is up, a toggle only closes it. Otherwise, hiding the preview replays
        // the current item and showing it stops playback; stopPlay saves the video offset, so a
        // video continues where it stopped.
        if (mHideKeyboardView.getVisibility() == View.VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelTarget);
            return;
        }
        if (isPreviewShow) {
            hideCameraPreview();
            playCurMessage();
        } else {
            showCameraPreview();
            stopPlay();
        }
    }

    /**
     * 发送语音消息
     */
    private void sendVoiceMessage() {
        // Checks the recorder's error state first, then the too-short state. A valid recording
        // gets a send-progress animation on the conversation item. When that animation completes,
        // a send sound plays and the actual send is posted 510 ms later.
        if (mVoiceRecordManager.isError()) {
            showErrorMsg(R.string.voice_record_error);
        } else if (mVoiceRecordManager.isTooShort()) {
            showErrorMsg(R.string.voice_record_too_short);
        } else {
            long curDuration = mVoiceRecordManager.getDuration();
            String curVoiceFile = mVoiceRecordManager.getFilePath();
            Logger.debug(TAG, "文件大小：" + Formatter.formatFileSize(this, new File(curVoiceFile).length()) + "; 时长：" + curDuration / 1000 + "秒");
            PrepareSendVoiceRecordMessageTask prepareSendVoiceRecordMessageTask = new PrepareSendVoiceRecordMessageTask(curDuration, curVoiceFile);
            // A voice message has no thumbnail, so the progress gets an empty path.
            CommonConversation.PrepareSendProgress prepareSendProgress = new CommonConversation.PrepareSendProgress("");
            prepareSendProgress.setOnPrepareSendRecordListener(new CommonConversation.PrepareSendProgress.OnPrepareSendListener() {
                @Override
                public void onPrepareSendComplete() {
                    SoundPoolManager.getInstance().playSendVideoSound();
                    mHandler.postDelayed(prepareSendVoiceRecordMessageTask, 510);
                }
            });
            prepareSendProgress.startPrepareProgress();
            mConversationItemLayout.setPrepareSendProgress(prepareSendProgress);
        }
    }

    /**
     * Holds the recording's duration in ms and its file path until the delayed post runs.
     */
    class PrepareSendVoiceRecordMessageTask implements Runnable {
        long mDuration;
        String mFilepath;

        public PrepareSendVoiceRecordMessageTask(long duration, String filepath) {
            mDuration = duration;
            mFilepath = filepath;
        }

        @Override
        public void run() {
            TIMConversation conversation = mConversation;
            if (conversation == null) {
                conversation = TIMManager.getInstance().getConversation(mConversation.getType(), conversation.getIdentifer());
            }
            // VoiceMessage takes whole seconds, made by integer division: 4999 ms becomes 4.
            VoiceMessage voiceMessage = new VoiceMessage(mDuration / 1000, mFilepath);
            ImManager.getInstance().sendMessage(conversation, voiceMessage, false);
        }
    }

    /**
     * Does nothing while the queue is empty. Otherwise it stops the progress bar, the video and
     * the voice, refreshes the counter and sender name, and dispatches by item type. Type 1
     * fetches or reuses a cached voice file and plays it, and every other type goes to
     * playVideoMessage. The index is captured first so that a file arriving after a skip is
     * dropped.
     */
    public void playCurMessage() {
        if (CollectionUtils.isEmpty(mMediaList)) {
            return;
        }
        mProgressView.cancelAnimation();
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }

        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mAnimatedDrawable.stop();

        // Runs before playback so the counter already shows the remaining count while the item
        // loads.
        messageIconChange();
        final int index = mPlayIndex;
        final ConversationMediaEntity mediaEntity = mMediaList.get(mPlayIndex);
        setVideoSenderInfo(mediaEntity);
        if (mediaEntity.getItemType() == 1L) {
            mVideoView.setVisibility(View.GONE);
            mVoicePlayingAnimator.setVisibility(View.VISIBLE);
            prepareVoiceFile(mediaEntity, new VoiceMessage.OnVoiceFileReadyListener() {
                @Override
                public void onVoiceFileReady(String localFilePath) {
                    // Drops the ready file when the activity is paused or the user has moved to
                    // another item since the request began.
                    if (!isPause) {
                        if (index != mPlayIndex)
                            return;
                        // Marks the item read as soon as its file is ready, before playback
                        // starts; this deletes its database row and asks the conversation list to
                        // refresh.
                        setMessageRead(mediaEntity);
                        mLoadingLayout.setVisibility(View.GONE);
                        mAnimatedDrawable.start();
                        if (isPreviewShow) {
                            hideCameraPreview();
                        }
                        playVoice(localFilePath);
                    }
                }
            });
        } else {
            // Video items hide the voice animation and show the video view before loading.
            mVideoView.setVisibility(View.VISIBLE);
            mVoicePlayingAnimator.setVisibility(View.GONE);
            playVideoMessage(index, mediaEntity);
        }
    }

    /**
     * On the last item, or past it, the chat icon is shown and the counter fades out; otherwise
     * the chat icon is hidden and the counter fades in. The counter reads size − index − 1: five
     * items at index 1 show 3.
     */
    private void messageIconChange() {
        if (mPlayIndex >= CollectionUtils.size(mMediaList) - 1) {
            mChatMessageView.setVisibility(View.VISIBLE);
            mChatMessageView.animate().alpha(1F).setDuration(300L).start();
            mPlayCountView.animate().alpha(0F).setDuration(300L).start();
        } else {
            mChatMessageView.setVisibility(View.GONE);
            mPlayCountView.animate().alpha(1F).setDuration(300L).start();
        }
        mPlayCountView.setText(CollectionUtils.size(mMediaList) - mPlayIndex - 1 + "");
    }

    /**
     * Names the cached voice file after the string passed in, which callers set to the message id,
     * so each message maps to one file.
     */
    public String getVoiceCachePath(String recordPath) {
        return FileCacheUtils.voiceDir + "chat_voice_" + recordPath;
    }

    /**
     * Returns an empty string when the video has no uuid. Otherwise it returns videoDir plus the
     * uuid, and creates the parent directory when the file is not there yet so the download can
     * write into it. The file itself is not created here.
     */
    private String getVideoCachePath(TIMVideo video) {
        String videoCachePath = "";
        String uuid = video.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            videoCachePath = FileCacheUtils.videoDir + uuid;
            File cacheFile = new File(videoCachePath);
            if (!cacheFile.exists()) {
                File cacheFileDir = cacheFile.getParentFile();
                if (!cacheFileDir.exists()) {
                    cacheFileDir.mkdirs();
                }
            }
        }
        return videoCachePath;
    }

    private TIMVideo getVideoInfo(TIMVideoElem videoElem) {
        return videoElem.getVideoInfo();
    }

    /**
     * Reuses the cached file only when it is non-empty and its size equals the sound element's
     * data size; a smaller, partly written file is fetched again. Otherwise the bytes are
     * downloaded and written to the same cache path, and then the listener is called. A download
     * error or an IOException is logged or reported, and the listener is not called.
     */
    public void prepareVoiceFile(final ConversationMediaEntity mediaEntity, final VoiceMessage.OnVoiceFileReadyListener readyListener) {
        String recordPath = mediaEntity.getMsgId();
        String voiceCachePath = getVoiceCachePath(recordPath);
        long voiceSize = mediaEntity.getSound().getDataSize();
        if (FileCacheUtils.isFileNonEmpty(voiceCachePath) && FileCacheUtils.getFileSize(voiceCachePath) == voiceSize) {
            if (readyListener != null) {
                readyListener.onVoiceFileReady(voiceCachePath);
            }
        } else {
            mediaEntity.getSound().getSound(new TIMValueCallBack<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    try {
                        String voiceFilePath = getVoiceCachePath(mediaEntity.getMsgId());
                        FileCacheUtils.createFile(voiceFilePath, 1);
                        // Overwrites any old cached file. The stream is closed in finally even
                        // when the write throws, and the listener runs only after a successful
                        // write and close.
                        FileOutputStream out = new FileOutputStream(voiceFilePath);
                        try {
                            out.write(data);
                        } finally {
                            out.close();
                        }
                        if (readyListener != null) {
                            readyListener.onVoiceFileReady(voiceFilePath);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int errorCode, String dec) {
                    Logger.error("playAudio getSound errorCode = " + errorCode + " dec = " + dec);
                    CrashReporter.reportError("chat_download_voice_error", "下载音频出错：errorCode = " + errorCode + " dec = " + dec);
                }
            });
        }
    }

    /**
     * Stops any running voice, then returns at once while paused or while the preview is shown.
     * Preparing is asynchronous, so onPrepared checks both conditions again, because either can
     * change during preparation. After start, the progress bar runs from the prepared duration and
     * the current position.
     */
    private void playVoice(String voiceFilePath) {
        Logger.debug(TAG, Thread.currentThread().getName() + ": playVoice: " + voiceFilePath);
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (isPause || isPreviewShow) {
            return;
        }
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(voiceFilePath);
            // The listeners are set after prepareAsync, but this player was created on the main
            // thread, so its prepared event is delivered through the main looper only after this
            // method returns.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (!isPause && !isPreviewShow) {
                        mMediaPlayer.start();
                        mCurrentPlayDuration = mMediaPlayer.getDuration();
                        if (!isShowKeyboard) {
                            mProgressView.setVisibility(View.VISIBLE);
                        }
                        mProgressView.startProgress(mCurrentPlayDuration, mMediaPlayer.getCurrentPosition());
                        mVoicePlayingAnimator.setImageDrawable(mAnimatedDrawable);
                        mAnimatedDrawable.start();
                    }
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When the voice ends, the animation is replaced with a fixed frame; the next
                    // item is not started here.
                    mVoicePlayingAnimator.setImageResource(R.drawable.ic_voice_anim_5);
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    CrashReporter.reportError("chat_play_voice_error", "播放音频错误：what=" + what + "; extra=" + extra);
                    // Returning false means MediaPlayer also calls the completion listener after
                    // an error, which resets the animation frame.
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            CrashReporter.reportError("mediaplay_init_error", e.getMessage());
        }
    }

    /**
     * Variant that takes a VoiceMessage: it shows the loading overlay, stops current voice and
     * prepares the message's own file. It plays only if not paused and the index is still current,
     * and marks that TIMMessage read.
     */
    private void playVoiceMessage(final int index, final VoiceMessage voiceMessage) {
        mLoadingLayout.setVisibility(View.VISIBLE);
        stopPlayVoice();
        voiceMessage.prepareVoiceFile(new VoiceMessage.OnVoiceFileReadyListener() {
            @Override
            public void onVoiceFileReady(String localFilePath) {
                if (!isPause && index == mPlayIndex) {
                    TIMMessage message = voiceMessage.getMessage();
                    setMessageRead(message);
                    mLoadingLayout.setVisibility(View.GONE);
                    mAnimatedDrawable.start();
                    playVoice(localFilePath);
                }
            }
        });
    }

    /**
     * Scrolls to the last chat item; the position is computed as size − 1.
     */
    private void scrollRecycleViewToBottom() {
        mRecyclerView.scrollToPosition(CollectionUtils.size(mItems) - 1);
    }

    /**
     * Shows the timestamp and clears the name, then tags the name view with the sender's imid. The
     * local user's own imid shows the saved nickname, a known user shows the cached nickname, and
     * anyone else is fetched. The fetched name is written only if the tag still holds the same
     * imid, so a slow lookup cannot overwrite a newer sender.
     */
    private void setVideoSenderInfo(ConversationMediaEntity mediaEntity) {
        long timestamp = mediaEntity.getTimestamp();
        String imid = mediaEntity.getImid();
        mTimeView.setText(TimeFormatUtil.formatTime(timestamp));
        mNameView.setText("");
        UserInfoPrefs prefs = UserInfoPrefs.getInstance(this);
        mNameView.setTag(R.id.name, imid);
        if (TextUtils.equals(prefs.getImid(), imid)) {
            mNameView.setText(prefs.getNickname());
        } else {
            UserInfoEntity userEntity = UserInfoManager.findUserByImid(mediaEntity.getImid());
            if (userEntity != null && !TextUtils.isEmpty(userEntity.getNickname())) {
                Logger.debug(TAG, "用户名：" + userEntity.getNickname());
                mNameView.setText(userEntity.getNickname());
            } else {
                UserInfoManager.getUserInfo(imid, new UserInfoManager.UserInfoListener() {
                    @Override
                    public void onUserInfoSuccess(UserInfoEntity userInfoEntity) {
                        if (TextUtils.equals((String) mNameView.getTag(R.id.name), imid)) {
                            Logger.debug(TAG, "获取用户名：" + userInfoEntity.getNickname());
                            mNameView.setText(userInfoEntity.getNickname());
                        }
                    }

                    @Override
                    public void onUserInfoError(Throwable throwable) {
                        Logger.debug(TAG, "获取用户名出错：" + throwable.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Option 0 of the dialog copies the current video out of the app. The entity's local file is
     * used when it is non-empty; otherwise the cache path from the video uuid is used. The copy
     * goes to a "wetoo/video/" folder under external storage when storage is mounted, and to the
     * public Downloads folder otherwise. The file is named by the current time in ms plus ".mp4".
     * A missing source file does nothing.
     */
    private void saveVideoToSD() {
        new MaterialDialog.Builder(this)
                .items(R.array.view_message_image_save_video)
                .itemsColor(getResources().getColor(R.color.red_464d))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                //保存视频到SD卡
                                if (mMediaList.size() > 0 && mPlayIndex >= 0) {
                                    ConversationMediaEntity conversationMediaEntity = mMediaList.get(mPlayIndex);
                                    String localFilePath = conversationMediaEntity.getLocalFilePath();
                                    if (TextUtils.isEmpty(localFilePath) || !FileCacheUtils.isFileNonEmpty(localFilePath)) {
                                        localFilePath = getVideoCachePath(conversationMediaEntity.getVideo());
                                    }
                                    if (TextUtils.isEmpty(localFilePath) && !FileCacheUtils.getFileExtension(localFilePath).equals(".mp4")) {
                                        return;
                                    }
                                    File from = new File(localFilePath);
                                    if (from.exists()) {
                                        File sdFolder = null;
                                        if (FileCacheUtils.isStorageMounted()) {
                                            String folder = Environment.getExternalStorageDirectory() + File.separator + "wetoo/video/";
                                            File tempFolderFile = new File(folder);
                                            if (!tempFolderFile.exists()) {
                                                tempFolderFile.mkdirs();
                                            }
                                            sdFolder = tempFolderFile.getAbsoluteFile();
                                        } else {
                                            sdFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                                        }
                                        String path = sdFolder.getPath() + "/" + System.currentTimeMillis() + ".mp4";
                                        boolean copyed = FileCacheUtils.copyFile(from, path);
                                        if (copyed) {
                                            // The media scanner broadcast makes the copied file
                                            // visible to gallery apps right away.
                                            SoundVideoPlayActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                                            showSuccessMsg(getString(R.string.video_saved_in) + path);
                                        } else {
                                            showErrorMsg(R.string.video_save_fail);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Pauses any running video and returns while the activity is paused. A file wider than tall is
     * fitted inside the view; any other shape fills it. Playback seeks to mCurPlayPosition before
     * starting and again once prepared. On completion the video loops from 0 unless paused. On
     * error the problem is reported and a retry-or-skip dialog appears.
     */
    private void playVideo(final String videoPath) {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }

        if (isPause) {
            return;
        }

        // Reads the file's stored width and height to choose the aspect mode before the player
        // opens it.
        MediaInfo mediaInfo = new VideoEditor2(videoPath).getInfo();
        if (mediaInfo.getvWidth() > mediaInfo.getvHeight()) {
            mVideoView.setAspectRatioFitParent();
        } else {
            mVideoView.setAspectRatioFillParent();
        }
        Logger.debug(TAG, "playVideo: " + videoPath);
        mVideoView.setVideoPath(videoPath);
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Logger.debug(TAG, "onPrepared current play position: " + mCurPlayPosition);
                // Seeks to the saved offset once prepared; for example, a video stopped at 3200 ms
                // when the preview opened continues from 3200 ms.
                mVideoView.seekTo(mCurPlayPosition);
                mCurrentPlayDuration = mVideoView.getDuration();
                if (!isShowKeyboard) {
                    mProgressView.setVisibility(View.VISIBLE);
                }
                mProgressView.startProgress(mCurrentPlayDuration, mVideoView.getCurrentPosition());
            }
        });
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (isPause) {
                    return;
                }
                // The offset is reset so that a later stop and resume measures from the new loop.
                mCurPlayPosition = 0;
                mVideoView.seekTo(0);
                mVideoView.start();
                if (!isShowKeyboard) {
                    mProgressView.setVisibility(View.VISIBLE);
                }
                mProgressView.startProgress(mCurrentPlayDuration, mVideoView.getCurrentPosition());
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int i1) {
                Logger.debug(TAG, "播放视频错误：what=" + what + "; extra=" + i1);
                CrashReporter.reportError("chat_play_video_error", "播放视频错误：what=" + what + "; extra=" + i1);
                showRetryOrSkipDialog("播放视频错误 " + what);
                return true;
            }
        });
        Logger.debug(TAG, "playVideo current play position: " + mCurPlayPosition);
        mVideoView.seekTo(mCurPlayPosition);
        mVideoView.start();
    }

    /** Asks whether to play the current item again or skip to the next; it can't be dismissed otherwise. */
    private void showRetryOrSkipDialog(String title) {
        // Retry calls playCurMessage for the same index, which downloads again if needed. Skip
        // calls playNextMessage, which closes the screen when the failed item was the last one.
        new AlertDialogBuilder(this).setTitle(title).setPositiveButton("重新播放").setPositiveListener(new AlertDialogBuilder.ClickListener() {
            @Override
            public void onSingleClick() {
                playCurMessage();
            }
        }).setNegativeListener(new AlertDialogBuilder.ClickListener() {
            @Override
            public void onSingleClick() {
                playNextMessage();
            }
        }).setCancelable(false).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Picks the source in order. First comes the entity's local file if it is non-empty. Next
     * comes the cache path if it is non-empty and its size equals the video's reported size.
     * Otherwise the video is downloaded into the cache path while the loading overlay blocks
     * input. A cached file of the wrong size, for example a partial download, is downloaded again.
     */
    private void playVideoMessage(int position, final ConversationMediaEntity conversationMediaEntity) {
        final int curPosition = position;
        String videoCachePath = getVideoCachePath(conversationMediaEntity.getVideo());
        String localFilePath = conversationMediaEntity.getLocalFilePath();
        long size = conversationMediaEntity.getVideo().getSize();
        if (!TextUtils.isEmpty(localFilePath) && FileCacheUtils.isFileNonEmpty(localFilePath)) {
            setMessageRead(conversationMediaEntity);
            playVideo(localFilePath);
        } else if (!TextUtils.isEmpty(videoCachePath) && FileCacheUtils.isFileNonEmpty(videoCachePath) && FileCacheUtils.getFileSize(videoCachePath) == size) {
            setMessageRead(conversationMediaEntity);
            playVideo(videoCachePath);
        } else {
            mLoadingLayout.setVisibility(View.VISIBLE);
            // Final copy of the cache path so the download callback can play it.
            final String videoPath = videoCachePath;
            conversationMediaEntity.getVideo().getVideo(videoCachePath, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Logger.debug(TAG, "下载视频失败: code=" + i + "; msg=" + s);
                    if (!isPause) {
                        // 6010 shows the expired text and any code from 6001 to 7000 shows the
                        // cleared text; both close the screen 3100 ms later. Any other error
                        // asks whether to try the download again or skip to the next item.
                        if (i == 6010) {
                            showErrorMsg(getString(R.string.video_expired));
                            //已过期
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 3100);
                        } else if (6000 < i && i <= 7000) {
                            showErrorMsg(getString(R.string.video_cleared));
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 3100);
                        } else {
                            mLoadingLayout.setVisibility(View.GONE);
                            showRetryOrSkipDialog("下载视频失败 " + i);
                        }
                    }
                }

                @Override
                public void onSuccess() {
                    if (!isPause) {
                        Logger.debug(TAG, "播放视频");
                        // A download that finishes after the user has skipped is ignored.
                        // Otherwise the item is marked read, the overlay cleared and the preview
                        // hidden before playback.
                        if (curPosition != mPlayIndex)
                            return;
                        setMessageRead(conversationMediaEntity);
                        mLoadingLayout.setVisibility(View.GONE);
                        if (isPreviewShow) {
                            hideCameraPreview();
                        }
                        playVideo(videoPath);
                    }
                }
            });
        }
    }

    /**
     * TIMMessage 转 Message
     */
    private void filterMessage(List<TIMMessage> messages) {
        // Converts history into chat list items. It keeps messages that have at least one element
        // and a non-empty sender, whose first element is Text or Image, and whose custom int is
        // not 11000. The kept list is reversed. As side effects inside map, the peer's media rows
        // are marked as not newly received and the conversation is marked read.
        Observable.just(messages).map(new Func1<List<TIMMessage>, List<Message>>() {
            @Override
            public List<Message> call(List<TIMMessage> timMessages) {
                List<Message> tempMessages = new ArrayList<>();
                for (TIMMessage tempMessage : timMessages) {
                    if (tempMessage.getElementCount() <= 0 || TextUtils.isEmpty(tempMessage.getSender())) continue;

                    TIMElemType elemType = tempMessage.getElement(0).getType();
                    if (elemType == TIMElemType.Text || elemType == TIMElemType.Image) {
                        if (tempMessage.getCustomInt() != 11000) {
                            Message message = new Message(tempMessage);
                            tempMessages.add(message);
                            if (!tempMessage.isSelf() && !tempMessage.isRead()) {
                                hasNewMessage = true;
                            }
                        }
                    }
                }
                Collections.reverse(tempMessages);
                ConversationMediaDao.updateToNotNewRecv(mMessage.getPeer());
                //标记聊天消息已读
                ImManager.markConversationRead(mConversation);
                return tempMessages;
            }
        }).compose(SchedulerTransformers.<List<Message>>ioToMainThread()).subscribe(new BaseSubscriber<List<Message>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onNext(List<Message> messageList) {
                // Replaces the list contents instead of appending, then opens the keyboard and
                // list when any unread message from someone else was found.
                mItems.clear();
                mItems.addAll(messageList);
                mAdapter.notifyDataSetChanged();
                if (hasNewMessage) {
                    onClickKeyboard();
                }
            }
        });
    }

    /**
     * Advances and resets the video offset. Past the end the screen closes: with 3 items, index 2
     * becomes 3, which is not less than 3, so finish() runs.
     */
    private void playNextMessage() {
        mPlayIndex += 1;
        mCurPlayPosition = 0;
        if (mPlayIndex >= CollectionUtils.size(mMediaList)) {
            finish();
        } else {
            playCurMessage();
        }
    }

    /**
     * Saves the video offset only while the video is playing, so a video that is not playing keeps
     * the offset it had.
     */
    public void stopPlay() {
        mProgressView.cancelAnimation();
        stopPlayVoice();
        if (mVideoView.isPlaying()) {
            mCurPlayPosition = mVideoView.getCurrentPosition();
            Logger.debug(TAG, "current play position: " + mCurPlayPosition);
            mVideoView.stopPlayback();
        }
    }

    private void stopPlayVoice() {
        mAnimatedDrawable.stop();
        // The null check matters because onDestroy sets the player to null after its own stopPlay
        // call.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    /**
     * 设置消息已读
     */
    private void setMessageRead(ConversationMediaEntity mediaEntity) {
        // Reading a media item removes its database row by message id and posts a refresh of the
        // conversation list for this peer.
        ConversationMediaDao.deleteByMsgId(mediaEntity.getMsgId());
        EventBus.post(new RefreshConversationListEvent(false, mMessage.getPeer()));
    }

    /**
     * Marks the whole conversation read and removes the matching media row.
     */
    private void setMessageRead(TIMMessage message) {
        ImManager.markConversationRead(mConversation);
        ConversationMediaDao.deleteByMsgId(message.getMsgId());
    }

    /**
     * Marks only the conversation read; the database rows are left alone.
     */
    private void setMessageRead() {
        ImManager.markConversationRead(mConversation);
    }

    /**
     * Fails with a message until the camera has started, and needs all three permissions. The
     * recorder is fed the renderer's input texture, shared context and lock, so it records the
     * rendered, face-processed frames. When recording stops, a file long enough is sent. A short
     * one shows an error that is posted through mHandler rather than shown directly from the
     * callback.
     */
    public boolean startRecording() {
        boolean result = false;
        if (!isCameraInited) {
            showErrorMsg(R.string.open_camera_fail_record_denied);
            return result;
        }
        if (mVideoRecorder != null) {
            if (grantCameraAndAudioPermission()) {
                result = mVideoRecorder.startRecord(mRenderer.getInputTex(), mRenderer.getSharedCtx(), mRenderer.getLocker(), new VideoRecorder.RecordStopListener() {
                    @Override
                    public void onRecordStopped(String path) {
                        if (VideoFileChecker.getInstance().isLongEnough(path)) {
                            sendVideoMessage(path);
                        } else {
                            // 录制视频太短
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorMsg(R.string.video_is_too_short);
                                }
                            });
                        }
                    }
                });
            }
        }
        return result;
    }

    public void stopRecording() {
        if (mVideoRecorder != null) {
            // Stopping makes the recorder call the stop listener given in startRecording, which
            // then checks the length and sends the file.
            mVideoRecorder.stopRecord();
        }
    }

    /**
     * An empty path reports a recording that is too short, and a path to a missing or empty file
     * does nothing. Otherwise a thumbnail is generated in a deferred call composed with
     * ioToMainThread and shown in the send-progress animation. On completion a send sound plays
     * and the send task is posted 510 ms later.
     */
    private void sendVideoMessage(String videoFilePath) {
        Logger.debug(TAG, "videopath: " + videoFilePath);
        String recordPath = videoFilePath;
        if (TextUtils.isEmpty(recordPath)) {
            showErrorMsg(R.string.video_record_too_short);
        } else if (FileCacheUtils.isFileNonEmpty(recordPath)) {
            Observable.defer(new Func0<Observable<String>>() {
                @Override
                public Observable<String> call() {
                    return Observable.just(VideoThumbnailHelper.generateThumbnail(recordPath));
                }
            }).compose(SchedulerTransformers.<String>ioToMainThread()).subscribe(new BaseSubscriber<String>() {
                @Override
                public void onNext(String thumbnailPath) {
                    final PrepareSendVideoRecordMessageTask prepareSendVideoRecordMessageTask = new PrepareSendVideoRecordMessageTask(recordPath);
                    CommonConversation.PrepareSendProgress prepareSendProgress = new CommonConversation.PrepareSendProgress(thumbnailPath);
                    prepareSendProgress.setOnPrepareSendRecordListener(new CommonConversation.PrepareSendProgress.OnPrepareSendListener() {
                        @Override
                        public void onPrepareSendComplete() {
                            SoundPoolManager.getInstance().playSendVideoSound();
                            mHandler.postDelayed(prepareSendVideoRecordMessageTask, 510);
                        }
                    });
                    prepareSendProgress.startPrepareProgress();
                    mConversationItemLayout.setPrepareSendProgress(prepareSendProgress);
                }
            });
        }
    }

    /**
     * Holds the recorded file path until the delayed post; run decides whether the video may be
     * sent.
     */
    class PrepareSendVideoRecordMessageTask implements Runnable {
        String mFilepath;

        public PrepareSendVideoRecordMessageTask(String filepath) {
            mFilepath = filepath;
        }

        private void sendVideo() {
            TIMConversation conversation = mConversation;
            if (conversation == null) {
                conversation = TIMManager.getInstance().getConversation(mConversation.getType(), mMessage.getPeer());
            }
            VideoMessage videoMessage = new VideoMessage(mFilepath);
            ImManager.getInstance().sendMessage(conversation, videoMessage, false);
        }

        @Override
        public void run() {
            // Group videos are sent at once. For one-to-one chats, the server is asked whether the
            // peer accepts videos, with a JSON array of one peer id such as ["abc"]. An empty
            // status list or a request error sends anyway. A refusal drops the video and shows the
            // server's tip when it has one.
            if (mConversationType == TIMConversationType.Group) {
                sendVideo();
            } else {
                // 单聊先查询对方是否允许接收视频
                UserAuthRepository.getSendVideoStatus("[\"" + mMessage.getPeer() + "\"]")
                        .compose(SchedulerTransformers.<List<SendVideoStatus>>ioToMainThread())
                        .subscribe(new HttpBaseSubscriber<List<SendVideoStatus>>() {
                            @Override
                            protected void _next(@Nullable List<SendVideoStatus> statusList) {
                                if (CollectionUtils.isEmpty(statusList)) {
                                    Logger.debug(TAG, "获取发送状态列表为空，直接发送");
                                    sendVideo();
                                } else {
                                    SendVideoStatus status = statusList.get(0);
                                    if (status.isCanSendVideo()) {
                                        Logger.debug(TAG, "获取发送视频状态,发送视频");
                                        sendVideo();
                                    } else {
                                        Logger.debug(TAG, "不能发送视频给改好友");
                                        if (!TextUtils.isEmpty(status.getMessageTip())) {
                                            showErrorMsg(status.getMessageTip());
                                        }
                                    }
                                }
                            }

                            @Override
                            protected void _onError(Throwable e) {
                                // Only a non-null throwable leads to sending; a null error sends
                                // nothing.
                                if (e != null) {
                                    Logger.debug(TAG, "获取发送视频状态出错，直接发送视频");
                                    sendVideo();
                                }
                            }
                        });
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the panel or keyboard is showing, releasing Back only closes it and consumes the
        // event; otherwise Back gets its normal handling.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mPanelTarget.getVisibility() != View.GONE) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelTarget);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCameraStart(boolean success, RuntimeException e) {
        // Records whether the camera opened; a failure is shown and reported with its exception.
        isCameraInited = success;
        if (!success) {
            showErrorMsg(R.string.open_camera_fail);
            CrashReporter.reportException(e);
        }
    }

    @Override
    public void onVideoBuffer(byte[] bytes, int width, int height, int rotation, boolean isMirror) {
        // Each preview frame is run through FaceDetector on the calling thread, and the detection
        // result goes to the renderer with the frame.
        long result = FaceDetector.process(bytes, width, height);
        mRenderer.onVideoBuffer(bytes, width, height, rotation, isMirror, result);
    }

    @Override
    public void onFrameRendered() {
        // Every rendered frame tells the recorder a new frame is ready, which keeps recording in
        // step with rendering.
        if (mVideoRecorder != null) {
            mVideoRecorder.frameAvailable();
        }
    }

    @Override
    public void onRenderPrepared(int tWidth, int tHeight) {
        // Gives the recorder the render size, then, on an io scheduler, makes sure the tracking
        // data file exists in the app's files directory. When the stored app version differs from
        // the value in this method, the old file is deleted and the version saved, so the file is
        // copied from assets again. FaceDetector is then initialised with the file, and model,
        // brightness and softening levels are applied. The init result is only logged.
        mVideoRecorder.setVideoSize(tWidth, tHeight);
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                File trackData = new File(WtApp.getAppContext().getFilesDir() + "/track_data.dat");
                if (trackData.exists()) {
                    String curVersion = "1.3.3";
                    if (!curVersion.equals(AppInstallPrefs.getInstance(WtApp.getAppContext()).getAppVersion())) {
                        AppInstallPrefs.getInstance(WtApp.getAppContext()).setAppVersion(curVersion);
                        trackData.delete();
                    }
                }
                if (!trackData.exists()) {
                    try {
                        InputStream ins = WtApp.getAppContext().getAssets().open("track_data.dat");
                        try {
                            FileOutputStream fos = new FileOutputStream(trackData);
                            try {
                                // Copies the asset in 1024-byte chunks until read returns −1; both
                                // streams are closed in finally blocks.
                                byte[] bytes = new byte[1024];
                                int len;
                                while ((len = ins.read(bytes)) != -1) {
                                    fos.write(bytes, 0, len);
                                }
                            } finally {
                                fos.close();
                            }
                        } finally {
                            ins.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Deletes a partly copied file so that the next call copies it again.
                        trackData.delete();
                    }
                }
                long result = FaceDetector.init(WtApp.getAppContext(), trackData.getAbsolutePath());
                Logger.info("result = " + result);
                //Choose model
                FaceDetector.setProcessModel(model);

                // Choose brightlevel
                int bright = MainActivity.ARC_SOFT_BRIGHT_LEVEL;
                FaceDetector.setFaceBrightLevel(bright);

                // Choose softenLevel
                int soften = MainActivity.ARC_SOFT_SOFTEN_LEVEL;
                FaceDetector.setFaceSkinSoftenLevel(soften);
                return trackData.getAbsolutePath();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<String>() {
        });
    }

    @Override
    public void onPull(float progress) {

    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPullCancel() {

    }

    @Override
    public void onPullComplete() {
        // Pulling the layout back all the way closes the screen; the other pull callbacks do
        // nothing.
        finish();
    }

    @Override
    public void onToggleCameraComplete(boolean isSuccess, int camera) {
        // After a successful switch, camera index 0 uses process model 0 and any other index uses
        // the model in the model field.
        if (isSuccess) {
            if (camera == 0) {
                changeArcSoftProcessMode(0);
            } else {
                changeArcSoftProcessMode(model);
            }
        }
    }

    @Override
    public void onFlashLightOpenComplete(boolean isLightOn, boolean isSuccess) {

    }

    @Override
    public void onZoomCamera(int delta) {

    }

    private void changeArcSoftProcessMode(int newMode) {
        FaceDetector.setProcessModel(newMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResendMessageEvent event) {
        // Removes the failed item from the chat list and resends a new ChatMessage built from the
        // same TIMMessage; ImManager handles showing the new send.
        mItems.remove(event.message);
        mAdapter.notifyDataSetChanged();
        sendMessage(new ChatMessage(event.message.getTIMMessage()), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMNewMessageEvent event) {
        // A null message only refreshes the list. Messages from any other peer, or without
        // elements, are ignored; only the peer is compared. A text or image is appended, the
        // conversation marked read and the keyboard opened. A sound or video from someone else is
        // added to the end of the play queue and counter, and one's own media is skipped.
        final TIMMessage tempMsg = event.getMessage();
        if (tempMsg == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }

        if (!TextUtils.equals(tempMsg.getConversation().getPeer(), mMessage.getPeer()))
            return;

        if (tempMsg.getElementCount() <= 0)
            return;

        TIMElemType elemType = tempMsg.getElement(0).getType();
        if (elemType == TIMElemType.Text || elemType == TIMElemType.Image) {
            mItems.add(new Message(tempMsg));
            mAdapter.notifyDataSetChanged();
            //--标记聊天消息已读
            setMessageRead();
            onClickKeyboard();
        } else if (elemType == TIMElemType.Sound || elemType == TIMElemType.Video) {
            boolean isSelf = tempMsg.isSelf();
            if (!isSelf) {
                ConversationMediaEntity conversationMediaEntity = new ConversationMediaEntity();
                conversationMediaEntity.setTimestamp(tempMsg.timestamp());
                conversationMediaEntity.setMsgId(tempMsg.getMsgId());
                conversationMediaEntity.setImid(tempMsg.getSender());
                conversationMediaEntity.setPeer(tempMsg.getConversation().getPeer());
                if (elemType == TIMElemType.Sound) {
                    conversationMediaEntity.setItemType(1L);
                    conversationMediaEntity.setSound((TIMSoundElem) tempMsg.getElement(0));
                } else {
                    conversationMediaEntity.setItemType(0L);
                    TIMVideoElem timVideoElem = (TIMVideoElem) tempMsg.getElement(0);
                    conversationMediaEntity.setVideo(timVideoElem.getVideoInfo());
                    conversationMediaEntity.setSnapshot(timVideoElem.getSnapshotInfo());
                }
                // Adds to the end so the new item plays after the items already queued, and
                // messageIconChange shows the larger remaining count at once.
                mMediaList.add(conversationMediaEntity);
                messageIconChange();
                ConversationMediaDao.updateToNotNewRecv(mMessage.getPeer());
                //--标记聊天消息已读--
                setMessageRead();
            }
        }
        scrollRecycleViewToBottom();
    }

    @Override
    public void onResume() {
        Logger.trace();
        Logger.debug(TAG, "onResume");
        // The camera starts at 1280×720 only when all permissions are held; otherwise the
        // permission request runs and the camera stays off.
        if (grantCameraAndAudioPermission()) {
            CameraHolder.getInstance().start(1280, 720, this, this);
        }
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelTarget);//面板
        super.onResume();
        // Resumes only if onPause ran before. playCurMessage then starts the current item again,
        // and a video continues from the offset stopPlay saved.
        if (isPause) {
            isPause = false;
            playCurMessage();
        }
    }

    @Override
    public void onPause() {
        Logger.trace();
        super.onPause();
        // Set before stopPlay so that callbacks still pending see the pause and do not start
        // playback.
        isPause = true;
        stopPlay();
        Logger.debug(TAG, "onPause");
        CameraHolder.getInstance().stopCamera();
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelTarget);//面板
    }

    @Override
    protected void onDestroy() {
        // Clears the static peer and stops playback before releasing the player, since stopPlay
        // still touches the player.
        sPeer = "";
        stopPlay();
        mMediaPlayer.release();
        mMediaPlayer = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The map starts with all three permissions granted, so any permission missing from this
        // result counts as granted, and each result overrides its default. For example, a request
        // for only RECORD_AUDIO that is granted leaves all three granted and rechecks the
        // preview's permissions.
        if (requestCode == PERMISSION_PREVIEW_REQUEST_CODE) {
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                mCameraPreviewLayout.checkPermissions();
            }
        }
    }
}
