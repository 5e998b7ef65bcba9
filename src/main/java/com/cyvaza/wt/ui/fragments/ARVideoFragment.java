/*
 * Drives an AR video-recording screen on top of a Unity camera view. The user picks AR models from
 * filter lists and records by holding the record button, or by tapping it when the delay toggle is
 * on, and the finished clip is handed to the video editor. Recording starts through
 * MainActivity.startUnityRecord, and a 30 ms handler loop advances the progress views. stopRecord
 * posts a VideoRecordEvent, and a later VideoRecordEvent of type 2 and state 4 carries the file
 * path into internalStopRecord. Model choices go out through loadAsset to Unity3DManager, status
 * updates arrive as UnityCallbackEvent, and the fields currentClickARMode, currentUnityModelId,
 * currentUnityFilterId and showARFilterList carry the open list and chosen model across the trip
 * to the editor.
 */
package com.cyvaza.wt.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ifinver.finengine.CameraHolder;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.fragments.BaseMvpFragment;
import com.cyvaza.wt.common.widget.ProgressIndicatorView;
import com.cyvaza.wt.data.bo.common.UpdateUnreadCountEvent;
import com.cyvaza.wt.data.bo.group.VideoSendEntity;
import com.cyvaza.wt.data.events.ARFragmentCallbackEvent;
import com.cyvaza.wt.data.events.NetworkChangeEvent;
import com.cyvaza.wt.data.events.SendMultiVideoEvent;
import com.cyvaza.wt.data.events.UnityCallbackEvent;
import com.cyvaza.wt.data.events.UpdateVideoUnreadCountEvent;
import com.cyvaza.wt.data.events.VideoChatEvent;
import com.cyvaza.wt.data.events.VideoEditBackEvent;
import com.cyvaza.wt.data.events.VideoEditSuccessToUpLoad;
import com.cyvaza.wt.data.events.VideoRecordEvent;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.data.unity3d.ARFilterEntity;
import com.cyvaza.wt.data.unity3d.ARModelEntity;
import com.cyvaza.wt.data.unity3d.TypeFilterEntity;
import com.cyvaza.wt.data.unity3d.U3dFilterEntity;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.video.VideoEditActivity;
import com.cyvaza.wt.ui.adapters.ARFilterListAdapter;
import com.cyvaza.wt.ui.adapters.ARFilterRoundModelAdapter;
import com.cyvaza.wt.ui.adapters.ARFiltermodelAdapter;
import com.cyvaza.wt.ui.adapters.NewConversationAdapter;
import com.cyvaza.wt.ui.listener.CenterScrollListener;
import com.cyvaza.wt.widget.CircleBackgroundView;
import com.cyvaza.wt.widget.CyclicRotateView;
import com.cyvaza.wt.widget.ScrollZoomLayoutManager;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ArFilterContract;
import unnamed.ArFilterView;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonComponentImpl;
import unnamed.DomainModule;
import unnamed.EventBus;
import unnamed.CollectionUtils;
import unnamed.GlobalSettingPrefs;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.DensityUtils;
import unnamed.Unity3DManager;
import unnamed.ViewHolderHelper;

/**
 * Serves as the view of the injected ArFilterContract presenter and as the receiver of the bus
 * events below. isModelClassify decides which of its two filter layouts the list methods work on:
 * the two-row category and model lists, or the single zooming carousel.
 */
public class ARVideoFragment extends BaseMvpFragment<ArFilterView, ArFilterContract> implements ArFilterView {

    /**
     * Values stored in currentClickARMode, where NONE matches the literal -1 written elsewhere. AR
     * and FACE record which icon opened the list, while COLOR is only passed as a mode argument to
     * showFilterList and is never stored. FACE equals 0, so loadAsset(CURRENT_FILTER_MODE_FACE) in
     * the carousel listener unloads the model.
     */
    public static final int CURRENT_FILTER_MODE_NONE = -1;
    public static final int CURRENT_FILTER_MODE_FACE = 0;
    public static final int CURRENT_FILTER_MODE_AR = 1;
    public static final int CURRENT_FILTER_MODE_COLOR = 2;

    /**
     * Possible values of mDialogMode; initViews sets it to NONE.
     */
    public static final int CURRENT_DIALOG_MODE_NONE = -1;
    public static final int CURRENT_DIALOG_MODE_LOADING_ASSET = 0;
    public static final int CURRENT_DIALOG_MODE_WAITING_FINISH = 1;
    public static final int CURRENT_DIALOG_MODE_WAITING_CANCEL = 2;


    /**
     * Milliseconds used by the fades, scales and slides below; the 10 ms initial offset in
     * initARFilterList is the only animation that does not use it.
     */
    private static final int EXPANDABLE_DURATION_TIME = 500;
    private static final String TAG = "ARVideoFragment";

    /**
     * Filled by the component built in initInjector; createPresenter returns this same instance.
     */
    @Inject
    ArFilterContract mARVideoPresenter;

    @BindView(R.id.video_news_layout)
    ViewGroup newsLayout;
    @BindView(R.id.video_home_layout)
    ViewGroup homeLayout;
    @BindView(R.id.video_record_button)
    CircleBackgroundView mRecordButton;
    @BindView(R.id.change_camera)
    ImageView mChangeCamera;
    @BindView(R.id.camera_flash_light_button)
    ImageView mFlashLightButton;

    @BindView(R.id.video_news_button)
    TextView mNewButton;
    @BindView(R.id.video_home_button)
    TextView mHomeButton;
    @BindView(R.id.press_and_record)
    TextView mIndicatorTextView;
    @BindView(R.id.ar_filter_icon)
    TextView mARFilterView;
    @BindView(R.id.face_not_detect_layout)
    ViewGroup mFaceDetectLayout;
    @BindView(R.id.face_filter_icon)
    TextView mFaceFilterView;
    @BindView(R.id.assets_mute_button)
    ImageView mMuteButton;
    @BindView(R.id.record_ar_tips)
    TextView mRecordARTips;


    /**
     * Text shown while a model loads or after a load fails; handleAssetStatusChange looks both
     * views up again if either is null.
     */
    @BindView(R.id.asset_loading_text_layout)
    ViewGroup mAssetLoadingLayout;
    @BindView(R.id.asset_loading_text)
    TextView mAssetLoadingIndicator;
    @BindView(R.id.bottom_control_layout)
    ViewGroup mBottomControlLayout;
    @BindView(R.id.ar_filter_list)
    RecyclerView mNewARFilterList;
    @BindView(R.id.ar_filter_model_list)
    RecyclerView mNewARModelList;
    @BindView(R.id.filter_layout)
    ViewGroup mNewFilterLayout;
    @BindView(R.id.cancel_filter_list)
    ImageView mCancelFilterButton;

    /**
     * Adapter of the single carousel list. It is created only in initFilterListView, so in the
     * classified layout it stays null, and the null checks before its use rely on that.
     */
    private ARFilterRoundModelAdapter mRoundModelAdapter;

    @BindView(R.id.ar_video_fragment)
    ViewGroup mARVideoFragmentLayout;
    @BindView(R.id.filter_list)
    RecyclerView mFilterList;
    @BindView(R.id.filter_list_layout)
    ViewGroup mFilterListLayout;
    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.progress_indicator)
    ProgressIndicatorView mProgressIndicator;
    @BindView(R.id.delay_record_button)
    ImageView mDelayRecordButton;

    @BindView(R.id.delay_record_count_layout)
    FrameLayout mDelayRecordCountLayout;
    @BindView(R.id.delay_record_count_text_view)
    TextView mDelayRecordCountTextView;

    @BindView(R.id.enlarge_view)
    CircleBackgroundView mFilterEnlargeView;
    @BindView(R.id.refresh_button)
    CyclicRotateView mRefreshButton;

    /**
     * Leading header items of the two classified lists, created in initARFilterList. The model
     * header doubles as the button that clears the chosen model: it shows the cancel background
     * when no model is chosen and the model-cancel icon when one is.
     */
    private SimpleDraweeView mARModelListHeadView;
    private SimpleDraweeView mARFilterListHeadView;

    private MediaRecorder mMediaRecorder;
    private Camera mCamera;

    @BindView(R.id.message_unread_count)
    TextView tvMessageUnreadCount;
    @BindView(R.id.first_pager_message_unread_count)
    TextView tvVideoUnreadCount;

    /**
     * Returned by onCreateView instead of a fresh inflation when it is non-null, and detached from
     * its parent in onDestroyView.
     */
    private View mFragmentView;
    /**
     * Wall-clock time in ms when recording started. The progress loop subtracts it from the
     * current time, and resetRecordState sets it back to 0.
     */
    private long mStartRecordTime = 0L;
    /**
     * True from a successful startUnityRecord until stopRecord or resetRecordState; the progress
     * loop ends on its next 30 ms tick once it turns false.
     */
    private boolean isRecording = false;

    private String recordFilePath;

    /**
     * Seconds left in the delayed-record countdown. It is 3 when a tap starts it, mDelayRunnable
     * lowers it each second, and it is 0 when the countdown ends or is cancelled.
     */
    private int mDelayCountDownNumber;

    /**
     * Reports which carousel item sits at the centre; its callback, set in setFilterItemListener,
     * loads that item's model.
     */
    private CenterScrollListener mCenterScrollListener;

    /**
     * Adapters of the classified layout: categories in the first list, and the models of the
     * focused category in the second.
     */
    private ARFilterListAdapter mARFilterListAdapter;
    private ARFiltermodelAdapter mARFiltermodelAdapter;

    private int mDialogMode;

    private IntentFilter intentFilter;
    /**
     * Receiver for the "finishdialog" broadcast, registered in onCreateView and unregistered in
     * onDestroy; intentFilter holds that single action.
     */
    private FinishDialogBroadCast broadCast;

    /**
     * If true when internalStartRecord runs, the recording is stopped at once instead of showing
     * progress; stopRecord clears it.
     */
    private boolean isToStop = false;

    /**
     * Chooses the filter UI. True uses mNewARFilterList and mNewARModelList with their adapters,
     * and false uses mFilterList with mRoundModelAdapter; nearly every list method branches on it.
     */
    private boolean isModelClassify = false;

    /**
     * Id of the model last requested or reported loaded, with 0 meaning no model.
     * currentUnityFilterId is the index of the focused category in the classified layout, and -1
     * after clearing.
     */
    private int currentUnityModelId = 0;
    private int currentUnityFilterId = 0;

    /**
     * Set in onCreate from the activity and read once there for the Unity switch.
     */
    GlobalSettingPrefs globalSettingPrefs;

    /**
     * Loaded from GlobalSettingPrefs in onCreate. While it is false, startRecord does nothing and
     * stopRecord ends no recording.
     */
    private boolean isOpenU3D = false;

    private UnityPlayer mUnityPlayer = null;


    public static final int REQUEST_PERMISSION_AUDIO_AND_SDCARD = 102;
    private static final int REQUEST_CODE_RECORD_AUDIO = 10001;

    /**
     * Recipients rebuilt from the current conversation list for each finished clip and written to
     * the content provider at uri.
     */
    private List<VideoSendEntity> videoSendEntityList = new ArrayList<>();
    /**
     * Taken from the application instance when the fragment object is constructed, not per view.
     */
    private ContentResolver contentResolver = WtApp.getInstance().getContentResolver();
    /**
     * Provider address whose rows are deleted and then refilled with one row per recipient in
     * internalStopRecord.
     */
    private Uri uri = Uri.parse("content://com.cyvaza.wt");
    /**
     * Which icon opened the filter list (CURRENT_FILTER_MODE_AR or _FACE), or -1 when none is
     * open. The root tap and network handlers act only when it is not -1.
     */
    private int currentClickARMode = -1;


    /**
     * Lets callers ask whether a clip is being recorded.
     */
    public boolean getIsRecording() {
        return isRecording;
    }


    /**
     * Stores the page index in the arguments bundle under KEY_PAGE_INDEX.
     */
    public static ARVideoFragment newInstance(int fragmentIndex) {
        ARVideoFragment fragment = new ARVideoFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_PAGE_INDEX", fragmentIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRootLayout() {
        return R.layout.ar_video_fragment_root_layout;
    }

    @Override
    public int getContentLayout() {
        return R.layout.ar_video_fragment;
    }

    /**
     * Builds the component from the app component and a new DomainModule and injects this
     * fragment, which fills mARVideoPresenter.
     */
    @Override
    public void initInjector() {
        super.initInjector();
        CommonComponentImpl.builder()
                .appComponent(getAppComponent())
                .domainModule(new DomainModule())
                .build()
                .inject(this);
    }

    /**
     * Builds the list UI for the current layout, then keeps the record and filter controls
     * disabled until the Unity callback event of type 4 arrives. The record button and the
     * enlarged view share mRecordListener, so either one records.
     */
    @Override
    public void initViews() {
        super.initViews();
        initOtherView();
        if (isModelClassify) {
            initARFilterList();
        } else {
            initFilterListView();
        }
        setARandRecordViewEnable(false);
        mARVideoFragmentLayout.setOnClickListener(mRootViewListener);
        mRecordButton.setOnTouchListener(mRecordListener);
        mFilterEnlargeView.setOnTouchListener(mRecordListener);

        mDialogMode = CURRENT_DIALOG_MODE_NONE;
    }


    /**
     * A tap on the empty screen closes the open list only while no model is chosen (id 0) and no
     * loading or failure text is showing, so such a tap cannot drop a model that is loaded or
     * still loading.
     */
    private View.OnClickListener mRootViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentClickARMode != -1 && mAssetLoadingLayout.getVisibility() != View.VISIBLE && currentUnityModelId == 0) {
                clearAndHideARFilterList();
            }
        }
    };

    /**
     * When Unity is enabled but MainActivity reports its player unavailable, the navigation,
     * camera switch and hint views are faded out; Unity event type 2 fades them back in through
     * setInitViewVisible(true).
     */
    private void initOtherView() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null && isOpenU3D && !mainActivity.isUnityPlayerAvailable()) {
            setInitViewVisible(false);
        }
    }


    /**
     * Sets up the carousel. The 10 dp spacing is converted to pixels for ScrollZoomLayoutManager,
     * for example 30 px at a density of 3. The header item, with every inner view hidden, is a
     * blank slot at adapter position 0, so data index i sits at position i + 1 and centring the
     * header means no model.
     */
    private void initFilterListView() {
        int defaultSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        ScrollZoomLayoutManager scrollZoomLayoutManager = new ScrollZoomLayoutManager(getContext(), defaultSpace);
        mFilterList.setLayoutManager(scrollZoomLayoutManager);
        mRoundModelAdapter = new ARFilterRoundModelAdapter(getContext());
        mRoundModelAdapter.setOrientation(LinearLayoutManager.HORIZONTAL);
        ViewHolderHelper helper = mRoundModelAdapter.addHeaderView(R.layout.filter_model_round_list_item);
        helper.setVisible(R.id.model_item_image_view, false);
        helper.setVisible(R.id.asset_loading_progress, false);
        helper.setVisible(R.id.asset_loading_refresh, false);
        helper.setVisible(R.id.asset_white_margin, false);
        mFilterList.setAdapter(mRoundModelAdapter);
        mCenterScrollListener = new CenterScrollListener();
        setFilterItemListener();
        mFilterList.addOnScrollListener(mCenterScrollListener);
    }


    /**
     * Sets up the classified lists. The filter layout is first pushed 120 dp down over 10 ms so it
     * starts out of view, and animatorARListShow later slides it back to 0. Each RecyclerView gets
     * its own LinearLayoutManager because one manager can serve only one list. The category header
     * shows the default filter icon, and the model header starts with the cancel background and no
     * image.
     */
    private void initARFilterList() {
        int translationDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mNewFilterLayout, View.TRANSLATION_Y, translationDimension);
        objectAnimator.setDuration(10);
        objectAnimator.start();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        mNewARFilterList.setLayoutManager(linearLayoutManager);
        mNewARModelList.setLayoutManager(linearLayoutManager1);

        mARFilterListAdapter = new ARFilterListAdapter(getContext());
        mARFiltermodelAdapter = new ARFiltermodelAdapter(getContext());

        mNewARFilterList.setAdapter(mARFilterListAdapter);
        mNewARModelList.setAdapter(mARFiltermodelAdapter);

        mARFilterListAdapter.setOrientation(LinearLayoutManager.HORIZONTAL);
        mARFiltermodelAdapter.setOrientation(LinearLayoutManager.HORIZONTAL);

        ViewHolderHelper filterHeadViewHelper = mARFilterListAdapter.addHeaderView(R.layout.ar_filter_item);
        ViewHolderHelper modelHeadViewHelper = mARFiltermodelAdapter.addHeaderView(R.layout.ar_filter_model_item);

        mARFilterListHeadView = ((SimpleDraweeView) filterHeadViewHelper.getView(R.id.filter_item_image));
        mARFilterListHeadView.setBackgroundColor(getResources().getColor(R.color.wt_black_40));

        mARModelListHeadView = ((SimpleDraweeView) modelHeadViewHelper.getView(R.id.model_item_image_view));

        mARFilterListHeadView.setImageResource(R.drawable.ar_filter_icon_default);

        mARModelListHeadView.setImageBitmap(null);
        mARModelListHeadView.setBackgroundResource(R.drawable.ic_ar_cancel);
        setARFilterListClickListener();
    }


    /**
     * Fades the navigation layouts, camera switch and hint text in or out together.
     */
    private void setInitViewVisible(boolean isVisible) {
        scaleAnimator(newsLayout, isVisible);
        scaleAnimator(homeLayout, isVisible);
        scaleAnimator(mChangeCamera, isVisible);
        scaleAnimator(mIndicatorTextView, isVisible);
    }


    /**
     * Covers only the record and filter-opening controls and is used while Unity is not ready.
     * setAllViewEnable also covers the navigation, mute, camera, flash and delay buttons and is
     * used during the countdown.
     */
    private void setARandRecordViewEnable(boolean isEnable) {
        mRecordButton.setEnabled(isEnable);
        mARFilterView.setEnabled(isEnable);
        mFaceFilterView.setEnabled(isEnable);
        mFilterEnlargeView.setEnabled(isEnable);

    }


    private void setAllViewEnable(boolean isEnable) {
        mRecordButton.setEnabled(isEnable);
        mARFilterView.setEnabled(isEnable);
        mFaceFilterView.setEnabled(isEnable);
        newsLayout.setEnabled(isEnable);
        homeLayout.setEnabled(isEnable);
        mMuteButton.setEnabled(isEnable);
        mChangeCamera.setEnabled(isEnable);
        mDelayRecordButton.setEnabled(isEnable);
        mFilterEnlargeView.setEnabled(isEnable);
        mFlashLightButton.setEnabled(isEnable);


    }


    /**
     * Starts only when no recording is running and Unity is enabled, and only when
     * MainActivity.startUnityRecord returns true. Both record views then get
     * setRecordEnable(false), isRecording is set and the progress loop starts. A false return
     * leaves every state unchanged.
     */
    private void startRecord() {
        if (!isRecording && isOpenU3D) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null && mainActivity.startUnityRecord()) {
                mRecordButton.setRecordEnable(false);
                mFilterEnlargeView.setRecordEnable(false);
                isRecording = true;
                internalStartRecord();
            }
        }
    }


    /**
     * Ends a recording by clearing isRecording, posting a VideoRecordEvent built from (2, 2, null)
     * and showing a non-cancelable progress dialog. When called from a touch-up it leaves the
     * progress loop one more tick; that tick sees isRecording false and calls stopRecord again,
     * which then takes the else branch. That branch only gives both record views
     * setRecordEnable(true), undoing the change made in startRecord.
     */
    private void stopRecord() {
        if (isRecording) {
            isToStop = false;
            if (isOpenU3D) {
                isRecording = false;
                EventBus.post(new VideoRecordEvent(2, 2, null));
                showProgressDialog(R.string.handling_video);
                if (mProgressDialog != null) {
                    mProgressDialog.setCancelable(false);
                }
            }
        } else {
            mRecordButton.setRecordEnable(true);
            mFilterEnlargeView.setRecordEnable(true);
        }
    }

    /**
     * Returns true after cancelling a visible countdown: the pending runnable is removed, the
     * count is reset and every control is re-enabled, so the tap is used up here.
     */
    private boolean handleDelayRecordCountLayout() {
        if (mDelayRecordCountLayout.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(mDelayRunnable);
            mDelayCountDownNumber = 0;
            mDelayRecordCountLayout.setVisibility(View.GONE);
            setAllViewEnable(true);
            return true;
        }
        return false;
    }


    /**
     * Takes the start time first so the first progress tick measures from here. If a stop was
     * flagged in the meantime, it stops straight away instead of hiding the other controls.
     */
    private void internalStartRecord() {
        mStartRecordTime = System.currentTimeMillis();
        if (!isToStop) {
            updateRecordProgress();
            setOtherViewVisible(false);
        } else {
            stopRecord();
        }
    }


    /**
     * Restores the idle screen after a recording: both record views accept input again, the start
     * time and progress go to 0, and the other controls fade back in.
     */
    private void resetRecordState() {
        mFilterEnlargeView.setRecordEnable(true);
        mStartRecordTime = 0L;
        mRecordButton.setRecordEnable(true);
        isRecording = false;
        mProgressBar.setProgress(0);
        mProgressIndicator.setProgress(0);
        mProgressIndicator.setText("");
        setOtherViewVisible(true);
    }


    /**
     * Swaps the recording progress views with the other controls, so progress fades in while they
     * fade out, and the reverse. Navigation and filter icons are animated only when no list is
     * open, since an open list already hides them. The flash button is animated only when the
     * camera is not the front one, and the record button shrinks to 0.95 while recording.
     */
    private void setOtherViewVisible(boolean isVisible) {
        mProgressBar.setProgress(0);
        mProgressIndicator.setProgress(0);
        mProgressIndicator.setText("");
        scaleAnimator(mProgressBar, !isVisible);
        scaleAnimator(mProgressIndicator, !isVisible);

        if (isCurrentARFilterModeNone()) {
            scaleAnimator(newsLayout, isVisible);
            scaleAnimator(homeLayout, isVisible);
            scaleAnimator(mARFilterView, isVisible);
            scaleAnimator(mFaceFilterView, isVisible);
        }
        if (!CameraHolder.getInstance().isFrontCamera()) {
            scaleAnimator(mFlashLightButton, isVisible);
        }
        scaleAnimator(mDelayRecordButton, isVisible);
        scaleAnimator(mChangeCamera, isVisible);
        animateRecordButton(!isVisible);
    }


    /**
     * Switches between the main controls and the open carousel: every main view takes the opposite
     * visibility of the list, cancel and mute views. The model tips are hidden when closing but
     * not forced on when opening; handleAssetStatusChange shows them.
     */
    private void setFilterViewsVisible(boolean isVisible) {
        homeLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        newsLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mRecordButton.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mIndicatorTextView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mARFilterView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mFaceFilterView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        if (!isVisible) {
            mRecordARTips.setVisibility(View.GONE);
        }
        mFilterListLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mCancelFilterButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mMuteButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Showing the text also hides the face-not-detected layout, so the two never appear together
     * through this path; hiding the text leaves that layout alone.
     */
    private void setAssetsStateIndicatorVisible(boolean isVisible, int textResId) {
        if (isVisible) {
            mAssetLoadingLayout.setVisibility(View.VISIBLE);
            mAssetLoadingIndicator.setText(textResId);
            mFaceDetectLayout.setVisibility(View.GONE);
        } else {
            mAssetLoadingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Fades alpha rather than scaling. The view is made VISIBLE first so a fade-in can be seen,
     * and after a fade-out it becomes GONE, so it no longer takes space or taps. A cancelled fade
     * leaves it VISIBLE.
     */
    private void scaleAnimator(final View view, final boolean isVisible) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, isVisible ? 1 : 0);
        animator.setDuration(EXPANDABLE_DURATION_TIME);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    /**
     * The targets are absolute scales, not relative ones: true animates both axes to 0.95 and
     * false back to 1.
     */
    private void animateRecordButton(boolean state) {
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(mRecordButton, View.SCALE_X, state ? 0.95f : 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(mRecordButton, View.SCALE_Y, !state ? 1f : 0.95f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.setDuration(EXPANDABLE_DURATION_TIME);
        animatorSet.start();
    }

    /**
     * Receives the path of the finished clip. An empty path, or a file that is missing or has zero
     * length, only closes the dialog and resets the record state.
     */
    public void internalStopRecord(String filePath) {

        Logger.log("internalStopRecord videoPath = " + filePath);

        if (TextUtils.isEmpty(filePath)) {
            dismissProgressDialog();
            resetRecordState();
        } else {
            File recordedFile = new File(filePath);
            if (recordedFile.exists() && recordedFile.length() > 0) {

                // Every conversation with group or user info becomes one recipient. Group info
                // wins when both exist, and entries with neither are skipped.
                List<CommonConversation> list = NewConversationAdapter.getCurrentUserList();

                videoSendEntityList.clear();
                for (CommonConversation conversation : list) {
                    VideoSendEntity videoSendEntity = new VideoSendEntity();
                    if ((conversation.getUserInfo() != null) || (conversation.getGroupInfoEntity() != null)) {
                        videoSendEntity.setType(1);
                        if (conversation.getGroupInfoEntity() != null) {
                            videoSendEntity.setGroupInfoEntity(conversation.getGroupInfoEntity());
                        } else if (conversation.getUserInfo() != null) {
                            videoSendEntity.setUserInfoEntity(conversation.getUserInfo());
                        }
                        videoSendEntityList.add(videoSendEntity);
                    }
                }

                long before = System.currentTimeMillis();
                // The old rows are deleted before the bulk insert, so the provider holds only this
                // clip's recipients. Each row gets the group columns or the user columns, never
                // both, because each entity carries only one; with no recipients, an empty array
                // is inserted.
                contentResolver.delete(uri, null, null);
                ContentValues[] contentValues = new ContentValues[videoSendEntityList.size()];
                for (int i = 0; i < videoSendEntityList.size(); i++) {
                    ContentValues values = new ContentValues();
                    if (videoSendEntityList.get(i).getGroupInfoEntity() != null) {
                        values.put("group_name", videoSendEntityList.get(i).getGroupInfoEntity().getName());
                        values.put("group_imid", videoSendEntityList.get(i).getGroupInfoEntity().getImid());
                        values.put("group_head", videoSendEntityList.get(i).getGroupInfoEntity().getHeadimg());
                    }

                    if (videoSendEntityList.get(i).getUserInfoEntity() != null) {
                        values.put("user_name", videoSendEntityList.get(i).getUserInfoEntity().getNickname());
                        values.put("user_id", videoSendEntityList.get(i).getUserInfoEntity().getUid());
                        values.put("user_imid", videoSendEntityList.get(i).getUserInfoEntity().getImid());
                        values.put("user_head", videoSendEntityList.get(i).getUserInfoEntity().getHeadimg());
                    }
                    contentValues[i] = values;
                }
                contentResolver.bulkInsert(uri, contentValues);
                Logger.log("插入测试:插入共用了:" + (System.currentTimeMillis() - before) + " 毫秒" + " 数据大小为:" + videoSendEntityList.size());


                // The editor gets the path and the current model id. The progress dialog is not
                // dismissed on this path, so it stays until onResume dismisses it.
                VideoEditActivity.start(getContext(), filePath, null, currentUnityModelId);
                resetRecordState();

                // clearAndHideARFilterList resets the mode to -1 and the model to 0, and in the
                // classified layout also the category to -1, so all three are saved here and
                // written back afterwards. For example, mode 1 with model 12 comes back as 1 and
                // 12 and sets showARFilterList; model 0 instead sets the mode to -1, so nothing
                // reopens.
                int currentClickARModeTemp = currentClickARMode;
                int currentUnityModelIdTemp = currentUnityModelId;
                int currentUnityFilterIdTemp = currentUnityFilterId;

                Logger.log("currentClickARMode = " + currentClickARMode);

                clearAndHideARFilterList();

                currentClickARMode = currentClickARModeTemp;
                currentUnityModelId = currentUnityModelIdTemp;
                currentUnityFilterId = currentUnityFilterIdTemp;

                Logger.log("currentClickARMode = " + currentClickARMode);


                if (currentClickARMode == -1 || currentUnityModelId == 0) {
                    currentClickARMode = -1;
                } else {
                    showARFilterList = true;
                }


            } else {
                Logger.log("internalStopRecord record file length is 0 or file does not exist");
                dismissProgressDialog();
                resetRecordState();
            }

        }
    }

    /**
     * Reposts itself every 30 ms while recording, comparing the elapsed time with the progress
     * bar's maximum in ms; past that limit, or once isRecording is false, it calls stopRecord and
     * the loop ends.
     */
    private void updateRecordProgress() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long recordTime = System.currentTimeMillis() - mStartRecordTime;
                // With a progress bar max of 10000, for example, the first tick after 10 s stops
                // the recording.
                if (recordTime > mProgressBar.getMax() || !isRecording) {
                    Logger.log("stopRecord isRecording =" + isRecording);
                    stopRecord();
                } else {
                    mProgressBar.setProgress((int) recordTime);
                    // Tenths of a second by integer division: 2345 ms gives 10 × 2345 / 1000 = 23,
                    // which is shown as 2.3.
                    mProgressIndicator.setText(String.valueOf(Math.round(10L * recordTime / 1000L) / 10.0));
                    mProgressIndicator.setProgress((int) recordTime);
                    mHandler.postDelayed(this, 30);

                }
            }
        }, 30);
    }


    /**
     * Only record type 2 with state 4 is handled, passing the clip path to internalStopRecord.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoRecordEvent event) {
        Logger.log("VideoRecordEvent event  = " + event.getRecordState());
        int recordType = event.getRecordType();
        int recordState = event.getRecordState();
        if (recordType == 2) {
            switch (recordState) {
                case 4:
                    internalStopRecord(event.getFilePath());
                    break;
            }
        }
    }


    /**
     * After a send, the saved selection is dropped: besides closing the list, showARFilterList is
     * cleared so handleARFilterState will not reopen it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendMultiVideoEvent event) {

        Logger.log(" SendMultiVideoEvent  currentClickARMode = " + currentClickARMode);

        clearAndHideARFilterList();
        showARFilterList = false;
        currentClickARMode = -1;
    }


    /**
     * Drops the saved selection in the same way when a video chat event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoChatEvent event) {

        Logger.log(" VideoChatEvent  currentClickARMode = " + currentClickARMode);

        clearAndHideARFilterList();
        showARFilterList = false;
        currentClickARMode = -1;
    }

    /**
     * Drops the saved selection in the same way after an edited video is sent to upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoEditSuccessToUpLoad event) {

        Logger.log(" VideoEditSuccessToUpLoad  currentClickARMode = " + currentClickARMode);

        clearAndHideARFilterList();
        showARFilterList = false;
        currentClickARMode = -1;
    }

    /**
     * Coming back from the editor restores the list and model saved by internalStopRecord.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoEditBackEvent event) {
        Logger.log("VideoEditBackEvent event");
        handleARFilterState();
    }

    /**
     * Zero or less hides the badge. Above 99 it reads "99+", so 150 shows "99+" while 7 shows "7",
     * and each non-zero update runs the fade-in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUnreadCountEvent event) {
        Logger.log("UpdateUnreadCountEvent");
        if (event.getUnreadCount() <= 0) {
            tvMessageUnreadCount.setVisibility(View.GONE);
        } else {
            if (event.getUnreadCount() > 99) {
                tvMessageUnreadCount.setText("99+");
            } else {
                tvMessageUnreadCount.setText(String.valueOf(event.getUnreadCount()));
            }
            scaleAnimator(tvMessageUnreadCount, true);
        }
    }

    /**
     * Acts only when the network comes back from unavailable while a list is open: category rows
     * are redrawn and the model loading states are cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent event) {
        if (!event.isNetWorkAvailable()) {
            return;
        }
        Logger.log("NetStateReceiver network type = " + event.getNetworkChangeType() + " currentClickARMode" + currentClickARMode);
        if (event.getNetworkChangeType() == NetworkChangeEvent.NETWORK_DISABLE_TO_AVAILABLE && currentClickARMode != -1) {
            if (mARFilterListAdapter != null) {
                mARFilterListAdapter.notifyDataSetChanged();
            }
            if (mARFiltermodelAdapter != null) {
                mARFiltermodelAdapter.clearModelLoadingState();
            }
        }
    }

    /**
     * Shows or hides the video badge only; its text is not set here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateVideoUnreadCountEvent event) {
        Logger.log("UpdateVideoUnreadCountEvent");
        if (event.getCount() <= 0) {
            tvVideoUnreadCount.setVisibility(View.GONE);
        } else {
            scaleAnimator(tvVideoUnreadCount, true);
        }
    }

    /**
     * Dispatches callbacks by type: 5 copies a reported flash result to the button, 6 clears it, 1
     * forwards asset status, 2 brings the start views back, 4 enables the record and filter
     * controls, 8 toggles the face hint while a list is open, and 7 resets the flash button and
     * resends the face mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnityCallbackEvent event) {
        switch (event.getEventType()) {
            case 5:
                if (event.isFlashLightOpenResult()) {
                    if (event.isOpenFlashLight() && !mFlashLightButton.isSelected()) {
                        mFlashLightButton.setSelected(true);
                    } else if (!event.isOpenFlashLight() && mFlashLightButton.isSelected()) {
                        mFlashLightButton.setSelected(false);
                    }
                }
                break;
            case 6:
                mFlashLightButton.setSelected(false);
                break;
            case 1:
                handleAssetStatusChange(event.getAssetId(), event.getAssetStatus());
                break;
            case 2:
                setInitViewVisible(true);
                break;
            case 4:
                setARandRecordViewEnable(true);
                break;
            case 8:
                if (!isCurrentARFilterModeNone()) {
                    boolean isFaceDetected = event.isFaceDetected();
                    // The hint changes only on a transition: it is shown when hidden and no face
                    // is found, and hidden when shown and a face is found.
                    if (mFaceDetectLayout.getVisibility() == View.GONE && !isFaceDetected) {
                        mFaceDetectLayout.setVisibility(View.VISIBLE);
                    } else if (mFaceDetectLayout.getVisibility() == View.VISIBLE && isFaceDetected) {
                        mFaceDetectLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 7:
                mFlashLightButton.setSelected(false);
                // Camera index 1 hides the flash button and any other index shows it; the
                // selection is cleared either way before the face mode is resent.
                if (event.getCameraIndex() == 1) {
                    mFlashLightButton.setVisibility(View.GONE);
                } else {
                    mFlashLightButton.setVisibility(View.VISIBLE);
                }
                postChangeFaceRecognition();
                break;
        }
    }


    /**
     * Posts the face mode of the current model, taken from the carousel entry with that id, or 0
     * when no model is chosen. With a model chosen but no carousel adapter, or an id missing from
     * its data, nothing is posted.
     */
    private void postChangeFaceRecognition() {
        ARFragmentCallbackEvent webEvent = new ARFragmentCallbackEvent(3);
        webEvent.setActionType(3);
        if ((mRoundModelAdapter != null && currentUnityModelId != 0)) {
            for (ARModelEntity modelEntity : mRoundModelAdapter.getData()) {
                if (modelEntity.getId() == currentUnityModelId) {
                    webEvent.setFaceMode(modelEntity.getFace());
                    EventBus.post(webEvent);
                    break;
                }
            }
        } else if (currentUnityModelId == 0) {
            webEvent.setFaceMode(0);
            EventBus.post(webEvent);
        }
    }

    /**
     * 从视频编辑页返回后恢复之前的特效列表和模型
     */
    private void handleARFilterState() {
        // Guards first: missing views or adapters, a saved category out of range in the classified
        // layout, or no saved model in the carousel clear showARFilterList and stop. The flag is
        // then used once and cleared. AR mode reopens the AR list and FACE mode the COLOR list, as
        // their icons do; any other mode only closes the list.
        Logger.log("handleARFilterState");
        if (isModelClassify) {
            if (mARFilterListAdapter == null || mARFiltermodelAdapter == null || mARModelListHeadView == null
                    || currentUnityFilterId < 0 || currentUnityFilterId > mARFilterListAdapter.getItemCount()) {
                showARFilterList = false;
                return;
            }
        } else if (mFilterList == null || currentUnityModelId <= 0) {
            showARFilterList = false;
            return;
        }
        if (!showARFilterList) {
            return;
        }
        showARFilterList = false;
        Logger.log("currentClickARMode = " + currentClickARMode);
        if (currentClickARMode == CURRENT_FILTER_MODE_AR) {
            mARFilterView.setSelected(true);
            if (isModelClassify) {
                showARFilterList(true, false);
            } else {
                showFilterList(true, CURRENT_FILTER_MODE_AR);
            }
        } else if (currentClickARMode == CURRENT_FILTER_MODE_FACE) {
            mFaceFilterView.setSelected(true);
            if (isModelClassify) {
                showARFilterList(true, false);
            } else {
                showFilterList(true, CURRENT_FILTER_MODE_COLOR);
            }
        } else {
            if (isModelClassify) {
                showARFilterList(false, false);
            } else {
                showFilterList(false, CURRENT_FILTER_MODE_COLOR);
            }
            return;
        }
        if (!isModelClassify) {
            for (int i = 0; i < mRoundModelAdapter.getData().size(); i++) {
                if (mRoundModelAdapter.getItem(i).getId() == currentUnityModelId) {
                    // Data index i sits at adapter position i + 1 when the header exists, so the
                    // fourth model, index 3, is scrolled to position 4.
                    int centerPosition = i + ((mRoundModelAdapter.hasHeaderView()) ? 1 : 0);
                    if (centerPosition <= mRoundModelAdapter.getItemCount()) {
                        mFilterList.scrollToPosition(centerPosition);
                    }
                    loadAsset(currentUnityModelId);
                    return;
                }
            }
            return;
        }
        try {
            // The saved category is refocused and its models refilled before that list is searched
            // for the saved model id. The model is reloaded only when the model adapter then
            // reports a focus index of 0 or more, and any exception is logged.
            mARFilterListAdapter.setFocusItem(currentUnityFilterId);
            mARFiltermodelAdapter.replaceAll(mARFilterListAdapter.getItem(currentUnityFilterId).getList());
            if (currentUnityModelId > 0) {
                List<ARModelEntity> modelEntities = mARFilterListAdapter.getItem(currentUnityFilterId).getList();
                for (int i = 0; i < modelEntities.size(); i++) {
                    if (modelEntities.get(i).getId() == currentUnityModelId) {
                        mARFiltermodelAdapter.setFocusItem(i);
                        break;
                    }
                }
                if (mARFiltermodelAdapter.getFocusItemIndex() >= 0) {
                    mARModelListHeadView.setImageResource(R.drawable.ic_ar_model_cancel);
                    mARModelListHeadView.setBackground(null);
                    loadAsset(currentUnityModelId);
                }
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }

    /**
     * With mFilterListLayout hidden, every indicator is hidden and the status is ignored;
     * otherwise the adapter of the current layout records the status for that model's row.
     */
    private void handleAssetStatusChange(int assetID, int assetStatus) {
        if (mFilterListLayout.getVisibility() == View.GONE) {
            mAssetLoadingLayout.setVisibility(View.GONE);
            mRecordARTips.setVisibility(View.GONE);
            mFaceDetectLayout.setVisibility(View.GONE);
            return;
        }
        if (isModelClassify) {
            if (mARFiltermodelAdapter != null) {
                mARFiltermodelAdapter.setModelLoadingState(assetID, assetStatus);
            }
        } else {
            if (mRoundModelAdapter != null) {
                mRoundModelAdapter.setModelLoadingState(assetID, assetStatus);
            }
        }
        try {
            // Rebinds the loading views from the fragment's view when either is null.
            if ((mAssetLoadingLayout == null || mAssetLoadingIndicator == null) && getView() != null) {
                mAssetLoadingLayout = ((ViewGroup) getView().findViewById(R.id.asset_loading_text_layout));
                mAssetLoadingIndicator = ((TextView) mAssetLoadingLayout.findViewById(R.id.asset_loading_text));
            }

            // Status 0 shows the model's tips if it has any, posts its face mode, stores its id
            // and hides the text. Status 1 shows the loading text, and 2 shows the failure text
            // and a message. Other values change nothing, and any exception here is dropped.
            if (assetStatus == 0) {
                if (mRoundModelAdapter != null) {
                    for (ARModelEntity modelEntity : mRoundModelAdapter.getData()) {
                        if (modelEntity.getId() == assetID) {
                            if (TextUtils.isEmpty(modelEntity.getTips())) {
                                mRecordARTips.setVisibility(View.GONE);
                            } else {
                                mRecordARTips.setVisibility(View.VISIBLE);
                                mRecordARTips.setText(modelEntity.getTips());
                            }
                            ARFragmentCallbackEvent webEvent = new ARFragmentCallbackEvent(3);
                            webEvent.setActionType(3);
                            webEvent.setFaceMode(modelEntity.getFace());
                            EventBus.post(webEvent);
                            break;
                        }
                    }
                }
                // The reported id becomes the current model even if loadAsset has stored a
                // different id since.
                currentUnityModelId = assetID;
                setAssetsStateIndicatorVisible(false, 0);
            } else if (assetStatus == 1) {
                setAssetsStateIndicatorVisible(true, R.string.asset_loading);
            } else if (assetStatus == 2) {
                setAssetsStateIndicatorVisible(true, R.string.asset_loading_fail);
                showErrorMsg("模型加载失败，请重试");
            }
        } catch (Exception e) {
        }
    }


    /**
     * Taps on a layout that is not VISIBLE are ignored. News maps to 0, home to 2 and any other
     * view to 1 before the index is posted.
     */
    @OnClick({
            R.id.video_news_layout,
            R.id.video_home_layout
    })
    public void onclickNavigateButton(View view) {

        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int navigateIndex;

        switch (view.getId()) {
            case R.id.video_news_layout:
                navigateIndex = 0;
                break;
            default:
                navigateIndex = 1;
                break;
            case R.id.video_home_layout:
                navigateIndex = 2;
                break;
        }
        disableFirstUserIndication();
        ARFragmentCallbackEvent webEvent = new ARFragmentCallbackEvent(1);
        webEvent.setNavigateIndex(navigateIndex);
        EventBus.post(webEvent);
    }


    /**
     * 相机切换按钮
     */

    @OnClick(R.id.change_camera)
    public void onClickChangeCamera() {
        // The switch is not done here; an event of type 3 with action 1 is posted for bus
        // listeners.
        ARFragmentCallbackEvent webEvent = new ARFragmentCallbackEvent(3);
        webEvent.setActionType(1);
        EventBus.post(webEvent);
    }

    /**
     * 音乐静音
     */

    @OnClick(R.id.assets_mute_button)
    public void onClickAssetMute() {
        // The selected state mirrors muting: selecting the button mutes the assets, and
        // deselecting it unmutes them.
        boolean isSelected = mMuteButton.isSelected();
        mMuteButton.setSelected(!isSelected);
        Unity3DManager.getInstance().muteAssets(!isSelected);
    }

    /**
     * 闪光灯开关
     */

    @OnClick(R.id.camera_flash_light_button)
    public void onclickCameraFlashLight() {
        // Requests the opposite of the button's state without changing the button; the button
        // follows only when Unity event type 5 reports the result.
        ARFragmentCallbackEvent webEvent = new ARFragmentCallbackEvent(3);
        webEvent.setActionType(2);
        webEvent.setOpenFlashLight(!mFlashLightButton.isSelected());
        EventBus.post(webEvent);
    }


    /**
     * Turning the delay on gives both record views setLongPress(false), so a single tap starts the
     * countdown; turning it off restores press-and-hold. The hint text follows the new mode.
     */
    @OnClick(R.id.delay_record_button)
    public void onClickDelayRecord() {
        boolean isSelected = mDelayRecordButton.isSelected();
        mDelayRecordButton.setSelected(!isSelected);
        mRecordButton.setLongPress(isSelected);
        mFilterEnlargeView.setLongPress(isSelected);
        mIndicatorTextView.setText(getString(isSelected ? R.string.press_to_start_record_video : R.string.click_to_start_record_video));
    }


    /**
     * 录像按钮回调
     */
    private CircleBackgroundView.GestureListener mRecordListener = new CircleBackgroundView.GestureListener() {
        // A tap cancels the countdown, stops a recording or starts the countdown. A long press
        // starts recording and the release stops it. The zoom gesture zooms the camera only when
        // the camera supports zoom, and moving out does nothing.
        @Override
        public void onClickListener() {
            Logger.logWithTag(TAG, "onClickListener");
            handleDelayRecordAction();
        }

        @Override
        public void onMoveOut() {
        }

        @Override
        public void onLongClickListener() {
            Logger.logWithTag(TAG, "onLongClickListener");
            disableFirstUserIndication();
            startRecord();

        }

        @Override
        public void onUpListener(boolean isSuccess) {
            Logger.logWithTag(TAG, "onUpListener");
            stopRecord();
        }

        @Override
        public void onZoom(boolean isZoomIn) {
            Logger.logWithTag(TAG, "onZoom");
            CameraHolder cameraHolder = CameraHolder.getInstance();
            Logger.logWithTag(TAG, "onZoom is zoom support = " + cameraHolder.isCameraSupportZoom());
            if (cameraHolder.isCameraSupportZoom()) {
                cameraHolder.zoomCamera(isZoomIn);
            }
        }
    };


    /**
     * 刷新按钮
     */
    @OnClick(R.id.refresh_button)
    public void onclickRefresh() {
        // The button stays disabled until refreshTypeFilterListSuccess re-enables it.
        mRefreshButton.setEnabled(false);
        getPresenter().initFilters();
    }

    /**
     * Set by internalStopRecord when a list and model should return after editing.
     * handleARFilterState reads it once and clears it, and the send, chat and upload events clear
     * it too.
     */
    private boolean showARFilterList = false;

    /**
     * 特效icon图标
     */
    @OnClick({R.id.ar_filter_icon, R.id.face_filter_icon})
    public void onclickFilterIcon(View view) {
        // Each icon toggles its list. The selected state is read before it flips, so !isSelected
        // is the new state. In the carousel, the AR icon opens the AR list and the face icon the
        // COLOR list, recording AR or FACE as the clicked mode; in the classified layout, the face
        // icon only flips its selection.
        switch (view.getId()) {
            case R.id.ar_filter_icon:
                if (isModelClassify) {
                    mNewFilterLayout.setVisibility(View.VISIBLE);
                    showARFilterList(!mARFilterView.isSelected(), false);
                } else {
                    currentClickARMode = !mARFilterView.isSelected() ? CURRENT_FILTER_MODE_AR : -1;
                    showFilterList(!mARFilterView.isSelected(), CURRENT_FILTER_MODE_AR);
                }
                mARFilterView.setSelected(!mARFilterView.isSelected());
                break;
            case R.id.face_filter_icon:
                if (!isModelClassify) {
                    currentClickARMode = !mFaceFilterView.isSelected() ? CURRENT_FILTER_MODE_FACE : -1;
                    showFilterList(!mFaceFilterView.isSelected(), CURRENT_FILTER_MODE_COLOR);
                }
                mFaceFilterView.setSelected(!mFaceFilterView.isSelected());
                break;
        }
    }


    @OnClick(R.id.cancel_filter_list)
    public void onclickCancelFilterList() {
        // Closes the list and tells Unity directly to load asset 0.
        clearAndHideARFilterList();
        Unity3DManager.getInstance().loadAssets(0);
    }

    /**
     * Deselects the icon that belongs to the open mode. Afterwards the mode is always
     * -1 and asset 0 is loaded, whichever layout is in use.
     */
    public void clearAndHideARFilterList() {
        if (currentClickARMode == CURRENT_FILTER_MODE_AR) {
            mARFilterView.setSelected(false);
        } else if (currentClickARMode == CURRENT_FILTER_MODE_FACE) {
            mFaceFilterView.setSelected(false);
        }
        // The classified layout slides both lists away and unfocuses them; the carousel just hides
        // its list.
        if (isModelClassify) {
            currentUnityFilterId = -1;
            animatorARListShow(false, true);
            mARFilterListAdapter.setFocusItem(-1);
            mARFiltermodelAdapter.setFocusItem(-1);
        } else {
            showFilterList(false, 0);
        }
        currentClickARMode = -1;
        loadAsset(0);
    }


    /**
     * Wires the classified lists. The category header closes everything. The model header drops
     * the chosen model and its loading states, but unloads it only in AR mode. A category tap
     * focuses that category, unfocuses the models and shows its models from the start.
     */
    private void setARFilterListClickListener() {
        mARFilterListHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAndHideARFilterList();
            }
        });

        mARModelListHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mARModelListHeadView.setImageBitmap(null);
                mARModelListHeadView.setBackgroundResource(R.drawable.ic_ar_cancel);
                mARFiltermodelAdapter.setFocusItem(-1);
                mARFiltermodelAdapter.clearModelLoadingState();
                mAssetLoadingLayout.setVisibility(View.GONE);
                if (currentClickARMode == CURRENT_FILTER_MODE_AR) {
                    loadAsset(0);
                }
            }
        });

        mARFilterListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, int position) {
                // Positions outside 0 through the item count are ignored.
                if (position < 0 || position > mARFilterListAdapter.getItemCount()) {
                    return;
                }
                ARFilterEntity filterEntity = mARFilterListAdapter.getItem(position);
                // Categories without models are ignored, so a tap never leaves the model list
                // empty.
                if (filterEntity == null || CollectionUtils.isEmpty(filterEntity.getList())) {
                    return;
                }
                mARModelListHeadView.setImageBitmap(null);
                mARModelListHeadView.setBackgroundResource(R.drawable.ic_ar_cancel);
                mARFilterListAdapter.setFocusItem(position);
                mARFiltermodelAdapter.setFocusItem(-1);
                currentUnityFilterId = position;
                if (!CollectionUtils.isEmpty(filterEntity.getList())) {
                    mNewARModelList.scrollToPosition(0);
                    mARFiltermodelAdapter.replaceAll(filterEntity.getList());
                }
            }
        });

        mARFiltermodelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, int position) {
                if (position < 0 || position > mARFiltermodelAdapter.getItemCount()) {
                    return;
                }
                ARModelEntity modelEntity = mARFiltermodelAdapter.getItem(position);
                // Only ids of 0 or more load, and the header is switched to its model-cancel icon.
                if (modelEntity.getId() >= 0) {
                    mARModelListHeadView.setImageResource(R.drawable.ic_ar_model_cancel);
                    mARModelListHeadView.setBackground(null);
                    mARFiltermodelAdapter.setFocusItem(position);
                    loadAsset(modelEntity.getId());
                }
            }
        });

        mARFiltermodelAdapter.setOnModelItemClickListener(new ARFiltermodelAdapter.onModelItemClickListener() {
            @Override
            public void onModelRefreshClick(int position) {
                ARModelEntity modelEntity = mARFiltermodelAdapter.getItem(position);
                if (modelEntity != null) {
                    loadAsset(modelEntity.getId());
                }
            }
        });
    }


    /**
     * Wires the carousel. The centring callback ignores a hidden list. The header at position 0
     * unloads the model, because CURRENT_FILTER_MODE_FACE is 0; otherwise the position is shifted
     * back by one, so centred position 3 is item 2, whose model loads if it is a normal entity.
     */
    private void setFilterItemListener() {


        mCenterScrollListener.setCenterItemListener(new CenterScrollListener.IOnItemCenter() {
            @Override
            public void onItemCentered(int position) {
                Logger.log("onItemCentered position = " + position);
                if (mFilterListLayout.getVisibility() == View.GONE) {
                    return;

                }
                if (position == 0 && mRoundModelAdapter.hasHeaderView()) {
                    loadAsset(CURRENT_FILTER_MODE_FACE);
                } else {
                    position = position - ((mRoundModelAdapter.hasHeaderView()) ? 1 : 0);
                    ARModelEntity itemEntity = mRoundModelAdapter.getItem(position);
                    if (itemEntity.getEntityType() == ARModelEntity.NORMAL_ENTITY) {
                        loadAsset(itemEntity.getId());
                    } else {
                        loadAsset(CURRENT_FILTER_MODE_FACE);
                    }
                }
            }
        });


        // A tap on a normal item scrolls to its position plus one for the header and loads its
        // model; taps while the list is hidden or out of range do nothing.
        mRoundModelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, int position) {
                if (position < 0 || position > mRoundModelAdapter.getItemCount()) {
                    return;
                }
                if (mFilterListLayout.getVisibility() == View.GONE) {
                    return;
                }
                ARModelEntity itemEntity = mRoundModelAdapter.getItem(position);
                if (itemEntity.getEntityType() == ARModelEntity.NORMAL_ENTITY) {
                    int centerPosition = position + ((mRoundModelAdapter.hasHeaderView()) ? 1 : 0);
                    mFilterList.scrollToPosition(centerPosition);
                    loadAsset(itemEntity.getId());
                }
            }
        });

        // The refresh button scrolls to the item and reloads only a normal item whose loading
        // state is 2.
        mRoundModelAdapter.setOnModelItemClickListener(new ARFilterRoundModelAdapter.onModelItemClickListener() {
            @Override
            public void onModelRefreshClick(int position) {
                Logger.log("onModelRefreshClick position = " + position);
                if (position < 0 || position > mRoundModelAdapter.getItemCount()) {
                    return;
                }
                ARModelEntity itemEntity = mRoundModelAdapter.getItem(position);
                if (itemEntity != null) {
                    position = position + ((mRoundModelAdapter.hasHeaderView()) ? 1 : 0);
                    mFilterList.scrollToPosition(position);
                    if (itemEntity.getEntityType() == ARModelEntity.NORMAL_ENTITY && itemEntity.getModelLoadingState() == 2) {
                        loadAsset(itemEntity.getId());
                    }
                }
            }
        });
    }

    /**
     * Id 0 unloads: the stored id becomes 0 and both hint layouts are hidden. Any other id is
     * stored right away, and the loading text stays until handleAssetStatusChange sees a status
     * for it.
     */
    private void loadAsset(int assetId) {
        mRecordARTips.setVisibility(View.GONE);
        if (assetId == 0) {
            currentUnityModelId = 0;
            mAssetLoadingLayout.setVisibility(View.GONE);
            mFaceDetectLayout.setVisibility(View.GONE);
            Unity3DManager.getInstance().loadAssets(0);
        } else {
            currentUnityModelId = assetId;
            setAssetsStateIndicatorVisible(true, R.string.asset_loading);
            Unity3DManager.getInstance().loadAssets(assetId);
        }
    }


    /**
     * 显示3D模型列表
     */

    public void showFilterList(boolean isVisible, int mode) {
        // Closing just swaps the views back. Opening fetches the models for the mode from the
        // presenter, and an empty result shows the refresh button over an empty list. Otherwise
        // loading state 1 is reset to 0, and the adapter is refilled and scrolled to the start.
        if (!isVisible) {
            setFilterViewsVisible(false);
        } else {
            ArrayList<ARModelEntity> modelEntities = getPresenter().getArModels(mode);
            if (CollectionUtils.isEmpty(modelEntities)) {
                mRefreshButton.setVisibility(View.VISIBLE);
                setFilterViewsVisible(true);
                mRoundModelAdapter.clear();
                mRoundModelAdapter.getData().clear();
                mRoundModelAdapter.notifyDataSetChanged();
            } else {
                clearARModelEntityListState(modelEntities);
                // The copy is a new list holding the same entity objects, so the type changes
                // below also change the presenter's entities.
                ArrayList<ARModelEntity> adapterEntities = new ArrayList<>();
                for (ARModelEntity entity : modelEntities) {
                    adapterEntities.add(entity);
                }

                for (ARModelEntity modelEntity : adapterEntities) {
                    // Empty and refresh placeholders keep their types; everything else becomes
                    // NORMAL_ENTITY, which the carousel listeners require before loading.
                    if (modelEntity.getEntityType() != ARModelEntity.EMPTY_ENTITY && modelEntity.getEntityType() != ARModelEntity.REFRESH_ENTITY) {
                        modelEntity.setEntityType(ARModelEntity.NORMAL_ENTITY);
                    }
                }
                mRefreshButton.setVisibility(View.GONE);
                mRoundModelAdapter.clear();
                mRoundModelAdapter.getData().clear();
                mRoundModelAdapter.notifyDataSetChanged();
                Logger.log("modelEntities.size = " + adapterEntities.size());
                mRoundModelAdapter.addAll(adapterEntities);
                mFilterList.scrollToPosition(0);
                setFilterViewsVisible(true);
            }
        }
    }


    /**
     * Closing resets the mode and slides the lists out. Opening fetches categories; if there are
     * any, loading state 1 is cleared, both headers are reset and the first category is focused
     * with its models shown. The lists then slide in and the mode becomes AR. An empty result
     * changes nothing.
     */
    private void showARFilterList(boolean isVisible, boolean isFaceDetect) {
        Logger.logWithTag("showARFilterList", "showARFilterList isShow = " + isVisible);
        if (!isVisible) {
            currentClickARMode = -1;
            mARModelListHeadView.setBackground(null);
            animatorARListShow(false, true);
        } else {


            ArrayList<ARFilterEntity> filterList = getPresenter().getFilterList(isFaceDetect);

            if (!CollectionUtils.isEmpty(filterList)) {

                if (filterList.size() == 1) {
                    animatorARListShow(false, false);
                }

                clearARFilterEntityModelLoadingState(filterList);
                mARFilterListHeadView.setImageResource(R.drawable.ar_filter_icon_default);
                mARModelListHeadView.setImageBitmap(null);
                mARModelListHeadView.setBackgroundResource(R.drawable.ic_ar_cancel);
                mARFilterListAdapter.replaceAll(filterList);
                mARFiltermodelAdapter.setFocusItem(-1);
                mARFilterListAdapter.setFocusItem(0);
                mARFiltermodelAdapter.replaceAll(filterList.get(0).getList());
                animatorARListShow(true, true);
                currentClickARMode = CURRENT_FILTER_MODE_AR;
            }
        }
    }

    /**
     * Closing only resets the mode and the model header's background; opening leaves the loading
     * to the presenter.
     */
    private void showFaceFilterList(boolean isVisible, boolean isFaceDetect) {
        Logger.logWithTag("showFaceFilterList", "showARFilterList isShow = " + isVisible);
        if (!isVisible) {
            currentClickARMode = -1;
            mARModelListHeadView.setBackground(null);
        } else {
            getPresenter().loadFilterList(isFaceDetect);
        }
    }

    /**
     * Re-enables refresh. When data came back and a list is open, it reopens the list for the
     * clicked mode so the new models show: AR uses the AR list, and FACE uses the COLOR list.
     */
    @Override
    public void refreshTypeFilterListSuccess(TypeFilterEntity typeFilterEntity) {
        dismissLoadingDialog();
        mRefreshButton.setEnabled(true);
        if (typeFilterEntity != null) {
            if (!isCurrentARFilterModeNone()) {
                if (currentClickARMode == CURRENT_FILTER_MODE_AR) {
                    showFilterList(true, CURRENT_FILTER_MODE_AR);
                } else if (currentClickARMode == CURRENT_FILTER_MODE_FACE) {
                    showFilterList(true, CURRENT_FILTER_MODE_COLOR);
                }
            }
        }
    }

    public void refreshNewFilterListSuccess(List<ARFilterEntity> list) {

    }

    public void refreshFilterListSuccess(List<U3dFilterEntity> list) {

    }

    /**
     * In the classified layout, no list counts as open when its layout is GONE or its top edge is
     * at or below the screen height. In the carousel, none is open when its layout is GONE. Writes
     * into the shared location array.
     */
    public boolean isCurrentARFilterModeNone() {
        if (isModelClassify) {
            mNewFilterLayout.getLocationOnScreen(location);
            if (location[1] >= DensityUtils.getScreenHeight() || mNewFilterLayout.getVisibility() == View.GONE) {
                return true;
            }
        } else {
            if (mFilterListLayout.getVisibility() == View.GONE) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    private void disableFirstUserIndication() {

    }


    /**
     * Posts a type 0 event with the new visibility. When the page is shown, the flash button is
     * hidden for the front camera and shown otherwise; the null checks cover calls made before the
     * views are bound. When it is hidden, a request to turn the flash off is posted.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ARFragmentCallbackEvent webEvent = new ARFragmentCallbackEvent(0);
        webEvent.setFragmentVisible(isVisibleToUser);
        EventBus.post(webEvent);
        Logger.log("setUserVisibleHint isVisibleToUser = " + isVisibleToUser + " isFrontCamera = " + CameraHolder.getInstance().isFrontCamera());
        if (isVisibleToUser) {
            if (CameraHolder.getInstance().isFrontCamera()) {
                if (mFlashLightButton != null) {
                    mFlashLightButton.setVisibility(View.GONE);
                }
            } else {
                if (mFlashLightButton != null) {
                    mFlashLightButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ARFragmentCallbackEvent ARWebEvent = new ARFragmentCallbackEvent(3);
            ARWebEvent.setActionType(2);
            ARWebEvent.setOpenFlashLight(false);
            EventBus.post(ARWebEvent);
        }
    }

    /**
     * Returns the injected field, so it is null unless initInjector has already run.
     */
    @Override
    public ArFilterContract createPresenter() {
        return mARVideoPresenter;
    }

    /**
     * Reads whether Unity is used; isOpenU3D gates recording and the start views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        globalSettingPrefs = GlobalSettingPrefs.getInstance(getActivity());
        isOpenU3D = globalSettingPrefs.getIsUseU3D();
        Logger.log("fragment中是否开启U3D:" + isOpenU3D);

    }

    /**
     * A receiver for "finishdialog" is registered on each call, replacing the one from an earlier
     * call. A kept view is returned again
     * instead of being inflated a second time.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        intentFilter = new IntentFilter();
        intentFilter.addAction("finishdialog");
        if (broadCast != null) {
            getActivity().unregisterReceiver(broadCast);
        }
        broadCast = new FinishDialogBroadCast();
        getActivity().registerReceiver(broadCast, intentFilter);
        if (mFragmentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return mFragmentView;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Detaches the kept view from its parent so a later onCreateView can attach it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFragmentView != null) {
            ((ViewGroup) mFragmentView.getParent()).removeView(mFragmentView);
        }
    }

    /**
     * Lifecycle events are posted as type 2 with codes 1 for resume, 2 for start, 3 for pause, 4
     * for stop and 5 for destroy. The receiver registered in onCreateView is unregistered here.
     */
    @Override
    public void onDestroy() {
        ARFragmentCallbackEvent webEvent = new ARFragmentCallbackEvent(2);
        webEvent.setLiftCycle(5);
        EventBus.post(webEvent);
        getActivity().unregisterReceiver(broadCast);
        super.onDestroy();
    }

    /**
     * Dismisses any progress dialog left by stopRecord, such as on return from the editor, then
     * reports the resume.
     */
    @Override
    public void onResume() {
        dismissProgressDialog();
        ARFragmentCallbackEvent webEvent = new ARFragmentCallbackEvent(2);
        webEvent.setLiftCycle(1);
        EventBus.post(webEvent);
        MobclickAgent.a("视频录制");
        super.onResume();
    }


    @Override
    public void onStart() {
        ARFragmentCallbackEvent webEvent = new ARFragmentCallbackEvent(2);
        webEvent.setLiftCycle(2);
        EventBus.post(webEvent);
        Logger.log("onStart");
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        ARFragmentCallbackEvent webEvent = new ARFragmentCallbackEvent(2);
        webEvent.setLiftCycle(4);
        EventBus.post(webEvent);

    }


    @Override
    public void onPause() {
        ARFragmentCallbackEvent webEvent = new ARFragmentCallbackEvent(2);
        webEvent.setLiftCycle(3);
        EventBus.post(webEvent);
        super.onPause();
        MobclickAgent.b("视频录制");
    }


    /**
     * 列表显示动画
     */
    private void animatorARListShow(final boolean isVisible, boolean isShowAR) {
        // Slides the bottom controls up by 100 dp, or by 40 dp when isShowAR is false, while the
        // filter layout moves from that offset to 0, and the reverse; at a density of 3, 100 dp is
        // 300 px. The navigation, AR icon and hint shrink to 0, and the mute button grows
        // vertically.
        int translationDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isShowAR ? 100 : 40, getResources().getDisplayMetrics());
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(mBottomControlLayout, View.TRANSLATION_Y, isVisible ? -translationDimension : 0);
        objectAnimatorY.setDuration(EXPANDABLE_DURATION_TIME);
        objectAnimatorY.start();
        ObjectAnimator objectAnimatorFilterLayoutY = ObjectAnimator.ofFloat(mNewFilterLayout, View.TRANSLATION_Y, isVisible ? 0 : translationDimension);
        objectAnimatorFilterLayoutY.setDuration(EXPANDABLE_DURATION_TIME);
        objectAnimatorFilterLayoutY.start();
        animateRecordButton(isVisible);

        ObjectAnimator newsLayoutY = ObjectAnimator.ofFloat(newsLayout, View.SCALE_Y, isVisible ? 0 : 1);
        ObjectAnimator newsLayoutX = ObjectAnimator.ofFloat(newsLayout, View.SCALE_X, isVisible ? 0 : 1);

        ObjectAnimator homeLayoutY = ObjectAnimator.ofFloat(homeLayout, View.SCALE_Y, isVisible ? 0 : 1);
        ObjectAnimator homeLayoutX = ObjectAnimator.ofFloat(homeLayout, View.SCALE_X, isVisible ? 0 : 1);

        ObjectAnimator arFilterY = ObjectAnimator.ofFloat(mARFilterView, View.SCALE_Y, isVisible ? 0 : 1);
        ObjectAnimator arFilterX = ObjectAnimator.ofFloat(mARFilterView, View.SCALE_X, isVisible ? 0 : 1);

        ObjectAnimator indicatorY = ObjectAnimator.ofFloat(mIndicatorTextView, View.SCALE_Y, isVisible ? 0 : 1);
        ObjectAnimator indicatorX = ObjectAnimator.ofFloat(mIndicatorTextView, View.SCALE_X, isVisible ? 0 : 1);

        ObjectAnimator muteY = ObjectAnimator.ofFloat(mMuteButton, View.SCALE_Y, isVisible ? 1 : 0);

        // These views must be VISIBLE for the scale to be seen. The end listener then hides those
        // the new state does not show, and a cancel restores the main controls and hides mute.
        mMuteButton.setVisibility(View.VISIBLE);
        mIndicatorTextView.setVisibility(View.VISIBLE);
        mARFilterView.setVisibility(View.VISIBLE);
        homeLayout.setVisibility(View.VISIBLE);
        newsLayout.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(newsLayoutX, newsLayoutY, homeLayoutY, homeLayoutX, arFilterY, arFilterX, indicatorY, indicatorX, muteY);
        animatorSet.setDuration(EXPANDABLE_DURATION_TIME);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                homeLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                newsLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                mIndicatorTextView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                mARFilterView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                mMuteButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                homeLayout.setVisibility(View.VISIBLE);
                newsLayout.setVisibility(View.VISIBLE);
                mIndicatorTextView.setVisibility(View.VISIBLE);
                mARFilterView.setVisibility(View.VISIBLE);
                mMuteButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void showFirstUseIndicator(final boolean isShow) {

    }


    /**
     * Resets models in loading state 1 to 0 in every category, so a load begun before the list
     * closed no longer shows as loading; other states stay as they are.
     */
    private void clearARFilterEntityModelLoadingState(ArrayList<ARFilterEntity> arFilterEntities) {
        for (ARFilterEntity arFilterEntity : arFilterEntities) {

            List<ARModelEntity> arModelEntities = arFilterEntity.getList();
            for (ARModelEntity arModelEntity : arModelEntities) {
                if (arModelEntity.getModelLoadingState() == 1) {
                    arModelEntity.setModelLoadingState(0);
                }
            }
        }
    }

    /**
     * The same reset applied to one flat list of carousel models.
     */
    private void clearARModelEntityListState(ArrayList<ARModelEntity> modelEntities) {
        for (ARModelEntity modelEntity : modelEntities) {
            if (modelEntity.getModelLoadingState() == 1) {
                modelEntity.setModelLoadingState(0);
            }
        }
    }


    /**
     * Closes the loading dialog whenever the "finishdialog" broadcast arrives.
     */
    class FinishDialogBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            dismissLoadingDialog();
        }
    }


    /**
     * Order matters: a running countdown is cancelled first, then a recording is stopped, and only
     * then does delay mode start a new 3 s countdown with every control disabled. Without delay
     * mode a tap does nothing and false is returned.
     */
    private boolean handleDelayRecordAction() {

        if (handleDelayRecordCountLayout()) {
            return true;
        }
        if (isRecording) {
            stopRecord();
            return true;
        }
        if (mDelayRecordButton.isSelected()) {
            mDelayCountDownNumber = 3;
            mDelayRecordCountTextView.setText(String.valueOf(mDelayCountDownNumber));
            mDelayRecordCountLayout.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mDelayRunnable, 1000L);
            setAllViewEnable(false);
            return true;
        }
        return false;
    }

    /**
     * Counts down once a second: from 3 it shows 2, then 1, and on reaching 0 it hides the
     * countdown, re-enables the controls and starts recording, about 3 s after the tap. Both
     * record views get setRecordEnable(true) after startRecord.
     */
    private Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            mDelayCountDownNumber -= 1;
            if (mDelayCountDownNumber > 0) {
                mDelayRecordCountTextView.setText(String.valueOf(mDelayCountDownNumber));
                mHandler.postDelayed(mDelayRunnable, 1000L);
                return;
            }
            mDelayCountDownNumber = 0;
            mDelayRecordCountTextView.setText("");
            mDelayRecordCountLayout.setVisibility(View.GONE);
            setAllViewEnable(true);
            startRecord();
            mRecordButton.setRecordEnable(true);
            mFilterEnlargeView.setRecordEnable(true);
        }
    };


    /**
     * Scratch rectangle and coordinate array reused by the hit test; location is also written by
     * isCurrentARFilterModeNone.
     */
    Rect viewRect = new Rect();

    private int[] location = new int[2];

    /**
     * Tells whether a touch falls on one of the controls of the current layout; the carousel
     * layout checks more views, including the cancel, countdown and delay buttons.
     */
    public boolean isARControlViewRect(MotionEvent event) {
        if (isModelClassify) {
            return isARControlViewRect(event, mRecordButton, mARFilterView, mNewFilterLayout, mFaceFilterView, mMuteButton, mChangeCamera);
        } else {
            return isARControlViewRect(event,
                    mRecordButton, mARFilterView, mFilterList,
                    mFilterEnlargeView, mFaceFilterView, mMuteButton,
                    mChangeCamera, mCancelFilterButton, mDelayRecordCountTextView,
                    mDelayRecordButton
            );
        }
    }

    /**
     * Tests the event's x and y against each non-null view's on-screen rectangle and stops at the
     * first hit.
     */
    private boolean isARControlViewRect(MotionEvent event, View... views) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        boolean isRect = false;
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.getLocationOnScreen(location);
            viewRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
            isRect = viewRect.contains(x, y);
            if (isRect) {
                break;
            }
        }
        // The shared scratch values are cleared so a later call starts from empty state.
        location[0] = 0;
        location[1] = 0;
        viewRect.setEmpty();
        return isRect;
    }

    public static final int REQUEST_PERMISSION_CAMERA_CODE = 101;


    //unity视频录制完毕
    public void FinishedRecordingCallback(String bundleId, String filePath) {
        // These callbacks, named after Unity messages, only log their arguments; the clip path
        // that is acted on arrives through VideoRecordEvent.
        Logger.log("FinishedRecordingCallback videoPath = " + bundleId + " audioPath = " + filePath);
    }

    //unity音频开始录制
    public void UnityStartAudioRecord() {
        Logger.log("UnityStartAudioRecord ");
    }

    //unity音频停止录制
    public void UnityStopAudioRecord() {
        Logger.log("UnityStopAudioRecord ");
    }


    //unity音频录制开始
    public void OnAudioRecordStarted() {
        Logger.log("OnAudioRecordStarted ");

    }


    //unity获取麦克风权限失败
    public void OnGetMicrophonePermissionFailed() {
        Logger.log("OnGetMicrophonePermissionFailed ");

    }

    //unity获取相机权限失败
    public void OnGetCameraPermissionFailed() {
        Logger.log("OnGetCameraPermissionFailed ");

    }

    //初始化相机成功
    public void OnCameraInitialized() {

        Logger.log("OnCameraInitialized11 initialized = ");
    }

    //unity双击屏幕
    public void DoubleClickCallback() {
        Logger.log("DoubleClickCallback ");
    }


    //切换前后摄像头
    public void ToggleFBCamera(boolean isBack) {
        Logger.log("ToggleFBCamera isBack = " + isBack);


    }

    //相机恢复
    public void OnCameraResumed(String sceneName) {
        Logger.log("OnCameraResumed ");

    }

    //单击屏幕
    public void UnityOnSingleClick() {
        Logger.log("UnityOnSingleClick");

    }

    //长按屏幕
    public void LongPressCallback() {
        Logger.log("LongPressCallback ");
    }

    //初始化scene成功
    public void OnSceneInitialized(String sceneName) {

        Logger.log("OnSceneInitialized sceneName = " + sceneName);
    }

    //Unity录制开始
    public void OnRecordStarted() {
        Logger.log("OnRecordStarted");
    }


    //暂停/播放音频
    public void ToggleAudioPause(boolean isPause) {
        Logger.log("ToggleAudioPause isPause = " + isPause);
    }


    public void OnAssetStatusChanged(int assetID, int status) {
        // Only logs; asset status is acted on through UnityCallbackEvent type 1.
        Logger.log("OnAssetStatusChanged assetID = " + assetID + " status = " + status);
    }


}
