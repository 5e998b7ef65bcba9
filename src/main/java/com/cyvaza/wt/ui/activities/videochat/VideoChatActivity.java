/*
 * Runs a multi-party video call screen on top of the application's shared RTC worker thread.
 * initData reads the room and invitee list from the intent, configures the engine, attaches the
 * local preview and joins the channel. Engine callbacks for joins, leaves, first frames and extra
 * events then arrive off the UI thread and are moved onto it to add, remove, reveal or hide
 * per-user tiles in mVideoCallLayout. mUidList records which remote uids have tiles, and the room
 * info in mVideoRoom decides the lock and admin state of the lock and invite buttons. A
 * main-thread Handler reposts a heartbeat report to the server, and wired and Bluetooth headset
 * listeners switch the speakerphone until onDestroy tears everything down.
 */
package com.cyvaza.wt.ui.activities.videochat;

import unnamed.ShareRepository;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseActivity;
import com.cyvaza.wt.common.widget.GridItemLayout;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.videochat.VideoRoomEntity;
import com.cyvaza.wt.data.bo.videochat.VideoRoomStatusEntity;
import com.cyvaza.wt.data.events.ExitVideoChatEvent;
import com.cyvaza.wt.data.events.SentInviteVREvent;
import com.cyvaza.wt.data.events.VideoChatAddOrDelNumberEvent;
import com.cyvaza.wt.data.events.VideoChatInviteEvent;
import com.cyvaza.wt.data.events.VideoRoomEvent;
import com.cyvaza.wt.data.videochat.AGEventHandler;
import com.cyvaza.wt.data.videochat.EngineConfig;
import com.cyvaza.wt.data.videochat.MyEngineEventHandler;
import com.cyvaza.wt.data.videochat.WorkerThread;
import com.cyvaza.wt.data.videochat.headset.HeadsetBroadcastReceiver;
import com.cyvaza.wt.data.videochat.headset.HeadsetPlugManager;
import com.cyvaza.wt.data.videochat.headset.IHeadsetPlugListener;
import com.cyvaza.wt.data.videochat.headset.bluetooth.BluetoothHeadsetBroadcastReceiver;
import com.cyvaza.wt.ui.activities.user.UserContactActivity;
import com.cyvaza.wt.ui.adapters.InviteUsersAdapter;
import com.cyvaza.wt.ui.adapters.VideoChatBarnnerAdapter;
import com.cyvaza.wt.widget.VideoCallLayout;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.videoprp.AgoraYuvEnhancer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import unnamed.CollectionUtils;
import unnamed.ViewThrottle;
import unnamed.AvatarLoader;
import unnamed.GestureHandler;
import unnamed.AppInstallPrefs;
import unnamed.UserInfoPrefs;
import unnamed.VideoRoomRepository;
import unnamed.ShareHelper;
import unnamed.LoadingHelper;
import unnamed.UserInfoManager;
import unnamed.HttpBaseSubscriber;
import unnamed.SchedulerTransformers;
import unnamed.ShareDialog;
import unnamed.Logger;

/**
 * Engine callbacks reach this class through AGEventHandler once initData registers it, and headset
 * changes reach it through IHeadsetPlugListener once optional registers it.
 */
public class VideoChatActivity extends BaseActivity implements AGEventHandler, IHeadsetPlugListener {

    private static final String TAG = "VideoChatActivity";

    /**
     * Intent extra keys written by start and read back in initData; the two sides must use the
     * same keys.
     */
    private static final String PARAM_VIDEO_ROOM = "video_room"; // 视频聊天信息实体
    private static final String PARAM_INVITE_USERS = "invite_users"; //视频邀请人的信息

    @BindView(R.id.grid_item_layout)
    GridItemLayout mGridItemLayout;
    @BindView(R.id.invite_users_layout)
    View mInviteUsersLayout;
    @BindView(R.id.mark)
    View mMarkView;
    @BindView(R.id.recycler_view)
    RecyclerView mBarnnerRecyclerView;
    @BindView(R.id.seek_bar_1)
    SeekBar mSeekBar1;
    @BindView(R.id.seek_bar_2)
    SeekBar mSeekBar2;

    private MaterialDialog mShareDialog;
    private LayoutInflater mInflater;
    @BindView(R.id.video_call_layout) VideoCallLayout mVideoCallLayout;
    @BindView(R.id.debug_layout) View mDebugLayout;
    @BindView(R.id.bottom_action_layout) View mBottomActionLayout;
    private View mVideoChatItemView; // 本地小窗
    @BindView(R.id.video_preview_size) TextView mVideoPreviewSizeView;
    @BindView(R.id.rtc_status) TextView mRtcStatus;
    @BindView(R.id.lock_btn) TextView mLockBtn;
    @BindView(R.id.invite_add) TextView invite_add;

    /**
     * Flipped by the camera and voice buttons; the video flag also blocks the double-tap camera
     * switch set up in initData.
     */
    private volatile boolean isVideoMuted = false;
    private volatile boolean isVoiceMuted = false;

    /**
     * mWithHeadset holds the last plug notification and decides the speakerphone in resetCamera
     * and resetEarpiece; those two methods keep mEarpiece equal to mWithHeadset.
     */
    private volatile boolean mWithHeadset = false;
    private volatile boolean mEarpiece = false;

    /**
     * Maps a remote uid to its tile view; an entry exists while that tile is in mVideoCallLayout,
     * and the local tile is held separately in mVideoChatItemView.
     */
    private HashMap<Integer, View> mUidList = new HashMap<>();
    /**
     * Holds at most one entry, because checkUserRelation clears it before each put.
     */
    private HashMap<Integer, UserInfoEntity> mUserInfoMap = new HashMap<>();
    private HashMap<Integer, UserInfoEntity> mUserInfoCacheMap = new HashMap<>(); //详情用户信息缓存
    /**
     * Users already handed to the banner adapter; the contains check keeps the same user from
     * being added twice.
     */
    private List<UserInfoEntity> mHistoryList = new ArrayList<>();  //历史用户信息缓存
    /**
     * Created with the activity on the main thread, so heartbeats and delayed invite messages
     * posted here run on the UI thread.
     */
    private Handler mHandler = new Handler();

    private VideoRoomEntity mVideoRoom;
    private VideoChatBarnnerAdapter mBarnnerAdapter;
    private List<UserInfoEntity> mInviteUsers;
    private InviteUsersAdapter mInviteUsersAdapter;  //邀请人的Adapter
    private AgoraYuvEnhancer yuvEnhancer;  //美颜处理的类

    @BindView(R.id.videodetailImg) ImageView videodetailImg;

    private void debug(String message) {
        Logger.log(TAG, message);
    }

    /**
     * Must run before joinChannel; the video profile comes from the room, so mVideoRoom has to be
     * read from the intent first.
     */
    private void doConfigEngine(String encryKey, String encryMode) {
        int profileInt = mVideoRoom.getProfileInt();
        worker().configEngine(profileInt, encryKey, encryMode);
    }

    /**
     * Handles engine extra events already moved to the UI thread: event 9 carries an error code
     * and text, which are toasted before leaving the call; event 13 ends the call only when its
     * first value is 3; event 6 carries a uid and a boolean that hides or shows that user's video.
     * Any other event code is ignored.
     */
    private void doHandleExtraCallback(int event, Object... data) {
        switch (event) {
            case 9:
                int error = (int) data[0];
                String description = (String) data[1];
                toast(error + " " + description);
                exitVideoChat();
                break;
            case 13:
                int subType = (int) data[0];
                if (subType == 3)
                {
                    toast(R.string.video_chat_interrupted_with_network);
                    exitVideoChat();
                }
                break;
            case 6:
                doHideTargetView((int) data[0], (boolean) data[1]);
                break;
        }
    }

    /**
     * Swaps a tile between its video container and its muted placeholder, then fills the
     * placeholder avatar. The local uid maps to mVideoChatItemView and any other uid to mUidList,
     * so an unknown uid does nothing. For example, doRenderRemoteUi calls this with hide=true and
     * onFirstRemoteVideoDecoded later with hide=false, so a new remote tile shows its avatar until
     * the first frame arrives.
     */
    private void doHideTargetView(int uid, boolean hide) {
        View targetView;
        if (uid == config().mUid) {
            targetView = mVideoChatItemView;
        } else {
            targetView = mUidList.get(uid);
        }
        if (targetView != null) {
            View preViewContainer = targetView.findViewById(R.id.video_chat_preview_container);
            View mutedView = targetView.findViewById(R.id.video_chat_muted_container);
            if (hide) {
                preViewContainer.setVisibility(View.GONE);
                mutedView.setVisibility(View.VISIBLE);
            } else {
                preViewContainer.setVisibility(View.VISIBLE);
                mutedView.setVisibility(View.GONE);
            }

            // The avatar is refreshed on both hide and show, so it is ready whenever the
            // placeholder becomes visible.
            final SimpleDraweeView avatar = (SimpleDraweeView) targetView.findViewById(R.id.video_chat_avatar);
            if (uid == config().mUid) {
                showVideoChatAvatar(avatar, UserInfoPrefs.getInstance(this).getHeadimg());
            } else {
                // Uses the profile cached by checkUserRelation; on a cache miss it fetches the
                // profile again without storing it, and a failed fetch leaves the avatar as it
                // was.
                final UserInfoEntity userInfo = mUserInfoCacheMap.get(uid);
                if (userInfo == null) {
                    UserInfoManager.getUserInfoByUid(uid, new UserInfoManager.UserInfoListener() {
                        @Override
                        public void onUserInfoSuccess(UserInfoEntity userInfo) {
                            showVideoChatAvatar(avatar, userInfo.getHeadimg());
                        }

                        @Override
                        public void onUserInfoError(Throwable throwable) {
                        }
                    });
                } else {
                    showVideoChatAvatar(avatar, userInfo.getHeadimg());
                }
            }
        }
    }

    // 离开聊天频道
    private void doLeaveChannel() {
        // Tells the server first, then leaves the RTC channel and stops the local preview;
        // onDestroy calls this once.
        VideoRoomRepository.quitVideoRoom(mVideoRoom.getVrid());    //退出房间
        worker().leaveChannel(config().mChannel);
        worker().preview(false, null, 0);
    }

    /**
     * Posts to the UI thread because the engine reports offline users off it. Only a uid that had
     * a tile triggers the layout rebuild and the room status refresh, so a repeated offline
     * callback changes nothing.
     */
    private void doRemoveRemoteUi(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                View view = mUidList.remove(uid);
                if (view != null) {
                    mVideoCallLayout.removeView(view);
                    // Removing and re-adding the local tile keeps it as the last child of
                    // mVideoCallLayout once the remote tile is gone.
                    mVideoCallLayout.removeView(mVideoChatItemView);
                    ViewGroup.LayoutParams layout_item = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mVideoCallLayout.addView(mVideoChatItemView, layout_item);

                    // 更新房间状态
                    updateVideoRoomStatus();
                    showVideoPreviewSize();
                }
            }
        });
    }

    /**
     * Builds a tile for a newly joined remote uid. The first arrival closes the invite panel, and
     * the containsKey check keeps a repeated join callback from adding a second tile for the same
     * uid.
     */
    private void doRenderRemoteUi(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                if (mInviteUsersLayout.getVisibility() == View.VISIBLE) {
                    mInviteUsersLayout.setVisibility(View.GONE);
                    mMarkView.setVisibility(View.GONE);
                }

                if (mUidList.containsKey(uid)) {
                    return;
                }
                View item = mInflater.inflate(R.layout.video_chat_item, mVideoCallLayout, false);
                FrameLayout preViewContainer = (FrameLayout) item.findViewById(R.id.video_chat_preview_container);
                SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
                preViewContainer.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Inserted just before the last child, which is the local tile; the local tile is
                // then re-added so it stays last.
                mVideoCallLayout.addView(item, mVideoCallLayout.getChildCount() - 1);

                //调整自己本地大小窗口的位置
                mVideoCallLayout.removeView(mVideoChatItemView);
                ViewGroup.LayoutParams layout_item = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mVideoCallLayout.addView(mVideoChatItemView, layout_item);

                // Recorded in mUidList before the hide call below, because doHideTargetView looks
                // the tile up there.
                mUidList.put(uid, item);
                surface.setZOrderOnTop(false);
                surface.setZOrderMediaOverlay(false);
                // 设置远端展示view
                rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                // Starts hidden with the avatar shown; onFirstRemoteVideoDecoded reveals the
                // video.
                doHideTargetView(uid, true);
                // Also loads the profile that fills mUserInfoCacheMap for later avatar lookups.
                checkUserRelation(uid);
                showVideoPreviewSize();
            }
        });
    }

    /**
     * Posts ExitVideoChatEvent before finishing so subscribers learn of the exit; engine errors
     * use this, while a kick only calls finish.
     */
    private void exitVideoChat() {
        EventBus.post(new ExitVideoChatEvent());
        finish();
    }

    /**
     * Starts the call with an empty invite list, so initData hides the invite panel.
     */
    public static void start(Context context, VideoRoomEntity videoRoom) {
        start(context, videoRoom, new ArrayList<UserInfoEntity>());
    }

    /**
     * The list is cast to Serializable for the extra, so callers must pass a serializable List
     * such as ArrayList, or the cast fails at runtime.
     */
    public static void start(Context context, VideoRoomEntity videoRoom, List<UserInfoEntity> inviteUserInfos) {
        Intent intent = new Intent(context, VideoChatActivity.class);
        intent.putExtra(PARAM_VIDEO_ROOM, videoRoom);
        intent.putExtra(PARAM_INVITE_USERS, (Serializable) inviteUserInfos);  //传人
        context.startActivity(intent);
    }

    /**
     * Fetches the user's profile and caches it for avatars. When the relation state is neither 1
     * nor 2, that user becomes the single entry of mUserInfoMap and is added once to the banner
     * list. The subscription is tracked through addSubscription, and errors are only logged.
     */
    public void checkUserRelation(final int uid) {
        addSubscription(UserInfoManager.getUserInfoByUid(uid, new UserInfoManager.UserInfoListener() {
            @Override
            public void onUserInfoSuccess(UserInfoEntity userInfo) {
                mUserInfoCacheMap.put(userInfo.getUid(), userInfo);
                RelationEntity relation = userInfo.getRelation();
                Logger.log(TAG, "checkUserRelation: " + relation);
                if (relation.getState() != 1 && relation.getState() != 2) {
                    // 一对一，每次缓存一个样本
                    mUserInfoMap.clear();
                    mUserInfoMap.put(uid, userInfo);
                    if (!mHistoryList.contains(userInfo)) {
                        mHistoryList.add(userInfo);
                        mBarnnerAdapter.addUser(userInfo);
                    }
                }
            }

            @Override
            public void onUserInfoError(Throwable throwable) {
                Logger.log(TAG, "checkUserRelation error: " + throwable.getMessage());
            }
        }));
    }

    /**
     * All four accessors go through the application's single worker thread, so the engine config,
     * event handler and RtcEngine are not owned by this activity.
     */
    protected final EngineConfig config() {
        return ((WtApp) getApplication()).getWorkerThread().getEngineConfig();
    }

    protected final MyEngineEventHandler event() {
        return ((WtApp) getApplication()).getWorkerThread().eventHandler();
    }

    protected final WorkerThread worker() {
        return ((WtApp) getApplication()).getWorkerThread();
    }

    protected final RtcEngine rtcEngine() {
        return worker().getRtcEngine();
    }

    /**
     * Called from both initData and onResume, so the immersive flags are applied again each time
     * the screen returns.
     */
    protected void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_video_chat;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * Builds uid-only entities for the member detail screen from the remote tiles and skips the
     * stored own uid. For example, tiles for uids 7 and 9 yield two entities holding only those
     * uids. The order follows HashMap iteration, not join order.
     */
    private List<UserInfoEntity> getChatUserInfoList() {
        Logger.log("mUidList的大小为:" + mUidList.size());
        List<UserInfoEntity> list = new ArrayList<>();
        list.clear();
        int myUid = UserInfoPrefs.getInstance(this).getUid();
        Iterator it = mUidList.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Integer key = (Integer) entry.getKey();

            if (myUid != key) {
                UserInfoEntity userInfo = new UserInfoEntity();
                userInfo.setUid(key);
                list.add(userInfo);
            }
        }
        return list;
    }

    /**
     * Order matters here: the room is read before anything else, config().mUid is set before the
     * local video setup and the admin check, and the engine is configured before joinChannel.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mInflater = LayoutInflater.from(VideoChatActivity.this);
        mBarnnerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBarnnerAdapter = new VideoChatBarnnerAdapter(this, this);
        mBarnnerRecyclerView.setAdapter(mBarnnerAdapter);

        // Registered before joining so that no engine callback is missed; onDestroy removes it
        // again.
        event().addEventHandler(this);
        mVideoRoom = (VideoRoomEntity) getIntent().getSerializableExtra(PARAM_VIDEO_ROOM);
        mInviteUsers = (List<UserInfoEntity>) getIntent().getSerializableExtra(PARAM_INVITE_USERS);

        LoadingHelper.enterVideoRoom(mVideoRoom.getVrid());

        // This first call runs before config().mUid is set below, so the admin greying uses
        // whatever uid the config already held; the later call repaints with this user's uid.
        updateRoomLockStatus();


        if (CollectionUtils.isEmpty(mInviteUsers)) {
            mInviteUsersLayout.setVisibility(View.GONE);
            mMarkView.setVisibility(View.GONE);
        } else {
            // 从邀请列表中移除自己
            UserInfoEntity info = new UserInfoEntity();
            info.setUid(UserInfoPrefs.getInstance(this).getUid());
            info.setImid(info.getImid());
            mInviteUsers.remove(info);

            // Checked again because the list may have held only this user.
            if (CollectionUtils.isEmpty(mInviteUsers)) {
                mInviteUsersLayout.setVisibility(View.GONE);
                mMarkView.setVisibility(View.GONE);
            } else {
                mInviteUsersLayout.setVisibility(View.VISIBLE);
                mMarkView.setVisibility(View.VISIBLE);

                mInviteUsersAdapter = new InviteUsersAdapter(this, mInviteUsers);
                mGridItemLayout.setAdapter(mInviteUsersAdapter);
            }
        }


        // 配置呼叫配置文件
        doConfigEngine(mVideoRoom.getEncryKey(), mVideoRoom.getEncryMode());
        config().mUid = UserInfoPrefs.getInstance(this).getUid();
        config().mChannel = mVideoRoom.getChannelName();
        updateRoomLockStatus();
        // 默认就是本地
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, config().mUid));
        // With both flags off, the preview surface is drawn beneath the window's own views, so the
        // tile's overlays can appear above it.
        surface.setZOrderOnTop(false);
        surface.setZOrderMediaOverlay(false);
        mVideoChatItemView = mInflater.inflate(R.layout.video_chat_item, mVideoCallLayout, false);

        // 本地大小窗口添加双击事件
        mVideoChatItemView.setOnTouchListener(new GestureHandler(this) {
            @Override
            public void onDoubleTap(View v, MotionEvent e) {
                if (!isVideoMuted)      //视屏闭音后，禁止
                    rtcEngine().switchCamera();
            }
        });

        FrameLayout preViewContainer = (FrameLayout) mVideoChatItemView.findViewById(R.id.video_chat_preview_container);
        preViewContainer.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added before joinChannel and before any remote tile, so remote tiles can later be
        // inserted ahead of it.
        mVideoCallLayout.addView(mVideoChatItemView); //显示自己

        worker().joinChannel(mVideoRoom.getChannelKey(), mVideoRoom.getChannelName(), config().mUid);

        // Headset and Bluetooth monitoring start only after the engine is set up, since their
        // callbacks change the speakerphone.
        optional();
        // The first heartbeat waits one full interval; each report then schedules the next one.
        reportRoomStatusDelay(getReportRoomIntervalTime());

        initDebug();

        hideNavigationBar();
    }

    /**
     * Compares this user's engine uid with the room's admin uid, so the result is correct only
     * after initData sets config().mUid.
     */
    public boolean isRoomAdmin() {
        int adminUid = mVideoRoom.getVroomInfo().getUidAdmin();
        Logger.log(TAG, "isRoomAdmin: " + config().mUid + "; adminUid: " + adminUid);
        return config().mUid == adminUid;
    }

    /**
     * Any lock value of 1 or more counts as locked.
     */
    public boolean isRoomLock() {
        int alock = mVideoRoom.getVroomInfo().getIslock();
        return alock >= 1;
    }

    /**
     * Called by HeadsetPlugManager; the speaker switch is delayed on a worker thread, while
     * mWithHeadset updates at once for the camera toggles.
     */
    @Override
    public void notifyHeadsetPlugged(boolean plugged, Object... extras) {
        debug("notifyHeadsetPlugged " + plugged + " " + extras);
        if (extras != null && extras.length > 0) {
            int type = (int) extras[0];
            if (type == 2) {
            }
        }
        headsetPlugged(plugged);
        mWithHeadset = plugged;
    }

    @OnClick(R.id.close_debug)
    public void onClickCloseDebug() {
        mDebugLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.exit_chat_video)
    public void onClickExit() {
        onBackPressed();
    }

    /**
     * Throttled against double taps. A locked room refuses invites; otherwise any open share
     * dialog is dismissed first so that only one exists.
     */
    @OnClick(R.id.invite_add)
    public void onClickInviteAdd() {
        if (ViewThrottle.isDoubleClick()) {
            return;
        }


        if (isRoomLock()) {
            Logger.log(TAG, "房间已上锁");
            showErrorMsg(getString(R.string.video_chat_room_lock_tip));
        } else {
            if (mShareDialog != null) {
                mShareDialog.dismiss();
                mShareDialog = null;
            }

            mShareDialog = ShareDialog.create(VideoChatActivity.this, new ShareDialog.Listener() {
                @Override
                public void onDialogItemShare(int shareType) {
                    shareInviteVroom(shareType);
                }
            }, ShareDialog.DEFAULT_SHARE_TYPES);

            mShareDialog.show();
        }
    }

    /**
     * Only the admin can change the lock; other users get a message naming the admin, worded by
     * whether islock is currently 0.
     */
    @OnClick(R.id.lock_btn)
    public void onClickLock(View v) {
        if (isRoomAdmin()) {
            TextView tv = (TextView) v;

            lockOrUnlockRoom(tv);
        } else {
            Logger.log(TAG, "不是管理员，不能上锁或者解锁");
            int islock = mVideoRoom.getVroomInfo().getIslock();
            if (islock == 0) {
                showErrorMsg(getString(R.string.video_chat_admin_lock_tip, mVideoRoom.getVroomInfo().getUidAdminName()));
            } else {
                showErrorMsg(getString(R.string.video_chat_admin_unlock_tip, mVideoRoom.getVroomInfo().getUidAdminName()));
            }
        }
    }

    @OnClick(R.id.more_btn)
    public void onClickMore() {
        if (mBottomActionLayout.getVisibility() == View.VISIBLE) {
            mBottomActionLayout.setVisibility(View.GONE);
        } else {
            mBottomActionLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.rtc_status)
    public void onClickRtcStatus() {
        mRtcStatus.setVisibility(View.GONE);
    }

    /**
     * Acts only while the local tile is attached. The assignment inside the call flips the flag
     * and passes the new value, so the engine and the icon get the same state; the icon shows the
     * action that is available next.
     */
    @OnClick(R.id.camera_btn)
    public void onClickVideo(View v) {
        if (mVideoChatItemView != null && mVideoChatItemView.getParent() != null) {
            rtcEngine().muteLocalVideoStream(isVideoMuted = !isVideoMuted);         //调用sdk里的方法设置视频的开关
            TextView tv = (TextView) v;
            tv.setCompoundDrawablesWithIntrinsicBounds(0, isVideoMuted ? R.drawable.ic_chat_video_open_camera_icon : R.drawable.ic_chat_video_close_camera_icon, 0, 0);
            doHideTargetView(config().mUid, isVideoMuted);    // 只需更改自己小窗口的显示

            // 耳机模式
            if (isVideoMuted) {
                // Both branches set the speakerphone to the opposite of mWithHeadset.
                resetEarpiece();
            } else {
                resetCamera();
            }
        }
    }

    @OnClick(R.id.get_size_debug)
    public void onClickVideoSize() {
        showVideoPreviewSize();
    }

    /**
     * Same flip-and-pass pattern as the camera button, applied to the microphone stream.
     */
    @OnClick(R.id.voice_btn)
    public void onClickVoice(View v) {

        rtcEngine().muteLocalAudioStream(isVoiceMuted = !isVoiceMuted);
        TextView tv = (TextView) v;
        tv.setCompoundDrawablesWithIntrinsicBounds(0, isVoiceMuted ? R.drawable.ic_chat_video_open_voice_icon : R.drawable.ic_chat_video_close_voice_icon, 0, 0);
    }

    /**
     * Teardown runs in this order: the receivers and Bluetooth proxy go first, then the room and
     * channel are left, a local quit is recorded, engine callbacks stop, and the pending heartbeat
     * is cancelled so that it cannot report a room this user has left.
     */
    @Override
    protected void onDestroy() {
        // 移除可选操作, 例如: 广播等
        optionalDestroy();

        // 移除房间通信
        doLeaveChannel();

        AppInstallPrefs.getInstance(WtApp.getAppContext()).setLocalQuitVideoRoom(true);

        event().removeEventHandler(this);
        // 移除汇报房间定时状态
        mHandler.removeCallbacks(mReportRoomStatusTask);
        super.onDestroy();
    }

    /**
     * Waits 500 ms before showing a message; states 1, 2 and 3 map to success, failure and cancel
     * messages, and any other state shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SentInviteVREvent event) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (event.getState() == 1) {
                    showSuccessMsg(getString(R.string.invite_success));
                } else if (event.getState() == 2) {
                    showErrorMsg(getString(R.string.invite_failed));
                } else if (event.getState() == 3) {
                    showSuccessMsg(getString(R.string.invite_cancel));
                }
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoChatAddOrDelNumberEvent event) {
        // Only type 2 shows a message, which is the kick text carried by the event.
        if (event.getType() == 2) {
            showSuccessMsg(event.getKickTips());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoChatInviteEvent event) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSuccessMsg(R.string.invite_already_send);
            }
        }, 500);
    }

    /**
     * A status change refetches the room. A kick event closes this screen only when the kicked uid
     * is this user, and the resulting onDestroy leaves the channel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoRoomEvent event) {
        Logger.log(TAG, "VideoRoomEvent: " + event.getActionType());
        if (event.isRoomStatusChangeEvent()) {          //房间状态（更改）
            updateVideoRoomStatus();
        } else if (event.isKickEvent()) {           //踢人动作
            if (event.getUid() == config().mUid) {              //踢人的状态
                Logger.log(TAG, "被管理员踢出房间");
                toast(R.string.video_chat_kicked_tip);
                finish();
            }

        }
    }

    /**
     * Engine callbacks arrive off the UI thread; the type and data are handed over unchanged and
     * dropped if the activity is finishing.
     */
    @Override
    public void onExtraCallback(final int type, final Object... data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                doHandleExtraCallback(type, data);
            }
        });
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doHideTargetView(uid, false);
            }
        });
    }

    @Override
    public void onJoinChannelSuccess(String channel, final int uid, final int elapsed) {
    }

    @Override
    protected void onPause() {
        // The enhancer is stopped here, and each onResume creates and starts a new one, so start
        // and stop stay paired for each visible period.
        super.onPause();
        if (yuvEnhancer != null) {
            yuvEnhancer.StopPreProcess();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigationBar();

        yuvEnhancer = new AgoraYuvEnhancer(VideoChatActivity.this);
        yuvEnhancer.StartPreProcess();
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onUserJoined(final int uid) {
        // Called on the engine's thread; doRenderRemoteUi posts its UI work itself.
        doRenderRemoteUi(uid);
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        doRemoveRemoteUi(uid);
    }

    // 延时发送心跳包的间隔（秒）
    private int getReportRoomIntervalTime() {
        // Returned in seconds; reportRoomStatusDelay multiplies the value by 1000.
        return mVideoRoom.getVroomInfo().getHbTime();
    }

    @OnClick(R.id.videodetailImg)
    public void onVideoDetail() {
        // Opens the member detail screen with the list built from the current remote tiles.
        VideoChatDetailNumberActivity.start(this, getChatUserInfoList(), mVideoRoom);
    }


    /**
     * Waits one second on a new thread before switching the speaker, then skips the switch if the
     * activity is finishing. plugged=true turns the speakerphone off and false turns it on, and
     * each call starts its own thread.
     */
    private void headsetPlugged(boolean plugged) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isFinishing()) {
                    return;
                }
                rtcEngine().setEnableSpeakerphone(!plugged);
            }
        }).start();
    }

    private void initDebug() {
        mDebugLayout.setVisibility(View.GONE);
    }

    /**
     * Requests the opposite lock state: 0 becomes 1 and any other value becomes 0. The local room
     * info and icons change only after the server accepts the request, so a failed request leaves
     * the button as it was.
     */
    private void lockOrUnlockRoom(final TextView lockView) {
        final VideoRoomStatusEntity vroomInfo = mVideoRoom.getVroomInfo();
        int vrid = vroomInfo.getVrid();

        final int lockState = vroomInfo.getIslock() == 0 ? 1 : 0;
        addSubscription(VideoRoomRepository.setVideoRoomLock(vrid, lockState).compose(SchedulerTransformers
                .<String>ioToMainThread()).subscribe(new HttpBaseSubscriber<String>(this) {
            @Override
            protected void _onError(Throwable throwable) {
                showError(throwable, 0, throwable.getMessage());
            }

            @Override
            protected void _next(@Nullable String s) {
                vroomInfo.setIslock(lockState);
                if (lockState == 0) {
                    showSuccessMsg(getString(R.string.video_chat_room_unlock_tip));
                } else {
                    showSuccessMsg(getString(R.string.video_chat_room_lock_tip));
                }

                updateRoomLockStatus();
            }
        }));
    }

    /**
     * Registers the plug listener and both broadcast receivers, which optionalDestroy undoes. A
     * Bluetooth profile proxy is requested only when a headset is already connected, and its
     * ServiceListener then reports whether any device is connected.
     */
    private void optional() {
        HeadsetPlugManager.getInstance().registerHeadsetPlugListener(this);

        mHeadsetListener = new HeadsetBroadcastReceiver();
        registerReceiver(mHeadsetListener, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

        mBluetoothHeadsetBroadcastListener = new BluetoothHeadsetBroadcastReceiver();
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null != mBtAdapter && BluetoothProfile.STATE_CONNECTED == mBtAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
            mBtAdapter.getProfileProxy(getBaseContext(), mBluetoothHeadsetListener, BluetoothProfile.HEADSET);
            mBtAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        }
        IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        registerReceiver(mBluetoothHeadsetBroadcastListener, filter);
        // 重新设置声音音量
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Each part is cleared after release, so a second call skips the receivers and the proxy. The
     * proxy is closed with mBluetoothProfile, which stays null if the service never connected.
     */
    private void optionalDestroy() {
        if (null != mBtAdapter) {
            mBtAdapter.closeProfileProxy(BluetoothHeadset.HEADSET, mBluetoothProfile);
            mBluetoothProfile = null;
            mBtAdapter = null;
        }

        if (mBluetoothHeadsetBroadcastListener != null) {
            unregisterReceiver(mBluetoothHeadsetBroadcastListener);
            mBluetoothHeadsetBroadcastListener = null;
        }

        if (mHeadsetListener != null) {
            unregisterReceiver(mHeadsetListener);
            mHeadsetListener = null;
        }

        HeadsetPlugManager.getInstance().unregisterHeadsetPlugListener(this);
    }

    /**
     * The delay is given in seconds; for example, an hbTime of 30 posts the task 30000 ms later.
     * onDestroy removes the pending task.
     */
    private void reportRoomStatusDelay(int delay) {
        Logger.log(TAG, "reportRoomStatusDelay: " + delay);
        mHandler.postDelayed(mReportRoomStatusTask, delay * 1000);
    }


    // 相机模式
    private void resetCamera() {
        // The speakerphone is on only when there is no headset, and mEarpiece records whether a
        // headset is present.
        rtcEngine().setEnableSpeakerphone(!mWithHeadset);
        if (!mWithHeadset) {
            mEarpiece = false;
        } else {
            mEarpiece = true;
        }
    }

    // 重置耳机状态
    private void resetEarpiece() {
        // Routes audio the same way as resetCamera.
        rtcEngine().setEnableSpeakerphone(!mWithHeadset);
        if (mWithHeadset) {
            mEarpiece = true;
        } else {
            mEarpiece = false;
        }
    }

    /**
     * Loads invite content for the chosen share type. Type 6 opens the contact picker with the
     * group list, and every other type goes to ShareHelper. Errors show the server's message.
     */
    private void shareInviteVroom(final int shareType) {
        addSubscription(ShareRepository.loadShareInviteWithOption(shareType, mVideoRoom.getVrid()).compose(SchedulerTransformers.<ShareInviteEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<ShareInviteEntity>(this) {
                    @Override
                    protected void _next(@Nullable ShareInviteEntity shareInviteEntity) {
                        if (shareType == 6) {
                            UserContactActivity.startForInviteVideoRoom(VideoChatActivity.this, shareInviteEntity, UserContactActivity.SHOW_GROUP_LIST);
                        } else {
                            ShareHelper.share(VideoChatActivity.this, shareType, shareInviteEntity);
                        }
                    }

                    @Override
                    protected void _onError(Throwable throwable) {
                        showErrorMsg(throwable.getMessage());
                    }
                }));
    }


    private void showVideoChatAvatar(SimpleDraweeView local_avatar, String avatar) {
        // An empty URL hides the avatar view instead of loading an image.
        if (TextUtils.isEmpty(avatar)) {
            local_avatar.setVisibility(View.GONE);
        } else {
            local_avatar.setVisibility(View.VISIBLE);
            AvatarLoader.loadRounded(local_avatar, avatar, 0.0F);
        }
    }

    private void showVideoPreviewSize() {
    }

    // 定时汇报房间状态
    private Runnable mReportRoomStatusTask = new Runnable() {
        @Override
        public void run() {
            reportRoomStatus();
        }
    };

    // 汇报房间状态
    public void reportRoomStatus() {
        // Does nothing once the activity is finishing, which ends the chain. Success schedules the
        // next report after the full interval, and failure after a third of it by integer
        // division: an hbTime of 30 gives 30 s or 10 s, and an hbTime of 2 gives 0 s on failure.
        if (isFinishing()) {

        } else {
            addSubscription(VideoRoomRepository.reportRoomStatus(mVideoRoom.getVrid()).compose(SchedulerTransformers
                    .<String>ioToMainThread()).subscribe(new HttpBaseSubscriber<String>() {
                @Override
                protected void _next(@Nullable String s) {
                    reportRoomStatusDelay(getReportRoomIntervalTime());
                }

                @Override
                protected void _onError(Throwable throwable) {
                    reportRoomStatusDelay(getReportRoomIntervalTime() / 3);

                }
            }));
        }

    }

    // 房间上锁状态
    private void updateRoomLockStatus() {
        // Picks the lock icon from the lock state, greyed for users other than the admin, and
        // shows the disabled invite icon only when islock equals exactly 1.
        Logger.log(TAG, "updateRoomLockStatus");
        int islock = mVideoRoom.getVroomInfo().getIslock();
        int res = islock == 0 ? R.drawable.ic_chat_video_closed_room_icon : R.drawable.ic_chat_video_open_room_icon;
        if (mVideoRoom.getVroomInfo().getUidAdmin() != config().mUid) {
            Logger.log(TAG, "updateRoomLockStatus 非管理员");
            res = islock == 0 ? R.drawable.ic_chat_video_closed_room_gray_icon : R.drawable.ic_chat_video_open_room_gray_icon;
        }
        mLockBtn.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);

        int inviteResid = islock == 1 ? R.drawable.ic_chat_video_invite_disable_icon : R.drawable.ic_chat_video_invite_icon;    //房间状态：true-1、false-0
        invite_add.setCompoundDrawablesWithIntrinsicBounds(0, inviteResid, 0, 0);

    }

    /**
     * Fetches the room status and resubscribes up to 3 times on error, so the request is tried at
     * most four times. The old lock value is compared before vroomInfo is replaced, so the lock or
     * unlock message appears only on an actual change.
     */
    private void updateVideoRoomStatus() {
        Logger.log(TAG, "updateVideoRoomStatus");
        addSubscription(VideoRoomRepository.getRoomStatus(mVideoRoom.getVrid()).retry(3).compose(SchedulerTransformers
                .<VideoRoomStatusEntity>ioToMainThread()).subscribe(new HttpBaseSubscriber<VideoRoomStatusEntity>() {
            @Override
            protected void _onError(Throwable throwable) {
                Logger.log(TAG, "updateVideoRoomStatus error: " + throwable.getMessage());
            }

            @Override
            protected void _next(@Nullable VideoRoomStatusEntity videoRoomStatusEntity) {
                Logger.log(TAG, "updateVideoRoomStatus success: " + videoRoomStatusEntity.getUidAdmin() + "; myuid: " + config().mUid);

                // 房间加锁解锁提示
                if(mVideoRoom.getVroomInfo().getIslock()!=videoRoomStatusEntity.getIslock()){
                    if(videoRoomStatusEntity.getIslock()==0){
                        showSuccessMsg(getString(R.string.video_chat_room_unlock_tip));
                    }else{
                        showSuccessMsg(getString(R.string.video_chat_room_lock_tip));
                    }
                }

                mVideoRoom.setVroomInfo(videoRoomStatusEntity);

                updateRoomLockStatus();
            }
        }));
    }

    /**
     * Set only while the headset profile service is connected, and cleared when it disconnects or
     * on teardown.
     */
    private BluetoothProfile mBluetoothProfile;
    /**
     * Holds the default adapter from optional, or null on a device without Bluetooth, until
     * optionalDestroy.
     */
    private BluetoothAdapter mBtAdapter;
    private BluetoothHeadsetBroadcastReceiver mBluetoothHeadsetBroadcastListener;

    // 蓝牙服务开启的回调
    private BluetoothProfile.ServiceListener mBluetoothHeadsetListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                debug("onServiceConnected " + profile + " " + proxy);
                mBluetoothProfile = proxy;
                List<BluetoothDevice> devices = proxy.getConnectedDevices();
                headsetPlugged(null != devices && devices.size() > 0);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            debug("onServiceDisconnected " + profile);
            mBluetoothProfile = null;
        }
    };

    // 插线耳机监听
    private HeadsetBroadcastReceiver mHeadsetListener;
}
