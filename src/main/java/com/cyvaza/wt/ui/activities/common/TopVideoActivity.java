/*
 * Shows a list of today's top videos from a TopVideoEntity passed in the launching Intent, then
 * pages further videos through the injected presenter. The adapter's current-page token links the
 * steps: initViews seeds it from the entity, load-more sends it to the presenter, and
 * dismissRefreshing re-checks it to decide whether more pages remain. Tapping an item sends the
 * video owner's uid to the presenter. A long press on another user's item fetches their relation
 * and opens a RelationDialog whose actions go back to the presenter. The black-list callbacks then
 * change the avatar of that dialog.
 */
package com.cyvaza.wt.ui.activities.common;

import unnamed.UserInfoPrefs;
import unnamed.HttpBaseSubscriber;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.ui.activities.video.UserVideoPlayerActivity;
import com.cyvaza.wt.ui.activities.video.VideoPlayerActivity;
import com.cyvaza.wt.ui.adapters.TopVideoAdapter;

import java.util.List;

import javax.inject.Inject;

import unnamed.CommonComponentImpl;
import unnamed.DomainModule;
import unnamed.BaseRecyclerAdapter;
import unnamed.Logger;
import unnamed.RelationDialog;
import unnamed.TopVideoContract;
import unnamed.VideoListView;

/**
 * @brief 今日Top视频列表
 */
public class TopVideoActivity extends BaseMvpActivity<VideoListView, TopVideoContract> implements SwipeRefreshLayout.OnRefreshListener, VideoListView {

    /**
     * Intent extra key: getIntent stores the entity under it and initViews reads it back with
     * getSerializableExtra, so both must use this same key.
     */
    private final static String TOP_VIEW_ENTITY = "top_view_entity";

    @BindView(R.id.swipe_target)
    RecyclerView mVideoList; // 视频列表的recycleView
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout; // 刷新布局

    @Inject
    TopVideoContract mTopVideoPresenter;
    /**
     * Holds the shown videos and the next-page token; a null or empty token means no further page
     * can be loaded.
     */
    TopVideoAdapter mTopVideoAdapter;
    /**
     * Last dialog opened by a long press, or null until a relation lookup first succeeds; each new
     * lookup replaces it.
     */
    private RelationDialog mRelationDialog;

    public static void start(Context context, TopVideoEntity topVideoEntity) {
        context.startActivity(getIntent(context, topVideoEntity));
    }

    /**
     * Packs the entity into the Intent under TOP_VIEW_ENTITY so initViews can seed the list
     * without a first network load.
     */
    public static Intent getIntent(Context context, TopVideoEntity topVideoEntity) {
        Intent localIntent = new Intent(context, TopVideoActivity.class);
        localIntent.putExtra(TOP_VIEW_ENTITY, topVideoEntity);
        return localIntent;
    }

    /**
     * Shows the black-listed avatar on the open dialog; does nothing if no dialog has been created
     * yet.
     */
    @Override
    public void addInBlackSuccess() {
        if (mRelationDialog != null) {
            mRelationDialog.setAvatarResource(R.drawable.blacklist);
        }
    }

    @Override
    public void cancleRelationSuccess() {

    }

    /**
     * Returns the field filled by initInjector, so injection must run before the presenter is
     * requested, or null is returned.
     */
    @NonNull
    @Override
    public TopVideoContract createPresenter() {
        return mTopVideoPresenter;
    }

    @Override
    public void deleteBlackSuccess() {
        if (mRelationDialog != null) {
            mRelationDialog.setAvatarResource(R.drawable.no_blacklist);
        }
    }

    /**
     * Called when a load ends: it hides the spinner and enables load-more again only while the
     * adapter still holds a token. An empty token after the last page turns load-more off.
     */
    @Override
    public void dismissRefreshing() {
        swipeToLoadLayout.setRefreshing(false);
        mTopVideoAdapter.setIsHasLoadMore(!TextUtils.isEmpty(mTopVideoAdapter.getCurrentPage()));
    }

    @Override
    public int getContentLayout() {
        return R.layout.recycle_refresh_layout;
    }

    /**
     * The superclass setup runs first; the component then injects this activity, which fills
     * mTopVideoPresenter.
     */
    @Override
    public void initInjector() {
        super.initInjector();
        CommonComponentImpl
                .builder()
                .appComponent(getAppComponent())
                .domainModule(new DomainModule())
                .build().inject(this);
    }

    @Override
    public void initViews() {
        setTitle(R.string.today_top);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mVideoList.setLayoutManager(linearLayoutManager);

        mTopVideoAdapter = new TopVideoAdapter(this);

        TopVideoEntity topVideoEntity = (TopVideoEntity) getIntent().getSerializableExtra(TOP_VIEW_ENTITY);

        // The entity's NEXT value becomes the first token, so the first load-more asks for the
        // page after the videos already in the extra.
        mTopVideoAdapter.setCurrentPage(topVideoEntity.getNEXT());

        mTopVideoAdapter.setOnItemClickListener(new TopVideoAdapter.OnItemClick() {

            @Override
            public void onItemClick(View itemView, int adapterPosition) {
                // Finds the uploader of the tapped video; videos without user info are ignored,
                // otherwise the presenter gets onUserClick with 3 and that uid.
                UserInfoEntity userInfoEntity = mTopVideoAdapter.getItem(adapterPosition).getVideoInfo().getUserInfo();
                if (userInfoEntity != null) {
                    getPresenter().onUserClick(3, userInfoEntity.getUid());
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                UserInfoEntity userInfoEntity = mTopVideoAdapter.getItem(position).getVideoInfo().getUserInfo();
                if (userInfoEntity != null) {
                    int uid = userInfoEntity.getUid();
                    // Skips the relation dialog when the pressed video belongs to the signed-in
                    // user, whose uid comes from UserInfoPrefs.
                    if (uid != UserInfoPrefs.getInstance(WtApp.getInstance()).getUid()) {
                        popupRelationDialog(uid);
                    }
                }
            }
        });

        mTopVideoAdapter.setOnLoadMoreListener(new BaseRecyclerAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Logger.log("onLoadMore" + mTopVideoAdapter.getCurrentPage());
                // Requests the next page only with a non-empty token, so no request is made after
                // the last page.
                if(!TextUtils.isEmpty(mTopVideoAdapter.getCurrentPage())) {
                    getPresenter().loadVideos(mTopVideoAdapter.getCurrentPage());
                }
            }
        });

        // Applies the same token rule as dismissRefreshing to the initial data.
        mTopVideoAdapter.setIsHasLoadMore(!TextUtils.isEmpty(mTopVideoAdapter.getCurrentPage()));

        // The presenter and the adapter both start from the same list in the extra.
        getPresenter().setVideoList(topVideoEntity.getLIST());
        mTopVideoAdapter.replaceAll(topVideoEntity.getLIST());
        mVideoList.setAdapter(mTopVideoAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Posted to the layout's message queue, so the spinner is set and the load starts in a
        // later UI-thread pass, not inside this callback.
        swipeToLoadLayout.post(new Runnable() {
            @Override public void run() {
                swipeToLoadLayout.setRefreshing(true);
                // Passes null in place of a page token, unlike load-more, which passes the stored
                // token; the cast fixes which loadVideos overload gets the null.
                getPresenter().loadVideos((String)null);
            }
        });
    }

    @Override
    public void passApply() {
        Logger.log("通过别人的好友添加");
    }

    @Override
    public void setApplyFriendSuccess() {
        Logger.log("申请添加好友成功");
        showSuccessMsg(R.string.applyfriend_success);
    }

    @Override
    public void setDeleteFriendSuccess() {
        Logger.log("删除好友成功");
    }

    @Override
    public void setTopVideoEntity(TopVideoEntity topVideoEntity) {

    }

    @Override
    public void setUpdateSuccess(Object result) {
        // Opens a dialog built from the already_update_layout layout; the result argument is not
        // read.
        createMaterialDialog(R.layout.already_update_layout);
    }

    /**
     * Opens the player chosen by uid: UserVideoPlayerActivity when uid matches the signed-in user,
     * VideoPlayerActivity for anyone else.
     */
    @Override
    public void setVideoListData(List<VideoInfoEntity> videoInfoEntity, int uid) {
        if (uid == UserInfoPrefs.getInstance(this).getUid()) {
            UserVideoPlayerActivity.start(this, videoInfoEntity);
        } else {
            VideoPlayerActivity.start(this, videoInfoEntity);
        }
    }

    @Override
    public void showNoMoreData() {

    }

    /**
     * Fetches the relation asynchronously and builds the dialog only when a non-null user arrives,
     * so a null result shows nothing. Errors go to showError with code 0.
     */
    private void popupRelationDialog(int uid) {
        getPresenter().getRelation(uid, new HttpBaseSubscriber<UserInfoEntity>() {
            @Override
            protected void _next(@Nullable UserInfoEntity entity) {
                if (entity != null) {
                    // Each dialog action is forwarded to the presenter with the dialog's user;
                    // cancel-add and dismiss do nothing here.
                    mRelationDialog = new RelationDialog(TopVideoActivity.this, entity, new RelationDialog.RelationDialogListener() {
                        @Override
                        public void onRelationDialogAddBlack(UserInfoEntity userInfoEntity) {
                            getPresenter().addInBlack(userInfoEntity);
                        }

                        @Override
                        public void onRelationDialogAddFriend(UserInfoEntity userInfoEntity) {
                            getPresenter().addFriend(userInfoEntity);
                        }

                        @Override
                        public void onRelationDialogCancleAdd(UserInfoEntity userInfoEntity) {

                        }

                        @Override
                        public void onRelationDialogDeleteBlack(UserInfoEntity userInfoEntity) {
                            getPresenter().deleteBlack(userInfoEntity);
                        }

                        @Override
                        public void onRelationDialogDeleteFriend(UserInfoEntity userInfoEntity) {
                            getPresenter().deleteFriend(userInfoEntity);
                        }

                        @Override
                        public void onRelationDialogDismiss(boolean isDelete) {

                        }

                        @Override
                        public void onRelationDialogPassApply(UserInfoEntity userInfoEntity) {
                            getPresenter().passApply(userInfoEntity);
                        }

                        @Override
                        public void onRelationDialogSendUpdate(UserInfoEntity userInfoEntity) {
                            // The update request carries only the uid, not the whole entity.
                            getPresenter().sendUpdate(userInfoEntity.getUid());
                        }
                    }).show();
                }
            }

            @Override
            protected void _onError(Throwable e) {
                // Shows the failure with code 0 and the exception's own message, and no dialog is
                // created.
                showError(e, 0, e.getMessage());
            }
        });
    }
}
