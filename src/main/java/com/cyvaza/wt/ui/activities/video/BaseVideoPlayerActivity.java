/*
 * Plays a list of videos passed in the intent in a full-screen player, with a comment list and
 * keyboard input panel over it. onCreate adds the subclass player layout to the window, then sets
 * up preferences and a PlayerManager, the tap gesture, player callbacks and comment views, and
 * last reads the video list and starts playback. PlayerManager callbacks drive the abstract
 * subclass hooks, and presenter results come back through the VideoCommentView methods, which
 * update per-video counts and the comment list. Looping is used to hold the current video while a
 * dialog or the guide is open, because tapping does not advance while looping. Event bus events
 * refresh the comment list only when their video id matches the video now playing.
 */
package com.cyvaza.wt.ui.activities.video;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kennyc.view.MultiStateView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.common.widget.PullBackLayout;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoCommentEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoUrlEntity;
import com.cyvaza.wt.data.events.VideoChatJoinEvent;
import com.cyvaza.wt.data.events.VideoCommentListEvent;
import com.cyvaza.wt.ui.adapters.VideoCommentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.EventBus;
import unnamed.SmsSender;
import unnamed.CollectionUtils;
import unnamed.StatusBarUtils;
import unnamed.AppInstallPrefs;
import unnamed.UserInfoPrefs;
import unnamed.VideoCommentRepository;
import unnamed.LoadingHelper;
import unnamed.VideoCommentCache;
import unnamed.PlayerManager;
import unnamed.VideoDetailPresenter;
import unnamed.VideoCommentView;
import unnamed.HttpBaseSubscriber;
import unnamed.SchedulerTransformers;
import unnamed.RelationDialog;
import unnamed.CommentPopupMenu;
import unnamed.Logger;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/**
 * V is the comment view and P a presenter bound to it; the class also listens to relation dialog
 * actions and to pull gestures, and a completed pull closes the screen.
 */
public abstract class BaseVideoPlayerActivity<V extends VideoCommentView, P extends VideoDetailPresenter<V>> extends BaseMvpActivity<V, P> implements
    VideoCommentView, RelationDialog.RelationDialogListener, PullBackLayout.PullListener {

    static final String TAG = "BaseVideoPlayerActivity";

    /**
     * Intent extra key whose value must be a serializable List of VideoInfoEntity; a missing or
     * empty list makes initVideoListParams finish the activity.
     */
    static final String PARAM_VIDEO_INFO_LIST = "video_info_list";

    @BindView(R.id.multi_state_view)
    MultiStateView mMultiStateView;

    @BindView(R.id.input_edt)
    EditText mInputView;
    @BindView(R.id.send)
    TextView mSendBtn;

    @BindView(R.id.input_layout)
    View mInputLayout;

    @BindView(R.id.player_box)
    View mPlayerBoxView;

    @BindView(R.id.comment_container)
    View mCommentContainer;
    @BindView(R.id.video_view)
    IjkVideoView mVideoView;
    @BindView(R.id.time_left)
    TextView mTimeLeftView;
    @BindView(R.id.comment_mark_view)
    View mCommentMarkView;
    @BindView(R.id.comment_input_mark)
    View mCommentInputMark;

    @BindView(R.id.recycler_view)
    RecyclerView mCommentRecyclerView;
    @BindView(R.id.panel_root)
    KPSwitchFSPanelLinearLayout mPanelTarget;

    @BindView(R.id.guide_view_stub)
    ViewStub mGuideViewStub;

    /**
     * Default input hint, read from the application resources when the instance is built and
     * restored whenever the reply target is cleared.
     */
    protected final String INPUT_HINT = WtApp.getInstance().getString(R.string.input_a_message);

    RelationDialog mRelationDialog;

    VideoCommentAdapter mCommentAdapter;
    /**
     * Comment being replied to; when non-null, sendComment calls replyComment instead of
     * addComment. It is set only by tapping another user's comment of type 2 or 3, and cleared
     * after a comment for the current video is added.
     */
    VideoCommentEntity mReplyComment;

    PlayerManager mPlayerManager;
    List<VideoInfoEntity> mVideoInfoList;
    List<VideoUrlEntity> mVideoUrlList;
    /**
     * Lookup by cid for presenter results that carry only a video id; it holds the same entities
     * as mVideoInfoList, so count changes made through it show in both. With duplicate cids the
     * later list entry wins.
     */
    SparseArray<VideoInfoEntity> mVideoInfoMap = new SparseArray<VideoInfoEntity>();

    /**
     * Set by the switchToVideo callback and null until the first switch; copyOrDelComment reads it
     * for the video-owner check, and deleteVideoComment reads its cid.
     */
    VideoInfoEntity mVideoInfo;

    /**
     * Loaded from install preferences in initObjects; tapping the guide clears it here and in the
     * preferences, so the guide is not shown again.
     */
    boolean showClickGuide = false;
    View mGuideView;

    UserInfoPrefs mUserInfoPrefs;
    AppInstallPrefs mInstallPrefs;

    GestureDetector mGestureDetector;

    /**
     * Set by a touch on the root view and cleared by the next keyboard callback, so only a
     * keyboard hide caused by touching outside the input calls onCommentInputHide.
     */
    boolean isRootViewTouch = false;

    @Override
    public boolean enterAnimation() {
        // Fades in over an unchanged previous screen; true is returned after the transition is
        // overridden.
        overridePendingTransition(R.anim.alpha_in, R.anim.nothing);
        return true;
    }

    @Override
    public boolean exitAnimation() {
        // Closes by sliding down while the screen underneath stays still.
        overridePendingTransition(R.anim.nothing, R.anim.slide_out_bottom);
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return false;
    }

    protected void hideSystemUI() {}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The player layout is added to the decor view before super.onCreate, so it is already in
        // the window for whatever setup the base activity does.
        initVideoPlayerLayout();
        super.onCreate(savedInstanceState);

        // A transparent container lets the player view, added at index 0 of the decor view beneath
        // the other content, show through.
        ButterKnife.findById(this, R.id.container_layout).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initObjects();
        initPlayerBoxLayout();
        initVideoView();
        initCommentViews();
        // Runs last because it starts playback, which fires the player callbacks and uses the
        // listeners and views set up by the calls above.
        initVideoListParams();
    }

    protected abstract @LayoutRes int getVideoPlayerLayout();


    /**
     * Kept current by the keyboard listener; onClickClose reads it to hide the keyboard before
     * finishing.
     */
    private boolean isShowKeyboard = false;

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The panel layout records whether the keyboard was up before the screen is paused, as the
        // keyboard-switch library expects.
        mPanelTarget.recordKeyboardStatus(getWindow());
        mPlayerManager.pause();
    }

    @Override
    protected void onDestroy() {
        // Releasing the player and removing the pending runnables stops delayed keyboard or scroll
        // tasks from touching views after the activity is destroyed.
        mPlayerManager.release();
        mHandler.removeCallbacks(mShowCommentInputTask);
        mHandler.removeCallbacks(mScrollRecyclerViewToBottomTask);
        super.onDestroy();
    }

    protected void initObjects() {
        mInstallPrefs = AppInstallPrefs.getInstance(this);
        mUserInfoPrefs = UserInfoPrefs.getInstance(this);
        mPlayerManager = new PlayerManager(this);

        showClickGuide = mInstallPrefs.getVideoClickGuide();
    }

    protected void initPlayerBoxLayout() {
        // Every touch on the player box goes through the detector; PlayerGestureListener reacts
        // only to a single tap, which advances to the next video.
        mGestureDetector = new GestureDetector(this, new PlayerGestureListener());
        // Clickable, so the box keeps receiving the whole touch sequence and the detector can see
        // a complete tap.
        mPlayerBoxView.setClickable(true);
        mPlayerBoxView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    protected void initVideoView() {
        mPlayerManager.setProgressListener(new PlayerManager.ProgressListener() {
            @Override
            public void onPlayerTimeChange(int currentTime, int duration, int remaining) {
                // A negative remaining time is shown as 0; for example, -1 is displayed as "0".
                remaining = remaining < 0 ? 0 : remaining;
                mTimeLeftView.setText("" + remaining);
            }
        });

        mPlayerManager.setPlayerCallback(new PlayerManager.PlayerCallback() {
            @Override
            public void showDownloadProgress() {
                onShowDownloadProgress();
            }

            @Override
            public void playVideoDownLoadProgressChange(int progress) {
            }

            @Override
            public void hideDownloadProgress() {
                onHideDownloadProgress();
            }

            @Override
            public void playVideo(VideoInfoEntity video) {
                // The guide check runs before the subclass hook each time a video starts playing.
                checkForShowClickGuide();
                onPlayVideo(video);
            }

            @Override
            public void switchToVideo(VideoInfoEntity video) {
                // Stored before the hook, so the subclass and the comment actions both see the new
                // video.
                mVideoInfo = video;
                onSwitchToVideo(video);
            }

            @Override
            public void allVideoDownloadError() {
                // The player's own error message is preferred; an empty one falls back to the
                // generic download error text.
                String errorInfo = mPlayerManager.getErrorMessage();
                if (TextUtils.isEmpty(errorInfo)) {
                    errorInfo = getResources().getString(R.string.video_download_error_tip);
                }
                new MaterialDialog.Builder(BaseVideoPlayerActivity.this)
                    .content(errorInfo)
                    .positiveText(R.string.ok)
                    .dismissListener(
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // However the dialog is dismissed, the activity finishes, because
                                // no video could be loaded.
                                finish();
                            }
                        }
                    )
                    .show();
            }
        });
    }

    private void initVideoListParams() {
        // The cast is unchecked; the extra must be a List of VideoInfoEntity or the loop below
        // will fail.
        mVideoInfoList = (List<VideoInfoEntity>)getIntent().getSerializableExtra(PARAM_VIDEO_INFO_LIST);
        if (CollectionUtils.isEmpty(mVideoInfoList)) {
            finish();
        } else {
            for (VideoInfoEntity videoInfo : mVideoInfoList) {
                // The map is filled before playback starts, so presenter results that arrive later
                // can find their video by cid.
                mVideoInfoMap.put(videoInfo.getCid(), videoInfo);
            }

            mMultiStateView.a();
            mPlayerManager.playVideoList(mVideoInfoList);
        }
    }


    protected void initVideoPlayerLayout() {
        // The player view is inflated with the decor view as parent only for its layout params,
        // then added at index 0 so it sits beneath the existing decor children.
        final ViewGroup contentView = (ViewGroup)getWindow().getDecorView();
        View videoPlayerView = getLayoutInflater().inflate(getVideoPlayerLayout(), contentView, false);

        contentView.addView(videoPlayerView, 0);
        int mStatusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // Top padding is left unchanged and the bottom grows by the status bar height; for
        // example, a 24 px status bar turns a bottom padding of 0 into 24.
        videoPlayerView.setPadding(
            videoPlayerView.getPaddingLeft(),
            videoPlayerView.getPaddingTop() + 0,
            videoPlayerView.getPaddingRight(),
            videoPlayerView.getPaddingBottom() + mStatusBarHeight
        );
    }

    private void initCommentViews() {


        mInputView.setHint(INPUT_HINT);

        // Zero-duration alpha animations hide both masks at once while they stay in the layout for
        // later fades.
        mCommentMarkView.animate().alpha(0).setDuration(0).start();
        mCommentInputMark.animate().alpha(0).setDuration(0).start();

        // A touch anywhere on the root hides the panel and keyboard; returning false lets the
        // touch carry on to other views.
        findViewById(R.id.rootView).setOnTouchListener(
            new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    isRootViewTouch = true;
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelTarget);
                    return false;
                }
            }
        );

        mCommentAdapter = new VideoCommentAdapter(this);
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommentRecyclerView.setAdapter(mCommentAdapter);

        mCommentAdapter.setOnVideoCommentClickListener(
            new VideoCommentAdapter.OnVideoCommentClickListener() {
                @Override
                public void onItemAvatarClick(VideoCommentEntity videoComment) {
                    // User info is loaded only for other users' avatars; the current video cid is
                    // passed so onGetUserInfo can drop results for a video that is no longer
                    // playing. A missing current video or user info throws a NullPointerException,
                    // which is caught and logged instead of crashing.
                    if (mUserInfoPrefs.getUid() != videoComment.getUserInfo().getUid()) {
                        try {
                            getPresenter().loadUserInfo(videoComment.getUserInfo().getUid(), mPlayerManager.getCurrentVideo().getCid());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onItemLongClick(View view, VideoCommentEntity comment) {
                    copyOrDelComment(view, comment);
                }
            }
        );

        mCommentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Nothing is faded while the list is empty or has no adapter.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null || adapter.getItemCount() == 0) {
                    return;
                }
                // Fade out the top item as it scrolls away
                int totalRight = recyclerView.getChildCount();
                for (int i = 0; i < totalRight; ++i) {
                    View childView = recyclerView.getChildAt(i);

                    // Only the first visible child fades, by twice its scrolled-off share, with
                    // 0.3 as the floor. Example: top -30 and height 120 gives 1 - 60/120 = 0.5;
                    // top -60 gives 0, which is raised to 0.3.
                    if (i == 0) {
                        int top = childView.getTop();
                        Logger.debug(TAG, "top=" + top);
                        childView.setAlpha(Math.max(1f - Math.abs(top) * 2f / childView.getMeasuredHeight(), 0.3f));
                    } else {
                        // The other children are reset to full opacity, because recycled views may
                        // keep an alpha set while they were at the top.
                        childView.setAlpha(1f);
                    }
                }
            }
        });

        mCommentAdapter.setOnItemClickListener(
            new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerViewHolder holder, int position) {
                    // Looks the item up by its current adapter position rather than the bound
                    // position.
                    VideoCommentEntity videoComment = mCommentAdapter.getItem(holder.getAdapterPosition());
                    // Tapping your own comment clears the reply target; a type 2 or 3 comment by
                    // someone else becomes the reply target, and the hint shows a reply prefix
                    // followed by the author's nickname; any other type clears the target.
                    if (videoComment.getUserInfo().getUid() == mUserInfoPrefs.getUid()) {
                        mInputView.setHint(INPUT_HINT);
                        mReplyComment = null;
                    } else if (videoComment.getCommentType() == 2 || videoComment.getCommentType() == 3) {
                        mReplyComment = videoComment;
                        mInputView.setHint("回复 " + videoComment.getUserInfo().getNickname());
                    } else {
                        mInputView.setHint(INPUT_HINT);
                        mReplyComment = null;
                    }
                }
            }
        );

        // The listener tracks keyboard visibility and, together with isRootViewTouch, decides when
        // the comment input should be hidden.
        KeyboardUtil.attach(
            this, mPanelTarget,
            new KeyboardUtil.OnKeyboardShowingListener() {
                @Override
                public void onKeyboardShowing(boolean isShowing) {
                    isShowKeyboard = isShowing;
                    if (!isShowing && isRootViewTouch) {
                        onCommentInputHide();
                    }
                    // Cleared on every callback, so a root touch affects only the keyboard change
                    // that follows it.
                    isRootViewTouch = false;
                    Logger.debug(TAG, String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));
                }
            }
        );

        // Binds the panel to the input view through the keyboard-switch library.
        KPSwitchConflictUtil.attach(mPanelTarget, null, mInputView, null);
    }

    private void copyOrDelComment(View view, final VideoCommentEntity comment) {
        // Only type 2 and 3 comments get the menu. Delete is offered to the comment author and the
        // video owner; copy is always offered.
        if (comment.getCommentType() == 2 || comment.getCommentType() == 3) {
            int uid = UserInfoPrefs.getInstance(getApplicationContext()).getUid();
            boolean isCommentOwner = comment.getUserInfo().getUid() == uid;
            boolean isVideoOwner = mVideoInfo.getUid() == uid;
            boolean canDelete = isCommentOwner || isVideoOwner;
            CommentPopupMenu commentPopupMenu = new CommentPopupMenu(this, view);
            commentPopupMenu
                .setActionListener(
                    new CommentPopupMenu.ActionListener() {
                        @Override
                        public void onCopyAction() {
                            SmsSender.copyToClipboard(getApplicationContext(), comment.getText());
                        }

                        @Override
                        public void onDelAction() {
                            // Looping holds the current video while the confirmation is open, and
                            // the dismiss listener turns it off again.
                            setLoopPlay(true);
                            new MaterialDialog.Builder(BaseVideoPlayerActivity.this)
                                .content("确定要删除改评论吗？")
                                .negativeText("不了")
                                .positiveText("删除")
                                .positiveColor(getResources().getColor(R.color.text_red))
                                .onPositive(
                                    new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                            // The dialog is dismissed before the request starts,
                                            // so only the progress dialog stays on screen.
                                            deleteVideoComment(comment);
                                        }
                                    }
                                )
                                .dismissListener(
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            setLoopPlay(false);
                                        }
                                    }
                                )
                                .show();
                        }
                    }
                )
                .setDeleteEnabled(canDelete)
                .show();
        }
    }

    private void deleteVideoComment(VideoCommentEntity videoCommentEntity) {
        showProgressDialog();
        // The delete request runs on the io scheduler, and its results are delivered on the main
        // thread.
        VideoCommentRepository.deleteComment(videoCommentEntity.getCcid())
            .compose(SchedulerTransformers.ioToMainThread())
            .subscribe(
                new HttpBaseSubscriber<String>() {
                    @Override
                    protected void _onError(Throwable e) {
                        toast(e.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void _next(@Nullable String baseResponse) {
                        dismissLoadingDialog();
                        toast("删除成功");
                        if (mVideoInfo != null) {
                            // On success the comment is removed from the cached list of the
                            // current video, which depends on the entity's equals, and the list is
                            // posted as an event; onEventMainThread then rebuilds the adapter from
                            // it.
                            List<VideoCommentEntity> list = VideoCommentCache.getComments(mPlayerManager.getCurrentCid());
                            if (list != null) {
                                list.remove(videoCommentEntity);
                            }

                            EventBus.post(new VideoCommentListEvent(mVideoInfo.getCid(), list));
                        }
                    }
                }
            );
    }

    private void initMultiLoadingStateView() {
        // Both the error and loading views get a white background; tapping the error view requests
        // the video URLs again through the presenter.
        mMultiStateView.getErrorView().setBackgroundColor(getResources().getColor(R.color.white));
        mMultiStateView.getLoadingView().setBackgroundColor(getResources().getColor(R.color.white));
        ((TextView)mMultiStateView.getErrorView().findViewById(R.id.error_text)).setText("网络连接失败，点击重试");

        mMultiStateView.setAnimateLayoutChanges(false);
        mMultiStateView.b();
        mMultiStateView.getErrorView().setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMultiStateView.b();
                    getPresenter().loadVideoUrls(mVideoInfoList);
                }
            }
        );
    }

    @OnClick({
        R.id.close
    })
    public void onClickClose() {
        // The keyboard is hidden before the activity finishes.
        if (isShowKeyboard) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelTarget);
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back first closes a visible comment input; only when the input is hidden does back leave
        // the screen.
        if (mInputLayout.getVisibility() == View.VISIBLE) {
            onCommentInputHide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        // A back key release while the panel is not GONE only closes the panel and keyboard and is
        // consumed; every other key event goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mPanelTarget.getVisibility() != View.GONE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelTarget);
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    public void onLoadVideoUrlList(List<VideoUrlEntity> videoUrlList) {
        // An empty URL list finishes the activity; otherwise the URLs are reordered to match the
        // video list.
        if (CollectionUtils.isEmpty(videoUrlList)) {
            finish();
        } else {
            mMultiStateView.a();
            this.mVideoUrlList = sortVideoList(videoUrlList);
        }
    }

    @Override
    public void addFriendSuccess(UserInfoEntity userInfo) {
        toast(R.string.applyfriend_success);
    }

    @Override
    public void deleteFriendSuccess(UserInfoEntity userInfo) {
        // The relation change is done, so the current video may advance again.
        setLoopPlay(false);
    }

    @Override
    public void passApplySuccess(UserInfoEntity userInfo) {
        toast(R.string.allow);
    }

    @Override
    public void deleteFromBlackSuccess(UserInfoEntity userInfo) {
        setLoopPlay(false);
    }

    @Override
    public void addInBlackSuccess(UserInfoEntity userInfo) {
        if (mRelationDialog != null) {
            // After a block succeeds, the open dialog shows the blacklist avatar.
            mRelationDialog.setAvatarResource(R.drawable.blacklist);
        }
    }

    @Override
    public void cancelApplySuccess(UserInfoEntity userInfo) {
        toast(R.string.cancel_apply_success);
    }

    @Override
    public void sendUpdateInfoSuccess() {
        // Closing the confirmation turns looping off again.
        createMaterialDialog(R.layout.already_update_layout)
            .setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setLoopPlay(false);
                    }
                }
            );
    }

    @Override
    public void onGetUserInfo(UserInfoEntity userInfo, int videoCid) {
        // User info that arrives after the video has changed is dropped.
        if (mPlayerManager.getCurrentCid() == videoCid) {
            showRelationShipDialog(userInfo);
        }
    }

    @Override
    public void onVideoCommentSuccess(final int videoId, final VideoCommentEntity commentEntity) {
        addVideoComment(videoId, commentEntity);
    }

    @Override
    public void onReplyVideoCommentSuccess(int videoId, VideoCommentEntity replyComment) {
        addVideoComment(videoId, replyComment);
    }

    /**
     * Subclass hooks, called from the player callbacks, from the comment input flow and after
     * comment or count changes.
     */
    protected abstract void onPlayVideo(VideoInfoEntity videoInfoEntity);

    protected abstract void onSwitchToVideo(VideoInfoEntity videoInfo);

    protected abstract void onShowDownloadProgress();

    protected abstract void onHideDownloadProgress();

    protected abstract void onCommentInputShow();

    protected abstract void onCommentInputHide();

    protected abstract void onCommentInfoChange(int videoCid);

    protected abstract void onVideoInfoChange();

    protected void checkForShowClickGuide() {
        // The guide appears only while the flag is set and more than one URL is loaded, so there
        // is a next video to tap to.
        if (showClickGuide && CollectionUtils.size(mVideoUrlList) > 1) {
            if (mGuideView == null) {
                // The stub can be inflated only once, so the inflated view is cached and reused
                // afterwards.
                mGuideViewStub.inflate();
                mGuideView = findViewById(R.id.click_guide_layout);
            }
            // Looping holds the video under the guide; tapping the guide clears the flag for good,
            // stops looping, hides the guide and plays the next video.
            setLoopPlay(true);
            mGuideView.setVisibility(View.VISIBLE);
            mGuideView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showClickGuide = false;
                        mInstallPrefs.setVideoClickGuide(false);
                        setLoopPlay(false);
                        v.setVisibility(View.GONE);
                        mPlayerManager.playNextVideo();
                    }
                }
            );
        }
    }

    protected boolean isRelationDialogShowing() {
        // False when no dialog has been created yet.
        return mRelationDialog != null ? mRelationDialog.isShowing() : false;
    }

    @Override
    public void onRelationDialogPassApply(UserInfoEntity userInfoEntity) {
        getPresenter().passApply(userInfoEntity);
    }

    @Override
    public void onRelationDialogDismiss(boolean actionSuccess) {
    }

    @Override
    public void onRelationDialogSendUpdate(UserInfoEntity userInfo) {
        getPresenter().sendUpdateInfo(userInfo.getUid());
    }

    @Override
    public void onRelationDialogCancleAdd(UserInfoEntity userInfo) {
        getPresenter().cancelApply(userInfo);
    }

    @Override
    public void onRelationDialogAddFriend(UserInfoEntity userInfo) {
        getPresenter().addFriend(userInfo);
    }

    @Override
    public void onRelationDialogAddBlack(UserInfoEntity userInfo) {
        getPresenter().addToBlack(userInfo);
    }

    @Override
    public void onRelationDialogDeleteFriend(UserInfoEntity userInfo) {
        getPresenter().deleteFriend(userInfo);
    }

    @Override
    public void onRelationDialogDeleteBlack(UserInfoEntity userInfo) {
        getPresenter().removeFromBlack(userInfo);
    }

    @Override
    public void onPull(float progress) { }

    @Override
    public void onPullCancel() {

    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPullComplete() {
        finish();
    }

    @Override
    public void showError(Throwable e, int code, String msg) {
        // Code 101 is handled here; every other error goes to the base handling.
        if (code == 101) {
            mMultiStateView.d();
        } else {
            super.showError(e, code, msg);
        }
    }

    protected void setLoopPlay(boolean loop) {
        mPlayerManager.setLooping(loop);
    }

    private void scrollCommentRecyclerViewToBottom() {
        // Posted with a 100 ms delay instead of run at once; the task reads the item count only
        // when it runs.
        mHandler.postDelayed(mScrollRecyclerViewToBottomTask, 100);
    }

    protected void showRelationShipDialog(UserInfoEntity userInfoEntity) {
        mRelationDialog = new RelationDialog(this, userInfoEntity, this).show();
    }

    protected void tabToPlayNextVideo() {
        // While looping is on, a tap does not advance, so dialogs and the guide keep the current
        // video.
        if (mPlayerManager.isLooping()) {
            return;
        }
        mPlayerManager.playNextVideo();
    }

    protected void addVideoComment(int videoId, VideoCommentEntity videoComment) {
        VideoInfoEntity videoInfo = mVideoInfoMap.get(videoId);
        if (videoInfo != null) {
            // Type 2 adds one comment, type 1 one like, and type 4 one gift plus the gift price to
            // the total. Example: a total of 50 and a price of 10 become 60.
            if (videoComment.getCommentType() == 2) {
                videoInfo.setCommentNum(videoInfo.getCommentNum() + 1);
            } else if (videoComment.getCommentType() == 1) {
                videoInfo.setLikeNum(videoInfo.getLikeNum() + 1);
            } else if (videoComment.getCommentType() == 4) {
                videoInfo.setGiftNums(videoInfo.getGiftNums() + 1);
                videoInfo.setGiftNum(videoInfo.getGiftNum() + videoComment.getGiftInfo().getPrice());
            }
        }

        // The list and input change only for the video now playing; the counts above are updated
        // for any video found in the map.
        if (videoId == mPlayerManager.getCurrentCid()) {
            mCommentRecyclerView.scrollToPosition(mCommentAdapter.getItemCount() - 1);
            mReplyComment = null;
            mInputView.setHint(INPUT_HINT);
            mInputView.setText("");
            // Appended at the end, then scrolled to after the delay so the new last item is
            // brought into view.
            mCommentAdapter.add(mCommentAdapter.getItemCount(), videoComment);

            scrollCommentRecyclerViewToBottom();
            onCommentInfoChange(videoId);
            onVideoInfoChange();
        }
    }

    protected void sendComment(String text) {
        // The playback position is sent with the text, so the comment is tied to a moment in the
        // video.
        int videoCid = mPlayerManager.getCurrentCid();
        long videoPosition = mPlayerManager.getCurrentPosition();
        if (mReplyComment != null) {
            UserInfoEntity mTo = mReplyComment.getUserInfo();
            getPresenter().replyComment(videoCid, mTo, text, videoPosition);
        } else {
            getPresenter().addComment(videoCid, text, videoPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoChatJoinEvent event) {
        // Ignored while the activity is paused.
        if (!isPause()) {
            LoadingHelper.handleVideoChatJoin(this, event.entity, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoCommentListEvent event) {
        int currentCid = mPlayerManager.getCurrentCid();
        // Events for other videos are ignored; the adapter is cleared and refilled from the event
        // list, and an empty or null list just clears it.
        if (currentCid == event.videoId) {
            List<VideoCommentEntity> comments = event.commentList;
            if (CollectionUtils.isEmpty(comments)) {
                mCommentAdapter.clear();
            } else {
                mCommentAdapter.clear();
                mCommentAdapter.addAll(comments);
            }

            onCommentInfoChange(currentCid);
        }
    }

    @OnClick(R.id.send)
    public void onClickSendComment() {
        String text = mInputView.getText().toString();
        // Text made only of whitespace, such as "  ", is not sent; the field is cleared only once
        // the add succeeds.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            sendComment(text);
        }
    }

    protected void showChatInput() {
        // Chat input starts with an empty comment list and the chat hint.
        mCommentAdapter.clear();
        onCommentInputShow();
        mInputView.requestFocus();
        mInputView.setHint(R.string.video_im_send_chat_hint);
        KPSwitchConflictUtil.showKeyboard(mPanelTarget, mInputView);
        // The keyboard is requested again at 200 and 500 ms, in case the first request does not
        // take.
        mHandler.postDelayed(mShowCommentInputTask, 200);
        mHandler.postDelayed(mShowCommentInputTask, 500);
    }

    protected void showCommentInput() {
        // Fills the list from the cache for the current video and scrolls to the end when it has
        // comments.
        List<VideoCommentEntity> comments = VideoCommentCache.getComments(mPlayerManager.getCurrentVideo().getCid());
        mCommentAdapter.clear();
        if (!CollectionUtils.isEmpty(comments)) {
            mCommentAdapter.addAll(comments);
            scrollCommentRecyclerViewToBottom();
        }

        onCommentInputShow();
        mInputView.setHint(INPUT_HINT);
        mInputView.requestFocus();
        KPSwitchConflictUtil.showKeyboard(mPanelTarget, mInputView);
        mHandler.postDelayed(mShowCommentInputTask, 200);
        mHandler.postDelayed(mShowCommentInputTask, 500);
    }

    /**
     * Created during construction on the main thread, so the posted tasks run there.
     */
    Handler mHandler = new Handler();

    Runnable mShowCommentInputTask = new Runnable() {
        @Override
        public void run() {
            KPSwitchConflictUtil.showKeyboard(mPanelTarget, mInputView);
        }
    };

    Runnable mScrollRecyclerViewToBottomTask = new Runnable() {
        @Override
        public void run() {
            // Returns early if the views or adapter are not set up yet.
            if (mCommentRecyclerView == null || mCommentAdapter == null) {
                return;
            }

            int count = mCommentAdapter.getData().size();
            if (count > 0) {
                Logger.debug(TAG, "scrollToPosition: " + count);
                // Smooth-scrolls to the last item; with 5 comments it scrolls to position 4.
                mCommentRecyclerView.getLayoutManager().smoothScrollToPosition(mCommentRecyclerView, null, count - 1);
            }
        }
    };

    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            tabToPlayNextVideo();
            return true;
        }
    }

    /**
     * Orders the URLs to follow mVideoInfoList by matching cid, taking the first match for each
     * video. Videos without a URL are skipped, and URLs without a matching video are dropped.
     * Example: videos [7, 3] and URLs [3, 9, 7] give [7, 3].
     */
    protected List<VideoUrlEntity> sortVideoList(List<VideoUrlEntity> videoUrlList) {
        List<VideoUrlEntity> list = new ArrayList<>();

        for (VideoInfoEntity videoInfo : mVideoInfoList) {
            for (VideoUrlEntity videoUrl : videoUrlList) {
                if (videoInfo.getCid() == videoUrl.getCid()) {
                    list.add(videoUrl);
                    break;
                }
            }
        }

        return list;
    }

}
