/*
 * Searches users and lets the user act on the results. Pressing the keyboard's search action sends
 * the spaceless keyword to the presenter. setData fills SearchUserAdapter or shows a no-data
 * message, and the loading callbacks toggle mLoadingView. Relationship callbacks inherited from
 * UserInfoRelationActivity run the parent's handling first and then refresh the list; a delete
 * also removes the matching row. Tapping a result opens that user's profile and closes the search,
 * while a long press opens the relationship dialog.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.adapters.SearchUserAdapter;

import java.util.List;

import javax.inject.Inject;

import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.PresenterModule;
import unnamed.StatusBarUtils;
import unnamed.UserActivityComponentImpl;
import unnamed.UserListView;
import unnamed.UserSearchPresenter2;

/**
 * 搜索用户页面
 */
public class UserSearchActivity extends UserInfoRelationActivity<UserListView, UserSearchPresenter2> implements UserListView, SearchUserAdapter.OnSearchUserListener {

    @Inject
    UserSearchPresenter2 mUserSearchPresenter;
    @BindView(R.id.search_edt)
    EditText mSearchEdt;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created only in initViews, so every callback that refreshes it relies on initViews having
     * run.
     */
    SearchUserAdapter mSearchUserAdapter;
    @BindView(R.id.search_icon)
    TextView mSearchIcon;
    @BindView(R.id.loading_view)
    View mLoadingView;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, UserSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void addFriendSuccess(UserInfoEntity user) {
        super.addFriendSuccess(user);
        //请求添加好友成功，刷新界面
        mSearchUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelApplySuccess(UserInfoEntity user) {
        super.cancelApplySuccess(user);
        mSearchUserAdapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserSearchPresenter2 createPresenter() {
        return mUserSearchPresenter;
    }

    @Override
    public void deleteFriendSuccess(UserInfoEntity user) {
        super.deleteFriendSuccess(user);
        // Scans every row and keeps the last one whose imid equals the deleted user's. For
        // example, rows with imids [a, b, a] and user a give position 2. With no match, the list
        // is left untouched.
        int deletePosition = -1;
        for (int i = 0; i < mSearchUserAdapter.getData().size(); i++) {
            if (user.getImid().equals(mSearchUserAdapter.getData().get(i).getImid())) {
                deletePosition = i;
            }
        }
        if (deletePosition != -1) {
            // The row leaves the adapter's backing list before notifyItemRemoved, so the adapter's
            // count already matches the removal when it is reported.
            mSearchUserAdapter.getData().remove(deletePosition);//先从list中删除
            mSearchUserAdapter.notifyItemRemoved(deletePosition);
            mSearchUserAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_user_search;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return false;
    }

    @Override
    public void hideContentLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void initInjector() {
        super.initInjector();
        UserActivityComponentImpl.builder().setAppComponent(getAppComponent()).setUserModule(
                new PresenterModule()).build().inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        //沉浸模式,状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.gray_d1d1d1));
        // Only IME_ACTION_SEARCH is consumed, and other actions return false to keep their default
        // handling. Every space is stripped, so " jo hn " searches "john". Input of only spaces
        // sends nothing but still counts as handled.
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handled = true;
                    String keywords = mSearchEdt.getText().toString().replaceAll(" ", "");
                    if (!TextUtils.isEmpty(keywords)) {
                        getPresenter().searchUsers(keywords);
                    }
                }
                return handled;
            }
        });
        mSearchUserAdapter = new SearchUserAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSearchUserAdapter);
        mSearchUserAdapter.setOnSearchUserListener(this);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DensityUtils.showKeyboard(UserSearchActivity.this, mSearchEdt);
            }
        }, 400);
        // Returning false after hiding the keyboard passes the touch on, so the list still scrolls
        // and its rows still get clicks.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击整体结束软键盘
                DensityUtils.hideKeyboard(UserSearchActivity.this);
                return false;
            }
        });
        // A tap opens the profile by imid and finishes this screen, so Back skips the search. A
        // long press reaches the inherited relationship dialog only for a non-null user.
        mSearchUserAdapter.setListener(new SearchUserAdapter.IOnClickListener() {
            @Override
            public void onClick(UserInfoEntity user, int position) {
                //查看个人资料跳转界面
                OtherUserInfoActivity.start(UserSearchActivity.this, user.getImid());
                finish();
            }

            @Override
            public void onLongClick(UserInfoEntity user, int position) {
                if (user != null) {
                    popupRelationDialog(user);
                }
            }
        });
    }

    /**
     * Adapter add-friend action. The outcome arrives through addFriendSuccess, which refreshes the
     * list.
     */
    @Override
    public void onAddFriend(UserInfoEntity user, int position) {
        getPresenter().addFriend(user);
    }

    //取消搜索
    @OnClick(R.id.title_cancel)
    public void onClickCancel() {
        finish();
    }

    @Override
    public void passApplySuccess(UserInfoEntity user) {
        super.passApplySuccess(user);
        mSearchUserAdapter.notifyDataSetChanged();
    }

    //获取搜索的数据源
    @Override
    public void setData(List<UserInfoEntity> data) {
        //如果数据为空
        if (CollectionUtils.isEmpty(data)) {
            mSearchUserAdapter.clear();
            mSearchUserAdapter.getData().clear();
            mSearchUserAdapter.notifyDataSetChanged();
            mSearchIcon.setVisibility(View.VISIBLE);
            mSearchIcon.setText(R.string.android_nodata_text);
        } else {
            mSearchIcon.setVisibility(View.GONE);
            mSearchUserAdapter.replaceAll(data);
        }
    }

    @Override
    public void showContentLoading() {
        //显示进度条
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Long-press helper that forwards to the inherited showRelationShipDialog.
     */
    private void popupRelationDialog(UserInfoEntity user) {
        showRelationShipDialog(user);
    }
}
