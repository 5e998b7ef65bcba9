/*
 * Shows a pull-to-refresh list of users from MayKnownPresenter; each row offers an add action and
 * opens that user's videos when tapped. initViews starts the first load and onRefresh repeats it,
 * while setmayKnownList replaces the rows and installs both row callbacks. Adding asks for
 * confirmation and then goes to the presenter, and addFriendSuccess marks the entity's relation
 * state as 2 and redraws the list.
 */
package com.cyvaza.wt.ui.activities.common;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.ui.activities.video.VideoPlayerActivity;
import com.cyvaza.wt.ui.adapters.MayKnownAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.CommonComponentImpl;
import unnamed.DomainModule;
import unnamed.HttpBaseSubscriber;
import unnamed.MayKnownFriendView;
import unnamed.MayKnownPresenter;

public class MayKnownWeTooerActivity
        extends BaseMvpActivity<MayKnownFriendView, MayKnownPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, MayKnownFriendView {

    /**
     * Created in initViews after the first load starts; setmayKnownList uses it, so results must
     * arrive after initViews returns.
     */
    private MayKnownAdapter mAdapter;
    /**
     * Injected in initInjector and returned by createPresenter.
     */
    @Inject
    MayKnownPresenter mMayKnownWeTooerPresenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getContentLayout() {
        return R.layout.content_may_known_we_tooer;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MayKnownWeTooerActivity.class));
    }

    @Override
    public void initViews() {
        super.initViews();
        swipeRefreshLayout.setOnRefreshListener(this);
        getPresenter().loadMayKnownList();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MayKnownAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initInjector() {
        super.initInjector();
        CommonComponentImpl.builder()
                .appComponent(getAppComponent())
                .domainModule(new DomainModule())
                .build()
                .inject(this);
    }

    @NonNull
    @Override
    public MayKnownPresenter createPresenter() {
        return mMayKnownWeTooerPresenter;
    }

    /**
     * Turns the spinner on and reloads; setmayKnownList turns it off again.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        getPresenter().loadMayKnownList();
    }

    @Override
    public void setmayKnownList(List<UserInfoEntity> list) {
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty result returns early and leaves the old rows on screen; the spinner has
        // already been stopped.
        if (list == null || list.size() == 0) {
            return;
        } else {
            // Both the adapter and its backing list are emptied and the view is notified, so the
            // new list replaces the old rows instead of following them.
            mAdapter.clear();
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();

            mAdapter.addAll(list);
            // Add action: a confirm dialog where cancel only dismisses, and OK dismisses and then
            // asks the presenter to add the user with the row position.
            mAdapter.setListener(new MayKnownAdapter.OnAddFriendActionListener() {
                @Override
                public void onMayknowAction(final UserInfoEntity userInfoEntity, final int position) {
                    new MaterialDialog.Builder(MayKnownWeTooerActivity.this).content(R.string.add_mayknow_friend_dialog_msg).negativeText(R.string
                            .cancel).positiveText(R.string.ok).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            getPresenter().addFriend(userInfoEntity, position);
                        }
                    }).show();

                }
            });
            // An overload taking an ItemClickListener sets the row tap action, separate from the
            // add action above.
            mAdapter.setListener(new MayKnownAdapter.ItemClickListener() {
                @Override
                public void onClick(UserInfoEntity userEntity, int position) {
                    // A row tap loads that user's videos and opens the player with them; errors go
                    // to showError with code 0.
                    getPresenter().loadUserVideos(2, userEntity.getUid(), new HttpBaseSubscriber<List<VideoInfoEntity>>() {
                        @Override
                        protected void _next(@Nullable List<VideoInfoEntity> videoInfoEntityList) {
                            // A null result becomes an empty list, so the player always gets a
                            // non-null list.
                            if (videoInfoEntityList == null) {
                                VideoPlayerActivity.start(MayKnownWeTooerActivity.this, new ArrayList<VideoInfoEntity>());
                            } else {
                                VideoPlayerActivity.start(MayKnownWeTooerActivity.this, videoInfoEntityList);
                            }
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            showError(e, 0, e.getMessage());
                        }
                    });
                }
            });
        }
    }

    /**
     * Sets relation state 2 on the entity passed in and redraws every row; the position argument
     * is not used here.
     */
    @Override
    public void addFriendSuccess(UserInfoEntity userInfoEntity, int position) {
        userInfoEntity.getRelation().setState(2);
        mAdapter.notifyDataSetChanged();
    }
}
