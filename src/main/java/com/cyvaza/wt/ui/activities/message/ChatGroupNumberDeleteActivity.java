/*
 * Screen that lists a group's members, apart from the group admin, and lets the user tick members
 * to remove from the group. The caller passes a CreateGroupEntityWrap in the intent extra.
 * initViews fills the list and, if the admin is unknown, fetches group info first. Taps toggle two
 * parallel selection lists, deleteList (users) and deleteUidList (uids). A text search filters a
 * snapshot of tempList on an io thread and shows the result on the main thread. After the
 * presenter reports a successful delete, setDeleteGroupNumberSuccess reloads the group, posts
 * events, opens the detail screen with the reduced member list and finishes.
 */
package com.cyvaza.wt.ui.activities.message;

import unnamed.HttpBaseSubscriber;
import rx.functions.Func1;
import rx.Subscriber;
import rx.Observable;
import rx.Subscription;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.AddNumOrDeleteNumEvent;
import com.cyvaza.wt.data.events.DeleteGroupNumberSuccess;
import com.cyvaza.wt.data.events.GroupNoticeEvent;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;
import com.cyvaza.wt.ui.adapters.DeleteGroupNumberAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.UseCaseModule;
import unnamed.GroupInfoContract;
import unnamed.DeleteGroupNumberView;
import unnamed.CollectionUtils;
import unnamed.ChatComponentImpl;
import unnamed.EventBus;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import unnamed.RequestJsonBuilder;
import unnamed.Logger;
import unnamed.ViewHolderHelper;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 移除成员列表
 */


public class ChatGroupNumberDeleteActivity extends BaseMvpActivity<DeleteGroupNumberView, GroupInfoContract> implements DeleteGroupNumberView {
    @Inject
    GroupInfoContract mChatGroupNumberDeletePresenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.cancle)
    TextView cancleText;
    @BindView(R.id.shadow_view)
    View shadowView;
    @BindView(R.id.empty_ViewText)
    TextView empty_ViewText;

    //删除成员的初始请求列表
    private List<UserInfoEntity> tempList = new ArrayList<>();

    //删除成员传过来的数据列表
    private List<UserInfoEntity> userInfoEntityList = new ArrayList<>();
    /**
     * Users ticked for removal, kept in step with deleteUidList by the row click handler.
     */
    private List<UserInfoEntity> deleteList = new ArrayList<>();
    /**
     * Uids of the ticked users. The adapter is given this same list instance, and it is the list
     * sent as JSON in the delete request.
     */
    private List<Integer> deleteUidList = new ArrayList<>();

    private CreateGroupEntityWrap createGroupEntityWrap;
    /**
     * Intent extra key: start writes the wrap under it and initViews reads it back, so both must
     * use the same value.
     */
    private static final String USERINFOLISTDATA = "userinfolistdata";

    //搜索的结果展现
    private DeleteGroupNumberAdapter adapter;

    //恢复搜索数据传递过来的数据
    private List<UserInfoEntity> tempSearchList = new ArrayList<>();

    /**
     * Holds the current search so a newer query, or clearing the text, can unsubscribe it before
     * its result reaches the adapter.
     */
    private Subscription searchSubscription;

    @NonNull
    @Override
    public GroupInfoContract createPresenter() {
        // Returns the injected field, which stays null until initInjector has run the component's
        // inject on this activity.
        return mChatGroupNumberDeletePresenter;
    }

    public static void start(Activity activity, CreateGroupEntityWrap createGroupEntityWrap) {
        Intent intent = new Intent(activity, ChatGroupNumberDeleteActivity.class);
        // The wrap travels as a Serializable extra, which is why initViews reads it back with
        // getSerializableExtra and a cast.
        intent.putExtra(USERINFOLISTDATA, createGroupEntityWrap);
        activity.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_chat_group_number_delete;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        ChatComponentImpl.builder().appComponent(getAppComponent())
                .useCaseModule(new UseCaseModule())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.select_group_number));

        // Clears all selection and member lists so the screen starts with nothing ticked.
        userInfoEntityList.clear();
        tempList.clear();
        deleteList.clear();
        deleteUidList.clear();


        if (getIntent().hasExtra(USERINFOLISTDATA)) {
            createGroupEntityWrap = (CreateGroupEntityWrap) getIntent().getSerializableExtra(USERINFOLISTDATA);
        }

        if (createGroupEntityWrap != null && createGroupEntityWrap.getUserInfoEntityList() != null) {
            // Takes the wrap's own list object, not a copy, so the later removeAll in
            // setDeleteGroupNumberSuccess also changes the list held by the wrap.
            userInfoEntityList = createGroupEntityWrap.getUserInfoEntityList();
        }

        addMenuLayout(R.string.delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("删除了");
                Logger.log("删除的成员大小为:" + deleteList.size());
                // With nothing ticked, an error message is shown and no request is sent.
                if (deleteList.size() == 0) {
                    showErrorMsg(getString(R.string.delete_one_more));
                } else {//开始执行删除操作
                    for (UserInfoEntity userInfoEntity : deleteList) {
                        // Adds only uids that are missing, so ticked uids already in the list are
                        // not added twice. For example, with users 5 and 7 ticked and
                        // deleteUidList already [5, 7], nothing is added.
                        if (!deleteUidList.contains(userInfoEntity.getUid())) {
                            deleteUidList.add(userInfoEntity.getUid());
                        }
                    }
                    // The group is chosen by ugid, and the uids go as one JSON string built from
                    // deleteUidList.
                    getPresenter().deleteGroupNumber(createGroupEntityWrap.getGroupInfoEntity().getUgid(), RequestJsonBuilder.listToJsonString(deleteUidList));
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeleteGroupNumberAdapter(this, deleteUidList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new DeleteGroupNumberAdapter.IOnClickListener() {
            @Override
            public void onClick(ViewHolderHelper holder, UserInfoEntity user, int position) {
                ImageView selectImg = (ImageView) holder.getView(R.id.select_img);
                ImageView unselectImg = (ImageView) holder.getView(R.id.unselect_img);
                // A tap toggles the row. A ticked user is taken out of both lists and shows the
                // unselected icon; an unticked user is added to both lists and shows the selected
                // icon.
                if (deleteList.contains(user)) {
                    //如果忘删除列表中包含着用户的信息,那么,需要将其移除
                    CollectionUtils.removeIntegerValue(deleteUidList, user.getUid());
                    deleteList.remove(user);
                    selectImg.setVisibility(View.GONE);
                    unselectImg.setVisibility(View.VISIBLE);
                } else {//将其添加进删除的列表中
                    deleteUidList.add(user.getUid());
                    deleteList.add(user);
                    selectImg.setVisibility(View.VISIBLE);
                    unselectImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onImageClick(ViewHolderHelper holder, UserInfoEntity user, int position) {
                // Tapping the avatar opens that member's profile instead of toggling the
                // selection.
                OtherUserInfoActivity.start(ChatGroupNumberDeleteActivity.this, user);
            }
        });

        // This local list shadows the field of the same name and collects the members to show. Its
        // contents are copied into the field afterwards, and that field is the base list for
        // searches.
        List<UserInfoEntity> tempList = new ArrayList<>();
        tempList.clear();
        //从已有信息列表中进行过滤,过滤到当前的群主
        if (createGroupEntityWrap.getGroupInfoEntity().getUidAdminInfo() == null) {
            getPresenter().fetchGroupInfo(0, createGroupEntityWrap.getGroupInfoEntity().getImid(), new HttpBaseSubscriber<GroupInfoEntity>() {
                @Override
                protected void _next(@Nullable GroupInfoEntity groupInfoEntity) {
                    createGroupEntityWrap.setGroupInfoEntity(groupInfoEntity);
                    for (UserInfoEntity user : userInfoEntityList) {
                        // Skips the member whose uid equals the admin's uid. For example, members
                        // 1, 2 and 3 with admin 2 leave 1 and 3.
                        if (user.getUid() == createGroupEntityWrap.getGroupInfoEntity().getUidAdminInfo().getUid()) {
                        } else {
                            tempList.add(user);
                        }
                    }
                    // The list is filled only while the adapter is still empty, so rows already
                    // shown, for example search results, are not replaced.
                    if (adapter.getData().size() == 0) {
                        adapter.clear();
                        adapter.getData().clear();
                        tempSearchList.clear();
                        tempSearchList.addAll(tempList);
                        adapter.addAll(tempList);
                        ChatGroupNumberDeleteActivity.this.tempList.clear();
                        ChatGroupNumberDeleteActivity.this.tempList.addAll(tempList);
                    }
                }

                @Override
                protected void _onError(Throwable e) {
                    showErrorMsg(R.string.network_error);
                }
            });
        } else {
            for (UserInfoEntity user : userInfoEntityList) {
                // Same admin filter as in the fetch callback, here using admin info that is
                // already present.
                if (user.getUid() == createGroupEntityWrap.getGroupInfoEntity().getUidAdminInfo().getUid()) {
                } else {
                    tempList.add(user);
                }
            }
        }

        // tempSearchList keeps the full filtered list so it can be restored when the search text
        // is cleared.
        tempSearchList.clear();
        tempSearchList.addAll(tempList);
        adapter.addAll(tempList);
        this.tempList.addAll(tempList);

        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search. Empty text is ignored, but the
                // action is still consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String textData = searchEdt.getText().toString();
                    if (textData.length() != 0) {
                        getSearchData(textData);
                    }
                    return true;
                }
                return false;
            }
        });

        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //对输入的文字进行过滤
                String textData = s.toString().replaceAll(" ", "");
                if (textData.length() != 0) {
                    getSearchData(textData);
                } else if (textData.length() == 0) {
                    // Clearing the text cancels any search in progress so a late result cannot
                    // replace the restored list.
                    if (searchSubscription != null) {
                        searchSubscription.unsubscribe();
                    }
                    shadowView.setVisibility(View.VISIBLE);
                    // Matching counts are taken to mean the full list is still shown, so only the
                    // empty message is hidden. Otherwise the adapter is refilled from
                    // tempSearchList and passed the current selection again.
                    if (adapter.getData().size() == tempSearchList.size()) {
                        empty_ViewText.setVisibility(View.GONE);
                    } else {
                        adapter.getData().clear();
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        adapter.addAll(tempSearchList);
                        adapter.setRefresh(deleteUidList);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches the list and scrolling works while the
                // keyboard closes.
                KeyboardUtil.hideKeyboard(ChatGroupNumberDeleteActivity.this.getWindow().getDecorView());
                return false;
            }
        });

        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdt.clearFocus();
                cancleText.setVisibility(View.GONE);
                empty_ViewText.setVisibility(View.GONE);
                // Setting empty text triggers onTextChanged, which restores the full member list.
                searchEdt.setText("");
                KeyboardUtil.hideKeyboard(ChatGroupNumberDeleteActivity.this.getWindow().getDecorView());
                shadowView.setVisibility(View.GONE);
            }
        });

        shadowView.setVisibility(View.GONE);
        // The shadow and cancel button are shown only while the search box has focus.
        searchEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    shadowView.setVisibility(View.VISIBLE);
                    cancleText.setVisibility(View.VISIBLE);
                } else {
                    shadowView.setVisibility(View.GONE);
                    cancleText.setVisibility(View.GONE);
                }
            }
        });

        shadowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true so the touch is consumed by the shadow and does not reach the views
                // under it.
                searchEdt.clearFocus();
                shadowView.setVisibility(View.GONE);
                KeyboardUtil.hideKeyboard(ChatGroupNumberDeleteActivity.this.getWindow().getDecorView());
                return true;
            }
        });
    }

    public void getSearchData(String textData) {
        // Searches a copy of tempList so the background work does not read the field while the
        // main thread changes it.
        final List<UserInfoEntity> originalList = new ArrayList<>(tempList);
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // The filtering runs in map on Schedulers.io(), and onNext runs on the Android main
        // thread, where the adapter can be changed.
        searchSubscription = Observable.just(textData).map(new Func1<String, List<UserInfoEntity>>() {
            @Override
            public List<UserInfoEntity> call(String s) {
                List<UserInfoEntity> tempList1 = new ArrayList<>();
                tempList1.clear();
                if (originalList.size() > 0) {
                    for (int i = 0; i < originalList.size(); i++) {
                        // A member matches if the nickname contains any single character of the
                        // query, and break stops at the first hit so each member is added at most
                        // once. For example, query "ab" matches "Bob" through 'b' but not "Al",
                        // because contains is case-sensitive.
                        for (int j = 0; j < s.length(); j++) {
                            if (originalList.get(i).getNickname().contains(String.valueOf(s.charAt(j)))) {
                                tempList1.add(originalList.get(i));
                                break;
                            }
                        }
                    }
                }
                return tempList1;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<UserInfoEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.log("搜索出错");
            }

            @Override
            public void onNext(List<UserInfoEntity> userInfoEntities) {
                //数据更新
                adapter.getData().clear();
                adapter.clear();
                adapter.notifyDataSetChanged();
                // An empty result shows the empty message instead of rows. Either way the shadow
                // is hidden so the result is visible.
                if (CollectionUtils.isEmpty(userInfoEntities)) {
                    empty_ViewText.setVisibility(View.VISIBLE);
                    shadowView.setVisibility(View.GONE);
                } else {
                    adapter.addAll(userInfoEntities);
                    // The selection is passed again after the refill, because the rows have just
                    // been replaced.
                    adapter.setRefresh(deleteUidList);
                    empty_ViewText.setVisibility(View.GONE);
                    shadowView.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void setDeleteGroupNumberSuccess() {
        Logger.log("删除成员成功");
        //再次请求接口,拿取最新的群数据
        getPresenter().loadGroupInfo(createGroupEntityWrap.getGroupInfoEntity().getUgid(), new HttpBaseSubscriber<GroupInfoEntity>() {
            @Override
            protected void _next(@Nullable GroupInfoEntity groupInfoEntity) {
                Logger.log("请求成功");
                EventBus.post(new DeleteGroupNumberSuccess());
                EventBus.post(new GroupNoticeEvent(8, groupInfoEntity.getImid()));
                // The removed users are taken out of the member list before it goes into the new
                // wrap passed to the detail screen.
                userInfoEntityList.removeAll(deleteList);
                CreateGroupEntityWrap createGroupEntityWrap1 = new CreateGroupEntityWrap(groupInfoEntity, userInfoEntityList);
                ChatGroupMesDetailActivity.start(ChatGroupNumberDeleteActivity.this, createGroupEntityWrap1);
                EventBus.post(new AddNumOrDeleteNumEvent(2));
                ChatGroupNumberDeleteActivity.this.finish();
            }

            @Override
            protected void _onError(Throwable e) {
                Logger.log("请求失败");
            }
        });
    }
}
