/*
 * Shows a ranked list of contributors for the user id passed in the starting intent. Each list
 * given to setContributionList puts its first three entries into three header slots and the rest
 * into the adapter. initViews shows the list from the intent at once, adds a loading footer and
 * asks the presenter for fresh data; setData then replaces everything, and addData appends a page
 * when the adapter asks for more. A tap opens the signed-in user's own profile or another user's
 * profile. A long press on someone else fetches that user and shows the relationship dialog.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.widget.CustomToolbar;
import com.cyvaza.wt.data.bo.user.ContributionEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.DeleteConversationEvent;
import com.cyvaza.wt.ui.adapters.ContributionListAdapter;
import com.cyvaza.wt.widget.ContributionHeaderItemView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RecyclerViewHolder;
import unnamed.CollectionUtils;
import unnamed.StatusBarUtils;
import unnamed.DensityUtils;
import unnamed.UserInfoPrefs;
import unnamed.UserInfoManager;
import unnamed.RecommendPresenter;
import unnamed.ContributionPresenterImpl;
import unnamed.ContributionView;
import unnamed.HttpBaseSubscriber;
import unnamed.Logger;

/**
 * Description:
 * 贡献榜页面
 *
 */
public class ContributionListActivity extends UserInfoRelationActivity<ContributionView, RecommendPresenter> implements ContributionView {

    /**
     * Intent extra keys shared by start and initData; both sides must use the same strings.
     */
    private static final String PARAM_CONTRIBUTION_LIST = "contribution_list";
    private static final String PARAM_UID = "uid";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    ContributionListAdapter mAdapter;

    /**
     * Set from the intent in initData, -1 when the extra is absent, and used for both the first
     * load and every paging request.
     */
    int mUid;
    /**
     * Same list object as was given to setContributionList, which removes its first three entries,
     * so afterwards it holds only the rows the adapter shows.
     */
    List<ContributionEntity> mContributionList;

    /**
     * Binder for the header layout; the three top-rank views are looked up through it.
     */
    ViewHolderHelper mHeaderViewBinder;
    ContributionHeaderItemView mTopOneItemView;
    ContributionHeaderItemView mTopTwoItemView;
    ContributionHeaderItemView mTopThreeItemView;

    /**
     * Empty-state footer; null until addNoMoreContributorView builds it.
     */
    private View mFooterView;
    /**
     * Footer shown until the first setData; it is set to null once removed so the removal happens
     * only once.
     */
    private View mLoadingView;

    /**
     * For another user's header slot, the long press fetches that user, shows the relationship
     * dialog and consumes the event. For the signed-in user it returns false so the press is not
     * consumed. An empty slot with a null entity still consumes it.
     */
    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (v instanceof ContributionHeaderItemView) {
                ContributionEntity contributionEntity = ((ContributionHeaderItemView) v).getContributionEntity();
                if (contributionEntity != null) {
                    if (contributionEntity.getUid() != UserInfoPrefs.getInstance(ContributionListActivity.this).getUid()) {
                        popupRelationDialog(contributionEntity.getUid());
                    } else {
                        Logger.debug("是自己");
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * A tap on a header slot opens a profile; gotoUserInfo does nothing for an empty slot.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof ContributionHeaderItemView) {
                ContributionEntity contributionEntity = ((ContributionHeaderItemView) v).getContributionEntity();
                gotoUserInfo(contributionEntity);
            }
        }
    };

    /**
     * Replaces any earlier empty-state footer with a fresh one whose image sits 30 dp lower, so at
     * most one such footer is attached.
     */
    private void addNoMoreContributorView() {
        if (mFooterView != null) {
            mAdapter.removeFooterView(mFooterView);
        }
        mFooterView = LayoutInflater.from(this).inflate(R.layout.nodata_view, null);
        ((TextView) mFooterView.findViewById(R.id.nodata_text)).setText(R.string.contribute_no_gift);
        ImageView view = (ImageView) mFooterView.findViewById(R.id.nodata_img);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = DensityUtils.dpToPx(this, 30);
        view.setLayoutParams(params);

        mAdapter.addFooterView(mFooterView);
    }

    /**
     * The three header slots share the same inner view id, so the outer id passed in picks which
     * slot is returned.
     */
    private ContributionHeaderItemView getContributionHeaderItem(int id) {
        View view = mHeaderViewBinder.getView(id);
        return (ContributionHeaderItemView) view.findViewById(R.id.contribution_header_item_view);
    }

    /**
     * Picks the own or the other profile by comparing IM ids from preferences and the entity's
     * user info, not by uid as the list row click does; a null entity does nothing.
     */
    private void gotoUserInfo(ContributionEntity contributionEntity) {
        String myImid = UserInfoPrefs.getInstance(ContributionListActivity.this).getImid();
        if (contributionEntity != null) {
            if (myImid.equals(contributionEntity.getUserInfo().getImid())) {
                UserInfoActivity.start(this);
            } else {
                OtherUserInfoActivity.start(this, contributionEntity.getUserInfo().getImid());
            }
        }
    }

    /**
     * Asks the presenter for fresh user info; on success the result is cached and shown in the
     * dialog. On failure the error is shown and the cached user is used instead, but only if it
     * exists and has relation data; otherwise no dialog opens.
     */
    private void popupRelationDialog(final int uid) {
        getPresenter().fetchUserInfo(uid,
                new HttpBaseSubscriber<UserInfoEntity>() {
                    @Override
                    protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                        if (userInfoEntity != null) {
                            UserInfoManager.saveUserInfo(userInfoEntity);
                            showRelationShipDialog(userInfoEntity);
                        }
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        showError(e, 0, e.getMessage());
                        UserInfoEntity user = UserInfoManager.getCachedUserByUid(uid);
                        if (user != null && user.getRelation() != null) {
                            Logger.debug("有缓存");
                            showRelationShipDialog(user);
                        } else {
                            Logger.debug("无缓存");
                        }
                    }
                }
        );
    }

    /**
     * The list is stored as a Serializable extra, so its implementation must be Serializable or
     * the cast throws ClassCastException.
     */
    public static void start(Context context, int uid, List<ContributionEntity> list) {
        Intent intent = new Intent(context, ContributionListActivity.class);
        intent.putExtra(PARAM_UID, uid);
        intent.putExtra(PARAM_CONTRIBUTION_LIST, (Serializable) list);
        context.startActivity(intent);
    }

    /**
     * Appends a loaded page and keeps load-more on only while the presenter's hasCache is true;
     * once any row exists the empty-state footer is removed.
     */
    @Override
    public void addData(List<ContributionEntity> list) {
        mAdapter.addAll(list);
        mAdapter.setIsHasLoadMore(getPresenter().hasCache());
        if (!getPresenter().hasCache()) {
        }
        if (mAdapter.getData().size() != 0) {
            mAdapter.removeFooterView(mFooterView);
        }
    }

    @NonNull
    @Override
    public RecommendPresenter createPresenter() {
        return new ContributionPresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_contribution_list;
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Falls back to -1 when the intent carries no uid.
        mUid = getIntent().getIntExtra(PARAM_UID, -1);
        mContributionList = (List<ContributionEntity>) getIntent().getSerializableExtra(PARAM_CONTRIBUTION_LIST);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.contribute_page));
        ((ViewGroup) findViewById(R.id.container_layout)).setBackgroundColor(getResources().getColor(R.color.bg_red));
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_red));

        StatusBarUtils.setStatusBarLightMode(this, true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.user_info_back);
        CustomToolbar toolbar = (CustomToolbar) getToolbar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_red));
        toolbar.setTitleTextColor(Color.WHITE);

        // The adapter must exist before the header, listeners and footers below are attached to
        // it.
        mAdapter = new ContributionListAdapter(this);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder viewHolder, int position) {
                // Positions outside the data list are ignored; own versus other is decided by uid
                // here.
                if (position >= 0 && position < mAdapter.getData().size()) {
                    UserInfoEntity userInfoEntity = mAdapter.getItem(position).getUserInfo();
                    if (UserInfoPrefs.getInstance(ContributionListActivity.this).getUid() == userInfoEntity.getUid()) { //是自己
                        UserInfoActivity.start(ContributionListActivity.this);
                    } else { //不是自己
                        OtherUserInfoActivity.start(ContributionListActivity.this, userInfoEntity);
                    }
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mHeaderViewBinder = mAdapter.addHeaderView(R.layout.contribution_list_header);
        mTopOneItemView = getContributionHeaderItem(R.id.contribution_one_layout);
        mTopOneItemView.setOnLongClickListener(mLongClickListener);
        mTopOneItemView.setOnClickListener(mOnClickListener);
        // Only the first-place slot gets the large avatar.
        mTopOneItemView.setAsBigAvatar();
        mTopTwoItemView = getContributionHeaderItem(R.id.contribution_two_layout);
        mTopTwoItemView.setOnLongClickListener(mLongClickListener);
        mTopTwoItemView.setOnClickListener(mOnClickListener);
        mTopThreeItemView = getContributionHeaderItem(R.id.contribution_three_layout);
        mTopThreeItemView.setOnLongClickListener(mLongClickListener);
        mTopThreeItemView.setOnClickListener(mOnClickListener);

        // Shows the intent's list at once. This needs the three header views found above, because
        // it moves the first three entries into them.
        setContributionList(mContributionList);

        mAdapter.setOnLoadMoreListener(new BaseRecyclerAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging reuses the same mUid as the first load.
                getPresenter().loadMoreContributionList(mUid);
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerViewHolder viewHolder, int position) {
                // With no data the long press is not consumed. Otherwise it is consumed even when
                // the position is out of range or the row belongs to the signed-in user, and in
                // those cases only a log line is written.
                boolean isEmpty = CollectionUtils.isEmpty(mAdapter.getData());
                if (!isEmpty) {
                    ContributionEntity item = position >= 0 && position < mAdapter.getData().size() ? mAdapter.getItem(position) : null;
                    if (item != null && UserInfoPrefs.getInstance(ContributionListActivity.this).getUid() == item.getUid()) { //是自己
                        Logger.debug("你长按了自己");
                    } else { //不是自己
                        if (item != null) {
                            popupRelationDialog(item.getUid());
                        }
                    }
                    return true;
                } else {
                    return false;
                }

            }
        });
        // Adapter callbacks: taps go through gotoUserInfo with its IM id check, and long presses
        // use the same uid check as the row long-click listener above.
        mAdapter.setListener(new ContributionListAdapter.IOnClickListener() {
            @Override
            public void onClickListener(ContributionEntity contributionEntity, int position) {
                gotoUserInfo(contributionEntity);
            }

            @Override
            public void onLongClickListener(ContributionEntity contributionEntity, int position) {
                // The entity argument is not used; the row is looked up again by position.
                ContributionEntity item = mAdapter.getItem(position);
                if (item != null) {
                    if (UserInfoPrefs.getInstance(ContributionListActivity.this).getUid() == item.getUid()) { //是自己
                        Logger.debug("你长按了自己");
                    } else { //不是自己
                        popupRelationDialog(item.getUid());
                    }
                }
            }
        });
        // The loading footer stays until setData removes it.
        mLoadingView = getLayoutInflater().inflate(R.layout.loading_view, null);
        mAdapter.addFooterView(mLoadingView);

        // The fresh load runs last, after every listener and footer is in place.
        getPresenter().loadContributionList(mUid);
    }

    @Override
    public boolean navigationUp() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteConversationEvent event) {
        // Only events whose type is 1 close this page.
        if (event.getType() == 1) {
            finish();
        }
    }

    @Override
    public void passApplySuccess(UserInfoEntity entity) {
        super.passApplySuccess(entity);
        showSuccessMsg(R.string.applyfriend_success);
    }

    /**
     * Removes up to three leading entries from the given list, in rank order, into the header
     * slots, then shows the rest in the adapter; the caller's list is changed. For example, 5
     * entries fill all three slots and leave 2 rows. With 2 entries the first two slots are
     * filled, the third keeps its old content and the adapter gets an empty list. A null or empty
     * list leaves the slots untouched and is passed to replaceAll as it is.
     */
    public void setContributionList(List<ContributionEntity> contributionList) {
        mContributionList = contributionList;
        if (!CollectionUtils.isEmpty(mContributionList)) {
            if (mContributionList.size() > 0) {
                mTopOneItemView.setContributionEntity(mContributionList.remove(0));
            }
            if (mContributionList.size() > 0) {
                mTopTwoItemView.setContributionEntity(mContributionList.remove(0));
            }
            if (mContributionList.size() > 0) {
                mTopThreeItemView.setContributionEntity(mContributionList.remove(0));
            }
        }
        mAdapter.replaceAll(mContributionList);
        mAdapter.setIsHasLoadMore(getPresenter().hasCache());
    }

    @Override
    public void setData(List<ContributionEntity> list) {
        setContributionList(list);
        if (!getPresenter().hasCache()) {
        }
        if (mLoadingView != null) {
            mAdapter.removeFooterView(mLoadingView);
            mLoadingView = null;
        }

        if (mAdapter.getData().size() != 0) {
            mAdapter.removeFooterView(mFooterView);
        }
    }
}
