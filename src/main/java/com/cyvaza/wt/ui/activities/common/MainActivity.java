package com.cyvaza.wt.ui.activities.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseActivity;
import com.cyvaza.wt.common.widget.NoScrollViewPager;
import com.cyvaza.wt.data.bo.group.VideoSendEntity;
import com.cyvaza.wt.data.events.ARFragmentCallbackEvent;
import com.cyvaza.wt.data.events.ConversationIndicatorClickEvent;
import com.cyvaza.wt.data.events.DiamondStatusEvent;
import com.cyvaza.wt.data.events.NavigateActivityEvent;
import com.cyvaza.wt.data.events.OpenU3DEvent;
import com.cyvaza.wt.data.events.RecordVideoFragmentEvent;
import com.cyvaza.wt.data.events.SendMultiVideoEvent;
import com.cyvaza.wt.data.events.TryUpLoadEvent;
import com.cyvaza.wt.data.events.UnityCallbackEvent;
import com.cyvaza.wt.data.events.VideoEditSuccessToUpLoad;
import com.cyvaza.wt.data.events.VideoRecordEvent;
import com.cyvaza.wt.ui.activities.GlobalDialogActivity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.user.AddNewFriendActivity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;
import com.cyvaza.wt.ui.activities.user.UserInfoActivity;
import com.cyvaza.wt.ui.activities.video.VideoEditActivity;
import com.cyvaza.wt.ui.fragments.ARVideoFragment;
import com.cyvaza.wt.ui.fragments.FirstPageFragment;
import com.cyvaza.wt.ui.fragments.NewConversationFragment;
import com.cyvaza.wt.ui.fragments.RecordVideoFragment;
import com.cyvaza.wt.ui.service.SettingService;
import com.cyvaza.wt.widget.CameraPreviewWrapperLayout;
import com.ifinver.finengine.CameraHolder;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import unnamed.EventBus;
import unnamed.GlobalSettingPrefs;

/**
 * The main screen: a pager of the conversations (0), the camera (1) and the feed (2), switched by
 * the indicators or by ARVideoFragment's navigation event. It hosts the camera that records video
 * for the camera tab and for video messages, and passes the upload and send broadcasts of
 * VideoSendActivity on to the pages. It shows the floating U3D switch and the diamond notices.
 */
public class MainActivity extends BaseActivity {

    public static final int PAGE_CONVERSATION = 0;
    public static final int PAGE_CAMERA = 1;
    public static final int PAGE_FEED = 2;

    /** Set when the login screen is left with Back, so the app closes instead of opening here. */
    public static boolean sIsFinishSelf;

    /** Beauty levels (0 to 100) of the face engine, tuned from WetooMonitor. */
    public static int ARC_SOFT_SOFTEN_LEVEL = 50;
    public static int ARC_SOFT_BRIGHT_LEVEL = 50;

    public boolean isOpenU3D;
    public boolean isOpenCamera = true;
    public boolean isOpenArcSoft = true;
    public boolean isOpenSmallVideo;
    public boolean isOpenVideoToU3D;
    public int model;

    RelativeLayout contentLayout;
    NoScrollViewPager viewPager;
    FrameLayout mCameraPreviewContainer;
    CameraPreviewWrapperLayout mCameraPreviewLayout;
    FrameLayout mFragmentContainer;
    FrameLayout mContentLayout;
    Button recordButton;
    TextureView textureView;
    ViewGroup setupLayout;
    TextureView setupTextureView;
    ViewGroup mViewPagerIndicatorLayout;
    ViewGroup mNewsIndicatorLayout;
    ViewGroup mVideoDynamicIndicatorLayout;
    ImageView mIvRecordButton;
    TextView mTvVideoUnreadCount;
    TextView mTvMsgUnreadCount;
    TextView mTvIndicatorView;

    private NewConversationFragment mConversationFragment;
    private FirstPageFragment mFirstPageFragment;
    private UnityPlayer mUnityPlayer;
    /** The record type (VideoRecordEvent.RECORD_TYPE_*) of the recording in progress, 0 when none. */
    private int mRecordType;
    /** The floating U3D switch, shown while this screen lives. */
    private SettingService mSettingService;

    private final ServiceConnection mSettingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mSettingService = ((SettingService.SettingBinder) service).getService();
            mSettingService.show();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mSettingService = null;
        }
    };

    private final BroadcastReceiver mSendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("fileupload".equals(intent.getAction())) {
                EventBus.post((VideoEditSuccessToUpLoad) intent.getSerializableExtra("fileuploadextra"));
            } else {
                @SuppressWarnings("unchecked")
                List<VideoSendEntity> sendList = (List<VideoSendEntity>) intent.getSerializableExtra("grouporc2cchat");
                mConversationFragment.setSendVideo(intent.getStringExtra(ChatMesActivity.VIDEOPATH), sendList);
                EventBus.post(new SendMultiVideoEvent());
            }
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        isOpenU3D = GlobalSettingPrefs.getInstance(this).getIsUseU3D();
        if (isOpenU3D) {
            mUnityPlayer = new UnityPlayer(this);
            mContentLayout.addView(mUnityPlayer.getView(), 0);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.camera_preview_container, RecordVideoFragment.newInstance(1)).commit();

        mConversationFragment = new NewConversationFragment();
        mFirstPageFragment = new FirstPageFragment();
        final Fragment[] pages = {mConversationFragment, new ARVideoFragment(), mFirstPageFragment};
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        viewPager.setCurrentItem(PAGE_CAMERA);
        // The conversations record video messages through the floating camera preview, whose
        // button here starts a group video chat.
        mCameraPreviewLayout.showCreateButton();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCameraPreviewLayout.setVisibility(position == PAGE_CONVERSATION ? View.VISIBLE : View.GONE);
                if (position == PAGE_CONVERSATION) {
                    mCameraPreviewLayout.checkPermissions();
                }
            }
        });

        IntentFilter filter = new IntentFilter("fileupload");
        filter.addAction("grouporc2cchat");
        registerReceiver(mSendReceiver, filter, VideoEditActivity.BROADCAST_PERMISSION, null);

        // The floating U3D switch: the service builds it on start and shows it once bound.
        Intent setting = new Intent(this, SettingService.class);
        startService(setting);
        bindService(setting, mSettingConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUnityPlayer != null) {
            mUnityPlayer.resume();
        }
        if (sIsFinishSelf) {
            sIsFinishSelf = false;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUnityPlayer != null) {
            mUnityPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mSendReceiver);
        if (mSettingService != null) {
            mSettingService.dismiss();
        }
        unbindService(mSettingConnection);
        if (mUnityPlayer != null) {
            mUnityPlayer.quit();
        }
        super.onDestroy();
    }

    public void onclickIndicatorView(View view) {
        switch (view.getId()) {
            case R.id.news_message_layout:
                viewPager.setCurrentItem(PAGE_CONVERSATION);
                EventBus.post(new ConversationIndicatorClickEvent());
                break;
            case R.id.video_dynamic_layout:
                viewPager.setCurrentItem(PAGE_FEED);
                break;
            default:
                viewPager.setCurrentItem(PAGE_CAMERA);
                break;
        }
    }

    /** The Unity scene reports a state change (a UnityCallbackEvent type) to its host. */
    public void onUnityCallback(int eventType) {
        EventBus.post(new UnityCallbackEvent(eventType));
    }

    /** The Unity scene reports an asset's loading status (0 loaded, 1 loading, 2 failed). */
    public void onUnityAssetStatus(int assetId, int status) {
        UnityCallbackEvent event = new UnityCallbackEvent(UnityCallbackEvent.UNITY_ASSET_STATUS_CHANGE);
        event.setAssetId(assetId);
        event.setAssetStatus(status);
        EventBus.post(event);
    }

    public boolean isUnityPlayerAvailable() {
        return mUnityPlayer != null;
    }

    /** Starts recording the camera tab's video; false when a recording is already running. */
    public boolean startUnityRecord() {
        return startRecording(VideoRecordEvent.RECORD_TYPE_UNITY_VIDEO);
    }

    public boolean startMessageVideoRecording() {
        return startRecording(VideoRecordEvent.RECORD_TYPE_CONVERSATION_VIDEO);
    }

    public void stopMessageVideoRecording() {
        stopRecording();
    }

    private boolean startRecording(int recordType) {
        if (mRecordType != 0) {
            return false;
        }
        mRecordType = recordType;
        EventBus.post(new RecordVideoFragmentEvent(RecordVideoFragmentEvent.ACTION_START_RECORDING, getComponentName().getClassName()));
        return true;
    }

    private void stopRecording() {
        if (mRecordType != 0) {
            EventBus.post(new RecordVideoFragmentEvent(RecordVideoFragmentEvent.ACTION_STOP_RECORDING, getComponentName().getClassName()));
        }
    }

    /** The camera tab asks for its recording to stop with state RECORD_STATE_STOP. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoRecordEvent event) {
        if (event.getRecordType() == VideoRecordEvent.RECORD_TYPE_UNITY_VIDEO
                && event.getRecordState() == VideoRecordEvent.RECORD_STATE_STOP) {
            stopRecording();
        }
    }

    /** The recorded file is handed to the page that asked for it as RECORD_STATE_FINISH. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordVideoFragmentEvent event) {
        if (event.getAction() == RecordVideoFragmentEvent.ACTION_RECORD_VIDEO_FINISH
                && getComponentName().getClassName().equalsIgnoreCase(event.getActivityName()) && mRecordType != 0) {
            int recordType = mRecordType;
            mRecordType = 0;
            EventBus.post(new VideoRecordEvent(recordType, VideoRecordEvent.RECORD_STATE_FINISH, event.getFilePath()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ARFragmentCallbackEvent event) {
        if (event.getCallbackType() == ARFragmentCallbackEvent.ARFRAGMENT_NAVIGATE_TAB_CHANGE) {
            viewPager.setCurrentItem(event.getNavigateIndex() == 0 ? PAGE_CONVERSATION
                    : event.getNavigateIndex() == 2 ? PAGE_FEED : PAGE_CAMERA);
        } else if (event.getCallbackType() == ARFragmentCallbackEvent.ARFRAGMENT_ACTION) {
            // The camera tab's camera is the one RecordVideoFragment runs: it switches here and
            // answers the tab as the scene would (there is no flash to switch, so it is reported
            // as not switched).
            UnityCallbackEvent answer = null;
            if (event.getActionType() == ARFragmentCallbackEvent.ARFRAGMENT_ACTION_CHANGE_CAMERA) {
                CameraHolder.getInstance().toggleCamera();
                answer = new UnityCallbackEvent(UnityCallbackEvent.TOGGLE_CAMERA_FINISH);
                answer.setCameraIndex(CameraHolder.getInstance().isFrontCamera() ? 1 : 0);
            } else if (event.getActionType() == ARFragmentCallbackEvent.ARFRAGMENT_ACTION_OPEN_FLASH_LIGHT) {
                answer = new UnityCallbackEvent(UnityCallbackEvent.CAMERA_FLASH_LIGHT_RESULT);
                answer.setFlashLightOpenResult(false);
                answer.setOpenFlashLight(event.isOpenFlashLight());
            }
            if (answer != null) {
                EventBus.post(answer);
            }
        }
    }

    /** The floating U3D switch saved its choice: the Unity player is added or quit to match it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenU3DEvent event) {
        isOpenU3D = GlobalSettingPrefs.getInstance(this).getIsUseU3D();
        if (isOpenU3D && mUnityPlayer == null) {
            mUnityPlayer = new UnityPlayer(this);
            mContentLayout.addView(mUnityPlayer.getView(), 0);
            mUnityPlayer.resume();
        } else if (!isOpenU3D && mUnityPlayer != null) {
            mContentLayout.removeView(mUnityPlayer.getView());
            mUnityPlayer.quit();
            mUnityPlayer = null;
        }
    }

    /** An IM diamond notice (URGE_NEW, STATUS_*_DIAMOND) shows its dialog; the feed reloads itself. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DiamondStatusEvent event) {
        GlobalDialogActivity.start(this, event);
    }

    /** A navigation link of a chat (wetoo://home, userHome, userAdd, user?{uid:N}) opens its screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavigateActivityEvent event) {
        switch (event.getNavigateActivity()) {
            case NavigateActivityEvent.USER_HOME_ACTIVITY:
                UserInfoActivity.start(this);
                break;
            case NavigateActivityEvent.USER_ADD_ACTIVITY:
                AddNewFriendActivity.start(this);
                break;
            case NavigateActivityEvent.USER_INFO_ACTIVITY:
                OtherUserInfoActivity.start(this, event.getUserUid());
                break;
            default:
                viewPager.setCurrentItem(PAGE_FEED);
                break;
        }
    }

    /** A failed upload of the feed's own row is tried again under its tag. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TryUpLoadEvent event) {
        mFirstPageFragment.setNetWorkError(event.getUploadTag());
    }
}
