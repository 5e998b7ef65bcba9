/*
 * Drives the home conversation list: a two-column grid of chat conversations with a header list of
 * video chat room invites, and press-to-record voice or video messages sent straight from a list
 * item. Conversation data arrives through the ConversationListManager listener or the presenter,
 * and both paths end in onGetConversationList, which fills the adapter, checks the one-time guide,
 * schedules the unread count and reloads video rooms. EventBus handlers patch cached group or user
 * state and refresh the adapter, or delete conversations. While ConversationItemLayout.recording
 * is set, several events are queued in mDelayEventList and re-posted once the recording finishes.
 * mHandler carries every delayed task, and onDestroyView clears all of them.
 */
package com.cyvaza.wt.ui.fragments;

import unnamed.PrefsCache;
import rx.Observable;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.kennyc.view.MultiStateView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.fragments.BaseMvpFragment;
import com.cyvaza.wt.common.utils.EasyPermissionsEx;
import com.cyvaza.wt.common.widget.InterceptRecyclerView;
import com.cyvaza.wt.data.bo.common.UpdateUnreadCountEvent;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.group.GroupSettingEntity;
import com.cyvaza.wt.data.bo.group.VideoSendEntity;
import com.cyvaza.wt.data.bo.im.ImNoticeEvent;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.videochat.VideoChatInviteEntity;
import com.cyvaza.wt.data.db.dao.ConversationMediaDao;
import com.cyvaza.wt.data.events.ActiviteQuitGroup;
import com.cyvaza.wt.data.events.BlackListEvent;
import com.cyvaza.wt.data.events.ConversationCacheInitializedEvent;
import com.cyvaza.wt.data.events.ConversationIndicatorClickEvent;
import com.cyvaza.wt.data.events.CreateGroupSuccess;
import com.cyvaza.wt.data.events.DelGroupShieldEvent;
import com.cyvaza.wt.data.events.DeleteConversationEvent;
import com.cyvaza.wt.data.events.DeleteConversationEventInUserCenter;
import com.cyvaza.wt.data.events.DisbandGroupEvent;
import com.cyvaza.wt.data.events.DisbandGroupSelfEvent;
import com.cyvaza.wt.data.events.FriendAddChangeEvent;
import com.cyvaza.wt.data.events.FriendShipChangeEvent;
import com.cyvaza.wt.data.events.GroupAddEvent;
import com.cyvaza.wt.data.events.GroupInfoChangeEvent;
import com.cyvaza.wt.data.events.GroupInfoChangeNewEvent;
import com.cyvaza.wt.data.events.GroupKickEvent;
import com.cyvaza.wt.data.events.GroupShieldEvent;
import com.cyvaza.wt.data.events.IMLastMessageChangeEvent;
import com.cyvaza.wt.data.events.IMLoginEvent;
import com.cyvaza.wt.data.events.IMNewMessageEvent;
import com.cyvaza.wt.data.events.NetworkChangeEvent;
import com.cyvaza.wt.data.events.NickChangeEvent;
import com.cyvaza.wt.data.events.RefreshConversationListEvent;
import com.cyvaza.wt.data.events.SaveChatMessageListEvent;
import com.cyvaza.wt.data.events.UpdateLastMsgEvent;
import com.cyvaza.wt.data.events.UploadImageSuccess;
import com.cyvaza.wt.data.events.UserInfoChangeEvent;
import com.cyvaza.wt.data.events.UserShieldEvent;
import com.cyvaza.wt.data.events.VideoChatRecheckEvent;
import com.cyvaza.wt.data.events.VideoRecordEvent;
import com.cyvaza.wt.data.events.VideoRoomEvent;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.data.message.VideoMessage;
import com.cyvaza.wt.data.message.VoiceMessage;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.user.UserContactActivity;
import com.cyvaza.wt.ui.adapters.NewConversationAdapter;
import com.cyvaza.wt.ui.adapters.VideoChatConversationAdapter;
import com.cyvaza.wt.widget.CameraPreviewWrapperLayout;
import com.cyvaza.wt.widget.ConversationItemLayout;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BasePopupWindow;
import unnamed.BaseSubscriber;
import unnamed.CollectionUtils;
import unnamed.ConversationListManager;
import unnamed.ConversationAndRoomListView;
import unnamed.ConversationMenuPopup;
import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.FileCacheUtils;
import unnamed.FilterPopupWindow;
import unnamed.GroupInfoCache;
import unnamed.GroupRepository;
import unnamed.GuideWindow;
import unnamed.HomePresenter;
import unnamed.HomePresenterImpl;
import unnamed.HttpBaseSubscriber;
import unnamed.ImManager;
import unnamed.LoadingHelper;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.AdminNoticeHelper;
import unnamed.AppInstallPrefs;
import unnamed.UserInfoPrefs;
import unnamed.UserSettingPrefs;
import rx.functions.Func0;
import unnamed.SchedulerTransformers;
import unnamed.SoundPoolManager;
import unnamed.UserInfoManager;
import unnamed.VibrationHelper;
import unnamed.VideoThumbnailHelper;
import unnamed.VoiceRecordManager;

/**
 * Acts as both the fragment and the presenter's view. The hosting activity is cast to MainActivity
 * and must contain the R.id.viewpager and R.id.camera_preview_layout views that initViews looks
 * up.
 */
public class NewConversationFragment extends BaseMvpFragment<ConversationAndRoomListView, HomePresenter> implements ConversationAndRoomListView {

    private final static String TAG = "NewConversationFragment";
    @BindView(R.id.recycler_view)
    InterceptRecyclerView mRecyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView mMultiStateView;
    NewConversationAdapter mAdapter;
    VoiceRecordManager mVoiceRecordManager;
    /**
     * Target of the current or last recording; set on start, stop and finish. For video it is read
     * later, when VideoRecordEvent delivers the file.
     */
    CommonConversation mSendConversation;
    View mAddFriendPointView;
    FilterPopupWindow mFilterPopupWindow;
    /**
     * Holds events that arrived during a recording, in arrival order. Every access synchronizes on
     * the list itself.
     */
    List<Object> mDelayEventList = new ArrayList<>();
    ViewPager mViewPager;
    CameraPreviewWrapperLayout mCameraPreviewLayout;
    VideoChatConversationAdapter mVideoChatAdapter;
    private LocationHelper locationManager;

    /**
     * Last location read from the fix or the prefs cache; only written in the location callback.
     */
    private float lat, lng;
    /**
     * Request code for the location permission request; onRequestPermissionsResult matches on it.
     */
    private static final int ACCESS_FINE_LOCATION = 2;
    private AppInstallPrefs mAppInstallPrefs;
    private boolean showSendVideoGuide;
    /**
     * Static, so the flag is shared by every instance in the process. It is set when the guide
     * window opens and cleared when it is dismissed.
     */
    private static boolean isShowedGuide = false;
    private GuideWindow mGuideWindow;

    /**
     * Gates every video room reload. A reload is skipped while a guide is pending
     * (showSendVideoGuide), marked as shown (isShowedGuide) or visibly open. VideoRoomEvent still
     * flags the presenter so the data can be fetched later.
     */
    private boolean canLoadVideoRoomList() {
        // 显示引导时，不要刷新视频房间列表，不然影响查找引导视图控件
        return !showSendVideoGuide && !isShowedGuide
                && (mGuideWindow == null || !mGuideWindow.isShowing());
    }

    /**
     * 显示视频呼叫，如果正在录音，不要自动进入
     */
    private void checkEnterVideoChat(List<VideoChatInviteEntity> videoChatInvites) {
        // Three outcomes: return without touching the invites, enter the chat through
        // shouldEnterVideoChat, or fall back to handleVideoChatInvites whenever no chat was
        // entered.
        boolean enter = false;
        // The early return needs all three conditions: a recording in progress, ViewPager page 1
        // showing, and the fragment resumed. In that case the invites are not handed to
        // handleVideoChatInvites either.
        if (ConversationItemLayout.recording && mViewPager.getCurrentItem() == 1
                && isResumed()) { // 正在录音中，不要启动视频通话
            Logger.debug(TAG, "checkEnterVideoChat ar recording.");
            return;
        }

        // When the fragment is not resumed, enter stays false, so the invites always go to
        // handleVideoChatInvites.
        if (isResumed()) {
            enter = LoadingHelper.shouldEnterVideoChat((AppCompatActivity) getActivity(), videoChatInvites);
        }

        if (!enter) {
            LoadingHelper.handleVideoChatInvites(videoChatInvites);
        }
    }

    /**
     * Returns true when the event was queued because a recording is running; the caller must then
     * return without handling it. The flag check and the add sit under the same lock, so
     * postDelayEvent cannot clear the list in between.
     */
    private boolean addDelayEventIsRecording(Object event) {
        synchronized (mDelayEventList) {
            if (ConversationItemLayout.recording) {
                mDelayEventList.add(event);
                return true;
            }

            return false;
        }
    }

    /**
     * Re-posts every queued event in its original order, then empties the list.
     * onAdapterFinishRecord calls it after a recording ends.
     */
    private void postDelayEvent() {
        synchronized (mDelayEventList) {
            if (!CollectionUtils.isEmpty(mDelayEventList)) {
                for (Object event : mDelayEventList) {
                    EventBus.post(event);
                }
                mDelayEventList.clear();
            }

        }
    }

    /**
     * @desc: 检查显示引导视图
     */
    private void checkForShowGuideView() {
        // The adapter data includes the blank placeholder that mChangeListener puts at index 0. A
        // size of 1 or less therefore means there is no real conversation to point the guide at.
        int size = mAdapter.getData().size();

        Logger.debug(TAG, "checkForShowGuideView "
                + "size=" + size + "; curItem=" + mViewPager.getCurrentItem());

        // The guide is only tried on ViewPager page 0. onPageSelected calls this method again when
        // the user returns to page 0.
        if (size <= 1 || mViewPager.getCurrentItem() != 0) {
            return;
        }

        Logger.debug(TAG, "isShowedGuide: " + isShowedGuide);
        if (isShowedGuide) {
            return;
        }


        Logger.debug(TAG, "checkForShowGuideView showSendVideoGuide: " + showSendVideoGuide);
        // Runs only while the stored install preference still asks for the send video guide. Once
        // the guide opens, the preference is written false, so later calls stop here.
        if (showSendVideoGuide) {
            //第二个控件
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isShowedGuide) {
                            // Uses the profile image of the second RecyclerView child as the
                            // anchor. If that child is missing, the exception is caught below and
                            // the retry chain ends.
                            final View view = mRecyclerView.getChildAt(1).findViewById(R.id.iv_profile);
                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            int location[] = new int[2];
                            view.getLocationOnScreen(location);

                            // Positive screen coordinates mean the anchor has been laid out on
                            // screen. Otherwise the same Runnable is posted again every 100 ms
                            // until it is, or until another path has shown the guide.
                            if (location[0] > 0 && location[1] > 0) {
                                if (!isShowedGuide) {
                                    try {
                                        mGuideWindow = new GuideWindow(activity, view);
                                        mGuideWindow.show();
                                        // Dismissing clears the static flag, so
                                        // canLoadVideoRoomList can return true again, and then
                                        // reloads the rooms that were held back while the guide
                                        // was up.
                                        mGuideWindow.setOnDismissListener(new BasePopupWindow.PopupDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                isShowedGuide = false;
                                                updateVideoRoomList(); // 更新视频房间列表
                                            }
                                        });
                                        // Both the in-memory flag and the stored preference are
                                        // turned off, so the guide is shown at most once for that
                                        // preference value.
                                        showSendVideoGuide = false;
                                        mAppInstallPrefs.setShowSendVideoGuide(false);
                                        isShowedGuide = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                mHandler.postDelayed(this, 100);
                            }


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100L);

        }
    }

    /**
     * Always goes through the presenter; its result returns through onGetVideoRoomList.
     */
    private void updateVideoRoomList() {
        getPresenter().loadVideoRoomList();
    }

    /**
     * Registered with ConversationListManager in initViews and removed in onDestroyView. Each
     * change builds a fresh list with a blank CommonConversation at index 0 ahead of the manager's
     * conversations, then goes through the same path as presenter results.
     */
    private ConversationListManager.ConversationChangeListener mChangeListener =
            new ConversationListManager.ConversationChangeListener() {

                @Override
                public void onConversationChange(List<CommonConversation> conversations) {
                    List<CommonConversation> dataList = new ArrayList<>();
                    // 首位插入空会话
                    dataList.add(0, new CommonConversation(new UserInfoEntity()));
                    dataList.addAll(conversations);
                    onGetConversationList(dataList);
                }

            };

    /**
     * Takes no arguments; all state is read from prefs and singletons in initViews.
     */
    public static NewConversationFragment newInstance() {
        NewConversationFragment fragment = new NewConversationFragment();
        return fragment;
    }

    /**
     * Deletes the stored audio and video records for a peer on the single-thread scheduler. The
     * database work stays off the calling thread and runs in order with other tasks on that
     * scheduler.
     */
    private void deleteSoundVideoData(final String peer) {
        Logger.debug(TAG, "删除本地音视频记录");
        Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                ConversationMediaDao.deleteByPeer(peer);
                return null;
            }
        }).compose(SchedulerTransformers.<Void>singleThreadTransformer())
                .subscribe(new BaseSubscriber<Void>());

    }

    /**
     * The key is the own imid followed by the peer imid. This matches the key
     * SaveChatMessageListEvent uses for types 1 and 2, so the cached chat list for that peer is
     * dropped. An empty imid does nothing.
     */
    private void removeMemoryData(String imid) {
        if (!TextUtils.isEmpty(imid)) {
            StringBuilder key = new StringBuilder();
            key.append(UserInfoPrefs.getInstance(getActivity()).getImid());
            key.append(imid);
            Logger.info("内存缓存key:" + key.toString());
            PrefsCache.getInstance().remove(key.toString());
            Logger.info("内存缓存:删除成功");
        }
    }

    /**
     * The grid has two columns. The video chat invite list lives inside the adapter's header view,
     * with its own vertical LinearLayoutManager and adapter.
     */
    private void initRecyclerView() {
        mAdapter = new NewConversationAdapter((MainActivity) getActivity(), mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // 添加视频通话列表
        RecyclerView videoChatListView = (RecyclerView) mAdapter.addHeaderView(R.layout.video_chat_conversation_list_header)
                .getView(R.id.recycler_view);
        videoChatListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mVideoChatAdapter = new VideoChatConversationAdapter((AppCompatActivity) getActivity(), this);
        videoChatListView.setAdapter(mVideoChatAdapter);

        mRecyclerView.setAdapter(mAdapter);
        // The three callbacks run in the order start, stop, finish for one press. Each reads
        // mCameraPreviewLayout.getMode(): mode 2 uses VoiceRecordManager and mode 3 uses the
        // activity's video recorder. Any other mode records nothing.
        mAdapter.setOnAdapterRecordListener(new NewConversationAdapter.OnAdapterRecordListener() {

            @Override
            public int onAdapterStartRecord(ConversationItemLayout itemView, final CommonConversation conversation) {
                // The return value is the countdown length in milliseconds; it stays 0 when no
                // recorder started, the activity is gone, or starting video threw.
                int millsInFuture = 0;

                int mode = mCameraPreviewLayout.getMode();
                if (mode == 2) {
                    if (mVoiceRecordManager.startRecord()) {
                        // A voice recording gets a 60000 ms (60 s) countdown, and only after
                        // startRecord reports success.
                        millsInFuture = 60000;
                        mSendConversation = conversation;
                        mCameraPreviewLayout.startRecording(millsInFuture);
                    }
                } else if (mode == 3) {
                    try {
                        MainActivity activity = (MainActivity) getActivity();
                        if (activity == null) {
                            Logger.warn("MainActivity is null");
                            return millsInFuture;
                        }
                        if (activity.startMessageVideoRecording()) {
                            // A video recording gets a 12000 ms (12 s) countdown, and only when
                            // startMessageVideoRecording returns true.
                            millsInFuture = 12000;
                            mSendConversation = conversation;
                            mCameraPreviewLayout.startRecording(millsInFuture);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        millsInFuture = 0;
                    }
                }

                return millsInFuture;
            }

            @Override
            public void onAdapterStopRecord(ConversationItemLayout itemView, final CommonConversation conversation) {
                // The target is set again on stop, so the video path that arrives later uses the
                // conversation from the final callback.
                mSendConversation = conversation;

                int mode = mCameraPreviewLayout.getMode();
                if (mode == 2) {
                    mVoiceRecordManager.stopRecord();
                } else if (mode == 3) {
                    try {
                        MainActivity activity = (MainActivity) getActivity();
                        if (activity == null) {
                            Logger.warn("MainActivity is null");
                            return;
                        }
                        activity.stopMessageVideoRecording();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The preview is stopped in every mode, including when the activity was null or
                // stopping video threw.
                mCameraPreviewLayout.stopRecording();
            }

            @Override
            public void onAdapterFinishRecord(ConversationItemLayout itemView, final CommonConversation conversation) {
                // The record view is reset before sending so the preview leaves recording state
                // even when the send is rejected.
                mCameraPreviewLayout.resetRecordView();

                int mode = mCameraPreviewLayout.getMode();
                if (mode == 2) {
                    // Voice is sent right away from VoiceRecordManager's file. Video is not sent
                    // here: its file arrives through VideoRecordEvent, which sends to
                    // mSendConversation.
                    sendRecordedVoiceMessage(conversation);
                } else if (mode == 3) {
                    mSendConversation = conversation;
                }


                // Events queued during the recording are released only after the send has started,
                // so list reloads do not happen mid-recording.
                postDelayEvent();
            }

        });
    }

    /**
     * Both toolbar buttons ignore taps while a recording is in progress, so a press-and-hold on an
     * item cannot be interrupted by navigation.
     */
    private void initTitleMenuView() {
        // 筛选
        addMenuView(R.drawable.ic_contacts_filter_icon, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ConversationItemLayout.recording) {
                    return;
                }
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    UserContactActivity.start(activity);
                }
            }
        }, Gravity.LEFT);

        // 添加好友
        View menuView = getActivity().getLayoutInflater().inflate(R.layout.add_friend_icon_layout,
                getToolbar(), false);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        menuView.setPadding(DensityUtils.dpToPx(16f), 0, DensityUtils.dpToPx(16f), 0);
        getToolbar().addView(menuView, params);
        mAddFriendPointView = menuView.findViewById(R.id.add_friend_point);
        boolean isShowAddFriendUnreadView = UserSettingPrefs.getInstance(getActivity()).getIsShowAddFriendUnreadView();
        mAddFriendPointView.setVisibility(isShowAddFriendUnreadView ? View.VISIBLE : View.GONE);

        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConversationItemLayout.recording) {
                    return;
                }
                ConversationMenuPopup popupWindow = new ConversationMenuPopup(getActivity(), v);
                popupWindow.show();
            }
        });

        initVideoChat();

    }

    /**
     * Registers the video chat listener; onDestroyView unregisters it, so the two must stay
     * paired.
     */
    private void initVideoChat() {
        LoadingHelper.registerVideoChatListener();
    }

    /**
     * Wraps a centered ImageView with 16 dp side padding in a FrameLayout that fills the toolbar
     * height. The click listener goes on the wrapper, so the whole padded area is tappable.
     */
    private void addMenuView(int iconRes, View.OnClickListener clickListener, int gravity) {
        View menuView;
        FrameLayout linearLayout = new FrameLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(iconRes);
        imageView.setPadding(DensityUtils.dpToPx(16f), 0, DensityUtils.dpToPx(16f), 0);
        linearLayout.addView(imageView, params);
        menuView = linearLayout;
        Toolbar.LayoutParams tlLp = new Toolbar.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        tlLp.gravity = gravity;
        getToolbar().addView(menuView, tlLp);
        linearLayout.setOnClickListener(clickListener);
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_new_conversation;
    }

    @Override
    public int getRootLayout() {
        return R.layout.newconversation_container;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Order matters here. Prefs are read before any guide check; the ViewPager listener, preview
     * layout and adapter exist before conversations can arrive; and the change listener is
     * registered before the first load.
     */
    @Override
    public void initViews() {
        super.initViews();

        // showSendVideoGuide is only read here, so a preference change made elsewhere is not seen
        // until the view is rebuilt.
        mAppInstallPrefs = AppInstallPrefs.getInstance(WtApp.getAppContext());
        showSendVideoGuide = mAppInstallPrefs.getShowSendVideoGuide();

        mViewPager = (ViewPager) getActivity().findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                Logger.debug(TAG, "onPageSelected " + position);
                // Returning to page 0 retries the guide, because checkForShowGuideView returns
                // early on any other page.
                if (position == 0) {
                    checkForShowGuideView();
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
        mCameraPreviewLayout = (CameraPreviewWrapperLayout) getActivity().findViewById(R.id.camera_preview_layout);

        setTitle(R.string.messages);
        initTitleMenuView();
        initRecyclerView();

        // Tapping the error view calls b() on the MultiStateView and reloads the list through the
        // presenter.
        mMultiStateView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.b();
                getPresenter().loadConversationList();
            }
        });

        ConversationListManager.getInstance().addListener(mChangeListener);

        // With a saved manager cache, a() is called on the MultiStateView; otherwise b(). The
        // presenter load below runs in both cases.
        if (ConversationListManager.getInstance().hasSavedCache()) {
            mMultiStateView.a();
        } else {
            mMultiStateView.b();
        }

        getPresenter().loadConversationList();

        // When IM is not logged in yet, a login is started and the initialization event is posted
        // now, without waiting for conversation data.
        if (!ImManager.getInstance().isImLogin()) {
            ImManager.getInstance().loginIm(true);
            EventBus.post(new ConversationCacheInitializedEvent());
        }

        // The permission state is captured now, when initViews runs, not when the delayed task
        // runs 3000 ms later.
        final boolean result = EasyPermissionsEx.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        // 延迟执行
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //定位,注册监听
                locationManager = new LocationHelper();
                if (result) {
                    Logger.info("有位置权限");
                } else {
                    Logger.info("没有位置权限，去请求");
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION);
                    Logger.info("被拒绝了，弹出对话框提醒用户");
                }
                locationManager.start();
                locationManager.setCallback(new LocationHelper.OnLocationListener() {
                    @Override
                    public void onLocation(BDLocation location) {
                        lat = (float) location.getLatitude();
                        lng = (float) location.getLongitude();
                        Logger.info("获取的国家为:" + location.getCountry() + " 获取的省份为:" + location.getProvince() +
                                " 城市为:" + location.getCity() +
                                "  具体的区为:" + location.getDistrict() +
                                " 全称为:" + location.getAddrStr() +
                                "  具体的街道为:" + location.getStreet());
                        // A fresh fix counts only when both coordinates are non-zero. For example,
                        // (0, 113.2) falls to the cached branch, while a cached (0, 113.2) is
                        // still uploaded, because the cache test needs only one non-zero value.
                        if (lat != 0 && lng != 0) {
                            UserInfoPrefs.getInstance(getActivity()).setLat(lat);
                            UserInfoPrefs.getInstance(getActivity()).setLng(lng);
                            Logger.info("存储用户位置信息成功");
                            // The helper stops after the first usable position, so the location is
                            // uploaded at most once per start. If neither the fix nor the cache
                            // qualifies, it keeps running.
                            locationManager.stop();
                            getPresenter().uploadLocation(lat, lng);
                        } else {
                            //读取缓存
                            lat = UserInfoPrefs.getInstance(getActivity()).getLat();
                            lng = UserInfoPrefs.getInstance(getActivity()).getLng();
                            Logger.info("缓存为:lat=" + lat + " lng=" + lng);

                            //上传至服务器
                            if (lng != 0 || lat != 0) {
                                locationManager.stop();
                                getPresenter().uploadLocation(lat, lng);
                            }

                        }
                    }
                });

            }
        }, 3000);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImNoticeEvent event) {
        // Tips are only shown while the fragment is resumed; events that arrive in the background
        // are dropped.
        if (!isResumed()) {
            return;
        }

        String tipsMsg = getImTipMessage(event.getCode());
        if (!TextUtils.isEmpty(tipsMsg)) {
            showErrorMsg(tipsMsg);
        }
    }

    /**
     * Maps IM notice codes 1, 2, 3, 5, 6 and 7 to string resources. Any other code returns an
     * empty string, which the caller treats as nothing to show.
     */
    public String getImTipMessage(int code) {
        String message = "";

        switch (code) {
            case 1: {
                message = WtApp.getAppContext().getString(R.string.recipient_is_not_a_friend_of_sender);
                break;
            }
            case 2: {
                message = WtApp.getAppContext().getString(R.string.send_apply_friend_first);
                break;
            }
            case 3: {
                message = WtApp.getAppContext().getString(R.string.message_reject);
                break;
            }
            case 5: {
                message = WtApp.getAppContext().getString(R.string.communication_closed_by_recipient);
                break;
            }
            case 6: {
                message = WtApp.getAppContext().getString(R.string.no_relation);
                break;
            }
            case 7: {
                message = WtApp.getAppContext().getString(R.string.communication_closed_by_sender);
                break;
            }
        }
        return message;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActiviteQuitGroup event) { //自己主动退出群聊,删除会话和界面
        Logger.info("自己主动退出群聊,删除会话和界面");
        // Deferred while recording; postDelayEvent re-delivers it to this same handler after the
        // recording ends.
        if (addDelayEventIsRecording(event)) {
            return;
        }

        // The local media records are removed before the group conversation is deleted from the
        // shared list manager, whose listener then rebuilds the adapter.
        deleteSoundVideoData(event.getImid());
        ConversationListManager.getInstance().deleteConversation(TIMConversationType.Group, event.getImid());
        showSuccessMsg(getString(R.string.quitgroupsuccess));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelGroupShieldEvent event) {//解除屏蔽群的
        Logger.info("解除屏蔽群的");
        // Works only on a group already in GroupInfoCache that has a setting object. Receive type
        // 0 is written back with replaceGroup, and the adapter redraws from the cache.
        GroupInfoEntity groupInfoEntity = GroupInfoCache.getGroup(event.getImid());
        if (groupInfoEntity != null) {
            GroupSettingEntity setting = groupInfoEntity.getMysetting();
            if (null != setting) {
                setting.setReceiveType(0);
                GroupInfoCache.replaceGroup(event.getImid(), groupInfoEntity);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupInfoChangeEvent event) {

        // Passes the event imid into groupInfoChange; the adapter is refreshed whether the load
        // succeeds or fails.
        groupInfoChange(event.getImid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupShieldEvent event) { //屏蔽群的
        Logger.info("屏蔽群的");
        GroupInfoEntity groupInfoEntity = GroupInfoCache.getGroup(event.getImid());
        if (groupInfoEntity != null) {
            GroupSettingEntity setting = groupInfoEntity.getMysetting();
            if (null != setting) {
                // Same path as unshielding, except receive type 2 is stored.
                setting.setReceiveType(2);
                GroupInfoCache.replaceGroup(event.getImid(), groupInfoEntity);
                mAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void onDestroyView() {
        // Reverses the registrations from initViews. The listener must be removed here, or the
        // manager would keep calling into a destroyed view.
        ConversationListManager.getInstance().removeListener(mChangeListener);
        LoadingHelper.unregisterVideoChatListener();
        if (locationManager != null) {
            locationManager.stop();
        }
        // Also cancels the guide polling, the delayed unread count, the scroll task and any
        // pending record send tasks.
        mHandler.removeCallbacksAndMessages(null); // the location request waits for the activity
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlackListEvent event) {
        //收到黑名单的事件了

        Logger.info("首页收到黑名单的事件了:事件类型为:" + event.getActionType());
        mAdapter.notifyDataSetChanged();
        // The cached chat list for that friend is dropped on every blacklist action, not just
        // additions.
        removeMemoryData(event.getFriendImid());

        // Only an addition is broadcast, with action "black_list_add" and the friend imid as
        // extra.
        if (event.getActionType().equalsIgnoreCase("BLACKLIST_ADD")) {
            String imid = event.getFriendImid();
            Intent intent = new Intent();
            intent.setAction("black_list_add");
            intent.putExtra("imid", imid);
            getActivity().sendBroadcast(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConversationIndicatorClickEvent event) {
        // Clears a non-empty filter word on the adapter; an empty filter is left alone.
        if (mAdapter != null) {
            if(!TextUtils.isEmpty(mAdapter.getFilterWord())) {
                mAdapter.filterWord("");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CreateGroupSuccess event) {
        Logger.info("创建小组成功,所有人的会话排在首位,event里面已经有群的详细信息了");
        // The manager adds the group conversation and notifies mChangeListener, so the list is
        // rebuilt without a presenter load.
        ConversationListManager.getInstance().addConversation(TIMConversationType.Group, event.getImid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisbandGroupEvent event) { //有人主动解散群
        Logger.info("收到小组解散的消息,这里需要保存被解散的群组的列表信息,群员里面只有imid，群主的话Event有群组imid，群组的信息groupInfo,群组imd，利用这些信息可以构造会话出来,下次启动的时候直接构造出来就好,位置还是原来的一样");
        // The conversation is kept. Only its media records are removed and the cached group gets
        // status 1, so the item can still be drawn as disbanded.
        String imid = event.getImid();
        deleteSoundVideoData(imid);
        GroupInfoEntity groupInfoEntity = GroupInfoCache.getGroup(imid);
        if (groupInfoEntity != null) {
            groupInfoEntity.setStatus(1);
            GroupInfoCache.cacheGroup(groupInfoEntity);
        }
        mAdapter.notifyDataSetChanged();
        // Broadcasts the disbanded group imid under action "groupdisband"; this runs even when the
        // group was not in the cache.
        Intent intent = new Intent();
        intent.setAction("groupdisband");
        intent.putExtra("groupdisband_imid", imid);
        getActivity().sendBroadcast(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisbandGroupSelfEvent event) { //自己主动解散群
        Logger.info("自己主动解散群，删除会话和列表");
        // The success toast is shown before the null check, so it appears even when the event
        // carries no imid.
        showSuccessMsg("解散群组成功");
        if (event.getImid() != null) {
            deleteSoundVideoData(event.getImid());

            ConversationListManager.getInstance().deleteConversation(TIMConversationType.Group, event.getImid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendShipChangeEvent event) {
        //好友关系变更
        Logger.info("好友关系变更，类型是:" + event.getActionType());

        // Drops the cached chat list for the friend before any broadcast, so later screens rebuild
        // it.
        removeMemoryData(event.getFriendImid());

        // Only "FRIEND_TWO_CHANGE" sends a broadcast, which carries the friend uid.
        if (event.getActionType().equals("FRIEND_TWO_CHANGE")) {
            //发一个广播到聊天界面
            int uid = event.getFriendUid();
            Intent intent = new Intent();
            intent.setAction("riend_two_change");
            intent.putExtra("uid", uid);
            getActivity().sendBroadcast(intent);
        }

        mAdapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserShieldEvent event) {
        //屏蔽的消息,参数里面有imid,relation,uid3个
        Logger.info("屏蔽的消息,参数里面有imid,relation,uid3个");
        // The adapter applies the new relation from the event itself; nothing else is refreshed
        // here.
        mAdapter.changeUserRelation(event);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteConversationEventInUserCenter event) {
        // The toast is delayed 300 ms, and because it goes through mHandler, onDestroyView cancels
        // it.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showSuccessMsg(R.string.conversation_has_been_del);
            }
        }, 300);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteConversationEvent event) { //删除会话
        Logger.debug(TAG, "删除会话事件 conversationType=" + event.getConversationType() + "; imid=" + event.getImid());
        Logger.info("收到删除会话的通知了");

        // The cached chat list is dropped first; deleting through the manager then updates the
        // list through mChangeListener.
        removeMemoryData(event.getImid());

        ConversationListManager.getInstance().deleteConversation(event.getConversationType(), event.getImid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangeEvent event) {//用户关系变更
        Logger.debug(TAG, "用户关系变更 UserInfoChangeEvent");
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupAddEvent event) {
        //被邀请进群的消息
        Logger.info("被邀请进群的消息");
        // For a cached group the relation is set to member (1) and stored with cacheGroup. The
        // adapter is refreshed either way.
        GroupInfoEntity groupInfoEntity = GroupInfoCache.getGroup(event.getImid());
        if (groupInfoEntity != null) {
            groupInfoEntity.getRelation().setIsMember(1);
            GroupInfoCache.cacheGroup(groupInfoEntity);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupInfoChangeNewEvent event) {

        Logger.info("收到群昵称改变的消息");

        // Deferred while recording; it is replayed through postDelayEvent afterwards.
        if (addDelayEventIsRecording(event)) {
            return;
        }
        if (event.getImid() != null) {
            // Two independent loads run. The repository call, retried up to 3 times and observed
            // on the main thread, updates the group name; GroupInfoCache updates the group image.
            // Errors from both are ignored.
            GroupRepository.getGroupInfo(event.getImid())
                    .retry(3)
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new HttpBaseSubscriber<GroupInfoEntity>() {
                                   @Override
                                   protected void _onError(Throwable e) {

                                   }

                                   @Override
                                   protected void _next(@Nullable GroupInfoEntity groupInfoEntity) {
                                       if (null != groupInfoEntity) {
                                           // The new event built from the loaded entity carries
                                           // the fresh name and imid and is passed only to the
                                           // adapter; it is not posted.
                                           GroupInfoChangeNewEvent event = new GroupInfoChangeNewEvent(groupInfoEntity.getName(), groupInfoEntity.getImid());
                                           mAdapter.setGroupNameChange(event);
                                       }
                                   }
                               }
                    );


            if (event.getImid() != null) {

                GroupInfoCache.loadGroupInfo(event.getImid(), new GroupInfoCache.GroupInfoListener() {
                    @Override
                    public void onGetGroupInfoSuccess(GroupInfoEntity groupInfoEntity) {
                        if (groupInfoEntity == null) {
                            Logger.debug(TAG, "更新群头像出错2");
                        } else {
                            Logger.debug(TAG, "更新群头像");
                            mAdapter.setGroupChangeImage(groupInfoEntity);
                        }
                    }

                    @Override
                    public void onGetGroupInfoError(Throwable error) {

                    }
                });

            }


        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupKickEvent event) {   //收到踢人的事件了
        // Deferred while recording, like the other list-changing events.
        Logger.info("收到踢人的事件了, 这个时候应该保存在本地，群员里面有群组的imid，event里面有群组id，被操作者的imid，利用群组id找到对应的群的信息保存起来，利用这些信息可以构造会话出来,下次启动的时候直接构造出来就好,,位置还是原来的一样");
        if (addDelayEventIsRecording(event)) {
            return;
        }
        String imid = event.getImid();
        // The local state changes only when the current user's imid is in the kicked list. The
        // media records are removed and the cached group is marked non-member (0), while the
        // conversation itself is kept.
        if (event.getImidList().contains(UserInfoPrefs.getInstance(WtApp.getAppContext()).getImid())) {
            deleteSoundVideoData(imid);
            GroupInfoEntity groupInfoEntity = GroupInfoCache.getGroup(imid);
            if (groupInfoEntity != null) {
                groupInfoEntity.getRelation().setIsMember(0);
                GroupInfoCache.cacheGroup(groupInfoEntity);
            }
            mAdapter.notifyDataSetChanged();
        }

        List<String> kickImIds = event.getImidList();

        // The broadcast is always sent, with the group imid and the full kicked list, so other
        // screens can react to other members being removed too.
        Intent intent = new Intent();
        intent.setAction("groupkick");
        intent.putExtra("imid", imid);
        intent.putExtra("imidlist", (Serializable) kickImIds);
        getActivity().sendBroadcast(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMLastMessageChangeEvent event) {//刷新会话界面
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMLoginEvent event) {//聊天对接登录成功之后然后，请求服务器数据、
        // Once IM login succeeds, the presenter reloads the list, whose result arrives in
        // onGetConversationList.
        getPresenter().loadConversationList();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMNewMessageEvent event) {//有新的消息
        // Deferred while recording; the replay goes through the same null checks below.
        if (addDelayEventIsRecording(event)) {
            return;
        }

        // Without a message or its conversation, the adapter is only redrawn and the last message
        // lookup in updateMessage is skipped.
        if (event.getMessage() == null || event.getMessage().getConversation() == null) {
            Logger.debug(TAG, "IMNewMessageEvent message is null");
            mAdapter.notifyDataSetChanged();
            return;
        }

        updateMessage(event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent event) {
        // Each change to an available network starts another IM login; a loss of network does
        // nothing.
        if (event.isNetWorkAvailable()) {
            ImManager.getInstance().loginIm(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NickChangeEvent event) {
        Logger.info("个人昵称改变的消息");
        // The own nickname is stored before the redraw so items that read it from prefs show the
        // new value.
        UserInfoPrefs.getInstance(WtApp.getAppContext()).setNickname(event.getNickName());
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshConversationListEvent event) {
        Logger.debug(TAG, "RefreshConversationListEvent");
        // A refresh during recording is queued and replayed once the recording ends.
        if (addDelayEventIsRecording(event)) {
            return;
        }

        Logger.debug(TAG, "RefreshConversationListEvent getConversationList");
        getPresenter().loadConversationList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SaveChatMessageListEvent event) {

        //保存聊天的数据

        StringBuilder path = new StringBuilder();
        // The key always starts with the own imid. Types 1 and 2 append the event imid once, type
        // 3 appends it twice, and any other type uses the own imid alone. The old entry is removed
        // before the new list is put.
        path.append(UserInfoPrefs.getInstance(getActivity()).getImid());
        Logger.info("缓存的数据大小为:" + event.getChatMessageList().size());
        if (event.getType() == 3) {
            path.append(event.getImid());
            path.append(event.getImid());
            PrefsCache.getInstance().remove(path.toString());
            PrefsCache.getInstance().put(path.toString(), event.getChatMessageList());
        } else {

            if (event.getType() == 1) {
                path.append(event.getImid());
            } else if (event.getType() == 2) {
                path.append(event.getImid());
            }
            PrefsCache.getInstance().remove(path.toString());
            PrefsCache.getInstance().put(path.toString(), event.getChatMessageList());

        }

        Logger.info("存储数据成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateLastMsgEvent event) {
        // Unwraps the event's message and runs the same lookup as a new message.
        updateMessage(event.getMessage().getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadImageSuccess event) {

        //头像改变的消息
        Logger.info("个人头像改变的消息");
        String headImg = event.getHeadImg();
        // The new head image path is stored before redrawing, as for the nickname.
        UserInfoPrefs.getInstance(WtApp.getAppContext()).setHeadimg(headImg);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendAddChangeEvent event) {
        // The red point is hidden when the applications are read or the unread count is 0 or less,
        // and shown only for a positive unread count.
        if (event.isApplyRead()) {
            //已读，没有未读数
            mAddFriendPointView.setVisibility(View.GONE);
        } else {
            //未读
            if (event.getUnreadCount() <= 0) {
                mAddFriendPointView.setVisibility(View.GONE);
            } else {
                mAddFriendPointView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoRecordEvent event) {
        // Only record type 1 in state 4 sends. The path goes to mSendConversation, which the
        // record callbacks set, so the video reaches the conversation that was pressed.
        if (event.getRecordType() != 1) {
            return;
        }

        if (event.getRecordState() == 4) {
            sendRecordedVideoMessage(mSendConversation, event.getFilePath());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoRoomEvent event) {
        Logger.debug(TAG, "VideoRoomEvent: " + event.getActionType());
        // The presenter is always marked as needing a refresh; the actual load waits while a guide
        // blocks it.
        if ("VROOM_RELOAD".equalsIgnoreCase(event.getActionType())) { // 下载视频通话房间列表
            getPresenter().setNeedRefresh(true);
            if (canLoadVideoRoomList()) {
                updateVideoRoomList();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoChatRecheckEvent event) {
        // Re-runs invite handling on the list already held by the header adapter, without
        // reloading.
        LoadingHelper.handleVideoChatInvites(mVideoChatAdapter.getData());
    }

    @Override
    public void onGetVideoRoomList(final List<VideoChatInviteEntity> videoChatInviteList) {
        // The loading indicator is hidden before the data check, so an empty or null result also
        // clears it.
        LoadingHelper.hideVideoChatLoading();

        // The header data is replaced, not merged. A null or empty result leaves the header list
        // empty.
        mVideoChatAdapter.getData().clear();
        if (!CollectionUtils.isEmpty(videoChatInviteList)) {
            mVideoChatAdapter.getData().addAll(videoChatInviteList);
            // Vibration and sound fire at most once per result: the loop stops at the first invite
            // with isShock 1, and each effect also needs its own user setting.
            for (VideoChatInviteEntity entity : videoChatInviteList) {
                if (entity.getIsShock() == 1) { //震动
                    Logger.debug(TAG, "onGetVideoRoomList vibrate");
                    UserSettingPrefs userSettingPrefs = UserSettingPrefs.getInstance(WtApp.getAppContext());
                    if (userSettingPrefs.getIsOpenVibrate()) { //开启震动
                        VibrationHelper.vibrate();
                    }

                    if (userSettingPrefs.getIsOpenVoice()) {
                        SoundPoolManager.getInstance().playRecvMsgSound();
                    }

                    break;
                }
            }

            // Entering a chat is only considered when the result has invites.
            checkEnterVideoChat(videoChatInviteList);
        }

        mVideoChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetConversationList(List<CommonConversation> conversations) {
        // An empty result calls c() on the MultiStateView and posts the initialization event.
        if (CollectionUtils.isEmpty(conversations)) {
            mMultiStateView.c();
            EventBus.post(new ConversationCacheInitializedEvent());
        } else {
            int size = CollectionUtils.size(mAdapter.getData());
            // The size is read before setAllList replaces the data, so the initialization event is
            // posted only when the adapter goes from empty to filled. A later refresh posts
            // nothing.
            boolean needInitialEvent = size <= 0;

            mMultiStateView.a();
            mAdapter.setAllList(conversations);

            if (needInitialEvent) {
                EventBus.post(new ConversationCacheInitializedEvent());
            }

            checkForShowGuideView();
            // The unread total is posted 2000 ms later, after the adapter has the new data.
            updateUnreadCountDelayed(2000L);

            if (canLoadVideoRoomList()) {
                updateVideoRoomList(); // 更新视频房间列表
            }
        }
    }

    @Override
    public void showError(Throwable throwable, int code, String msg) {
        // Code 11 calls d() on the MultiStateView and skips the base error handling; any other
        // code goes to the superclass.
        if (code == 11) {
            mMultiStateView.d();
            return;
        }
        super.showError(throwable, code, msg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume; the two names must match.
        MobclickAgent.onPageEnd("会话界面");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case ACCESS_FINE_LOCATION:
                // Starts location again only when the first result is granted. locationManager was
                // created in the delayed task just before it sent this request.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationManager.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("会话界面");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The voice recorder singleton is fetched here, so it exists before any item can start a
        // voice recording.
        mVoiceRecordManager = VoiceRecordManager.getInstance(getActivity());
        ImManager.getInstance().loginIm(false);
    }

    /**
     * Sends the file at thumbnailPath as a video message to each entry. It returns early for an
     * empty list, an empty path, or a file that is missing or empty.
     */
    public void setSendVideo(String thumbnailPath, List<VideoSendEntity> videoSendList) {
        Logger.debug(TAG, "发送视频：" + thumbnailPath + "; 人数：" + CollectionUtils.size(videoSendList));

        if (CollectionUtils.isEmpty(videoSendList)
                || TextUtils.isEmpty(thumbnailPath)
                || !FileCacheUtils.isFileNonEmpty(thumbnailPath)) {
            return;
        }

        List<String> userVideoIdList = new ArrayList<>();
        // 发送给个人
        List<VideoSendEntity> userVideoList = new ArrayList<>();
        // 发送给群
        List<VideoSendEntity> groupVideoList = new ArrayList<>();
        for (VideoSendEntity sendEntity : videoSendList) {
            // An entry with user info is treated as a personal send; every other entry, group or
            // not, goes to the group list.
            if (sendEntity.getUserInfoEntity() != null) { // 发送给个人
                userVideoList.add(sendEntity);
                userVideoIdList.add(sendEntity.getUserInfoEntity().getImid());
            } else {
                groupVideoList.add(sendEntity);
            }
        }

        // No personal entries means the whole input list is sent in one pass. Otherwise group
        // sends go first, then personal ones.
        if (CollectionUtils.isEmpty(userVideoIdList)) { // 全是群组
            Logger.debug(TAG, "都是群组");
            sendVideoToUsers(thumbnailPath, videoSendList);
        } else {
            if (!CollectionUtils.isEmpty(groupVideoList)) {
                Logger.debug(TAG, "发送群组");
                sendVideoToUsers(thumbnailPath, groupVideoList);
            }

            sendVideoToUsers(thumbnailPath, userVideoList);
        }


    }

    /**
     * Each entry gets its own VideoMessage for the same path. Entries with neither user nor group
     * info have no conversation and are skipped.
     */
    private void sendVideoToUsers(String videoPath, List<VideoSendEntity> videoSendList) {
        for (VideoSendEntity sendEntity : videoSendList) {
            TIMConversation timConversation = null;
            VideoMessage message = new VideoMessage(videoPath);
            if (sendEntity.getUserInfoEntity() != null) {
                Logger.debug(TAG, "发送给个人：" + sendEntity.getUserInfoEntity().getNickname());
                timConversation = TIMManager.getInstance()
                        .getConversation(TIMConversationType.C2C, sendEntity.getUserInfoEntity().getImid());
            } else if (sendEntity.getGroupInfoEntity() != null) {
                Logger.debug(TAG, "发送给群组：" + sendEntity.getGroupInfoEntity().getName());
                timConversation = TIMManager.getInstance()
                        .getConversation(TIMConversationType.Group, sendEntity.getGroupInfoEntity().getImid());
            }
            if (timConversation != null) {
                Logger.debug(TAG, "执行视频发送");
                // C2C sends also pass the recipient's user info. Both calls use false as the last
                // flag, as the recorded video send does.
                if (timConversation.getType() == TIMConversationType.C2C) {
                    ImManager.getInstance().sendChatMessage(sendEntity.getUserInfoEntity(), timConversation,
                            message, false);
                } else {
                    ImManager.getInstance().sendMessage(timConversation, message, false);
                }
            }

        }

        // Once all sends are issued, the list is scrolled 100 ms later.
        mHandler.postDelayed(mScrollRecyclerViewToBottomTask, 100L);
    }

    /**
     * Shared by the guide polling, delayed toasts, unread count and send tasks; onDestroyView
     * clears every pending callback.
     */
    private Handler mHandler = new Handler();
    /**
     * Posts the total unread count from the adapter, then redraws the list.
     */
    Runnable mUpdateUnreadCountTask = new Runnable() {
        @Override
        public void run() {
            updateUnreadCount();
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Posting the same Runnable again adds another run; earlier pending runs are not replaced.
     */
    public void updateUnreadCountDelayed(long delayMillis) {
        mHandler.postDelayed(mUpdateUnreadCountTask, delayMillis);
    }

    private void updateUnreadCount() {
        EventBus.post(new UpdateUnreadCountEvent(mAdapter.getTotalUnreadCount()));
    }

    /**
     * Scrolls smoothly to position 0, and only when the adapter holds data.
     */
    Runnable mScrollRecyclerViewToBottomTask = new Runnable() {
        @Override
        public void run() {
            if (mRecyclerView != null && mAdapter != null) {
                int size = mAdapter.getData().size();
                if (size > 0) {
                    Logger.debug(TAG, "scrollToPosition: " + size);
                    mRecyclerView.getLayoutManager().smoothScrollToPosition(mRecyclerView, null,
                            0);
                }
            }
        }
    };

    /**
     * The argument is passed to GroupInfoCache as the group key; both outcomes only redraw the
     * adapter from what the cache now holds.
     */
    private void groupInfoChange(String groupName) {
        GroupInfoCache.loadGroupInfo(groupName, new GroupInfoCache.GroupInfoListener() {
            @Override
            public void onGetGroupInfoSuccess(GroupInfoEntity groupInfoEntity) {
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onGetGroupInfoError(Throwable error) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    public void updateMessage(TIMMessage message) {
        Logger.debug(TAG, "updateMessage");
        // A null message only redraws the list.
        if (message == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }

        // Reads the conversation peer before the checks, so a message with no conversation throws
        // here.
        String identify = message.getConversation().getPeer();
        // 系统消息没有会话，忽略重新加载消息
        if ((!TextUtils.isEmpty(identify)
                && !AdminNoticeHelper.isAdminNotice(identify)
                && message.getConversation().getType() != TIMConversationType.System
                && message.getConversation().getType() != TIMConversationType.Invalid)
                || (message.getCustomInt() == 11001
                || message.getCustomInt() == 11000)) {
            // For audio and video messages (custom int 11000 or 11001), the sender is the key
            // instead of the peer. These pass the outer check even when the peer is empty or a
            // system peer, and are dropped if the sender is empty.
            if (message.getCustomInt() == 11001
                    || message.getCustomInt() == 11000) {
                // 音视频消息，sender作为标识
                identify = message.getSender();
                if (TextUtils.isEmpty(identify)) {
                    return;
                }
            }

            List<CommonConversation> conversations = mAdapter.getData();
            // A case-insensitive linear search; only the first matching item gets the new
            // conversation and last message.
            for (CommonConversation conversation : conversations) {
                if (identify.equalsIgnoreCase(conversation.getIdentify())) {
                    // 更新会话
                    conversation.setConversation(message.getConversation());
                    conversation.setLastMessage(message);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }

            // 更新未读消息个数
            updateUnreadCount();
        }
    }

    /**
     * Sets the last message on the given item directly, with no lookup or unread update.
     */
    public void updateMessage(CommonConversation conversation, TIMMessage message) {
        conversation.setLastMessage(message);
        mAdapter.notifyDataSetChanged();
    }

    private boolean checkSendInvalidGroup(CommonConversation conversation) {
        return false;
    }

    /**
     * Runs after VideoRecordEvent. An empty path shows the too-short error; a missing or empty
     * file returns silently. The thumbnail is built off the main thread and delivered back on it.
     */
    private void sendRecordedVideoMessage(final CommonConversation conversation, final String recordPath) {
        mCameraPreviewLayout.resetRecordView();
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(recordPath)) {
            showErrorMsg(R.string.video_record_too_short);
            return;
        } else if (checkSendInvalidGroup(conversation)) {
            return;
        } else if (!FileCacheUtils.isFileNonEmpty(recordPath)) {
            return;
        }

        Logger.info("recordPath = " + recordPath);
        final Observable thumnail = Observable.defer(new Func0<Observable<String>>() {

            @Override
            public Observable<String> call() {
                String recordPath2 = VideoThumbnailHelper.generateThumbnail(recordPath);
                Logger.info("recordPath = " + recordPath2);
                return Observable.just(recordPath2);
            }
        }).compose(SchedulerTransformers.<String>ioToMainThread());

        thumnail.subscribe(new BaseSubscriber<String>() {

            @Override
            public void onNext(final String filepath) {
                // The send task keeps the recorded video path; the thumbnail path only feeds the
                // progress shown on the item.
                final PrepareSendVideoRecordMessageTask task = new PrepareSendVideoRecordMessageTask(conversation, recordPath);
                Logger.info("mFilepath = " + filepath);
                CommonConversation.PrepareSendProgress progress = new CommonConversation.PrepareSendProgress(filepath);
                // The message is sent 510 ms after the progress completes, once the send sound
                // starts, through mHandler, so a destroyed view drops the send.
                progress.setOnPrepareSendRecordListener(new CommonConversation.PrepareSendProgress.OnPrepareSendListener() {

                    @Override
                    public void onPrepareSendComplete() {
                        SoundPoolManager.getInstance().playSendVideoSound();
                        mHandler.postDelayed(task, 510L);
                    }
                });
                // The progress is attached and the adapter refreshed before starting, so the item
                // is bound to the progress when it begins.
                conversation.setPrepareSendProgress(progress);
                mAdapter.notifyDataSetChanged();
                progress.startPrepareProgress();
            }


        });
    }

    private void sendRecordedVoiceMessage(final CommonConversation conversation) {
        // The checks run in order: recorder error, then too short, then the group check. Each
        // stops the send.
        if (mVoiceRecordManager.isError()) {
            showErrorMsg("录音出错");
            return;
        } else if (mVoiceRecordManager.isTooShort()) {
            showErrorMsg(R.string.voice_record_too_short);
            return;
        } else if (checkSendInvalidGroup(conversation)) {
            return;
        }

        // The duration is in milliseconds; the log and VoiceMessage both divide by 1000. For
        // example, 4500 ms becomes 4 s.
        final long duration = mVoiceRecordManager.getDuration();
        final String filepath = mVoiceRecordManager.getFilePath();
        Logger.debug(TAG, "文件大小："
                + Formatter.formatFileSize(getActivity(), new File(filepath).length())
                + "; 时长：" + (duration / 1000) + "秒");

        final PrepareSendVoiceRecordMessageTask task = new PrepareSendVoiceRecordMessageTask(conversation, duration, filepath);
        // Voice has no thumbnail, so the progress gets an empty path; the rest matches the video
        // flow, including the 510 ms delay after the sound.
        CommonConversation.PrepareSendProgress progress = new CommonConversation.PrepareSendProgress("");
        progress.setOnPrepareSendRecordListener(new CommonConversation.PrepareSendProgress.OnPrepareSendListener() {

            @Override
            public void onPrepareSendComplete() {
                SoundPoolManager.getInstance().playSendVideoSound();
                mHandler.postDelayed(task, 510L);
            }
        });

        conversation.setPrepareSendProgress(progress);
        mAdapter.notifyDataSetChanged();
        progress.startPrepareProgress();
    }

    /**
     * Runs on the main thread through mHandler. It captures duration and path at scheduling time,
     * so a later recording cannot change this send.
     */
    class PrepareSendVoiceRecordMessageTask implements Runnable {

        CommonConversation mConversation;
        long mDuration;
        String mFilepath;

        public PrepareSendVoiceRecordMessageTask(CommonConversation conversation, long duration, String filepath) {
            mConversation = conversation;
            mDuration = duration;
            mFilepath = filepath;
        }

        @Override
        public void run() {
            // Uses the conversation's TIMConversation when it has one, otherwise asks TIMManager
            // for one by type and identify.
            TIMConversation timConversation = mConversation.getTIMConversation();
            if (timConversation == null) {
                timConversation = TIMManager.getInstance().getConversation(mConversation.getType(), mConversation.getIdentify());
            }
            // Seconds come from integer division of the millisecond duration.
            VoiceMessage message = new VoiceMessage(mDuration / 1000, mFilepath);
            if (mConversation.getType() == TIMConversationType.C2C) {
                // For C2C, the recipient is looked up by imid through UserInfoManager; the video
                // task uses the conversation's own user info instead.
                UserInfoEntity userInfo = UserInfoManager.findUserByImid(mConversation.getIdentify());
                ImManager.getInstance().sendChatMessage(userInfo, timConversation, message, true);
            } else {
                ImManager.getInstance().sendMessage(timConversation, message, true);
            }

            // Posting a new message event lets the same fragment update the item's last message
            // and the unread total. The event arrives after any recording, or is queued if a new
            // one has started.
            EventBus.post(new IMNewMessageEvent(false, message.getMessage()));
        }
    }

    /**
     * Scheduled only after the thumbnail and progress complete; it sends the recorded video file,
     * not the thumbnail.
     */
    class PrepareSendVideoRecordMessageTask implements Runnable {

        CommonConversation mConversation;
        String mFilepath;

        public PrepareSendVideoRecordMessageTask(CommonConversation conversation, String filepath) {
            mConversation = conversation;
            mFilepath = filepath;
        }

        private void sendVideo() {
            TIMConversation timConversation = mConversation.getTIMConversation();
            if (timConversation == null) {
                timConversation = TIMManager.getInstance().getConversation(mConversation.getType(), mConversation.getIdentify());
            }
            VideoMessage message = new VideoMessage(mFilepath);
            // Marks the message as an outgoing send before either send call; the final false flag
            // matches the other video sends.
            message.setOutSend(true);

            if (mConversation.getType() == TIMConversationType.C2C) {
                ImManager.getInstance().sendChatMessage(mConversation.getUserInfo(), timConversation, message, false);
            } else {
                ImManager.getInstance().sendMessage(timConversation, message, false);
            }
        }

        /**
         * Logs the conversation type, then sends on the calling main thread.
         */
        @Override
        public void run() {
            Logger.debug(TAG, "发送视频：" + mConversation.getType());
            sendVideo();
        }

    }
}
