/*
 * Lists recommended friends and lets the user add them, open a profile, or change the relationship
 * from a long-press dialog. initViews fills the list at once from the "recommendlist" entry in
 * PrefsCache. Every onResume asks the injected presenter for a fresh list, which arrives through
 * setRecommendFriendListData. Relationship changes handled by UserInfoRelationActivity come back
 * through the success overrides, which patch the matching row by im id.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.FriendRecommendEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.adapters.FriendRecommendNewAdapter;

import java.util.List;

import javax.inject.Inject;

import unnamed.CollectionUtils;
import unnamed.PrefsCache;
import unnamed.UserActivityComponentImpl;
import unnamed.PresenterModule;
import unnamed.UserInfoManager;
import unnamed.FriendRecommendPresenter;
import unnamed.RecommendFriendView;

public class FriendCommendActivity extends UserInfoRelationActivity<RecommendFriendView, FriendRecommendPresenter> implements RecommendFriendView {

    private FriendRecommendNewAdapter adapter;

    /**
     * Footer used while the list is empty. It is non-null exactly while attached, so it is added
     * at most once.
     */
    private View emptyFooterView;

    private static Intent newIntent(Context context) {
        return new Intent(context, FriendCommendActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(newIntent(context));
    }

    /**
     * Filled by initInjector. createPresenter returns this field, so injection has to happen
     * before the presenter is requested.
     */
    @Inject
    FriendRecommendPresenter mFriendCommendPresenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    public int getContentLayout() {
        return R.layout.content_friend_commend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(getString(R.string.friend_recomend));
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

        adapter = new FriendRecommendNewAdapter(this);
        recyclerView.setAdapter(adapter);
        // Cached list shown before the presenter delivers a fresh one; the cast is unchecked.
        List<FriendRecommendEntity> data = (List<FriendRecommendEntity>) PrefsCache.getInstance(this).get("recommendlist");
        adapter.addAll(data);

        adapter.setOnAddFriendListener(new FriendRecommendNewAdapter.OnAddFriendListener() {
            @Override
            public void onAddFriend(UserInfoEntity userInfoEntity) {
                // On success every row is redrawn; on failure the throwable's message is shown.
                UserInfoManager.applyFriend(userInfoEntity, FriendCommendActivity.this, new UserInfoManager.UserInfoChangeListener() {
                    @Override
                    public void onUserInfoChangeError(Throwable throwable) {
                        showErrorMsg(throwable.getMessage());
                    }

                    @Override
                    public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity) {
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });

        adapter.setListener(new FriendRecommendNewAdapter.ILongClickListener() {
            @Override
            public void onClick(UserInfoEntity info) {
                OtherUserInfoActivity.start(FriendCommendActivity.this, info.getImid());
            }

            @Override
            public void onLongClick(UserInfoEntity info, int position) {
                // Ignores a long press whose position is no longer inside the current data.
                if (position < 0 || position >= adapter.getData().size()) {
                    return;
                }
                showRelationShipDialog(info);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a profile shows current recommendations.
        getPresenter().loadRecommendFriends();
    }

    @NonNull
    @Override
    public FriendRecommendPresenter createPresenter() {
        return mFriendCommendPresenter;
    }

    @Override
    public void setRecommendFriendListData(List<FriendRecommendEntity> datas) {
        // An empty result clears the rows and adds the createNewFooterView(150) footer once.
        // A non-empty result replaces the rows in place and removes that footer.
        if (CollectionUtils.isEmpty(datas)) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            if (emptyFooterView == null) {
                emptyFooterView = createNewFooterView(150);
                adapter.addFooterView(emptyFooterView);
            }
        } else {
            if (emptyFooterView != null) {
                adapter.removeFooterView(emptyFooterView);
                emptyFooterView = null;
            }
            adapter.getData().clear();
            adapter.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void passApplySuccess(UserInfoEntity info) {
        // Each of these overrides runs the superclass handling first and then refreshes the
        // affected row. addInBlackSuccess only refreshes the row.
        super.passApplySuccess(info);
        updateData(info);
    }

    @Override
    public void cancelApplySuccess(UserInfoEntity info) {
        super.cancelApplySuccess(info);
        updateData(info);
    }

    @Override
    public void deleteFriendSuccess(UserInfoEntity info) {
        super.deleteFriendSuccess(info);
        updateData(info);
    }

    @Override
    public void deleteFromBlackSuccess(UserInfoEntity info) {
        super.deleteFromBlackSuccess(info);
        updateData(info);
    }

    @Override
    public void addInBlackSuccess(UserInfoEntity info) {
        updateData(info);
    }

    private void updateData(UserInfoEntity info) {
        int position = -1;
        // Scans the whole list and keeps the last row whose user im id equals info's. For example,
        // ids [a, b, a] with info a give position 2. With no match the list is left unchanged.
        for (int x = 0; x < adapter.getData().size(); x++) {
            if (info.getImid().equals(adapter.getData().get(x).getUserInfo().getImid())) {
                position = x;
            }
        }
        if (position != -1) {
            FriendRecommendEntity entity = adapter.getData().get(position);
            // Puts the updated user info on the row's entity and writes the same entity back
            // before notifying the adapter.
            entity.setUserInfo(info);
            adapter.getData().set(position, entity);
            adapter.notifyItemChanged(position);
            adapter.notifyDataSetChanged();
        }
    }
}
