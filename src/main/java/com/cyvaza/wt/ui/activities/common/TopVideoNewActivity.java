/*
 * Screen for today's hottest videos: the first three entries appear in a HotVideoListView header
 * and the rest in a three-column grid. initViews fills both from the TopVideoEntity passed in the
 * intent, then immediately starts a refresh. The presenter answers through setTopVideoEntity,
 * showNoMoreData, dismissRefreshing and setVideoListData. The adapter's current page holds the
 * NEXT cursor: an empty cursor turns load-more off, otherwise load-more passes the cursor to
 * loadTopVideo. Taps load the author's videos and open a player, and long presses on another
 * user's item open a relationship dialog.
 */
package com.cyvaza.wt.ui.activities.common;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.TopVideoDetailEntity;
import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.ui.activities.user.UserInfoRelationActivity;
import com.cyvaza.wt.ui.activities.video.UserVideoPlayerActivity;
import com.cyvaza.wt.ui.activities.video.VideoPlayerActivity;
import com.cyvaza.wt.ui.adapters.TopVideoNewDataAdapter;
import com.cyvaza.wt.widget.HotVideoListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.BaseRecyclerAdapter;
import unnamed.CommonComponentImpl;
import unnamed.DomainModule;
import unnamed.HttpBaseSubscriber;
import unnamed.Logger;
import unnamed.TopVideoContract;
import unnamed.UserInfoManager;
import unnamed.UserInfoPrefs;
import unnamed.VideoListView;

/**
 * 今日最热视频列表Activity  新布局
 */
public class TopVideoNewActivity extends UserInfoRelationActivity<VideoListView, TopVideoContract> implements SwipeRefreshLayout.OnRefreshListener, VideoListView {

    @BindView(R.id.swipe_target)
    RecyclerView mVideoList;

    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;

    /**
     * Grid adapter, which also keeps the paging cursor through setCurrentPage and getCurrentPage.
     */
    TopVideoNewDataAdapter mTopVideoAdapter;

    /**
     * Intent extra key for the serializable TopVideoEntity that initViews reads.
     */
    private static final String TOP_VIEW_ENTITY = "top_view_entity";

    /**
     * True until the first non-null response reaches setTopVideoEntity; only that first response
     * rebuilds the header.
     */
    private boolean hasFirst = true;

    public static void start(Context context, TopVideoEntity topVideoEntity) {
        Intent starter = new Intent(context, TopVideoNewActivity.class);
        starter.putExtra(TOP_VIEW_ENTITY, topVideoEntity);
        context.startActivity(starter);
    }

    /**
     * Static overload taking a TopVideoEntity. The no-argument getIntent() call in initViews still
     * resolves to the Activity's own method.
     */
    public static Intent getIntent(Context context, TopVideoEntity topVideoEntity) {
        Intent starter = new Intent(context, TopVideoNewActivity.class);
        starter.putExtra(TOP_VIEW_ENTITY, topVideoEntity);
        return starter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.recycle_refresh_layout;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        CommonComponentImpl.builder().appComponent(getAppComponent()).domainModule(new DomainModule()).build().inject(this);
    }

    /**
     * Returns the injected field, so initInjector must have run before this, or the presenter is
     * null.
     */
    @Override
    @NonNull
    public TopVideoContract createPresenter() {
        return mTopVideoPresenter;
    }

    @Inject
    TopVideoContract mTopVideoPresenter;


    @Override
    public void initViews() {
        setTitle(getString(R.string.today_top));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mVideoList.setLayoutManager(layoutManager);
        mTopVideoAdapter = new TopVideoNewDataAdapter(this);
        mHeadView = (HotVideoListView) LayoutInflater.from(this).inflate(R.layout.topvideo_headlayout, null);
        // The entity's NEXT cursor and LIST seed the first screen before the refresh response
        // arrives.
        TopVideoEntity topVideoEntity = (TopVideoEntity) getIntent().getSerializableExtra(TOP_VIEW_ENTITY);

        mTopVideoAdapter.setCurrentPage(topVideoEntity.getNEXT());
        mTopVideoAdapter.setOnItemClickListener(new TopVideoNewDataAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                UserInfoEntity author = mTopVideoAdapter.getItem(position).getVideoInfo().getUserInfo();
                if (author != null) {
                    getPresenter().loadVideoList(3, author.getUid());
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                UserInfoEntity author = mTopVideoAdapter.getItem(position).getVideoInfo().getUserInfo();
                if (author != null) {
                    int uid = author.getUid();
                    if (uid != UserInfoPrefs.getInstance(WtApp.getAppContext()).getUid()) {
                        popupRelationDialog(uid);
                    }
                }
            }
        });
        mTopVideoAdapter.setOnLoadMoreListener(new BaseRecyclerAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Logger.print("onLoadMore" + mTopVideoAdapter.getCurrentPage());
                Logger.print("currentPagr=" + mTopVideoAdapter.getCurrentPage());
                // An empty cursor means there is no further page, so load-more is switched off
                // instead of sending a request.
                if (TextUtils.isEmpty(mTopVideoAdapter.getCurrentPage())) {
                    mTopVideoAdapter.setIsHasLoadMore(false);
                    return;
                }
                getPresenter().loadTopVideo(mTopVideoAdapter.getCurrentPage());
            }
        });

        mTopVideoAdapter.setIsHasLoadMore(!TextUtils.isEmpty(mTopVideoAdapter.getCurrentPage()));
        getPresenter().setTopVideoList(topVideoEntity.getLIST());

        List<TopVideoDetailEntity> mhead = new ArrayList<>();
        List<TopVideoDetailEntity> mdata = new ArrayList<>();

        mdata.addAll(topVideoEntity.getLIST());
        Logger.print("原始数据大小为:" + mdata.size());
        mhead.clear();
        // Example: 10 entries put entries 0 to 2 in the header and 7 in the grid; 2 entries all go
        // to the header, leaving the grid empty.
        if (topVideoEntity.getLIST().size() >= 3) {
            mhead.addAll(mdata.subList(0, 3));
        } else {
            mhead.addAll(mdata);
        }
        mVideoList.setAdapter(mTopVideoAdapter);
        mTopVideoAdapter.addHeaderView(mHeadView);
        mHeadView.setData(this, mhead);
        // Removes the header's items from the grid copy by equals, so the same video does not
        // appear in both places.
        mdata.removeAll(mHeadView.getHeadList());

        mTopVideoAdapter.addAll(mdata);
        Logger.print("真正的数据大小为:" + mdata.size());
        mHeadView.setListener(new HotVideoListView.ItemEventListener() {
            @Override
            public void onItemClick(int position, TopVideoDetailEntity item) {
                UserInfoEntity author = item.getVideoInfo().getUserInfo();
                if (author != null) {
                    // The author's video list comes back through setVideoListData, which opens the
                    // player.
                    getPresenter().loadVideoList(3, author.getUid());
                }
            }

            @Override
            public void onLongClick(int position, TopVideoDetailEntity item) {
                UserInfoEntity author = item.getVideoInfo().getUserInfo();
                if (author != null) {
                    int uid = author.getUid();
                    if (uid != UserInfoPrefs.getInstance(WtApp.getAppContext()).getUid()) {
                        popupRelationDialog(uid);
                    }
                }
            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);
        // Posted so the spinner and the first reload run from the view's message queue after
        // initViews. loadTopVideo gets null here rather than the stored cursor.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
                getPresenter().loadTopVideo((String) null);
            }
        });
    }


    @Override
    public void onRefresh() {
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
                getPresenter().loadTopVideo((String) null);
            }
        });
    }

    @Override
    public void setTopVideoEntity(TopVideoEntity topVideoEntity) {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (topVideoEntity != null) {
            Logger.print("TopVideoNewActivity:onLoadMore=" + topVideoEntity.getNEXT());
            mTopVideoAdapter.setCurrentPage(topVideoEntity.getNEXT());
            mTopVideoAdapter.setIsHasLoadMore(!TextUtils.isEmpty(mTopVideoAdapter.getCurrentPage()));
            // Both the adapter's data list and its items are cleared, so each response replaces
            // whatever the grid was showing.
            mTopVideoAdapter.getData().clear();
            mTopVideoAdapter.clear();
            mTopVideoAdapter.notifyDataSetChanged();
            // First response: its first three items replace the header and are removed from the
            // response list itself before the rest goes to the grid. With fewer than three items,
            // all of them go to the header and the grid stays empty.
            if (hasFirst) {
                List<TopVideoDetailEntity> mhead = new ArrayList<>();
                if (topVideoEntity.getLIST().size() >= 3) {
                    mhead.addAll(topVideoEntity.getLIST().subList(0, 3));
                    mHeadView.setData(this, mhead);
                    topVideoEntity.getLIST().removeAll(mhead);
                    mTopVideoAdapter.addAll(topVideoEntity.getLIST());
                } else {
                    mHeadView.setData(this, topVideoEntity.getLIST());
                }
                hasFirst = false;

            } else {
                // Later responses keep the existing header and add everything except the header
                // items to the grid.
                List<TopVideoDetailEntity> mdata = new ArrayList<>();
                mdata.addAll(topVideoEntity.getLIST());
                mdata.removeAll(mHeadView.getHeadList());
                mTopVideoAdapter.addAll(mdata);
            }

            // With no NEXT cursor, load-more is turned off and the spinner is stopped, even if it
            // is still showing.
            if (TextUtils.isEmpty(topVideoEntity.getNEXT())) {
                mTopVideoAdapter.setIsHasLoadMore(false);
                swipeToLoadLayout.setRefreshing(false);
                mTopVideoAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void showNoMoreData() {
        mTopVideoAdapter.setIsHasLoadMore(false);
        swipeToLoadLayout.setRefreshing(false);
    }

    /**
     * 关注
     */
    private void popupRelationDialog(final int uid) {
        // If the lookup fails, the user cached in UserInfoManager is shown instead; the error is
        // displayed only when no cached user exists.
        getPresenter().loadUserInfo(uid, new HttpBaseSubscriber<UserInfoEntity>() {
            @Override
            protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                if (userInfoEntity != null) {
                    showRelationShipDialog(userInfoEntity);
                }
            }

            @Override
            protected void _onError(Throwable e) {
                UserInfoEntity userInfo = UserInfoManager.getCachedUserByUid(uid);
                if (userInfo != null) {
                    showRelationShipDialog(userInfo);
                } else {
                    showError(e, 0, e.getMessage());
                }
            }
        });
    }

    @Override
    public void setVideoListData(List<VideoInfoEntity> list, int type) {
        // type is compared with the logged-in uid: an equal value opens UserVideoPlayerActivity,
        // and any other value opens VideoPlayerActivity.
        if (type == UserInfoPrefs.getInstance(this).getUid()) {
            UserVideoPlayerActivity.start(this, list);
        } else {
            //跳转到别人的详情页面
            VideoPlayerActivity.start(this, list);
        }

    }

    @Override
    public void passApplySuccess(UserInfoEntity userInfoEntity) {
        showSuccessMsg(R.string.applyfriend_success);
    }

    /**
     * Header view inflated in initViews; later responses compare grid items against its
     * getHeadList().
     */
    private HotVideoListView mHeadView;

    @Override
    public void dismissRefreshing() {
        // Stops the spinner and restores load-more according to whether a cursor is still stored.
        swipeToLoadLayout.setRefreshing(false);
        mTopVideoAdapter.setIsHasLoadMore(!TextUtils.isEmpty(mTopVideoAdapter.getCurrentPage()));
    }
}
