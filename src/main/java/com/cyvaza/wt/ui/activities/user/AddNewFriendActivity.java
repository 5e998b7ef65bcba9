/*
 * Shows the friend requests sent to the current user in a pull-to-refresh list, with a header view
 * that shows recommendations. Every resume and every pull asks the presenter for both the request
 * list and the recommendations. setAddMeFriendListData rebuilds the rows, and
 * setRecommendFriendListData feeds the header. Row callbacks, relation results inherited from
 * UserInfoRelationActivity and EventBus events either call the presenter again or patch the
 * adapter's rows in place, matching rows by imid. The header and adapter come from initViews and
 * the presenter from initInjector, and the callbacks rely on both having run.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.AddMeFriendEntity;
import com.cyvaza.wt.data.bo.user.FriendRecommendEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.AddFriendEvent;
import com.cyvaza.wt.data.events.DeleteConversationEvent;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.adapters.AddNewFriendAdapter;
import com.cyvaza.wt.widget.AddNewFriendActivityHeadView;
import com.tencent.TIMConversationType;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.FriendRecommendBinder;
import unnamed.HttpBaseSubscriber;
import unnamed.InviteFriendPresenter;
import unnamed.Logger;
import unnamed.PresenterModule;
import unnamed.RecyclerViewHolder;
import unnamed.ShareHelper;
import unnamed.ShareInviteView;
import unnamed.UserActivityComponentImpl;
import unnamed.UserInfoManager;
import unnamed.UserInfoPrefs;

public class AddNewFriendActivity extends UserInfoRelationActivity<ShareInviteView, InviteFriendPresenter> implements SwipeRefreshLayout.OnRefreshListener, ShareInviteView {

    /**
     * Created in initViews and added to the adapter as its header; most result callbacks update
     * it, so they need initViews to have run first.
     */
    private AddNewFriendActivityHeadView mHeadView;
    /**
     * These four positions are read back from the layout manager each time the scroll state
     * changes.
     */
    private int firstItemPosition;
    private int lastItemPosition;
    private int lastCompleteItemPosition;
    private int firstCompleteItemPosition;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AddNewFriendAdapter mContentAdapter;

    @Inject
    InviteFriendPresenter mAddNewFriendPresenter;
    /**
     * Current user's suid, read from UserInfoPrefs in initViews.
     */
    private String wetoo;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddNewFriendActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public InviteFriendPresenter createPresenter() {
        // Null unless initInjector's inject(this) has already run.
        return mAddNewFriendPresenter;
    }

    @Override
    public void initInjector() {
        super.initInjector();

        // Builds the component with a new PresenterModule and injects this activity, which fills
        // mAddNewFriendPresenter.
        UserActivityComponentImpl
                .builder()
                .setAppComponent(getAppComponent())
                .setUserModule(new PresenterModule())
                .build()
                .inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_add_new_friend;
    }

    @Override
    public void initViews() {
        //设置刷新事件
        swipeRefreshLayout.setOnRefreshListener(this);
        super.initViews();
        //获得自己的id
        wetoo = UserInfoPrefs.getInstance(WtApp.getAppContext()).getSuid();
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mContentAdapter = new AddNewFriendAdapter(this);
        recyclerView.setAdapter(mContentAdapter);

        // Only scroll state changes do work: each one reads the visible range into the four
        // position fields and logs the fully visible bounds, while onScrolled just calls super.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    lastItemPosition = manager.findLastVisibleItemPosition();
                    firstItemPosition = manager.findFirstVisibleItemPosition();
                    lastCompleteItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    firstCompleteItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                    Logger.log("第一个完全可见的位置是:" + firstCompleteItemPosition);
                    Logger.log("最后一个完全可见的位置是:" + lastCompleteItemPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // If initViews runs again, the old header is removed first so the adapter does not carry
        // two headers.
        if(null!= mHeadView){
            mContentAdapter.removeHeaderView(mHeadView);
        }
        // Inflated with no parent, then attached as the adapter header and given this activity
        // through setView.
        mHeadView = (AddNewFriendActivityHeadView) LayoutInflater.from(this).inflate(R.layout.add_newfriend_header, null);
        mContentAdapter.addHeaderView(mHeadView);
        mHeadView.setView(this);


    }
    /**
     * position is an index into the adapter's data list. The row is removed and the list redrawn,
     * and once the list is empty the header's friend section is hidden. Deleting index 0 of a
     * one-row list leaves size 0 and calls setMyFriendGone.
     */
    private void deletePosition(int position){
        mContentAdapter.getData().remove(position);
        mContentAdapter.notifyItemRemoved(position);
        mContentAdapter.notifyDataSetChanged();
        if(null!=mContentAdapter&&mContentAdapter.getData().size()==0){
            mHeadView.setMyFriendGone();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, so coming back from another screen refreshes the
        // requests and recommendations.
        getPresenter().loadAddMeFriendList();
        getPresenter().loadRecommendFriends();
    }




    @Override
    public void onRefresh() {
        // Sets the spinner explicitly before starting the same two loads as onResume;
        // setAddMeFriendListData turns it off.
        swipeRefreshLayout.setRefreshing(true);
        getPresenter().loadAddMeFriendList();
        getPresenter().loadRecommendFriends();
    }

    @Override
    public void setAddMeFriendListData(final List<AddMeFriendEntity> addMeFriendEntities) {
        Logger.log("获取到数据了");
        // The spinner stops as soon as the request list arrives, whether or not the
        // recommendations have loaded.
        swipeRefreshLayout.setRefreshing(false);
        // An empty list, as CollectionUtils judges it, switches the header to its empty state and
        // drops all rows. Otherwise the rows are cleared and refilled from the new list.
        if (CollectionUtils.isEmpty(addMeFriendEntities)) {
            mHeadView.showEmptyView();
            mContentAdapter.clear();
            mContentAdapter.getData().clear();
            mContentAdapter.notifyDataSetChanged();
        } else {
            mHeadView.setVisible();
            mContentAdapter.clear();
            mContentAdapter.getData().clear();
            mContentAdapter.notifyDataSetChanged();
            mContentAdapter.addAll(addMeFriendEntities);
            // The listener is replaced on every non-empty load; after an empty load the previous
            // one stays set.
            mContentAdapter.setListener(new AddNewFriendAdapter.IOnClickListener() {

                @Override
                public void onImageClick(AddMeFriendEntity friendEntity, int position) {

                }

                @Override
                public void onDeleteClick(AddMeFriendEntity addMeFriendEntity, int position, int flag) {
                    Logger.log("删除了");
                    // Flag 1 removes the row locally; flag 0 passes the entry, the value 3 and the
                    // position to passApply; other flags do nothing.
                    if (flag == 1) {
                        deletePosition(position);
                    } else if (flag == 0) {
                        //忽略对方
                        Logger.log("忽略对方");
                        getPresenter().passApply(addMeFriendEntity, 3, position);
                    }
                }

                @Override
                public void onLongClick(AddMeFriendEntity addMeFriendEntity, int position) {
                    // Long press opens the relation dialog only when the row carries user info,
                    // and popupRelationDialog fetches fresh data for it first.
                    UserInfoEntity userInfo = addMeFriendEntity.getUserInfoEntity();
                    if (userInfo != null) {
                        popupRelationDialog(userInfo.getUid());
                    }
                }


                @Override
                public void onClick(AddMeFriendEntity addMeFriendEntity, int position) {
                    //进入其他用户的个人页面
                    OtherUserInfoActivity.start(AddNewFriendActivity.this, addMeFriendEntity.getUserInfoEntity().getImid());
                }

                @Override
                public void onClick(AddMeFriendEntity addMeFriendEntity, int position, RecyclerViewHolder holder) {
                    //通过好友申请
                    getPresenter().applyWithFriend(addMeFriendEntity.getUserInfoEntity(), holder.getAdapterPosition() - 1);
                }

                @Override
                public void onMessageChat(AddMeFriendEntity addMeFriendEntity) {
                    //进入聊天界面
                    ChatMesActivity.start(AddNewFriendActivity.this, TIMConversationType.C2C, addMeFriendEntity.getUserInfoEntity());
                }
            });
        }
    }

    @Override
    public void setRecommendFriendListData(List<FriendRecommendEntity> friendRecommendEntities) {
        // Recommendations go straight to the header view; the adapter rows are not touched.
        mHeadView.setRecommendFriendListData(friendRecommendEntities);
    }

    @Override
    public void onInviteWeixin(ShareInviteEntity shareInvite) {
        ShareHelper.shareWeixin(this, shareInvite);
    }

    @Override
    public void onInviteQQ(ShareInviteEntity shareInvite) {
        ShareHelper.shareQq(this, shareInvite);
    }

    public void inviteWeixin() {
        //微信邀请
        getPresenter().inviteWeixin();
    }

    public void inviteQQ() {
        //QQ邀请
        getPresenter().inviteQq();
    }

    public void shareInfo() {
        //分享邀请
        getPresenter().getShareInfo(4);
    }

    /**
     * Fetches the user's latest info and shows the relation dialog with it; a null result shows
     * nothing. On a fetch error it falls back to the cached user for that uid, and reports the
     * error only when no cached copy exists.
     */
    public void popupRelationDialog(final int uid) {
        getPresenter().fetchUserInfo(uid, new HttpBaseSubscriber<UserInfoEntity>() {
            @Override
            protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                if (userInfoEntity != null) {
                    showRelationShipDialog(userInfoEntity);
                }
            }

            @Override
            protected void _onError(Throwable e) {
                UserInfoEntity cachedUser = UserInfoManager.getCachedUserByUid(uid);
                if (cachedUser == null) {
                    showError(e, 0, e.getMessage());
                } else {
                    showRelationShipDialog(cachedUser);
                }
            }
        });
    }

    public void showRelationDialog(UserInfoEntity userInfoEntity) {
        // Shows the dialog with the given entity directly, without fetching.
        showRelationShipDialog(userInfoEntity);
    }

    @Override
    public void cancelApplySuccess(UserInfoEntity userInfoEntity) {
        // Each relation result first runs the base handling, then refreshes the header's first
        // recommendation with the changed user.
        super.cancelApplySuccess(userInfoEntity);
        mHeadView.refreshFirstRecommend(userInfoEntity);
    }

    @Override
    public void addFriendSuccess(UserInfoEntity userInfoEntity) {
        super.addFriendSuccess(userInfoEntity);
        mHeadView.refreshFirstRecommend(userInfoEntity);
    }

    @Override
    public void addInBlackSuccess(UserInfoEntity userInfoEntity) {
        super.addInBlackSuccess(userInfoEntity);

        mHeadView.refreshFirstRecommend(userInfoEntity);
    }

    @Override
    public void deleteFromBlackSuccess(UserInfoEntity userInfoEntity) {
        super.deleteFromBlackSuccess(userInfoEntity);
        mHeadView.refreshFirstRecommend(userInfoEntity);
    }
    @Override
    public void deleteFriendSuccess(UserInfoEntity userInfoEntity) {
        super.deleteFriendSuccess(userInfoEntity);
        // Finds the first row whose user imid equals the deleted user's and removes it. If none
        // matches, position stays -1 and the list is untouched. With row imids [a, b, b], deleting
        // b removes index 1 only.
        int position =-1;
        for (int i = 0; i < mContentAdapter.getData().size(); i++) {
            AddMeFriendEntity item = mContentAdapter.getData().get(i);
            if(userInfoEntity.getImid().equals(item.getUserInfoEntity().getImid())){
                position=i;
                break;
            }
        }
        if(position!=-1){
            mContentAdapter.getData().remove(position);
            mContentAdapter.notifyItemRemoved(position);
            mContentAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void applyWifthFriendSuccess(UserInfoEntity userInfoEntity) {
        // Only redraws the list; no row is added or removed here.
        mContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void passApply(int position) {
       // Same local removal as a flag-1 delete, at the given data-list index.
       deletePosition(position);
    }
    @Override
    public void passApplySuccess(UserInfoEntity userInfoEntity) {
        super.passApplySuccess(userInfoEntity);
        // Finds the matching row by imid as deleteFriendSuccess does, but keeps it and swaps in
        // the updated user info before redrawing that row.
        int position =-1;
        for (int i = 0; i < mContentAdapter.getData().size(); i++) {
            AddMeFriendEntity item = mContentAdapter.getData().get(i);
            if(userInfoEntity.getImid().equals(item.getUserInfoEntity().getImid())){
                position=i;
                break;
            }
        }
        if(position!=-1){
            AddMeFriendEntity addMeFriendEntity = mContentAdapter.getData().get(position);
            addMeFriendEntity.setUserInfoEntity(userInfoEntity);
            mContentAdapter.notifyItemChanged(position);
            mContentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onGetShareInfo(int type, ShareInviteEntity shareInvite) {
        // Opens the general share flow with the received invite data.
        ShareHelper.share(this, shareInvite);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddFriendEvent addFriendEvent) {
        Logger.log("收到添加好友的事件了");

        UserInfoManager.applyFriend(addFriendEvent.getUserInfoEntity(), this, new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity userInfo) {
                mHeadView.updateFirstRecommend(userInfo);
            }

            @Override
            public void onUserInfoChangeError(Throwable throwable) {
                showErrorMsg(throwable.getMessage());
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteConversationEvent deleteConversationEvent) {
        // Only type 1 closes this screen; other types are ignored.
        if (deleteConversationEvent.getType() == 1) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // The listener is a static field, so it is cleared here to stop it holding a reference
        // after this activity is destroyed.
        if (FriendRecommendBinder.listener != null) {
            FriendRecommendBinder.listener = null;
        }
        super.onDestroy();
    }

}
