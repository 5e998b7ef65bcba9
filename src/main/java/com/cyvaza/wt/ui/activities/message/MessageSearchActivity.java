/*
 * Lets the user filter their friends by nickname or suid and then open a chat, a profile or a
 * relation dialog from the results. initData starts the friend load, and the presenter answers
 * through setMyFriendListData, which keeps entries with relation state 1 in mFriendList and shows
 * them. Pressing search on the keyboard filters mFriendList into the adapter, and clearing the
 * text brings back the full list. A long press saves the row position and fetches fresh user info
 * for a RelationDialog, whose choices go to the presenter. The presenter's success callbacks then
 * update rows, and blacklist or friendship events reload the friends.
 */
package com.cyvaza.wt.ui.activities.message;

import unnamed.HttpBaseSubscriber;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.DeleteFriendEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserMoney;
import com.cyvaza.wt.data.events.BlackListEvent;
import com.cyvaza.wt.data.events.FriendShipChangeEvent;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;
import com.cyvaza.wt.ui.activities.user.UserAccountPayActivity;
import com.cyvaza.wt.ui.adapters.MessageSearchAdapter;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.ChatComponentImpl;
import unnamed.RecyclerViewHolder;
import unnamed.RelationDialog;
import unnamed.StatusBarUtils;
import unnamed.ToastUtil;
import unnamed.UseCaseModule;
import unnamed.UserActionPresenter;
import unnamed.FriendListView;

/**
 * Acts as its own FriendListView, so the presenter reports results by calling the overrides below;
 * several of them have empty bodies and change nothing on screen.
 */
public class MessageSearchActivity extends BaseMvpActivity<FriendListView, UserActionPresenter> implements FriendListView {
    /**
     * Filled by initInjector and handed to the base class through createPresenter.
     */
    @Inject
    UserActionPresenter mPresenter;
    /**
     * Despite its id, this is the empty-state view: shown at start, when the load returns no
     * friends and when a search matches nothing.
     */
    @BindView(R.id.search_icon)
    TextView mEmptyView;
    @BindView(R.id.search_edt)
    EditText mSearchEditText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private boolean isUrge;
    /**
     * Adapter row of the last long press; setDeleteFriendSuccess removes this row once the
     * presenter confirms the delete.
     */
    private int position;
    /**
     * Loaded friends with relation state 1; every search filters this list and clearing the box
     * restores it.
     */
    private List<UserInfoEntity> mFriendList;
    private MessageSearchAdapter mSearchAdapter;
    /**
     * Holds the most recent relation dialog; each long press that fetches user info replaces it.
     */
    private RelationDialog mRelationDialog;
    /**
     * Runs the search when the search action or the enter key is used
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String content = mSearchEditText.getText().toString();
            boolean handle = false;
            // The empty check runs before trim, so a query of only spaces passes, trims to an
            // empty string and, since every string contains the empty string, matches every friend
            // with a nickname or suid.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(getBaseContext(), R.string.please_input_content);
            } else {
                content = content.trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//按了回车键
                    searchFriend(content);
                    handle = true;
                }
            }
            // True consumes the action; an empty box or any other action id returns false, so the
            // default editor handling runs.
            return handle;
        }
    };
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only clearing the box is handled here: the full list comes back without pressing
            // search, while typing by itself never filters.
            if (TextUtils.isEmpty(s.toString())) {
                recyclerView.setVisibility(View.VISIBLE);
                mSearchAdapter.replaceAll(mFriendList);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerViewHolder holder, int position) {
            // position indexes the adapter's current rows, which may be a filtered search result
            // rather than the full list.
            UserInfoEntity entity = mSearchAdapter.getItem(position);
            ChatMesActivity.start(MessageSearchActivity.this, TIMConversationType.C2C, entity);
            // Finishing removes the search screen, so going back from the chat does not return
            // here.
            finish();
        }
    };
    private MessageSearchAdapter.OnClickItemChildListener mClickItemChildListener = new MessageSearchAdapter.OnClickItemChildListener() {
        @Override
        public void onClick(UserInfoEntity data, int position) {
            OtherUserInfoActivity.start(MessageSearchActivity.this, data);
        }

        @Override
        public void onLongClick(UserInfoEntity data, int position) {
            // Saved so a later setDeleteFriendSuccess knows which row to remove.
            MessageSearchActivity.this.position = position;
            if (data != null) {
                popupRelationDialog(data.getUid());
            }
        }
    };

    /**
     * Fetches fresh user info for uid before building the dialog, so it shows the current
     * relation; a null result shows nothing and an error goes to showError with code 0.
     */
    private void popupRelationDialog(int uid) {
        getPresenter().requestUserInfoWithCallback(uid, new HttpBaseSubscriber<UserInfoEntity>() {
            @Override
            protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                if (null != userInfoEntity) {
                    // Each dialog choice forwards to the matching presenter call; cancel and
                    // dismiss do nothing here, and results come back through the FriendListView
                    // overrides such as setDeleteFriendSuccess.
                    mRelationDialog = new RelationDialog(MessageSearchActivity.this, userInfoEntity, new RelationDialog.RelationDialogListener() {
                        @Override
                        public void onRelationDialogAddBlack(UserInfoEntity user) {
                            getPresenter().addToBlacklist(user);
                        }

                        @Override
                        public void onRelationDialogAddFriend(UserInfoEntity user) {
                            getPresenter().applyFriend(user);
                        }

                        @Override
                        public void onRelationDialogCancleAdd(UserInfoEntity user) {

                        }

                        @Override
                        public void onRelationDialogDeleteBlack(UserInfoEntity user) {
                            getPresenter().removeFromBlacklist(user);
                        }

                        @Override
                        public void onRelationDialogDeleteFriend(UserInfoEntity user) {
                            getPresenter().deleteFriend(user);
                        }

                        @Override
                        public void onRelationDialogDismiss(boolean isChanged) {

                        }

                        @Override
                        public void onRelationDialogPassApply(UserInfoEntity user) {
                            getPresenter().passApply(user);
                        }

                        @Override
                        public void onRelationDialogSendUpdate(UserInfoEntity user) {
                            getPresenter().sendUpdateInfo(user.getUid());
                        }
                    }).show();
                }
            }

            @Override
            protected void _onError(Throwable e) {
                MessageSearchActivity.this.showError(e, 0, e.getMessage());
            }
        });
    }

    /**
     * 过滤搜索结果
     */
    private void searchFriend(String s) {
        // Case-sensitive substring match on nickname first, then suid; a user is added at most
        // once because suid is tested only when the nickname misses. Example: nickname "Alice",
        // suid "1234": "li" matches by nickname, "23" by suid, "LI" matches neither.
        List<UserInfoEntity> searchList = new ArrayList<>();
        for (UserInfoEntity user : mFriendList) {
            String nickname = user.getNickname();
            String suid = user.getSuid();
            if (!TextUtils.isEmpty(nickname) && nickname.contains(s)) {
                searchList.add(user);
            } else if (!TextUtils.isEmpty(suid)) {
                if (suid.contains(s)) {
                    searchList.add(user);
                }
            }
        }

        // With no match the list is only hidden; the adapter keeps its earlier rows until the next
        // replaceAll.
        if (searchList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mSearchAdapter.replaceAll(searchList);
        } else {
            recyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts this activity.
     */
    public static void start(Activity from) {
        Intent intent = new Intent(from, MessageSearchActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void addInBlackSuccess() {

    }

    @NonNull
    @Override
    public UserActionPresenter createPresenter() {
        // Returns the injected field, so it is null until initInjector has run.
        return mPresenter;
    }

    @Override
    public void deleteBlackSuccess() {

    }

    @Override
    public int getContentLayout() {
        return R.layout.search_activity_layout;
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
    public void initData(Bundle savedInstanceState) {
        // Created before the load starts so searches and the friend callback have a list to use.
        mFriendList = new ArrayList<>();
        getPresenter().loadFriends(true);
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the chat component from the app component and a new UseCaseModule, then injects
        // this activity, which sets mPresenter.
        ChatComponentImpl.builder()
                .appComponent(getAppComponent())
                .useCaseModule(new UseCaseModule())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.gray_d1d1d1));
        // Stays visible until setMyFriendListData reports friends.
        mEmptyView.setVisibility(View.VISIBLE);
        mSearchAdapter = new MessageSearchAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter.setOnItemClickListener(itemClickListener);
        mSearchAdapter.setOnclickChildListener(mClickItemChildListener);
        recyclerView.setAdapter(mSearchAdapter);
        mSearchEditText.setOnEditorActionListener(editorActionListener);
        // The adapter is created above before this watcher is added, since the watcher calls
        // replaceAll on it.
        mSearchEditText.addTextChangedListener(mTextWatcher);
    }

    @OnClick({R.id.title_cancel})
    public void onClickCancel(View v) {
        switch (v.getId()) {
            case R.id.title_cancel:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlackListEvent event) {
        // Reloads friends so a blacklist change shows; the reply replaces mFriendList in
        // setMyFriendListData.
        getPresenter().loadFriends(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendShipChangeEvent event) {
        // Same reload after a friendship change.
        getPresenter().loadFriends(false);
    }

    /**
     * A balance above 10 goes on to sendUpdateInfo for uid. A balance of 10 or less shows the
     * top-up dialog, whose pay button closes it and opens UserAccountPayActivity.
     */
    public void onGetUserMoneySuccess(final UserMoney userMoney, final int uid) {
        if (userMoney.getMoney() > 10) {
            getPresenter().sendUpdateInfo(uid);
        } else {
            // 弹起充值dialog
            MaterialDialog dialog = createMaterialDialog(R.layout.main_update_layout_pay);
            setCommonDialog(dialog);
            // Cancel only closes the dialog; pay below closes it before opening the pay screen.
            dialog.findViewById(R.id.cancle).setBackgroundResource(R.drawable.videolist_textview_background);
            dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.pay).setBackgroundResource(R.drawable.videolist_textview_deletefriend_background);
            dialog.findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    UserAccountPayActivity.start(MessageSearchActivity.this);
                }
            });
        }
    }

    @Override
    public void sendUpdateSuccess(int uid) {
        // The confirmation dialog shows before the lookup, so it appears even when uid is not
        // among the adapter's current rows.
        MaterialDialog dialog = createMaterialDialog(R.layout.already_update_layout);
        setCommonDialog(dialog);
        // Scans the adapter's current rows and clears only the first match. Example: rows with
        // uids 5, 8, 8 and uid 8 update index 1 only.
        for (int i = 0; i < mSearchAdapter.getItemCount(); i++) {
            UserInfoEntity userInfoEntity = mSearchAdapter.getItem(i);
            if (userInfoEntity.getUid() == uid) {
                userInfoEntity.setIsurge(0);
                mSearchAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void setApplyFriendSuccess(RelationEntity data) {

    }

    @Override
    public void setDeleteFriendSuccess(DeleteFriendEntity data) {
        // Uses the index saved by the last long press, so whatever row sits at that index now is
        // removed; notifyItemRemoved animates it and notifyDataSetChanged then redraws every row.
        mSearchAdapter.getData().remove(position);
        mSearchAdapter.notifyItemRemoved(position);
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMyFriendListData(List<UserInfoEntity> data) {
        // Null or empty data shows only the empty view. Otherwise every entry needs a non-null
        // relation. The list can come more than once (the cached friends, then the fetched ones):
        // each one replaces the last.
        if (data == null || data.size() == 0) {
            // mFriendList keeps its earlier contents here, so searches still run over the last
            // non-empty load.
            recyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mFriendList.clear();
            for (UserInfoEntity info : data) {
                // Entries with any other relation state are dropped and never appear in search;
                // getRelation() must be non-null or this line throws.
                if (info.getRelation().getState() == 1) {
                    mFriendList.add(info);
                }
            }
            mSearchAdapter.replaceAll(mFriendList);
        }
    }
}
