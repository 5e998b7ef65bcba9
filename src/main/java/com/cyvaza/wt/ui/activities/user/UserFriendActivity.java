/*
 * Shows the signed-in user's friend list. initViews first shows any cached "myfriendlist" rows,
 * then asks the presenter to load, and setMyFriendListData replaces the rows and sets the click
 * handling. Rows are removed through deleteFriendSuccess and addInBlackSuccess (matched by imid)
 * and through EventBus events (matched by uid or imid); each of these removal paths calls
 * setNewEmptyView, which shows the empty footer and clears both cached lists once no rows remain.
 * Friend-add, add-agree and network-restored events reload the list, while group creation or a
 * type 1 conversation deletion finishes the screen.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.BlackListEvent;
import com.cyvaza.wt.data.events.CreateGroupSuccess;
import com.cyvaza.wt.data.events.DeleteConversationEvent;
import com.cyvaza.wt.data.events.DeleteFriendEvent;
import com.cyvaza.wt.data.events.FriendShipChangeEvent;
import com.cyvaza.wt.data.events.NetworkChangeEvent;
import com.cyvaza.wt.ui.adapters.UserFriendListAdapter;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.PrefsCache;
import unnamed.StatusBarUtils;
import unnamed.UserActivityComponentImpl;
import unnamed.PresenterModule;
import unnamed.FriendListPresenter2;
import unnamed.PushFriendListView;
import unnamed.Logger;

public class UserFriendActivity extends UserInfoRelationActivity<PushFriendListView, FriendListPresenter2> implements PushFriendListView {

    @Inject
    FriendListPresenter2 mUserFriendPresenter;
    private UserFriendListAdapter mAdapter;
    @BindView(R.id.my_friends_recyclerview) RecyclerView recyclerView;

    /**
     * 删除好友 or 黑名单
     *
     * @param uid
     */
    private void deleteOrBlackFriend(int uid) {
        // Matches rows by uid, unlike removeData and the DeleteFriendEvent handler, which match by
        // imid.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (uid == mAdapter.getData().get(i).getUid()) {
                Logger.debug("我的好友界面中位置为:"+i);
                mAdapter.getData().remove(i);
                mAdapter.notifyItemChanged(i);
                mAdapter.notifyDataSetChanged();
                setNewEmptyView();
            }
        }

    }

    /**
     * @param entity 删除的那条数据
     */
    private void removeData(UserInfoEntity entity) {
        // Stays -1 when no row has the entity's imid, and in that case nothing is removed or
        // refreshed.
        int position = -1;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (entity.getImid().equals(mAdapter.getData().get(i).getImid())) {
                position = i;
                break;
            }
        }
        // Only a found row is removed, followed by a full refresh and the empty-list check.
        if (position != -1) {
            mAdapter.getData().remove(position);
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyDataSetChanged();
            setNewEmptyView();
        }
    }

    private void removeFooterView() {
        if(footView != null){
            mAdapter.removeFooterView(footView);
        }
    }

    /**
     * 如果列表为空的情况，显示新的emptyView
     */
    private void setNewEmptyView() {
        // Acts only when no rows remain; otherwise the list and caches are left unchanged.
        if(mAdapter.getData().size() == 0){
            // The earlier footer is removed first so only one empty footer is shown.
            if(footView != null){
                mAdapter.removeFooterView(footView);
            }
            // footView keeps the new footer so removeFooterView can later take it off.
            footView = createFooterView(150);
            mAdapter.addFooterView(footView);
            // Both cached lists are dropped so the next initViews doesn't show rows that were just
            // removed.
            PrefsCache.getInstance(this).remove("myfriendlist");
            PrefsCache.getInstance(this).remove("newfriendlist");
        }
    }

    @Override
    public void addInBlackSuccess(UserInfoEntity userEntity) {
        super.addInBlackSuccess(userEntity);
        // After the base class handles blacklisting, the user's row is removed from this list by
        // imid.
        removeData(userEntity);//增加在黑名单,删除好友
    }

    @Override
    @NonNull
    public FriendListPresenter2 createPresenter() {
        return mUserFriendPresenter;
    }

    @Override
    public void deleteFriendSuccess(UserInfoEntity userEntity) {
        super.deleteFriendSuccess(userEntity);
        // The row is removed after the base class handles the deletion.
        removeData(userEntity);
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_friend;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        UserActivityComponentImpl.builder()
                .setAppComponent(getAppComponent())
                .setUserModule(new PresenterModule())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UserFriendListAdapter(this);
        recyclerView.setAdapter(mAdapter);
        //获取缓存的好友列表
        List<UserInfoEntity> myFriendList = (List<UserInfoEntity>) PrefsCache.getInstance(WtApp.getAppContext()).get("myfriendlist");
        if(myFriendList != null && myFriendList.size()>0){
            mAdapter.addAll(myFriendList);
        }
        Logger.debug("NarHeight的值为:" + StatusBarUtils.getNavigationBarHeight(this));
        // The response arrives in setMyFriendListData, which replaces whatever the cache showed.
        getPresenter().loadFriendList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlackListEvent event) {
        Logger.info("HandleNoticeMessage actiontype = " + event.getActionType());
        // A blacklist event removes the friend by uid, the same way a FRIEND_DEL change does.
        deleteOrBlackFriend(event.getUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CreateGroupSuccess event) {
        Logger.debug("创建小组成功");
        // A successful group creation closes this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteConversationEvent event) {
        // Only type 1 closes the screen; other types are ignored here.
        if (event.getType() == 1) {
            finish();
        }
    }

    /**
     * 删除好友,刷新列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteFriendEvent event) {
        String imid = event.getImid();
        int position = -1;
        // Finds the first row with the event's imid. setNewEmptyView runs even when no row
        // matched, and it changes something only if the list is empty.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (imid.equals(mAdapter.getData().get(i).getImid())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            mAdapter.getData().remove(position);
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyDataSetChanged();
        }
        setNewEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendShipChangeEvent event) {
        Logger.info("删除或者好友事件 actiontype = " + event.getActionType());
        // Action types are compared as exact strings. FRIEND_ADD and FRIEND_ADD_AGREE both reload
        // from the server, and any other type is only logged.
        if (event.getActionType().equals("FRIEND_DEL")) {
            deleteOrBlackFriend(event.getUid());
        } else if ((event.getActionType().equals("FRIEND_ADD"))) {
            Logger.debug("增加好友,重新请求服务端的数据");
            getPresenter().loadFriendList();
        } else if(event.getActionType().equals("FRIEND_ADD_AGREE")){
            Logger.debug("增加好友,重新请求服务端的数据");
            getPresenter().loadFriendList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent event) {
        // Reloads only when the network comes back; a lost connection is ignored.
        if (event.isNetWorkAvailable()) {
            Logger.debug("有网络，重新请求数据");
            getPresenter().loadFriendList();
        }
    }

    //长按好友，弹出一个设置对话框
    @Override
    public void popupPushUpdateDialog(UserInfoEntity userEntity, int position) {
        // The presenter calls back here after a long-press; the base class shows the relationship
        // dialog for that user.
        showRelationShipDialog(userEntity);
    }

    @Override
    public void setEmptyView() {
        // mAdapter is null until initViews runs, so the footer is added only after that.
        if(mAdapter != null){
            removeFooterView();
            mAdapter.addFooterView(createFooterView(150));
        }
    }

    @Override
    public void setMyFriendListData(List<UserInfoEntity> friends) {
        // An empty result drops the rows shown from the cache, adds the empty footer, clears both
        // cached lists, and returns before the click listener is set.
        if(CollectionUtils.isEmpty(friends)){
            mAdapter.clear();
            removeFooterView();
            mAdapter.addFooterView(createFooterView(150));
            PrefsCache.getInstance(this).remove("myfriendlist");
            PrefsCache.getInstance(this).remove("newfriendlist");
            return;
        }
        // The old footer and all rows are cleared before the new friends are added, so the empty
        // footer and the cached rows don't stay alongside the fresh list.
        removeFooterView();
        mAdapter.clear();
        mAdapter.getData().clear();
        mAdapter.addAll(friends);
        mAdapter.notifyDataSetChanged();
        // The listener is set on each non-empty result. A tap opens that user's profile with mode
        // 1, and a long-press goes to the presenter.
        mAdapter.setListener(new UserFriendListAdapter.IOnClickListener() {
            @Override
            public void onClick(UserInfoEntity userInfoEntity, int position) {
                OtherUserInfoActivity.start(UserFriendActivity.this, userInfoEntity, 1);
            }

            @Override
            public void onIamgeClick(UserInfoEntity userInfoEntity, int position) {
            }

            @Override
            public void onLongClick(UserInfoEntity userEntity, int position) {
                Logger.debug("长按了");
                // Passes the friend's imid and row position; the presenter then calls
                // popupPushUpdateDialog.
                getPresenter().popupPushUpdate(userEntity.getImid(), position);
            }
        });
    }
}
