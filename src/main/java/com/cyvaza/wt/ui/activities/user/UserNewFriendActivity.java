/*
 * Shows the list of incoming friend applications in a RecyclerView and lets the user accept one,
 * open a profile, or long-press for a relationship dialog. initViews fills the adapter from the
 * PrefsCache entry "newfriendlist" so something shows at once, and onResume asks the presenter to
 * reload. setData replaces the adapter contents and adds a footer that opens AddNewFriendActivity.
 * Success callbacks and EventBus events change the adapter's data list in place by matching imid.
 * When the list becomes empty, an alternate footer replaces the content footer and the cached
 * "newfriendlist" and "myfriendlist" entries are removed.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.DeleteConversationEvent;
import com.cyvaza.wt.data.events.DeleteFriendEvent;
import com.cyvaza.wt.ui.adapters.UserNewFriendAdapter;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApplyListView;
import unnamed.HttpBaseSubscriber;
import unnamed.Logger;
import unnamed.NewFriendPresenter;
import unnamed.PresenterModule;
import unnamed.PrefsCache;
import unnamed.RecyclerViewHolder;
import unnamed.UserActivityComponentImpl;
import unnamed.UserInfoManager;

public class UserNewFriendActivity extends UserInfoRelationActivity<ApplyListView, NewFriendPresenter>
        implements ApplyListView {

    /**
     * Filled by inject(this) in initInjector and handed to the base class through createPresenter.
     */
    @Inject
    NewFriendPresenter mUserNewFriendPresenter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initViews. setData and the delete and update handlers use it without a null
     * check, so they rely on initViews having run.
     */
    private UserNewFriendAdapter mAdapter;

    /**
     * Opens the screen with no extras; what it shows comes from the cache and the presenter.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserNewFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_new_friend;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the component with a fresh PresenterModule and injects this activity's @Inject
        // fields, including mUserNewFriendPresenter.
        UserActivityComponentImpl.builder()
                .setAppComponent(getAppComponent())
                .setUserModule(new PresenterModule())
                .build()
                .inject(this);
    }

    /**
     * Kept so removeFooterAllVieww can detach the previous content footer before setData adds a
     * new one.
     */
    private View mContentFootView;

    private View createFooterView() {
        // Inflated with no parent. Each call makes a new view, so the field always points at the
        // newest footer.
        mContentFootView = LayoutInflater.from(this).inflate(R.layout.myaddfriend_item_footview, null);
        LinearLayout searchFriendLayout = (LinearLayout) mContentFootView.findViewById(R.id.search_friend);
        searchFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewFriendActivity.start(UserNewFriendActivity.this);
            }
        });
        return mContentFootView;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.addme_friend));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UserNewFriendAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Shows the last cached list of applications right away, until setData replaces the
        // adapter contents. The cached object is cast without a check, and a null or empty list
        // adds nothing.
        Object obj = PrefsCache.getInstance(WtApp.getAppContext()).get("newfriendlist");
        List<ApplyMyListEntity> newFriendsList = (List<ApplyMyListEntity>) obj;
        if (newFriendsList != null && newFriendsList.size() > 0) {
            mAdapter.addAll(newFriendsList);
        }
        mAdapter.setListener(new UserNewFriendAdapter.IClickListener() {
            @Override
            public void onClick(RecyclerViewHolder holder, UserInfoEntity userInfo, int position) {
                OtherUserInfoActivity.start(UserNewFriendActivity.this, userInfo.getImid());
            }

            @Override
            public void onImageClick(RecyclerViewHolder holder, UserInfoEntity userInfo, int position) {

            }

            @Override
            public void onApplyFriend(RecyclerViewHolder holder, ApplyMyListEntity apply, int result, int position) {
                Logger.d("我通过别人的申请");
                // Accepting passes null as the second argument. On success only a full redraw is
                // requested here; on failure the addfriend_failed message is shown.
                UserInfoManager.passApply(apply.getUserInfo(), null, new UserInfoManager.UserInfoChangeListener() {
                    @Override
                    public void onUserInfoChangeSuccess(UserInfoEntity userInfo) {
                        Logger.d("添加好友成功,哈哈");
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onUserInfoChangeError(Throwable tr) {
                        showErrorMsg(R.string.addfriend_failed);
                    }
                });
            }

            @Override
            public void onLongClick(RecyclerViewHolder holder, ApplyMyListEntity apply, int position) {
                // Skips entries without user info, since the dialog needs a uid.
                if (apply != null && apply.getUserInfo() != null) {
                    popupRelationDialog(apply.getUserInfo().getUid());
                }
            }
        });

        getPresenter().markMessagesRead("", 1);
    }

    private void popupRelationDialog(int uid) {
        // Fetches fresh user info so the dialog shows the current relation. On error it falls back
        // to the cached user, but only if that copy has a relation set; otherwise no dialog
        // appears.
        getPresenter().loadUserInfo(uid, new HttpBaseSubscriber<UserInfoEntity>() {
            @Override
            protected void _onError(Throwable e) {
                showError(e, 0, e.getMessage());
                UserInfoEntity cachedUser = UserInfoManager.getCachedUserByUid(uid);
                if (cachedUser != null && cachedUser.getRelation() != null) {
                    showRelationShipDialog(cachedUser);
                }
            }

            @Override
            protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                if (userInfoEntity != null) {
                    // Caches the fetched user so that a later failed load can fall back to it.
                    UserInfoManager.saveUserInfo(userInfoEntity);
                    showRelationShipDialog(userInfoEntity);
                }
            }
        });
    }

    @Override
    public void setData(List<ApplyMyListEntity> list) {
        // Both footers are removed first, so repeated calls leave one content footer instead of
        // stacking them.
        removeFooterAllVieww();
        mAdapter.addFooterView(createFooterView());
        // The data list and the adapter are both cleared before the new list is added, so the new
        // list fully replaces the old one, cached entries included.
        mAdapter.getData().clear();
        mAdapter.clear();
        mAdapter.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void emptyDataView() {
        // Acts only once the list is empty. It swaps in the footer from createNewFooterView and
        // drops both cached lists, so the next initViews does not show removed entries.
        if (mAdapter.getData().size() == 0) {
            removeFooterAllVieww();
            footView = createNewFooterView(150);
            mAdapter.addFooterView(footView);
            /**
             * 清除本地缓存
             */
            PrefsCache.getInstance(this).remove("newfriendlist");
            PrefsCache.getInstance(this).remove("myfriendlist");
        }
    }

    @Override
    public void passApplySuccess(UserInfoEntity userInfo) {
        super.passApplySuccess(userInfo);
        notificationData(userInfo);
    }

    @Override
    public void addFriendSuccess(UserInfoEntity userInfo) {
        super.addFriendSuccess(userInfo);
        notificationData(userInfo);
    }

    @Override
    public void deleteFriendSuccess(UserInfoEntity userInfo) {
        super.deleteFriendSuccess(userInfo);
        // Finds the first row whose user imid matches. A value of -1 means no row matched; then
        // nothing changes and the empty check is skipped.
        int position = -1;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (userInfo.getImid().equals(mAdapter.getData().get(i).getUserInfo().getImid())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            mAdapter.getData().remove(position);
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyDataSetChanged();
            emptyDataView();
        }
    }

    /**
     * 添加/通过好友成功后,根据imid更新列表中对应的用户信息
     */
    private void notificationData(UserInfoEntity userInfo) {
        // Has no break, so with duplicate imids the last matching row is updated. Example: matches
        // at 1 and 4 give position 4.
        int position = -1;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (userInfo.getImid().equals(
                    mAdapter.getData().get(i).getUserInfo().getImid())) {
                position = i;
            }
        }

        if (position != -1) {
            mAdapter.getData().get(position).setUserInfo(userInfo);
            mAdapter.notifyItemChanged(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cancelApplySuccess(UserInfoEntity result) {
        super.cancelApplySuccess(result);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addInBlackSuccess(UserInfoEntity result) {
        super.addInBlackSuccess(result);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each footer is removed only if it was created. footView is set by the empty-list paths and
     * mContentFootView by createFooterView.
     */
    private void removeFooterAllVieww() {
        if (footView != null) {
            mAdapter.removeFooterView(footView);
        }
        if (mContentFootView != null) {
            mAdapter.removeFooterView(mContentFootView);
        }
    }

    @Override
    public void showEmptyView() {
        // mAdapter is null if this runs before initViews; then only the cache entries are removed.
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            removeFooterAllVieww();
            footView = createNewFooterView(150);
            mAdapter.addFooterView(footView);
        }
        /**
         * 清除本地缓存
         */
        PrefsCache.getInstance(this).remove("newfriendlist");
        PrefsCache.getInstance(this).remove("myfriendlist");
    }

    /**
     * 好友被删除后,从列表中移除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteFriendEvent event) {
        int position = -1;
        String imId = event.getImid();
        // Scans without a break, so the last match is removed. Unlike deleteFriendSuccess,
        // emptyDataView runs here even when no row matched.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (imId.equals(mAdapter.getData().get(i).getUserInfo().getImid())) {
                position = i;
            }
        }
        if (position != -1) {
            mAdapter.getData().remove(position);
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyDataSetChanged();
        }
        emptyDataView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteConversationEvent event) {
        // Closes the screen only for event type 1; other types are ignored.
        if (event.getType() == 1){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, for example after coming back
        // from AddNewFriendActivity.
        getPresenter().loadNewFriends();
    }

    @NonNull
    @Override
    public NewFriendPresenter createPresenter() {
        // Returns the injected instance, so it is null unless initInjector has already run.
        return mUserNewFriendPresenter;
    }
}
