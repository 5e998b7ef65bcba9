/*
 * Runs the home screen: one RecyclerView whose VideoListAdapter holds a header view with the
 * user's own videos and upload state, the friend-video rows, and footers for adding friends and
 * for suggested people. The injected presenter loads data, and the view callbacks here push it
 * into the adapter and header. The @Subscribe methods react on the main thread to app-wide events,
 * mostly by reloading the feed or forwarding to the header. A Timer fires every five minutes and
 * posts a sweep to RemoveExpireVideoHandler, which drops expired videos. initViews must run first,
 * because most methods use mHeardView and the adapter without null checks.
 */
package com.cyvaza.wt.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.fragments.BaseMvpFragment;
import com.cyvaza.wt.data.bo.ContactsListEntity;
import com.cyvaza.wt.data.bo.UpdateInfoEntity;
import com.cyvaza.wt.data.bo.common.FirstPagerRefreshEntity;
import com.cyvaza.wt.data.bo.user.AddMeFriendEntity;
import com.cyvaza.wt.data.bo.user.DiamondPriceAndUserMoneyEntity;
import com.cyvaza.wt.data.bo.user.InterestEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserMoney;
import com.cyvaza.wt.data.bo.user.UserTaskEntity;
import com.cyvaza.wt.data.bo.video.FriendAndUserVideoListEntity;
import com.cyvaza.wt.data.bo.video.FriendVideoListEntity;
import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.data.bo.video.VideoDetailInfoWrapEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoStorageEntity;
import com.cyvaza.wt.data.events.BlackListEvent;
import com.cyvaza.wt.data.events.ConversationCacheInitializedEvent;
import com.cyvaza.wt.data.events.CupAndIntegralEvent;
import com.cyvaza.wt.data.events.DiamondStatusEvent;
import com.cyvaza.wt.data.events.DynamicStatusEvent;
import com.cyvaza.wt.data.events.FileUpLoadAlreadySuccess;
import com.cyvaza.wt.data.events.FileUploadSuccessEvent;
import com.cyvaza.wt.data.events.FriendAddChangeEvent;
import com.cyvaza.wt.data.events.FriendShipChangeEvent;
import com.cyvaza.wt.data.events.NetworkChangeEvent;
import com.cyvaza.wt.data.events.NickChangeEvent;
import com.cyvaza.wt.data.events.UpdateHotVideoListEvent;
import com.cyvaza.wt.data.events.UploadImageSuccess;
import com.cyvaza.wt.data.events.UserCupsEvent;
import com.cyvaza.wt.data.events.UserInfoChangeEvent;
import com.cyvaza.wt.data.events.VideoActionEvent;
import com.cyvaza.wt.data.events.VideoAuditingEvent;
import com.cyvaza.wt.data.events.VideoChangeEvent;
import com.cyvaza.wt.data.events.VideoDeleteEvent;
import com.cyvaza.wt.data.events.VideoEditSuccessToUpLoad;
import com.cyvaza.wt.data.events.VideoLikeEvent;
import com.cyvaza.wt.data.events.VideoReadedEvent;
import com.cyvaza.wt.ui.activities.common.NearbyWeTooActivity;
import com.cyvaza.wt.ui.activities.user.AddNewFriendActivity;
import com.cyvaza.wt.ui.activities.video.UserVideoPlayerActivity;
import com.cyvaza.wt.ui.activities.video.VideoPlayerActivity;
import com.cyvaza.wt.ui.adapters.HomeInterestedAdapter;
import com.cyvaza.wt.ui.adapters.VideoListAdapter;
import com.cyvaza.wt.widget.FirstPageHeadView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.PrefsCache;
import unnamed.CollectionUtils;
import unnamed.CommonComponentImpl;
import unnamed.DomainModule;
import unnamed.EventBus;
import unnamed.FriendVideoListView;
import unnamed.FriendVideoPresenter;
import unnamed.GsonListFunc;
import unnamed.HttpBaseSubscriber;
import unnamed.HttpResultTransformer;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.RelationDialog;
import unnamed.SchedulerTransformers;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.UserInfoManager;
import unnamed.UserInfoPrefs;
import unnamed.UserRepository;
import unnamed.UserSettingPrefs;

/**
 * 第一界面
 */
public class FirstPageFragment extends BaseMvpFragment<FriendVideoListView, FriendVideoPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, FriendVideoListView {
    private static final String TAG = "FirstPageFragment";
    /**
     * Message "what" codes read by RemoveExpireVideoHandler: this one carries header video
     * wrappers to remove, DELETE_FRIEND_VIDEO carries feed rows.
     */
    private static final int DELETE_USER_VIDEO = 2;
    private static final int DELETE_FRIEND_VIDEO = 4;
    private static final int ACCESS_FINE_LOCATION = 2;
    /**
     * Static, so it is shared by every instance and outlives a recreated fragment; once set,
     * addInterestedFooter and loadInterestList return at once for the rest of the process.
     */
    private static boolean isCloseInterest = false;
    /**
     * ButterKnife-bound; initViews uses both views directly, so binding has to be done before it
     * runs.
     */
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mFriendListView;
    /**
     * Filled by initInjector; createPresenter hands out this field, so it is null unless injection
     * has happened first.
     */
    @Inject
    FriendVideoPresenter mFirstPagePresenter;
    /**
     * Most recent relation dialog shown; addInBlackSuccess and deleteBlackSuccess change its
     * avatar after the presenter acts.
     */
    private RelationDialog mRelationDialog;
    /**
     * Handler, Timer and task are created together in initRemoveExpireVideoTimer and stopped in
     * onDestroyView.
     */
    private RemoveExpireVideoHandler mRemoveExpireVideoHandler;
    private Timer mRemoveExpireVideoTimer;
    private TimerTask mRemoveExpireVideoTask;
    private VideoListAdapter mFriendVideoListAdapter;//好友视频列表适配器
    /**
     * Add-friends footer; null until bindFooterView first runs, which removeFooterView relies on.
     */
    private RelativeLayout mFootView;
    /**
     * Header view inflated in initViews; many callbacks and event handlers dereference it without
     * a check.
     */
    private FirstPageHeadView mHeardView;
    /**
     * Last non-empty apply list from setAddMeFriendEntity; an empty or null list leaves the
     * previous one here, and it stays null if none ever arrived.
     */
    private List<AddMeFriendEntity> mAddMeFriendEntities;
    private LocationHelper locationManager;
    /**
     * Page index from the arguments, read in onCreate; 0 if the key is absent.
     */
    private int myIndex;
    private float lat;
    private float lng;
    private RecyclerView mInterestRecyclerView;
    private HomeInterestedAdapter mInterestedAdapter;
    private View mInterestedFooter;
    private View mChangeListBtn;
    /**
     * Makes the ConversationCacheInitializedEvent handler run its initial load only once per
     * fragment instance.
     */
    private boolean mIsInitialize = false;
    /**
     * Stops overlapping suggestion requests; both success and error clear it, together with
     * re-enabling the change button.
     */
    private boolean isLoadingInterest = false;
    private VideoListAdapter.IImageClickListener mFriendVideoListClickListener = new VideoListAdapter.IImageClickListener() {

        @Override
        public void onImageClick(FriendVideoListEntity mData, int position) {
            // The passed entity is ignored: the row is read again by position, and any exception
            // from the lookup or start only logs and refreshes the adapter.
            Logger.d("onImageClick");
            try {
                FriendVideoListEntity friendVideoListEntity = mFriendVideoListAdapter.getItem(position);
                VideoPlayerActivity.start(getActivity(), friendVideoListEntity.getPlayList());
            } catch (Exception e) {
                e.printStackTrace();
                mFriendVideoListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLongClick(FriendVideoListEntity data, int position) {
            // The imid comes from the first video's owner; a row with no videos gives an empty
            // string, which is still sent to popupRelationDialog.
            String uid = getFriendVideoImid(data);
            popupRelationDialog(uid);
        }

        @Override
        public void onTopVideoItemClick(long TopCID, int position) {
            // The long id is narrowed to int before it reaches the presenter, so values past
            // Integer.MAX_VALUE wrap around.
            getPresenter().loadHotVideos(3, (int) TopCID);
        }

        @Override
        public void onTopVideoItemLongClick(String imid, int position) {
            popupRelationDialog(imid);
        }


    };

    /**
     * Scrolls to adapter position data size plus one; with 5 rows, for example, it scrolls to
     * position 6. The size is at least 1, so the size > 0 test passes every time the views exist.
     */
    Runnable mScrollToInterestTopTask = new Runnable() {
        @Override
        public void run() {
            if (mFriendListView != null && mFriendVideoListAdapter != null) {
                int size = mFriendVideoListAdapter.getData().size() + 1;
                if (size > 0) {
                    Logger.d(TAG, "scrollToPosition: " + size);
                    mFriendListView.getLayoutManager().scrollToPosition(size);
                }
            }
        }
    };

    /**
     * Auditing events held back while the header has an upload running;
     * handleSelfGetVideoListSuccess clears them without applying them, and videoReleaseSuccess
     * reloads the own list if any are waiting.
     */
    private ArrayList<VideoAuditingEvent> mUserVideoTask = new ArrayList<>();

    /**
     * 添加 可能感兴趣的人 列表
     */
    private void addInterestedFooter() {
        if (isCloseInterest) return;
        // Inflating with a null parent means the root's layout_* attributes are not applied.
        mInterestedFooter = LayoutInflater.from(getActivity()).inflate(R.layout.home_interested_layout, null);
        mFriendVideoListAdapter.addFooterView(mInterestedFooter);
        mInterestedFooter.findViewById(R.id.close_interested).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag keeps the list closed for later instances as well, not only for
                // this view.
                isCloseInterest = true;
                mFriendVideoListAdapter.removeFooterView(mInterestedFooter);
            }
        });
        mInterestRecyclerView = (RecyclerView) mInterestedFooter.findViewById(R.id.recycler_view);
        mInterestRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mInterestedAdapter = new HomeInterestedAdapter(getActivity());
        mInterestRecyclerView.setAdapter(mInterestedAdapter);
        // Kept hidden until loadInterestList receives at least one entry.
        mInterestedFooter.setVisibility(View.GONE);
        mChangeListBtn = mInterestedFooter.findViewById(R.id.change_list);
        mChangeListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInterestList();
                // The scroll is posted 50 ms later rather than run inside the click.
                mHandler.postDelayed(mScrollToInterestTopTask, 50);
            }
        });
        mInterestedAdapter.setOnAddFriendListener(new HomeInterestedAdapter.OnAddFriendListener() {
            @Override
            public void onAddFriend(UserInfoEntity entity) {
                // On success the adapter is only redrawn, so rows show any change applyFriend made
                // to the entity.
                UserInfoManager.applyFriend(entity, FirstPageFragment.this, new UserInfoManager.UserInfoChangeListener() {
                    @Override
                    public void onUserInfoChangeError(Throwable e) {
                        FirstPageFragment.this.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                        mInterestedAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        mInterestedAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, int position) {
                Logger.d(TAG, "onItemClick");
                // Guards getItem against positions outside the current data, such as a stale
                // holder position.
                if (position < 0 || position >= mInterestedAdapter.getData().size()) {
                    Logger.d(TAG, "error position: " + position);
                    return;
                }
                UserInfoEntity userInfo = mInterestedAdapter.getItem(position).getUserInfo();
                showLoadingDialog();
                // HttpResultTransformer unwraps the response, GsonListFunc parses a list of
                // VideoInfoEntity, and the result is delivered on the main thread; the loading
                // dialog is dismissed on both success and error.
                ServiceLocator.getInstance().getUserRelationApi().getVideoList(2, userInfo.getUid())
                        .compose(HttpResultTransformer.createTransformer())
                        .map(new GsonListFunc<>(VideoInfoEntity.class))
                        .compose(SchedulerTransformers.<List<VideoInfoEntity>>ioToMainThread())
                        .subscribe(new HttpBaseSubscriber<List<VideoInfoEntity>>() {
                            @Override
                            protected void _next(@Nullable List<VideoInfoEntity> videos) {
                                FirstPageFragment.this.dismissLoadingDialog();
                                FragmentActivity activity = getActivity();
                                // The reply can arrive after the fragment is detached; with no
                                // activity nothing is started.
                                if (activity == null) return;
                                if (CollectionUtils.isEmpty(videos)) {
                                    Logger.d(TAG, "没有视频");
                                } else {
                                    VideoPlayerActivity.start(activity, videos);
                                }
                            }

                            @Override
                            protected void _onError(Throwable e) {
                                FirstPageFragment.this.dismissLoadingDialog();
                                FirstPageFragment.this.showErrorMsg(e.getMessage());
                            }
                        });
            }
        });
        mInterestedAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerViewHolder holder, int position) {
                Logger.d(TAG, "onItemLongClick");
                if (position < 0 || position >= mInterestedAdapter.getData().size()) {
                    Logger.d(TAG, "error position: " + position);
                    return false;
                }
                UserInfoEntity userInfo = mInterestedAdapter.getItem(position).getUserInfo();
                // Unlike popupRelationDialog, the dialog opens straight from the user already held
                // in the list, with no server lookup.
                mRelationDialog = new RelationDialog(getActivity(), userInfo, new TopRelationDialog()).show();
                return true;
            }
        });
        // First fetch of suggestions right after the footer and its listeners exist.
        loadInterestList();
    }

    /**
     * 为首页 工具栏右侧 添加 新朋友菜单
     */
    private void addMenuLayout() {
        // The whole inflated layout gets this fragment as click listener, so taps are routed
        // through onClick by view id.
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.first_page_new_friend_menu_laout, null);
        rl.setOnClickListener(this);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Toolbar.LayoutParams gravity pins the menu to the right edge, centred vertically.
        lp.gravity = android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL;
        getToolbar().addView(rl, lp);
    }

    /** The add-friends footer stands while the feed holds no friend's video. */
    private void addOrRemoveFooterView() {
        // As soon as one row is ITEM_TYPE_NORMAL, the footer goes; for example, rows that are all
        // top-video sections get the footer re-created.
        for (FriendVideoListEntity entity : mFriendVideoListAdapter.getData()) {
            if (entity.getItemType() == FriendVideoListEntity.ITEM_TYPE_NORMAL) {
                removeFooterView();
                return;
            }
        }
        createFooterView();
    }

    /**
     * Each call inflates and appends a new footer view, so callers remove the old one first to
     * avoid duplicates.
     */
    private void bindFooterView() {
        mFootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.message_fragment_footerview, null);
        mFriendVideoListAdapter.addFooterView(mFootView);
        //FooterView  添加好友、附近we too
        TextView tv_al = (TextView) mFootView.findViewById(R.id.footer_search);
        tv_al.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewFriendActivity.start(getActivity());
            }
        });
        TextView tv_an = (TextView) mFootView.findViewById(R.id.footer_nearby);
        tv_an.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NearbyWeTooActivity.start(getActivity());
            }
        });

    }

    /**
     * Remove-then-bind keeps a single add-friends footer and replaces mFootView with the fresh
     * view.
     */
    private void createFooterView() {
        removeFooterView();
        bindFooterView();
    }


    /**
     * 根据uid 来删除该条  好友动态视频
     */
    private void deleteFriendVideoFromUid(int uid) {
        // Only the first row whose first video belongs to uid is removed; with no match,
        // remove(null) is called, and the list is still regrouped and redrawn. The adapter's own
        // list is edited in place.
        List<FriendVideoListEntity> friendVideoListEntities = mFriendVideoListAdapter.getData();
        if (!CollectionUtils.isEmpty(friendVideoListEntities)) {
            FriendVideoListEntity deleteFriendEntity = null;
            for (FriendVideoListEntity friendVideoListEntity : friendVideoListEntities) {
                if (uid == getFriendVideoUid(friendVideoListEntity)) {
                    deleteFriendEntity = friendVideoListEntity;
                    break;
                }
            }
            friendVideoListEntities.remove(deleteFriendEntity);
            getPresenter().regroupVideoList(friendVideoListEntities);
            mFriendVideoListAdapter.notifyDataSetChanged();
            return;
        }
    }

    /**
     * Uses only the first video of the play list; the uid is logged, and the imid is returned.
     */
    private String getFriendVideoImid(FriendVideoListEntity friendVideoListEntity) {
        if (!CollectionUtils.isEmpty(friendVideoListEntity.getPlayList())) {
            VideoInfoEntity videoInfoEntity = friendVideoListEntity.getPlayList().get(0);
            if (videoInfoEntity != null) {
                Logger.d("popup uid = " + videoInfoEntity.getUserInfo().getUid());
                return videoInfoEntity.getUserInfo().getImid();
            }
        }
        return "";
    }

    /**
     * Rows without videos give 0, so a call with uid 0 matches the first such row.
     */
    private int getFriendVideoUid(FriendVideoListEntity friendVideoListEntity) {
        if (!CollectionUtils.isEmpty(friendVideoListEntity.getPlayList())) {
            VideoInfoEntity videoInfoEntity = friendVideoListEntity.getPlayList().get(0);
            if (videoInfoEntity != null) {
                Logger.d("popup uid = " + videoInfoEntity.getUserInfo().getUid());
                return videoInfoEntity.getUserInfo().getUid();
            }
        }
        return 0;
    }

    /**
     * VIDEO_DEL removes the video by cid from the header, VIDEO_RESTORE reloads the own list, and
     * any other type is ignored; a null action type would throw here.
     */
    private void handleVideoAuditingEvent(VideoAuditingEvent event) {
        if (event.getActionType().equalsIgnoreCase("VIDEO_DEL")) {
            mHeardView.removeVideo(event.getCid());
        } else if (event.getActionType().equalsIgnoreCase("VIDEO_RESTORE")) {
            getPresenter().loadMyVideoList();
        }
    }

    private void initRemoveExpireVideoTimer() {
        // The named Timer runs its tasks on its own background thread.
        mRemoveExpireVideoTimer = new Timer("RemoveExpireVideoTimer");
        mRemoveExpireVideoHandler = new RemoveExpireVideoHandler(this);

        // The Timer only triggers the sweep. The sweep is posted to mRemoveExpireVideoHandler, so
        // it collects what has expired on the thread that created the handler, and hands the
        // lists to the same handler, which applies the removals.
        mRemoveExpireVideoTask = new TimerTask() {
            @Override
            public void run() {
                mRemoveExpireVideoHandler.post(new Runnable() {
                @Override
                public void run() {
                Logger.d("删除过期视频定时器回调");
                // Expiry times are compared in whole seconds; an expire time of 0 or less means
                // the video never expires.
                long nowSec = System.currentTimeMillis() / 1000;
                if (mHeardView != null) {
                    List<VideoDetailInfoWrapEntity> list = mHeardView.getVideoDetailWrapList();
                    if (list != null && !CollectionUtils.isEmpty(list)) {
                        List<VideoDetailInfoWrapEntity> deleteList = new ArrayList<>();
                        for (VideoDetailInfoWrapEntity wrapEntity : list) {
                            VideoInfoEntity videoInfo = wrapEntity.getVideoDetailInfoEntity();
                            // For example, nowSec 1000 and expire time 900 give 100 > 0, so the
                            // wrapper is queued; with expire time 0 the second test keeps it.
                            long expire = nowSec - videoInfo.getExpireTime();
                            if (expire > 0 && videoInfo.getExpireTime() > 0) {
                                deleteList.add(wrapEntity);
                            }
                        }
                        if (!CollectionUtils.isEmpty(deleteList)) {
                            // The removal is sent as a new message, so it runs in handleMessage
                            // after this runnable has finished.
                            Message msg = mRemoveExpireVideoHandler.obtainMessage();
                            msg.what = DELETE_USER_VIDEO;
                            msg.obj = deleteList;
                            mRemoveExpireVideoHandler.sendMessage(msg);
                        }
                    }
                }
                if (mFriendVideoListAdapter != null) {
                    List<FriendVideoListEntity> list = mFriendVideoListAdapter.getData();
                    if (!CollectionUtils.isEmpty(list)) {
                        List<FriendVideoListEntity> deleteList = new ArrayList<>();
                        for (FriendVideoListEntity entity : list) {
                            if (entity != null) {
                                List<VideoInfoEntity> videos = entity.getPlayList();
                                // Only normal friend rows are swept; other item types such as
                                // top-video sections are left alone.
                                if (entity.getItemType() != FriendVideoListEntity.ITEM_TYPE_NORMAL)
                                    continue;
                                // Rows of type 1 or 2 are checked even when empty; rows of any
                                // other type are only checked when they hold videos.
                                if (entity.getType() == 2 || entity.getType() == 1 || !CollectionUtils.isEmpty(videos)) {
                                    // A qualifying row that already has no videos is removed as a
                                    // whole.
                                    if (CollectionUtils.isEmpty(videos)) {
                                        deleteList.add(entity);
                                    } else {
                                        List<VideoInfoEntity> deleteEntity = new ArrayList<>();
                                        for (VideoInfoEntity info : videos) {
                                            long expire = nowSec - info.getExpireTime();
                                            if (info.getExpireTime() > 0 && expire > 0) {
                                                deleteEntity.add(info);
                                            }
                                        }
                                        // Expired videos are taken out of the entry's play list
                                        // right here, on the handler's thread. Only the emptied
                                        // entries are sent on for removal from the adapter.
                                        entity.getPlayList().removeAll(deleteEntity);
                                        if (CollectionUtils.isEmpty(entity.getPlayList())) {
                                            deleteList.add(entity);
                                        }
                                    }
                                }
                            }
                        }

                        if (!CollectionUtils.isEmpty(deleteList)) {
                            Message msg = mRemoveExpireVideoHandler.obtainMessage();
                            msg.what = DELETE_FRIEND_VIDEO;
                            msg.obj = deleteList;
                            mRemoveExpireVideoHandler.sendMessage(msg);
                        }
                    }
                }
                }
                });
            }
        };
        // First sweep five minutes after start, then every five minutes (300000 ms).
        mRemoveExpireVideoTimer.schedule(mRemoveExpireVideoTask, 5 * 60 * 1000, 5 * 60 * 1000);
    }

    /**
     * Skips when a request is in flight or the list was closed; the change button stays disabled
     * until the request ends.
     */
    private void loadInterestList() {
        if (isLoadingInterest || isCloseInterest) return;
        mChangeListBtn.setEnabled(false);
        isLoadingInterest = true;
        UserRepository.getInterests()
                .compose(SchedulerTransformers.<List<InterestEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<InterestEntity>>() {
                    @Override
                    protected void _next(@Nullable List<InterestEntity> entities) {
                        isLoadingInterest = false;
                        mChangeListBtn.setEnabled(true);
                        // The user may have closed the list while the request was running; the
                        // footer is then hidden and the reply dropped.
                        if (isCloseInterest) {
                            mInterestedFooter.setVisibility(View.GONE);
                            return;
                        }
                        // An empty reply keeps any suggestions already shown and hides the footer
                        // only when there are none.
                        if (CollectionUtils.isEmpty(entities)) {
                            if (CollectionUtils.isEmpty(mInterestedAdapter.getData())) {
                                mInterestedFooter.setVisibility(View.GONE);
                            }
                            return;
                        }
                        if (mInterestedFooter.getVisibility() != View.VISIBLE) {
                            mInterestedFooter.setVisibility(View.VISIBLE);
                        }
                        // A non-empty reply replaces the whole list instead of adding to it.
                        mInterestedAdapter.clear();
                        mInterestedAdapter.addAll(entities);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        showErrorMsg(e.getMessage());
                        mChangeListBtn.setEnabled(true);
                        isLoadingInterest = false;
                    }
                });

    }

    /**
     * The position is stored under KEY_PAGE_INDEX, which onCreate reads back into myIndex.
     */
    public static FirstPageFragment newInstance(int position) {
        FirstPageFragment mFirstPageFragment = new FirstPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_PAGE_INDEX", position);
        mFirstPageFragment.setArguments(bundle);
        return mFirstPageFragment;
    }

    /**
     * Looks the user up by imid; on success the user is saved and the dialog shown. On error the
     * message is shown and the user is looked up locally; if neither lookup gives a user or the
     * fragment is detached, no dialog appears.
     */
    private void popupRelationDialog(String imid) {
        getPresenter().loadUserInfoByName(imid, new HttpBaseSubscriber<UserInfoEntity>() {
            @Override
            protected void _next(@Nullable UserInfoEntity userInfo) {
                FragmentActivity activity = getActivity();
                if (userInfo != null && activity != null) {
                    UserInfoManager.saveUserInfo(userInfo);
                    mRelationDialog = new RelationDialog(activity, userInfo, new TopRelationDialog()).show();
                }
            }

            @Override
            protected void _onError(Throwable e) {
                showError(e, 0, e.getMessage());
                FragmentActivity activity = getActivity();
                UserInfoEntity userInfoEntity = UserInfoManager.findUserByImid(imid);
                if (userInfoEntity != null && activity != null) {
                    mRelationDialog = new RelationDialog(activity, userInfoEntity, new TopRelationDialog()).show();
                }
            }
        });
    }

    private void removeFooterView() {
        // Null before the first bind; the reference is kept after removal, so removing again calls
        // the adapter again.
        if (mFootView != null) {
            mFriendVideoListAdapter.removeFooterView(mFootView);
        }
    }


    /**
     * 删除本地无效数据
     */
    private void removeFriendVideoItem(List<FriendVideoListEntity> deleteList) {
        // Removes the given rows from the adapter's own list, regroups what is left through the
        // presenter and redraws; an empty feed is left untouched. Used by the expiry handler and
        // by item clicks.
        if (mFriendVideoListAdapter != null && mFriendVideoListAdapter.getData().size() > 0) {
            mFriendVideoListAdapter.getData().removeAll(deleteList);
            getPresenter().regroupVideoList(mFriendVideoListAdapter.getData());
            mFriendVideoListAdapter.notifyDataSetChanged();
        }
    }

    private void updateInfoDialog(UpdateInfoEntity entity, final MaterialDialog dialog) {
        // Fills the update dialog: the title and description come from the entity, and cancel
        // closes the dialog.
        setCommonDialog(dialog);

        TextView cancle = (TextView) dialog.findViewById(R.id.cancle);

        cancle.setText(R.string.cancel);

        dialog.findViewById(R.id.cancle).setBackgroundResource(
                R.drawable.dialog_bottomleft_background);

        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        TextView update = (TextView) dialog.findViewById(R.id.update);

        update.setText(R.string.ok);

        update.setBackgroundResource(R.drawable.dialog_bottomright_background);

        TextView mUpdateHint = (TextView) dialog.findViewById(R.id.update_hint);

        mUpdateHint.setText(entity.getTitle());

        TextView mDest = (TextView) dialog.findViewById(R.id.dest_txt);

        mDest.setText(entity.getDesc());

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Logger.d("去市场下载");
            }
        });
    }

    @Override
    public void addInBlackSuccess(int uid) {
        if (mRelationDialog != null) {
            mRelationDialog.setAvatarResource(R.drawable.blacklist);
        }
        deleteFriendVideoFromUid(uid);
    }


    @Override
    public void cancleRetionSuccess(RelationEntity entity, int uid) {
        Logger.d("解除添加成功");
        showSuccessMsg(R.string.cancleaddfriend);
        deleteFriendVideoFromUid(uid);
    }


    @Override
    public FriendVideoPresenter createPresenter() {
        return mFirstPagePresenter;
    }


    @Override
    public void deleteBlackSuccess() {
        Logger.d("移除黑名单成功");
        if (mRelationDialog != null) {
            mRelationDialog.setAvatarResource(R.drawable.no_blacklist);
        }
    }

    @Override
    public void dismissRefreshing() {
        swipeToLoadLayout.setRefreshing(false);
    }


    @Override
    public int getContentLayout() {
        return R.layout.first_page_fragment;
    }


    @Override
    public List<FriendVideoListEntity> getFriendVideoList() {
        // Null until initViews has created the adapter.
        if (mFriendVideoListAdapter == null) {
            return null;
        }
        return mFriendVideoListAdapter.getData();
    }

    @Override
    public int getUnreadVideoMessageCount() {
        // 0 until the header exists; otherwise the header's own count.
        if (mHeardView == null) {
            return 0;
        }
        return mHeardView.getNewMessageCount();
    }

    public void handVideoListData(List<VideoInfoEntity> videoInfoEntities) {
        mHeardView.replaceVideoList(videoInfoEntities);
    }

    /**
     * 处理获取好友视频列表请求成功
     */
    @Override
    public void handleGetFriendVideoListSuccess(List<FriendVideoListEntity> friendVideoList) {
        // Null clears all rows and shows the footer. An empty list keeps the current rows and only
        // shows the footer. A non-empty list replaces the rows and then lets addOrRemoveFooterView
        // decide on the footer.
        if (friendVideoList == null) {//传null
            mFriendVideoListAdapter.getData().clear();
            mFriendVideoListAdapter.notifyDataSetChanged();
            mFootView.setVisibility(View.VISIBLE);
            mFriendListView.setVisibility(View.VISIBLE);
        } else {
            if (CollectionUtils.size(friendVideoList) == 0) {
                mFootView.setVisibility(View.VISIBLE);
                mFriendListView.setVisibility(View.VISIBLE);
            } else {
                mFriendListView.setVisibility(View.VISIBLE);
                mFriendVideoListAdapter.getData().clear();
                mFriendVideoListAdapter.notifyDataSetChanged();
                mFriendVideoListAdapter.replaceAll(friendVideoList);
                mFriendVideoListAdapter.notifyDataSetChanged();
                addOrRemoveFooterView();
            }
        }
    }


    /**
     * 处理获取用户信息请求成功
     */
    @Override
    public void handleGetUserInfoSuccess(UserInfoEntity userInfo) {
        mHeardView.setUserInfo(userInfo);
    }


    @Override
    public void handleSelfGetVideoListSuccess(List<VideoInfoEntity> videoList) {
        mHeardView.showVideoList(videoList);
        if (mUserVideoTask.size() != 0) {
            mUserVideoTask.clear();
        }
    }

    @Override
    public boolean hasToolbar() {
        // The base result is ignored; this fragment always asks for a toolbar.
        super.hasToolbar();
        return true;
    }

    public boolean hasUpLoadTask() {
        // False before the header exists.
        if (mHeardView != null && mHeardView.hasUploadingVideo()) {
            return true;
        }
        return false;
    }

    @Override
    public void initInjector() {
        // Builds the component from the app component and injects fields, including
        // mFirstPagePresenter.
        super.initInjector();
        CommonComponentImpl.builder()
                .appComponent(getAppComponent())
                .domainModule(new DomainModule())
                .build().inject(this);
    }

    @Override
    public void initViews() {
        // Order matters: the adapter has to exist before the header, both footers and the
        // listeners are attached to it, and the presenter loads start only after the adapter is
        // set on the list.
        setTitle(R.string.first_page);
        mFriendListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mFriendVideoListAdapter = new VideoListAdapter(getContext());
        // Inflated with no parent and added as the adapter's header.
        mHeardView = (FirstPageHeadView) LayoutInflater.from(getContext()).inflate(R.layout.first_page_head_view, null);
        mFriendVideoListAdapter.addHeaderView(mHeardView);

        // This is the fragment instance being displayed.
        FirstPageFragment instance = this;

        // The header gets the presenter and this fragment, so it can issue its own loads.
        mHeardView.setPresenter(getPresenter(), instance);
        mHeardView.setFirstPageHeadViewCallback(new FirstPageHeadView.FirstPageHeadCallback() {

            @Override
            public void onRecyclerViewScroll() {
                //传入0 则回到顶部
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFriendListView != null) {
                            mFriendListView.getLayoutManager().scrollToPosition(0);
                        }
                    }
                }, 150);
            }

            @Override
            public void onUserVideoItemClickError(String msg) {
                FirstPageFragment.this.showErrorMsg(msg);
            }

            public void onTopViewItemLongClick(String imid) {
                popupRelationDialog(imid);
            }
        });
        // The suggestions footer is added before the add-friends footer, so it comes first among
        // the footers.
        addInterestedFooter();
        createFooterView();
        addMenuLayout();
        // Each initViews call starts a new timer, and onDestroyView cancels it.
        initRemoveExpireVideoTimer();
        swipeToLoadLayout.setOnRefreshListener(this);
        mFriendListView.setAdapter(mFriendVideoListAdapter);
        mFriendVideoListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, int position) {
                // Repeats the sweep's expiry rule at tap time: expired videos are removed from the
                // row, a row left empty is deleted with an expired message, and otherwise the
                // remaining videos are played. For example, 3 videos with 1 expired play the other
                // 2.
                try {
                    FriendVideoListEntity friendVideoListEntity = mFriendVideoListAdapter.getItem(position);
                    if (friendVideoListEntity != null) {
                        if (friendVideoListEntity.getType() == 2 || friendVideoListEntity.getType() == 1 || !CollectionUtils.isEmpty(friendVideoListEntity.getPlayList())) {
                            if (CollectionUtils.isEmpty(friendVideoListEntity.getPlayList())) {
                                removeFriendVideoItem(Collections.singletonList(friendVideoListEntity));
                                showErrorMsg(getString(R.string.video_expired));
                            } else {
                                long now = System.currentTimeMillis() / 1000;
                                List<VideoInfoEntity> expireVideo = new ArrayList<>();
                                for (VideoInfoEntity info : friendVideoListEntity.getPlayList()) {
                                    long expire = now - info.getExpireTime();
                                    if (info.getExpireTime() > 0 && expire > 0) {
                                        expireVideo.add(info);
                                    }
                                }
                                friendVideoListEntity.getPlayList().removeAll(expireVideo);
                                if (CollectionUtils.isEmpty(friendVideoListEntity.getPlayList())) {
                                    removeFriendVideoItem(Collections.singletonList(friendVideoListEntity));
                                    showErrorMsg(getString(R.string.video_expired));
                                } else {
                                    VideoPlayerActivity.start(getActivity(), friendVideoListEntity.getPlayList());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading or starting only logs and redraws the adapter.
                    e.printStackTrace();
                    mFriendVideoListAdapter.notifyDataSetChanged();
                }
            }
        });
        mFriendVideoListAdapter.setListener(mFriendVideoListClickListener);
        // Cached lists first, then stored user info, top videos, apply list and task list.
        getPresenter().loadCachedVideoLists();
        getPresenter().showStoredUserInfo();
        getPresenter().loadTopVideo();
        getPresenter().loadApplyList();
        mFirstPagePresenter.loadTaskList();

        // Ten seconds later: the user info, groups, contacts and mutual friends are always cached;
        // friend applies, friend list, payment data and account info are fetched only when their
        // PrefsCache entry is empty or null.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().cacheUserInfo(UserInfoPrefs.getInstance(getActivity()).getUid());//1.我的视频
                // Raw casts of cached values; a value of another type stored under a key would
                // throw ClassCastException.
                List friendlist = (List) PrefsCache.getInstance(WtApp.getAppContext()).get("newfriendlist");
                if (CollectionUtils.isEmpty(friendlist)) {
                    getPresenter().cacheMyFriendApplies();
                }
                List friendlists = (List) PrefsCache.getInstance(WtApp.getAppContext()).get("myfriendlist");
                if (CollectionUtils.isEmpty(friendlists)) {
                    getPresenter().cacheFriendList();
                }
                DiamondPriceAndUserMoneyEntity zhifudata = (DiamondPriceAndUserMoneyEntity) PrefsCache.getInstance(WtApp.getAppContext()).get("zhifudata");
                if (zhifudata == null) {
                    getPresenter().cacheDiamondPricesAndMoney();
                }
                List blacklist = (List) PrefsCache.getInstance(WtApp.getAppContext()).get("blacklist");
                if (CollectionUtils.isEmpty(blacklist)) {
                    getPresenter().cacheAccountInfo();
                }
                getPresenter().cacheMyGroups();
                getPresenter().cacheContacts();
                getPresenter().cacheMutualFriends();
            }
        }, 10000);
    }

    @Override
    public void noticeItemDataUpdate(List<FriendVideoListEntity> data) {
        // Replaces all rows with the presenter's list and redraws.
        mFriendVideoListAdapter.replaceAll(data);
        mFriendVideoListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Routes by view id; the menu path marks the current apply list read before opening the
        // add-friend screen, and that list may still be null.
        switch (view.getId()) {
            case R.id.add_friend_menu:
                getPresenter().markAddMeFriendsRead(mAddMeFriendEntities);
                AddNewFriendActivity.start(getContext());
                break;
            case R.id.tv_add_friend:
                AddNewFriendActivity.start(getContext());
                break;
            case R.id.tv_push_update: //查看附近we too

                NearbyWeTooActivity.start(getActivity());

                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            myIndex = bundle.getInt("KEY_PAGE_INDEX");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFriendVideoListAdapter.removeDownloadListener();
        if (mRemoveExpireVideoTimer != null) {
            mRemoveExpireVideoTimer.cancel();
            mRemoveExpireVideoTimer = null;
        }
        if (mRemoveExpireVideoTask != null) {
            mRemoveExpireVideoTask.cancel();
            mRemoveExpireVideoTimer = null;
        }
        mHeardView.cancelSubscription();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlackListEvent event) {
        // Only BLACKLIST_DEL reloads the feed; other blacklist actions are ignored.
        if (event.getActionType().equalsIgnoreCase("BLACKLIST_DEL")) {
            getPresenter().loadFriendVideoList();
        }
    }

    // 会话缓存刷新完成重新获取数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConversationCacheInitializedEvent event) {
        // The first event after creation loads the feed, refreshes all, loads money and loads the
        // own videos; later events do nothing.
        if (!mIsInitialize) {
            mIsInitialize = true;
            getPresenter().loadFriendVideoList();
            getPresenter().refreshAll();
            getPresenter().loadMyMoney();
            getPresenter().loadMyVideoList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CupAndIntegralEvent event) {
        // Only CUPS_TASK_NEW reloads the task list.
        if(event.getActionType().equalsIgnoreCase("CUPS_TASK_NEW")){
            getPresenter().loadTaskList();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DiamondStatusEvent event) {
        getPresenter().loadFriendVideoList();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DynamicStatusEvent event) {
        getPresenter().loadFriendVideoList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileUpLoadAlreadySuccess event) {
        Logger.d("文件已经上传成功了,暂时禁止点击");
        // The header drops the timer that belongs to this upload tag.
        mHeardView.removeTimer(event.getUploadTag());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileUploadSuccessEvent event) {
        Logger.d("文件上传成功，开始发布啦");
        mHeardView.onFileUploadSuccess(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendAddChangeEvent event) {
        // Apply-read events mark the held apply list read through the presenter.
        if (event.isApplyRead()) {
            getPresenter().markAddMeFriendsRead(mAddMeFriendEntities);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendShipChangeEvent event) {
        // A FRIEND_ADD action reloads the apply list; other friendship actions are ignored.
        if (event.getActionType().equalsIgnoreCase("FRIEND_ADD")) {
            getPresenter().loadApplyList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent event) {
        // Only the change from no network to available triggers a feed refresh.
        if (event.getNetworkChangeType() == NetworkChangeEvent.NETWORK_DISABLE_TO_AVAILABLE) {
            getPresenter().refreshFeed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NickChangeEvent event) {
        // The new nickname goes both to the header and to the stored user prefs.
        String nick = event.getNickName();
        mHeardView.setNickName(nick);
        UserInfoPrefs.getInstance(getActivity()).setNickname(nick);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateHotVideoListEvent event) {
        // The event's list and next value are wrapped in a TopVideoEntity for the adapter; a null
        // list would throw in the log line.
        Logger.d("传递过来的数据大为:" + event.getLIST().size());
        TopVideoEntity top = new TopVideoEntity();
        top.setNEXT(event.getNEXT());
        top.setLIST(event.getLIST());
        mFriendVideoListAdapter.updateTopVideoList(top);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadImageSuccess event) {//修改头像成功
        // The new avatar goes both to the header and to the stored prefs.
        String headImg = event.getHeadImg();
        mHeardView.setAvatar(headImg);
        UserInfoPrefs.getInstance(getActivity()).setHeadimg(headImg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserCupsEvent event) {
        // Type 2 hides the result, type 1 shows it, and other types change nothing.
        if (event.getType() == 2) {
            mHeardView.setResult(false);
        } else if (event.getType() == 1) {
            mHeardView.setResult(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangeEvent event) {
        // Updates the first suggestion whose user equals the event user, by whatever
        // UserInfoEntity.equals compares, then redraws even when nothing matched.
        if (isCloseInterest || mInterestedAdapter == null || event.userInfo == null) {
            return;
        }
        List<InterestEntity> data = mInterestedAdapter.getData();
        if (CollectionUtils.isEmpty(data)) return;
        for (InterestEntity entity : data) {
            if (entity.getUserInfo().equals(event.userInfo)) {
                entity.setUserInfo(event.userInfo);
                break;
            }
        }
        mInterestedAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoActionEvent event) {
        String actionType = event.getActionType();
        if (!TextUtils.isEmpty(actionType)) {
            // Comment changes reload the feed only when the presenter finds the video's cid among
            // the current rows.
            if (actionType.equalsIgnoreCase("COMMENT_NEW") || actionType.equalsIgnoreCase("COMMENT_DEL")) {
                if (getPresenter().findVideo(mFriendVideoListAdapter.getData(), event.getCid()) != null) {
                    getPresenter().loadFriendVideoList();
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoAuditingEvent event) {
        // While an upload runs, the event is queued in mUserVideoTask instead of being handled.
        if (mHeardView.hasUploadingVideo()) {
            mUserVideoTask.add(event);
        } else {
            handleVideoAuditingEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoChangeEvent event) {
        mHeardView.onVideoChanged(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoDeleteEvent event) {
        mHeardView.removeVideo(event.videoId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoEditSuccessToUpLoad event) {
        Logger.i("Fragment收到视频编辑成功的消息了,这里重新设置数据, 开始存储在腾讯云上");
        mHeardView.setData(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoLikeEvent event) {
        Logger.d(TAG, "喜欢事件");
        // Sets the like flag on the first video in the feed with the event's cid; the labelled
        // break stops after that match, and no redraw is requested here.
        List<FriendVideoListEntity> list = mFriendVideoListAdapter.getData();
        if (CollectionUtils.isEmpty(list)) return;
        outer:
        for (FriendVideoListEntity item : list) {
            List<VideoInfoEntity> vids = item.getPlayList();
            if (CollectionUtils.isEmpty(vids)) continue;
            for (VideoInfoEntity video : vids) {
                if (video.getCid() == event.cid) {
                    Logger.d(TAG, "喜欢事件匹配: " + event.cid + "; " + event.like);
                    video.setLike(event.like ? 1 : 0);
                    break outer;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoReadedEvent event) {
        // The event's uid decides the path: the user's own video updates the header, and any other
        // uid is marked read in the feed rows by the presenter.
        if (UserInfoPrefs.getInstance(WtApp.getAppContext()).getUid() == event.uid) { //我自己的视频
            mHeardView.onVideoRead(event);
        } else {
            //我的好友的视频
            getPresenter().markVideoRead(event, mFriendVideoListAdapter.getData());
        }
    }

    @Override
    public void onFriendDynamicAndUserVideoListGet(FriendAndUserVideoListEntity result) {
        // An empty friend list leaves the current rows as they are; a non-empty one is regrouped
        // before display. Own videos are not shown while an upload runs.
        if (!CollectionUtils.isEmpty(result.getFriendDynamicList())) {
            List<FriendVideoListEntity> friendVideoListEntities = result.getFriendDynamicList();
            getPresenter().regroupVideoList(friendVideoListEntities);
            handleGetFriendVideoListSuccess(friendVideoListEntities);
        }
        if (!CollectionUtils.isEmpty(result.getUserVideoList())) {
            if (mHeardView.hasUploadingVideo()) {
                Logger.d("有正在上传的任务");
            } else {
                mHeardView.showVideoList(result.getUserVideoList());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
        // Hands the current rows, header videos and top-video entity to the presenter when the
        // view exists; mHeardView itself is not checked.
        if (mFriendVideoListAdapter != null && mHeardView.getUserVideoListAdapter() != null) {
            getPresenter().mergeVideoDetails(mFriendVideoListAdapter.getData(), mHeardView.getUserVideoListAdapter().getData());
            getPresenter().setTopVideo(mFriendVideoListAdapter.getTOPVideoEntity());
        }
    }

    @Override
    public void onRefresh() {
        // Posted to the layout so the spinner is set on its own message; the feed and suggestions
        // are then reloaded together.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
                getPresenter().refreshFeed();
                loadInterestList();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("首页");
    }

    /**
     * 加好友的成功反馈后要做的事情....
     */
    @Override
    public void passApply() {
        Logger.d("通过别人的好友添加");
    }

    @Override
    public void setAddMeFriendEntity(List<AddMeFriendEntity> addMeFriendEntities) {
        // Counts entries with isRead 0: for example, flags 0, 1, 0 give 2, so the unread view is
        // enabled and FriendAddChangeEvent(2, false) is posted. A null or empty list, or a count
        // of 0, clears the flag and posts a count of 0.
        if (addMeFriendEntities == null || addMeFriendEntities.size() == 0) {
            UserSettingPrefs.getInstance(WtApp.getAppContext()).setIsShowAddFriendUnreadView(false);
            EventBus.post(new FriendAddChangeEvent(0, false));
        } else {
            this.mAddMeFriendEntities = addMeFriendEntities;
            int count = 0;
            for (AddMeFriendEntity item : addMeFriendEntities) {
                if (item.getIsRead() == 0) {
                    count++;
                }
            }
            if (count == 0) {
                UserSettingPrefs.getInstance(WtApp.getAppContext()).setIsShowAddFriendUnreadView(false);
                EventBus.post(new FriendAddChangeEvent(0, false));
            } else {
                UserSettingPrefs.getInstance(WtApp.getAppContext()).setIsShowAddFriendUnreadView(true);
                EventBus.post(new FriendAddChangeEvent(count, false));
            }
        }
    }

    @Override
    public void setApplyFriendSuccess() {
        Logger.d("申请添加好友成功");
        showSuccessMsg(R.string.applyfriend_success);
    }

    public void setContactsList(List<ContactsListEntity> contactsListEntities) {
        Logger.d("获取联系人数据成功");
    }

    @Override
    public void setDeleteFriendSuccess(int uid) {
        Logger.d("删除好友成功,更新界面");
        deleteFriendVideoFromUid(uid);
    }

    @Override
    public void setFriendAddEntitiesRead() {
        // Clears the unread flag and announces a count of 0.
        UserSettingPrefs.getInstance(WtApp.getAppContext()).setIsShowAddFriendUnreadView(false);
        EventBus.post(new FriendAddChangeEvent(0, false));
    }

    @Override
    public void setHotVideoPlayListData(List<VideoInfoEntity> videoList) {
        FragmentActivity activity = getActivity();
        // An empty list or a detached fragment refreshes everything and shows the expired message;
        // otherwise the first video's owner picks the player: the user's own player if it is the
        // user, else the general player.
        if (videoList == null || videoList.size() == 0 || activity == null) {
            getPresenter().refreshAll();
            ToastUtil.showToast(WtApp.getAppContext(), R.string.video_expired);
        } else {
            VideoInfoEntity info = videoList.get(0);
            if (info.getUserInfo().getUid() == UserInfoPrefs.getInstance(activity).getUid()) { // 如果是用户自己的视频列表
                UserVideoPlayerActivity.start(activity, videoList);
            } else {
                VideoPlayerActivity.start(activity, videoList);
            }
        }
    }

    public void setNetWorkError(String msg) {
        mHeardView.setNetWorkAError(msg);
    }

    @Override
    public void setNetWorkErrorUI(String msg) {
        mHeardView.setNetWorkAErrorUI(msg);
    }

    /**
     * Reapplies the first visible item with its current top offset, which keeps the scroll
     * position; item 3 with top -40 gives scrollToPositionWithOffset(3, -40). The cast relies on
     * the LinearLayoutManager set in initViews.
     */
    public void setPositionToTop() {
        if (mFriendListView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mFriendListView.getLayoutManager();
            int lastPosition = layoutManager.findFirstVisibleItemPosition();
            View topView = layoutManager.findViewByPosition(lastPosition);
            if (topView != null) {
                // 获取与该view的顶部的偏移量
                layoutManager.scrollToPositionWithOffset(lastPosition, topView.getTop());
            }
        }
    }

    @Override
    public void setRefreshData(FirstPagerRefreshEntity entity) {
        // Applies a full refresh in order: feed rows, top-video section, header videos unless an
        // upload runs, then the apply list and unread state.
        handleGetFriendVideoListSuccess(entity.getFriendVideoListEntities());
        mFriendVideoListAdapter.updateTopVideoList(entity.getTopVideoEntity());
        if (mHeardView.hasUploadingVideo()) {
            Logger.d("有正在上传的任务");
        } else {
            Logger.d("可以下拉刷新");
            mHeardView.replaceVideoList(entity.getVideoInfoEntities());
        }
        setAddMeFriendEntity(entity.getAddMeFriendEntities());
    }

    @Override
    public void setStorageInfo(List<VideoStorageEntity> storages, String powers) {
        mHeardView.setStorageInfo(storages, powers);
    }

    @Override
    public void setTopVideoEntity(TopVideoEntity topVideoEntity) {
        mFriendVideoListAdapter.updateTopVideoList(topVideoEntity);
    }

    /**
     * 从服务器返回的,去更新软件
     */
    public void setUpdateInfo(UpdateInfoEntity entity) {
        // Level 0 only logs; levels 1 and 2 build the same layout and differ only in the boolean
        // passed to createMaterialDialog; any other level does nothing.
        if (entity.getLevel() == 0) {
            /**
             * 不提醒
             */
            Logger.d("不提醒");
        } else if (entity.getLevel() == 1) {
            /**
             * 软更新
             */
            Logger.d("需要提醒");
            MaterialDialog selectFriend = createMaterialDialog(R.layout.main_update_layout, true);

            updateInfoDialog(entity, selectFriend);
        } else if (entity.getLevel() == 2) {
            /**
             * 硬更新
             */
            Logger.d("必须强制更新");
            MaterialDialog selectFriend = createMaterialDialog(R.layout.main_update_layout, false);

            updateInfoDialog(entity, selectFriend);
        }
    }

    @Override
    public void setUpdateSuccess(Object entity) {
        Logger.d("发送崔更新成功,弹出已经催促的对话框");
        // Shows the confirmation dialog, then reloads the money data.
        createMaterialDialog(R.layout.already_update_layout);
        getPresenter().loadMyMoney();
    }

    public void setUserInfo(UserInfoEntity entity) {

    }


    @Override
    public void setUserMoneyInfo(UserMoney entity) {
    }

    @Override
    public void setUserTaskStatus(UserTaskEntity entity) {
        int bindMobile = entity.getBindMobile();
        int inviteOneFriend = entity.getInviteOneFriend();
        int secretTask = entity.getSecretTask();
        // Any one of the three flags equal to 1 shows the result; for example, 0, 1, 0 gives true,
        // and all zeros give false.
        if (bindMobile == 1 || inviteOneFriend == 1 || secretTask == 1) {
            Logger.d("需要显示奖杯");
            mHeardView.setResult(true);
        } else {
            Logger.d("不需要显示奖杯");
            mHeardView.setResult(false);
        }
    }

    public void setreportLocationSuccess(Object entity) {
        Logger.d("上报位置信息成功");
    }

    public void tryUplaod(String msg) {
        // Delegates to setNetWorkError, which forwards to the header.
        setNetWorkError(msg);
    }

    @Override
    public void videoReleaseSuccess(FileUploadSuccessEvent event, VideoInfoEntity result, String mp4Path, String protraitPath) {
        // The header takes the released video; waiting auditing events trigger one reload of the
        // own list, and handleSelfGetVideoListSuccess then clears the queue.
        mHeardView.onVideoReleaseSuccess(event, result, mp4Path, protraitPath);
        if (mUserVideoTask.size() != 0) {
            getPresenter().loadMyVideoList();
        }
    }

    /**
     * A static class holding only a WeakReference, so queued messages do not keep the fragment
     * alive; the no-arg Handler constructor binds it to the Looper of the thread that creates it
     * in initRemoveExpireVideoTimer.
     */
    static class RemoveExpireVideoHandler extends Handler {
        WeakReference<FirstPageFragment> mFragmentReference;

        RemoveExpireVideoHandler(FirstPageFragment fragment) {
            mFragmentReference = new WeakReference<FirstPageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FirstPageFragment fragment = mFragmentReference.get();
            // A collected fragment means the message is dropped.
            if (fragment == null) return;
            switch (msg.what) {
                case DELETE_USER_VIDEO:
                    if (fragment.mHeardView != null) {
                        // msg.obj is the list built by the sweep for this code; the cast is
                        // unchecked.
                        fragment.mHeardView.removeVideos((List<VideoDetailInfoWrapEntity>) msg.obj);
                    }
                    break;
                case DELETE_FRIEND_VIDEO:
                    if (fragment.mFriendVideoListAdapter != null) {
                        fragment.removeFriendVideoItem((List<FriendVideoListEntity>) msg.obj);
                    }
                    break;
            }
        }
    }

    /**
     * An inner class, not static, so each dialog action can reach this fragment's presenter; every
     * action maps to one presenter call.
     */
    class TopRelationDialog implements RelationDialog.RelationDialogListener {

        @Override
        public void onRelationDialogAddBlack(UserInfoEntity entity) {
            getPresenter().addToBlacklist(entity);
        }

        @Override
        public void onRelationDialogAddFriend(UserInfoEntity entity) {
            getPresenter().applyFriend(entity);
        }

        @Override
        public void onRelationDialogCancleAdd(UserInfoEntity entity) {
            getPresenter().cancelFriendApply(entity);
        }

        @Override
        public void onRelationDialogDeleteBlack(UserInfoEntity entity) {
            getPresenter().removeFromBlacklist(entity);
        }

        @Override
        public void onRelationDialogDeleteFriend(UserInfoEntity entity) {
            getPresenter().deleteFriend(entity);
        }

        @Override
        public void onRelationDialogDismiss(boolean complete) {
        }

        @Override
        public void onRelationDialogPassApply(UserInfoEntity entity) {
            getPresenter().passApply(entity);
        }

        @Override
        public void onRelationDialogSendUpdate(UserInfoEntity entity) {
            // Only the uid of the user is passed on.
            getPresenter().updateStatus(entity.getUid());
        }
    }
}
