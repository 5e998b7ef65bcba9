/*
 * Plays a queue of received voice and video chat messages one at a time, and lets the user record
 * and send a voice or video reply from the same screen. onViewCreated reads a
 * ChatSoundVideoMessage from the activity intent, resolves the TIMConversation and fills the
 * header. It then either loads the unread messages (conversation entry) or plays one local video
 * (message-detail entry). playCurMessage dispatches on the first element's type, and async
 * download and prepare callbacks compare the index they captured with mPlayIndex and check isPause
 * before acting. Recording is driven by ConversationItemLayout callbacks that pick voice or video
 * by the preview layout's mode, and a send runs only after a prepare progress finishes plus a 510
 * ms delay.
 */
package com.cyvaza.wt.ui.fragments;

import unnamed.SchedulerTransformers;
import unnamed.BaseSubscriber;
import unnamed.HttpBaseSubscriber;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ifinver.finengine.CameraHolder;
import com.ifinver.finengine.FinRecorder;
import com.ifinver.finengine.Renderer;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.fragments.BaseMvpFragment;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.ChatSoundVideoMessage;
import com.cyvaza.wt.data.bo.video.SendVideoStatus;
import com.cyvaza.wt.data.events.RefreshConversationListEvent;
import com.cyvaza.wt.data.message.ChatMessage;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.data.message.VideoMessage;
import com.cyvaza.wt.data.message.VoiceMessage;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.widget.CameraPreviewWrapperLayout;
import com.cyvaza.wt.widget.ConversationItemLayout;
import com.cyvaza.wt.widget.PrepareSendRecordLayout;
import com.cyvaza.wt.widget.VideoTimeProgressView;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMVideoElem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.EventBus;
import unnamed.CollectionUtils;
import unnamed.TimeFormatUtil;
import unnamed.FileCacheUtils;
import unnamed.DensityUtils;
import unnamed.AvatarLoader;
import unnamed.UserAuthRepository;
import unnamed.ChatMessageLoader;
import unnamed.VideoThumbnailHelper;
import unnamed.ImManager;
import unnamed.VideoRecorder;
import unnamed.SoundPoolManager;
import unnamed.VoiceRecordManager;
import unnamed.SimpleMvpView;
import unnamed.CommonPresenter;
import unnamed.CommonPresenterImpl;
import unnamed.Logger;

/**
 * 封装了视频
 */
public class SoundVideoFragment extends BaseMvpFragment<SimpleMvpView, CommonPresenter>
        implements CameraHolder.CameraListener, Renderer.RenderListener {

    /**
     * Values for mFrom, copied from mMessage.getFrom(); FROM_CONVERSATION loads the unread list,
     * and any other value plays the single local video path.
     */
    private static final int FROM_CONVERSATION = 1;
    private static final int FROM_MESSAGE_DETAIL = 2;
    /**
     * Request code passed to requestPermissions in checkCameraPermission, so a permission result
     * can be matched to the camera request.
     */
    public static final int REQUEST_PERMISSION_CAMERA_CODE = 101;
    private static final String TAG = "SoundVideoFragment";
    /**
     * Taken from the voice animator's drawable in onViewCreated; started when a voice message
     * plays and stopped whenever playCurMessage switches messages.
     */
    private AnimationDrawable mAnimatedDrawable;
    @BindView(R.id.iv_profile)
    SimpleDraweeView mAvatarView;
    private CameraPreviewWrapperLayout mCameraPreviewLayout;
    @BindView(R.id.chat_message)
    ImageView mChatMessageView;
    private TIMConversation mConversation;
    @BindView(R.id.conversation_item_layout)
    ConversationItemLayout mConversationItemLayout;
    private TIMConversationType mConversationType;
    /**
     * Duration reported by whichever player is active; the video completion listener reuses it to
     * restart the progress bar when the video loops.
     */
    private int mCurrentPlayDuration;
    @BindView(R.id.loading_layout)
    View mLoadingLayout;
    /**
     * Created once in onViewCreated and reused for every voice message through reset(); released
     * and set to null in onDestroyView.
     */
    private MediaPlayer mMediaPlayer;
    private ChatSoundVideoMessage mMessage;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.play_count_text)
    TextView mPlayCountView;
    /**
     * Position in mSoundVideoMessageList of the message being played; async callbacks compare the
     * index they captured against it and drop results for a message the user has moved past.
     */
    private int mPlayIndex = 0;
    @BindView(R.id.time_left)
    VideoTimeProgressView mProgressView;
    private Renderer mRenderer;
    /**
     * Set when the unread loader emits; in message-detail mode it is never assigned.
     */
    private List<ChatMessage> mSoundVideoMessageList;
    /**
     * Looked up in the activity's view hierarchy rather than through view binding, together with
     * the camera preview layout.
     */
    TextureView mTextureView;
    @BindView(R.id.time)
    TextView mTimeView;
    /**
     * Created in initPreviewView; receives every camera frame in onVideoBuffer and supplies the
     * file path that sendVideoMessage sends.
     */
    private VideoRecorder mVideoRecorder;

    /**
     * This binding applies to the IjkVideoView field declared below the blank line; that player is
     * used both for queued video messages and for the single local video.
     */
    @BindView(R.id.video_view)

    // 他人视频
    IjkVideoView mVideoView;

    // 他人录制的语音
    @BindView(R.id.voice_playing_animator)
    ImageView mVoicePlayingAnimator;
    /**
     * Obtained in onViewCreated; starts and stops voice recording and reports error, too-short,
     * duration and file path to sendVoiceMessage.
     */
    private VoiceRecordManager mVoiceRecordManager;


    /**
     * True between onPause and onResume; playback, download and prepare callbacks check it so that
     * nothing starts playing while the fragment is paused.
     */
    private boolean isPause = false;

    /**
     * Whether the camera preview is faded in; it starts false because onViewCreated fades the
     * preview to alpha 0.
     */
    private boolean isPreviewShow = false;
    private int mFrom = FROM_CONVERSATION;

    /**
     * Requests the camera permission only when it is not yet granted; the result comes back with
     * REQUEST_PERMISSION_CAMERA_CODE.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA_CODE);
        }
    }

    /**
     * The renderer is both the texture's surface listener and the holder of this fragment as its
     * RenderListener, so onRenderPrepared can size the recorder. This must run before onResume
     * starts the camera, because onVideoBuffer uses mRenderer.
     */
    private void initPreviewView() {
        mTextureView = (TextureView) getActivity().findViewById(R.id.texture_view);
        mVideoRecorder = new VideoRecorder();
        mRenderer = new Renderer(getContext(), this);
        mTextureView.setSurfaceTextureListener(mRenderer);
    }

    /**
     * Mode 2 of the preview layout drives voice recording through mVoiceRecordManager and mode 3
     * drives video recording through mVideoRecorder; other modes do nothing in these callbacks.
     */
    private void initRecordEvent() {
        // 接收聊天信息点击头像事件
        mConversationItemLayout.setAvatarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the preview in or out over 500 ms. The flag is flipped after the animation
                // starts so it holds the new target state; the item click listener below does the
                // same toggle.
                if (isPreviewShow) {
                    mCameraPreviewLayout.animate().alpha(0).setDuration(500).start();
                } else {
                    mCameraPreviewLayout.animate().alpha(1).setDuration(500).start();
                }
                isPreviewShow = !isPreviewShow;
            }
        });

        // 接收聊天信息条目点击事件
        mConversationItemLayout.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPreviewShow) {
                    mCameraPreviewLayout.animate().alpha(0).setDuration(500).start();
                } else {
                    mCameraPreviewLayout.animate().alpha(1).setDuration(500).start();
                }
                isPreviewShow = !isPreviewShow;
            }
        });

        mConversationItemLayout.setOnPrepareSendRecordListener(new PrepareSendRecordLayout
                .PrepareSendListener() {
            @Override
            public void onPrepareSendComplete() {

            }

            @Override
            public void onPrepareSendCancel() {

            }
        });

        mConversationItemLayout.setOnRecordEventListener(new ConversationItemLayout.RecordEventListener() {

            @Override
            public void onStopRecord(ConversationItemLayout layout) {
                // Stops only the recorder that belongs to the current mode, then resets the
                // layout's recording state whatever the mode was.
                int mode = mCameraPreviewLayout.getMode();
                if (mode == 2) {
                    mVoiceRecordManager.stopRecord();
                } else if (mode == 3) {
                    stopRecording();
                }

                // 重置所有状态
                mCameraPreviewLayout.stopRecording();
            }

            @Override
            public boolean onStartRecord(ConversationItemLayout layout) {
                // Returns whether recording really began, so the layout can react to a failed
                // start; the layout timer is started only on success.
                int mode = mCameraPreviewLayout.getMode();
                boolean isStart = false;
                if (mode == 2) {
                    // 需要开始记录语音
                    isStart = mVoiceRecordManager.startRecord();
                    // 同时开始记录定时器
                    if (isStart) {
                        // Voice recordings are given a limit of 60000 on the layout timer, versus
                        // 12000 for video below.
                        mCameraPreviewLayout.startRecording(60000);
                    }
                } else if (mode == 3) {
                    // 需要开始录制视频了
                    if (mVideoRecorder == null) {
                        // Without a recorder, video mode reports failure instead of starting the
                        // timer.
                        return false;
                    } else {
                        isStart = startRecording();
                        // 同时开始记录定时
                        if (isStart) {
                            mCameraPreviewLayout.startRecording(12000);
                        }
                    }
                }
                return isStart;
            }

            @Override
            public void onFinishRecord(ConversationItemLayout layout) {
                // 停止定时器
                mCameraPreviewLayout.resetRecordView();
                // The record view is reset before the mode is read and the recording is handed to
                // the matching send method.
                int mode = mCameraPreviewLayout.getMode();

                // 准备发送信号
                if (mode == 2) {
                    sendVoiceMessage();
                } else if (mode == 3) {
                    sendVideoMessage();
                }
            }

            @Override
            public void beforePlaySound(ConversationItemLayout layout) {

            }
        });
    }

    /**
     * Advances first, then finishes the activity once the index passes the end; with 3 messages,
     * moving from index 2 gives 3 >= 3 and the page closes.
     */
    private void playNextMessage() {
        mPlayIndex++;
        if (mPlayIndex >= CollectionUtils.size(mSoundVideoMessageList)) {
            // 播放完毕, 退出该页面
            getActivity().finish();
        } else {
            playCurMessage();
        }
    }

    /**
     * 真正播放视频的方法
     *
     * @param path
     */
    private void playVideo(final String path) {
        // Pauses any current video before switching path. The listeners are attached before
        // start() so the prepare and completion events for this path reach them.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        mVideoView.setVideoPath(path);
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final IMediaPlayer mp) {
                // Starts the progress bar from the player's current position using the duration
                // read once the media is prepared.
                mCurrentPlayDuration = mVideoView.getDuration();
                mProgressView.startProgress(mCurrentPlayDuration, mVideoView.getCurrentPosition());
            }
        });

        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final IMediaPlayer mp) {
                // Loops the video from the start and restarts the progress bar, unless the
                // fragment is paused.
                if (!isPause) {
                    mVideoView.seekTo(0);
                    mVideoView.start();
                    mProgressView.startProgress(mCurrentPlayDuration, mVideoView.getCurrentPosition());
                }
            }
        });

        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final IMediaPlayer mp, final int what, final int extra) {
                // Deleting the cache file on a playback error makes the exists check in
                // playVideoMessage fail next time, so this message is downloaded again rather than
                // replaying the same file. A local video opened from the message detail is kept.
                if (mFrom == FROM_CONVERSATION) {
                    FileCacheUtils.deletePath(path);
                }
                return false;
            }
        });

        mVideoView.start();
    }

    /**
     * 播放视频消息
     *
     * @param element
     */
    private void playVideoMessage(final int index, final TIMVideoElem element, final TIMMessage mes) {
        // 视频消息播放
        final String videoCache = getVideoCachePath(element);
        // A cached file is marked read and played at once; otherwise the overlay blocks the screen
        // while the video downloads to the same path.
        if (FileCacheUtils.exists(videoCache)) {
            setMessageRead(mes);
            mLoadingLayout.setVisibility(View.GONE);
            playVideo(videoCache);
        } else {
            // 开始下载, 提示用户正在下载视频
            mLoadingLayout.setVisibility(View.VISIBLE);
            // 等待数据下载完毕
            final TIMCallBack getVideoCallBack = new TIMCallBack() {
                @Override
                public void onError(final int code, final String msg) {
                    Logger.d(TAG, "下载视频失败: code=" + code + "; msg=" + msg);
                    // The overlay is hidden only if this message is still current, and the toast
                    // is shown only while the fragment is visible.
                    if (index == mPlayIndex) {
                        mLoadingLayout.setVisibility(View.GONE);
                    }
                    if (!isPause) {
                        toast("下载视频失败");
                    }
                }

                @Override
                public void onSuccess() {
                    Logger.d(TAG, "下载视频成功: path=" + videoCache);
                    // The message is marked read only when its download finishes while it is still
                    // the current message, so a message skipped during download stays unread.
                    if (!isPause && index == mPlayIndex) {
                        setMessageRead(mes);
                        mLoadingLayout.setVisibility(View.GONE);
                        // 播放视频
                        playVideo(videoCache);
                    }
                }
            };

            // The download writes to videoCache. Its callbacks may arrive after the user moved on,
            // which is why onSuccess checks. On error the loading overlay is hidden for the
            // current message.
            element.getVideoInfo().getVideo(videoCache, getVideoCallBack);
        }
    }

    /**
     * 播放语音文件
     *
     * @param path
     */
    private void playVoice(final String path) {
        Logger.d(TAG, Thread.currentThread().getName() + ": playVoice: " + path);
        // Stops any current voice before reloading. Preparation is asynchronous, so start()
        // happens only in onPrepared, which checks isPause again because a pause can arrive during
        // preparation.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        // When paused, nothing is loaded; onResume calls playCurMessage, which replays the current
        // message.
        if (!isPause) {
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mp) {
                        if (!isPause) {
                            // Reattaches the animation drawable, because the completion listener
                            // may have replaced it with a static image during the previous
                            // playback.
                            mMediaPlayer.start();
                            mCurrentPlayDuration = mMediaPlayer.getDuration();
                            mProgressView.startProgress(mCurrentPlayDuration, mMediaPlayer.getCurrentPosition());

                            // 播放动画
                            mVoicePlayingAnimator.setImageDrawable(mAnimatedDrawable);
                            mAnimatedDrawable.start();
                        }
                    }
                });

                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(final MediaPlayer mp) {
                        // 播放结束, 显示静态图标
                        mVoicePlayingAnimator.setImageResource(R.drawable.ic_voice_anim_5);
                    }
                });
            } catch (IOException e) {
                // The IOException is printed, the animation is stopped and an error is shown. The
                // caller has already hidden the loading overlay.
                e.printStackTrace();
                mAnimatedDrawable.stop();
                toast("播放语音失败");
            }
        }
    }

    /**
     * 播放语音消息
     *
     * @param index
     * @param voiceMessage
     */
    private void playVoiceMessage(final int index, final VoiceMessage voiceMessage) {
        // 语音文件消息播放
        mLoadingLayout.setVisibility(View.VISIBLE);
        // Shows the overlay and silences the previous voice while the local file is prepared; the
        // callback plays only if this index is still current and the fragment is not paused.
        stopPlayVoice();
        voiceMessage.prepareVoiceFile(new VoiceMessage.OnVoiceFileReadyListener() {
            @Override
            public void onVoiceFileReady(final String localVoicePath) {
                // 本地语音文件准备完毕, 可以播放
                // 防止已经不显示该 item 了
                if (!isPause && index == mPlayIndex) {
                    // 准备完毕, 当前播放的同样是这个, 播放之
                    TIMMessage message = voiceMessage.getMessage();
                    // Marks read and hides the overlay only once the file is ready.
                    setMessageRead(message);
                    mLoadingLayout.setVisibility(View.GONE);
                    // 播放动画
                    mAnimatedDrawable.start();
                    // 播放语音
                    playVoice(localVoicePath);
                }
            }
        });
    }

    private void preparePlaySoundVideoMessage() {
        // Conversation entry loads mMessage.getUnreadCount() messages with ioToMainThread. The
        // count text first shows the total, and playCurMessage then replaces it with the remaining
        // count: for 3 messages it shows "3", then "2".
        if (mFrom == FROM_CONVERSATION) {
            // 从聊天列表进入, 获取未读消息
            ChatMessageLoader.load(mConversation, mMessage.getUnreadCount())
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new BaseSubscriber<ArrayList<ChatMessage>>() {
                        @Override
                        public void onNext(final ArrayList<ChatMessage> chatMessageEntities) {
                            mSoundVideoMessageList = chatMessageEntities;
                            // 设置播放数量
                            mPlayCountView.setText("" + CollectionUtils.size(mSoundVideoMessageList));
                            // 开始播放
                            playCurMessage();
                        }
                    });
        } else {
            // 单条播放
            mVideoView.setVisibility(View.VISIBLE);
            mVoicePlayingAnimator.setVisibility(View.GONE);

            mChatMessageView.setVisibility(View.VISIBLE);
            mChatMessageView.setAlpha(0);
            mChatMessageView.animate().alpha(1).setDuration(300).start();

            mPlayCountView.animate().alpha(0).setDuration(300).start();

            playVideo(mMessage.getLocalVideoPath());
        }
    }

    /**
     * 发送视频消息
     */
    private void sendVideoMessage() {
        // An empty record path reports a too-short video. An existing file gets a thumbnail and
        // then a prepare progress; a path whose file is missing sends nothing.
        String recordPath = mVideoRecorder.getRecordPath();
        Logger.d(TAG, "videopath: " + recordPath);
        if (TextUtils.isEmpty(recordPath)) {
            showErrorMsg(R.string.video_record_too_short);
        } else {
            if (FileCacheUtils.exists(recordPath)) {
                // defer postpones VideoThumbnailHelper.generateThumbnail until subscription, so it runs on the
                // scheduler set by applySchedulers rather than on the thread that entered this
                // method.
                Observable.defer(new Func0<Observable<String>>() {
                    @Override
                    public Observable<String> call() {
                        return Observable.just(VideoThumbnailHelper.generateThumbnail(recordPath));
                    }
                }).compose(SchedulerTransformers.ioToMainThread()).subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String outputFile) {
                        // 开始编辑准备进度
                        PrepareSendVideoRecordMessageTask task = new
                                PrepareSendVideoRecordMessageTask(recordPath);
                        CommonConversation.PrepareSendProgress prepareSendProgress =
                                new CommonConversation.PrepareSendProgress(outputFile);
                        prepareSendProgress.setOnPrepareSendRecordListener(new CommonConversation
                                .PrepareSendProgress.OnPrepareSendListener() {
                            @Override
                            public void onPrepareSendComplete() {
                                SoundPoolManager.getInstance().playSendVideoSound();
                                // The send sound plays before the send is
                                // scheduled. The task then runs on mHandler 510 ms after the
                                // progress completes.
                                mHandler.postDelayed(task, 510L);
                            }
                        });
                        // The progress is started before it is handed to the layout, which
                        // displays it until onPrepareSendComplete fires.
                        prepareSendProgress.startPrepareProgress();

                        mConversationItemLayout.setPrepareSendProgress(prepareSendProgress);
                    }
                });
            }
        }
    }

    /**
     * 发送语音记录消息
     */
    private void sendVoiceMessage() {
        // The error check comes before the too-short check, so a failed recording reports the
        // error even when it is also short.
        if (mVoiceRecordManager.isError()) {
            // 录音失败
            showErrorMsg(R.string.voice_record_error);
        } else {
            if (mVoiceRecordManager.isTooShort()) {
                // 时间太短
                showErrorMsg(R.string.voice_record_too_short);
            } else {
                long duration = mVoiceRecordManager.getDuration();
                String path = mVoiceRecordManager.getFilePath();
                // The log shows whole seconds by integer division: a duration of 4500 logs 4.
                Logger.d(TAG, "文件大小：" + Formatter.formatFileSize(getActivity(), new File(path)
                        .length()) + "; 时长：" + duration / 1000 + "秒");
                // 准备编辑准备进度延迟任务
                PrepareSendVoiceRecordMessageTask task = new PrepareSendVoiceRecordMessageTask
                        (duration, path);
                // An empty string is passed because a voice message has no thumbnail; the sound,
                // the 510 ms delay and the task scheduling mirror the video path.
                CommonConversation.PrepareSendProgress prepareSendProgress = new CommonConversation
                        .PrepareSendProgress("");
                prepareSendProgress.setOnPrepareSendRecordListener(new CommonConversation
                        .PrepareSendProgress.OnPrepareSendListener() {
                    @Override
                    public void onPrepareSendComplete() {
                        SoundPoolManager.getInstance().playSendVideoSound();
                        mHandler.postDelayed(task, 510L);
                    }
                });
                prepareSendProgress.startPrepareProgress();
                mConversationItemLayout.setPrepareSendProgress(prepareSendProgress);
            }
        }
    }

    /**
     * Marks the conversation read up to this message in the IM SDK, then posts a
     * RefreshConversationListEvent for mMessage's peer so the conversation list refreshes.
     */
    private void setMessageRead(TIMMessage message) {
        // 设为已读
        mConversation.setReadMessage(message);
        EventBus.post(new RefreshConversationListEvent(false, mMessage.getPeer()));
    }

    /**
     * 设置沟通页信息
     */
    private void setupConversationInfo() {
        // Single chats take the name and avatar from the user info, group chats from the group
        // info; any other conversation type leaves the header untouched. Avatars load rounded at
        // 37 dp.
        if (mConversationType == TIMConversationType.C2C) {
            // 单聊
            UserInfoEntity userInfo = mMessage.getUserInfo();
            if (userInfo != null) {
                mNameView.setText(userInfo.getNickname());
                AvatarLoader.loadRounded(mAvatarView, userInfo.getHeadimg(), DensityUtils.dpToPx(37));
            } else {
                Logger.d(TAG, "没有用户信息");
            }
        } else if (mConversationType == TIMConversationType.Group) {
            // 群聊
            GroupInfoEntity groupInfo = mMessage.getGroupInfo();
            if (groupInfo != null) {
                mNameView.setText(groupInfo.getName());
                AvatarLoader.loadRounded(mAvatarView, groupInfo.getHeadimg(), DensityUtils.dpToPx(37));
            } else {
                Logger.d(TAG, "没有群组信息");
            }
        }
    }

    /**
     * Null-checked because onPause and other callers may run after onDestroyView has released and
     * cleared the player.
     */
    private void stopPlayVoice() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public CommonPresenter createPresenter() {
        return new CommonPresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_sound_video;
    }

    /**
     * 获取视频缓存路径
     *
     * @param element
     * @return
     */
    public String getVideoCachePath(TIMVideoElem element) {
        // The path is videoDir followed by the element's uuid, so the same video maps to the same
        // file and later plays hit the cache. The parent directory is created only when the file
        // is absent, so the download has a place to write.
        String videoCachePath;
        String videoElementUuid = element.getVideoInfo().getUuid();
        videoCachePath = FileCacheUtils.videoDir + videoElementUuid;
        File file = new File(videoCachePath);
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        return videoCachePath;
    }

    @Override
    public void onCameraStart(final boolean success, final RuntimeException RE) {

    }

    /**
     * From the conversation list this opens the chat page (user info for C2C, a group wrap for any
     * other type) with no transition animation. Both entry modes then close this page.
     */
    @OnClick(R.id.chat_message)
    public void onClickChatMessage() {
        if (mFrom == FROM_CONVERSATION) {
            // 进入聊天页
            if (mConversationType == TIMConversationType.C2C) {
                ChatMesActivity.start(getActivity(), mConversationType, mMessage.getUserInfo());
            } else {
                GroupInfoEntity groupInfo = mMessage.getGroupInfo();
                CreateGroupEntityWrap wrap = new CreateGroupEntityWrap(groupInfo);
                ChatMesActivity.start(getActivity(), TIMConversationType.Group, wrap);
            }
            getActivity().overridePendingTransition(0, 0);
        }
        getActivity().finish();
    }

    @OnClick(R.id.play_count_text)
    public void onClickPlayNext() {
        playNextMessage();
    }

    /**
     * A tap restarts the current message only when no voice is playing; taps during voice playback
     * are ignored.
     */
    @OnClick(R.id.voice_playing_animator)
    public void onClickPlayVoice() {
        if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
            playCurMessage();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the voice player and nulls it, which is what keeps the null checks in
        // stopPlayVoice and onClickPlayVoice valid afterwards.
        IjkMediaPlayer.native_profileEnd();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onFlashLightOpenComplete(final boolean on, final boolean success) {

    }

    @Override
    public void onFrameRendered() {

    }

    @Override
    public void onPause() {
        Logger.trace();
        super.onPause();
        // isPause is set before stopping playback so that any callback arriving later sees it and
        // does not restart media; the camera is stopped as well.
        isPause = true;
        stopPlayVoice();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        // stop 掉摄像头相关设备
        CameraHolder.getInstance().stopCamera();
    }

    @Override
    public void onRenderPrepared(final int w, final int h) {
        // Gives the recorder the renderer's output size so recorded frames match the preview.
        mVideoRecorder.setWidth(w);
        mVideoRecorder.setHeight(h);
    }

    @Override
    public void onResume() {
        Logger.trace();
        super.onResume();
        // isPause is cleared before playCurMessage, or the replay would be suppressed; the current
        // message restarts from its beginning rather than resuming. The camera is restarted at
        // 1280x720 with this fragment as listener.
        isPause = false;
        playCurMessage();
        // resume摄像头
        CameraHolder.getInstance().start(1280, 720, getActivity(), this);
    }

    @Override
    public void onToggleCameraComplete(final boolean auto, final int camera) {

    }

    @Override
    public void onVideoBuffer(final byte[] dataBuffer, final int width, final int height, final int
            rotate, final boolean flip) {
        // Each camera frame goes to the renderer for preview and, when a recorder exists, to the
        // recorder as well.
        mRenderer.onVideoBuffer(dataBuffer, width, height, rotate, flip);
        if (mVideoRecorder != null) {
            mVideoRecorder.writeFrame(dataBuffer, width, height);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the renderer and recorder exist before the camera can start in
        // onResume; mMessage is read from the "chat_message" extra before anything uses it; the
        // player and mConversation are set before playback starts, since setMessageRead needs the
        // conversation.
        initPreviewView();
        mAnimatedDrawable = (AnimationDrawable) mVoicePlayingAnimator.getDrawable();
        mMessage = (ChatSoundVideoMessage) getActivity().getIntent().getSerializableExtra("chat_message");
        mFrom = mMessage.getFrom();
        mConversationType = mMessage.getConversationType();
        mCameraPreviewLayout = (CameraPreviewWrapperLayout) getActivity().findViewById(R.id
                .camera_preview_layout);
        // Fading the preview out here is what makes isPreviewShow start as false.
        mCameraPreviewLayout.animate().alpha(0).setDuration(500).start();
        isPreviewShow = false;
        mVoiceRecordManager = VoiceRecordManager.getInstance(getActivity());
        VideoThumbnailHelper.loadPlayerLibrary();

        // 加载时禁止触摸其他控件
        mLoadingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mMediaPlayer = new MediaPlayer();

        // 设置发送信息监听器
        initRecordEvent();
        // 获取会话类
        mConversation = TIMManager.getInstance().getConversation(mMessage.getConversationType(), mMessage.getPeer());
        // 设置沟通页面信息
        setupConversationInfo();
        // 开始播放消息
        preparePlaySoundVideoMessage();
    }

    @Override
    public void onZoomCamera(final int zoom) {

    }

    /**
     * Resets the progress bar and stops both players and the animation before switching. On the
     * last item it reveals the chat button and hides the count; with 5 messages at index 1 the
     * count reads 5 - 1 - 1 = 3. Only element 0 is examined, and a type other than Sound or Video
     * plays nothing.
     */
    public void playCurMessage() {
        Logger.trace();
        if (!CollectionUtils.isEmpty(mSoundVideoMessageList)) {
            // 重置进度条
            mProgressView.cancelAnimation();
            // 暂停之前播放的视频
            if (mVideoView.isPlaying()) {
                mVideoView.stopPlayback();
            }
            // 暂停语音播放
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // 停止语音动画
            mAnimatedDrawable.stop();
            // 当前播放的是最后一条
            if (mPlayIndex >= CollectionUtils.size(mSoundVideoMessageList) - 1) {
                mChatMessageView.setVisibility(View.VISIBLE);
                mChatMessageView.setAlpha(0);
                mChatMessageView.animate().alpha(1).setDuration(300).start();
                mPlayCountView.animate().alpha(0).setDuration(300).start();
            }
            // 设置剩余数量
            mPlayCountView.setText((CollectionUtils.size(mSoundVideoMessageList) - mPlayIndex - 1) + "");

            // 播放指定索引的音视频
            final int index = mPlayIndex;
            ChatMessage chatMessage = mSoundVideoMessageList.get(index);
            final TIMMessage mes = chatMessage.getMessage();
            long timestamp = chatMessage.getTimestamp();
            // 设置时间
            mTimeView.setText(TimeFormatUtil.formatTime(timestamp));
            // 读取消息
            TIMElem element = mes.getElement(0);
            TIMElemType type = element.getType();
            if (type == TIMElemType.Sound) {
                // 语音消息
                mVideoView.setVisibility(View.GONE);
                mVoicePlayingAnimator.setVisibility(View.VISIBLE);

                playVoiceMessage(index, new VoiceMessage(mes));
            } else if (type == TIMElemType.Video) {
                // 视频消息
                mVideoView.setVisibility(View.VISIBLE);
                mVoicePlayingAnimator.setVisibility(View.GONE);

                playVideoMessage(index, (TIMVideoElem) element, mes);
            }
        }
    }

    public boolean startRecording() {
        // Returns false without a recorder. Once the recorder is prepared on the renderer's input
        // texture and shared context, the renderer gets the FinRecorder and encoding starts; when
        // recording stops, the renderer's recorder is cleared.
        return mVideoRecorder != null ? mVideoRecorder.start(mRenderer.getInputTex(), mRenderer.getSharedCtx
                        (), mRenderer.getLocker(),
                new VideoRecorder.RecordCallback() {
                    @Override
                    public void prepareCompleted(final FinRecorder recorder) {
                        mRenderer.setRecorder(recorder);
                        mVideoRecorder.startEncoding();
                    }

                    @Override
                    public void stopped() {
                        mRenderer.setRecorder(null);
                    }
                }) : false;
    }

    /**
     * Unlike onPause, this stops the video rather than pausing it.
     */
    public void stopPlay() {
        stopPlayVoice();
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
    }

    public void stopRecording() {
        // Only stops encoding; the renderer drops its recorder in the stopped callback set up by
        // startRecording.
        if (mVideoRecorder != null) {
            mVideoRecorder.stopEncoding();
        }
    }

    /**
     * Group chats send the recorded file directly. Other chats first ask the server whether the
     * peer may receive video, passing a one-element JSON array such as ["abc"] for peer abc. The
     * file is sent only if the first status allows it; otherwise a non-empty tip is shown, and an
     * empty status list does nothing.
     */
    class PrepareSendVideoRecordMessageTask implements Runnable {
        String mFilepath;

        public PrepareSendVideoRecordMessageTask(String filepath) {
            mFilepath = filepath;
        }

        @Override
        public void run() {
            // 发送视频消息
            if (mConversationType == TIMConversationType.Group) {
                TIMConversation conversation = mConversation != null ? mConversation : TIMManager.getInstance()
                        .getConversation(mConversation.getType(), mMessage.getPeer());
                VideoMessage videoMessage = new VideoMessage(mFilepath);
                ImManager.getInstance().sendMessage(conversation, videoMessage, false);
            } else {
                UserAuthRepository.getSendVideoStatus("[\"" + mMessage.getPeer() + "\"]")
                        .compose(SchedulerTransformers.ioToMainThread())
                        .subscribe(new HttpBaseSubscriber<List<SendVideoStatus>>() {
                            @Override
                            protected void _next(@Nullable final List<SendVideoStatus> sendVideoStatuses) {
                                if (!CollectionUtils.isEmpty(sendVideoStatuses)) {
                                    SendVideoStatus status = sendVideoStatuses.get(0);
                                    if (status.isCanSendVideo()) {
                                        TIMConversation conversation = mConversation != null ? mConversation :
                                                TIMManager.getInstance()
                                                        .getConversation(mConversation.getType(), mMessage.getPeer());
                                        VideoMessage videoMessage = new VideoMessage(mFilepath);
                                        ImManager.getInstance().sendMessage(conversation, videoMessage, false);
                                    } else if (!TextUtils.isEmpty(status.getMessageTip())) {
                                        toast(status.getMessageTip());
                                    }
                                }
                            }

                            @Override
                            protected void _onError(final Throwable error) {
                                // Shows the error's message as a toast when the status request
                                // fails.
                                if (error != null) {
                                    toast(error.getMessage());
                                }
                            }
                        });
            }
        }
    }

    /**
     * Holds the recorded duration in milliseconds and the file path until the delayed send runs.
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
            TIMConversation conversation = mConversation != null ? mConversation : TIMManager
                    .getInstance().getConversation(mConversation.getType(),
                            mConversation.getIdentifer());
            // The duration is converted to whole seconds by integer division: 4500 ms becomes 4.
            VoiceMessage vm = new VoiceMessage(mDuration / 1000, mFilepath);
            ImManager.getInstance().sendMessage(conversation, vm, false);
        }
    }
}
