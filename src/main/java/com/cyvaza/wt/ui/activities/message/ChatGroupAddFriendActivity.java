/*
 * Lets the user pick people to add to an existing chat group and then submits the picks. initViews
 * turns the candidates from the launching intent into wrap rows. A row's type marks the person as
 * already a member (1), picked now (2) or free to pick (3). tempList keeps every wrap, and the
 * adapter shows either all of them or a search subset built by getSearchData. Taps toggle rows
 * between 3 and 2 and record picks in needList, capped at selectNumber. The toolbar button sends
 * the uids of type 2 rows to the presenter, and setAddGroupNumberSuccess reloads the group, opens
 * its detail screen and finishes this one.
 */
package com.cyvaza.wt.ui.activities.message;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.Observer;
import rx.Observable;
import rx.Subscription;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.group.CreateGroupAndNumberListEntity;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.group.GroupNumberListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntityWrap;
import com.cyvaza.wt.data.events.AddNumOrDeleteNumEvent;
import com.cyvaza.wt.data.events.DeleteGroupNumberSuccess;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;
import com.cyvaza.wt.ui.adapters.ChatGroupAddFriendAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import unnamed.AddGroupNumberView;
import unnamed.ChatComponentImpl;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.GroupNumberContract;
import unnamed.GroupNumberPresenter;
import unnamed.HttpBaseSubscriber;
import unnamed.Logger;
import unnamed.RequestJsonBuilder;
import unnamed.UseCaseModule;
import unnamed.ViewHolderHelper;

public class ChatGroupAddFriendActivity extends BaseMvpActivity<AddGroupNumberView, GroupNumberContract> implements AddGroupNumberView
{
    /**
     * Intent extra key for the most people that may be picked in one visit; initViews reads it
     * into selectNumber.
     */
    private static final String SELECTNUMBER = "selectnumber";
    /**
     * Intent extra key for the CreateGroupEntityWrap that supplies the group, its current members
     * and the candidates.
     */
    public static final String CREATEGROUPDATA = "tempdata";
    public static final int GROUPDETAILNUMBER = 100;


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.cancle)
    TextView cancleText;
    @BindView(R.id.shadow_view)
    View shadowView;
    @BindView(R.id.empty_ViewText)
    TextView  empty_ViewText;
    @Inject
    GroupNumberContract mChatGroupAddFriendPresenter;

    private ChatGroupAddFriendAdapter adapter;
    private View                      mHeadView;
    private Context                   context;
    private List<UserInfoEntity>   originalList         = new ArrayList<>();//原始可以添加成员的列表
    private List<UserInfoEntity>   selectList           = new ArrayList<>();//已经被选择列表(原始的群成员)
    private List<UserInfoEntityWrap> tempList             = new ArrayList<>();//原始可以添加成员的列表
    private List<UserInfoEntityWrap> userInfoEntityWrapList = new ArrayList<>();//原始包装过后数据
    private List<UserInfoEntity> addUserInfoEntityList = new LinkedList<>();
    private List<UserInfoEntity>              needList          = new ArrayList<>();//当前选择要添加的成员
    private List<GroupNumberListEntity>       addNumberList     = new ArrayList<>();
    /**
     * Upper bound on needList's size. It stays 0 when the extra is missing, and then every pick is
     * refused because the size check 0 == 0 holds at once.
     */
    private int                               selectNumber;
    /**
     * Source of the group id used on commit and in the reload after success; it is set only when
     * the intent carries CREATEGROUPDATA.
     */
    private CreateGroupEntityWrap             createGroupEntityWrap;
    /**
     * Search still in flight, if any. It is kept so that a newer query or an emptied box can
     * cancel it before its result replaces the rows.
     */
    private Subscription                      searchSubscription;
    /**
     * True while the header is off the adapter after an empty search, so that restoreHeadView
     * re-adds it only once.
     */
    private boolean                           headViewRemoved;

    /**
     * Opens the picker with the group data and the pick limit as extras; initViews reads both
     * back.
     */
    public static void start(Activity activity, CreateGroupEntityWrap createGroupEntityWrap, int selectNumber)
    {
        Intent intent = new Intent(activity, ChatGroupAddFriendActivity.class);
        intent.putExtra(CREATEGROUPDATA, createGroupEntityWrap);
        intent.putExtra(SELECTNUMBER, selectNumber);
        activity.startActivity(intent);
    }

    @Override
    public int getContentLayout()
    {
        return R.layout.content_chat_group_add_friend;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the chat component and lets it fill the @Inject field
        // mChatGroupAddFriendPresenter.
        ChatComponentImpl.builder().appComponent(getAppComponent()).useCaseModule(new UseCaseModule())
                .build().inject(this);
    }

    @NonNull
    @Override
    public GroupNumberContract createPresenter()
    {
        // Assigns a fresh presenter to the same field the injector writes, so the field keeps
        // whichever of the two assignments runs last.
        mChatGroupAddFriendPresenter = new GroupNumberPresenter();
        return mChatGroupAddFriendPresenter;
    }

    @Override
    public void initViews()
    {
        super.initViews();
        setTitle(getString(R.string.addfriend_group));
        // Every list starts empty so that a repeated call does not pile rows onto earlier ones.
        addNumberList.clear();
        addUserInfoEntityList.clear();
        needList.clear();
        selectList.clear();
        tempList.clear();
        userInfoEntityWrapList.clear();
        originalList.clear();
        if (getIntent().hasExtra(CREATEGROUPDATA))
        {
            createGroupEntityWrap = (CreateGroupEntityWrap) getIntent().getSerializableExtra(CREATEGROUPDATA);
            Logger.log("小组id=" + createGroupEntityWrap.getGroupInfoEntity().getUgid());
            // originalList supplies the candidates and selectList the people already in the group.
            // Without the extra both stay empty and no rows appear.
            originalList = createGroupEntityWrap.getOriginalList();
            selectList = createGroupEntityWrap.getUserInfoEntityList();
        }
        if (getIntent().hasExtra(SELECTNUMBER))
        {
            selectNumber = getIntent().getIntExtra(SELECTNUMBER, 0);
        }
        context = ChatGroupAddFriendActivity.this;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatGroupAddFriendAdapter(ChatGroupAddFriendActivity.this);
        recyclerView.setAdapter(adapter);

        //封装成wrap数据

        for (int i = 0; i < originalList.size(); i++)
        {
            UserInfoEntityWrap userInfoEntityWrap = new UserInfoEntityWrap();
            if (isContact(originalList.get(i).getUid()))
            {
                userInfoEntityWrap.setType(1);//已经使用
            }
            else
            {
                userInfoEntityWrap.setType(3);//未使用
            }
            userInfoEntityWrap.setUserInfoEntity(originalList.get(i));
            userInfoEntityWrapList.add(userInfoEntityWrap);
        }
        // tempList is filled with the same wrap objects given to the adapter, and both search and
        // the commit button read it as the full set of rows.
        tempList.addAll(userInfoEntityWrapList);
        adapter.addAll(userInfoEntityWrapList);


        // The header is inflated with no parent. It is added further down, after the search
        // listeners, and the search code can remove it and add it back.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.chatgroup_selectfriend_headview_layout, null);
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search key starts a search here, and only when the box is
                // not empty. Unlike in the text watcher, the query keeps its spaces, and returning
                // true consumes the key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    String string = searchEdt.getText().toString();
                    if (string.length() != 0)
                    {
                        getSearchData(string);
                    }
                    return true;

                }
                return false;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Any touch on the list hides the keyboard; returning false lets the list still
                // scroll and handle taps.
                DensityUtils.hideKeyboard((Activity) context);
                return false;
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Spaces are stripped first, so a box holding only spaces counts as empty and
                // restores the full list.
                String string = s.toString().replaceAll(" ", "");
                if (string.length() == 0)
                {
                    if (searchSubscription != null)
                    {
                        searchSubscription.unsubscribe();
                    }
                    shadowView.setVisibility(View.VISIBLE);
                    // Rebuilds the full list from tempList and reapplies the marks: members get
                    // type 1, then people in needList get type 2. The needList pass runs last, so
                    // a uid found in both lists ends as 2.
                    List<UserInfoEntityWrap> list = new ArrayList<>();
                    list.clear();
                    list.addAll(tempList);
                    Logger.log("已经选择的数据:" + selectList.size());
                    Logger.log("当前选择的数据:" + needList.size());
                    // Old rows are dropped before the rebuilt list is added, so no row is shown
                    // twice.
                    adapter.getData().clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    for (int j = 0; j < list.size(); j++)
                    {
                        for (int k = 0; k < selectList.size(); k++)
                        {
                            if (selectList.get(k).getUid() == list.get(j).getUserInfoEntity().getUid())
                            {
                                list.get(j).setType(1);
                            }
                        }
                    }
                    for (int j = 0; j < list.size(); j++)
                    {
                        for (int k = 0; k < needList.size(); k++)
                        {
                            if (needList.get(k).getUid() == list.get(j).getUserInfoEntity().getUid())
                            {
                                list.get(j).setType(2);
                            }
                        }
                    }
                    // The header goes back before the rows are added, in case an earlier empty
                    // search removed it.
                    restoreHeadView();
                    adapter.addAll(list);
                    empty_ViewText.setVisibility(View.GONE);
                    return;
                }
                else
                {
                    // Every keystroke that leaves a non-blank query starts a new search. Starting
                    // a search cancels the one still running, so only the latest result is shown.
                    getSearchData(string);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });


        adapter.addHeaderView(mHeadView);
        adapter.setListener(new ChatGroupAddFriendAdapter.IOnClickListener()
        {
            @Override
            public void onClick(ViewHolderHelper helper, UserInfoEntityWrap wrap, int position)
            {
                Logger.log("position=" + position);
                // The adapter's row at position is the wrap whose type gets changed; the wrap
                // passed to the callback only decides which branch runs.
                UserInfoEntityWrap userInfo = ChatGroupAddFriendActivity.this.adapter.getItem(position);
                // A free row (3) is refused once needList holds selectNumber people, for example
                // at limit 2 with two picked; otherwise it is recorded and marked 2. A picked row
                // (2) is unmarked and removed from needList. Member rows (1) are left unchanged.
                if (wrap.getType() == 3)
                {
                    if (needList.size() == selectNumber)
                    {
                        Logger.log("已经超过了最大的可以添加的成员数了");
                        showErrorMsg(getString(R.string.max_group_number_count));
                        return;
                    }
                    needList.add(userInfo.getUserInfoEntity());
                    userInfo.setType(2);
                }
                else if (wrap.getType() == 2)
                {
                    userInfo.setType(3);
                    needList.remove(userInfo.getUserInfoEntity());
                }
                adapter.notifyItemChanged(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onImageClick(ViewHolderHelper helper, UserInfoEntity entity, int position)
            {
                // Tapping the avatar opens that user's profile instead of toggling the pick.
                OtherUserInfoActivity.start(context, entity);
            }
        });
        addMenuLayout();
        cancleText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // clearFocus hides the shadow and cancel button through the focus listener.
                // setText("") then runs the text watcher, which restores the full list but shows
                // the shadow again, so the shadow is hidden once more at the end.
                searchEdt.clearFocus();
                cancleText.setVisibility(View.GONE);
                empty_ViewText.setVisibility(View.GONE);
                searchEdt.setText("");
                DensityUtils.hideKeyboard(ChatGroupAddFriendActivity.this);
                shadowView.setVisibility(View.GONE);
            }
        });
        shadowView.setVisibility(View.GONE);
        // Focus on the search box shows the dimming shadow and the cancel button; losing focus
        // hides both.
        searchEdt.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    shadowView.setVisibility(View.VISIBLE);
                    cancleText.setVisibility(View.VISIBLE);
                }
                else
                {
                    shadowView.setVisibility(View.GONE);
                    cancleText.setVisibility(View.GONE);
                }
            }
        });

        // A touch on the shadow ends search input; returning true keeps the touch from reaching
        // the list underneath.
        shadowView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                searchEdt.clearFocus();
                shadowView.setVisibility(View.GONE);
                DensityUtils.hideKeyboard(ChatGroupAddFriendActivity.this);
                return true;
            }
        });
    }

    /**
     * Filters tempList for the query off the main thread and shows the result on it. Any earlier
     * search is cancelled first so that a slow older result cannot replace a newer one.
     */
    public void getSearchData(String string)
    {
        if (searchSubscription != null)
        {
            searchSubscription.unsubscribe();
        }
        searchSubscription = Observable.just(string).map(new Func1<String, List<UserInfoEntityWrap>>()
        {
            @Override
            public List<UserInfoEntityWrap> call(String string)
            {
                List<UserInfoEntityWrap> newList = new ArrayList<>();
                newList.clear();
                // A row matches when its nickname contains any one character of the query, not the
                // whole query, and the break adds each row at most once. The query "ab" matches
                // "bob" through 'b'.
                if (tempList.size() > 0)
                {
                    for (int i = 0; i < tempList.size(); i++)
                    {
                        for (int j = 0; j < string.length(); j++)
                        {
                            if (tempList.get(i).getUserInfoEntity().getNickname().contains(string.charAt(j) + ""))
                            {
                                newList.add(tempList.get(i));
                                break;
                            }
                        }
                    }
                }
                return newList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<UserInfoEntityWrap>>()
        {

            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                // A failed search only logs, so the rows on screen stay as they were.
                Logger.log("搜索出错");
            }

            @Override
            public void onNext(List<UserInfoEntityWrap> list)
            {
                // Current rows are cleared before either branch, so an empty result leaves the
                // list blank apart from the empty-view text.
                adapter.getData().clear();
                adapter.clear();
                adapter.notifyDataSetChanged();
                if (CollectionUtils.isEmpty(list))
                {
                    //隐藏头部并显示空数据提示
                    if (mHeadView != null)
                    {
                        // On an empty result the header is removed. It is added back when a later
                        // search finds rows or the query is cleared.
                        adapter.removeHeaderView(mHeadView);
                        headViewRemoved = true;
                        empty_ViewText.setVisibility(View.VISIBLE);
                        shadowView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    empty_ViewText.setVisibility(View.GONE);
                    restoreHeadView();
                    adapter.addAll(list);
                    shadowView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Keeps header removal and re-adding paired: the header is re-added only when a search removed
     * it, and clearing the flag makes later calls do nothing.
     */
    private void restoreHeadView()
    {
        if (headViewRemoved)
        {
            adapter.addHeaderView(mHeadView);
            headViewRemoved = false;
        }
    }

    private void addMenuLayout()
    {

        // Adds a text button at the right of the toolbar; tapping it commits the picks.
        LinearLayout rightLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.userbenefit_right_layout, null);
        TextView textView = (TextView) rightLayout.findViewById(R.id.right_text);
        textView.setText(R.string.visible_commit);
        // 16 dp converted to pixels for the right margin; at a display density of 2.0 this gives
        // 32.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.rightMargin = padding;
        getToolbar().addView(rightLayout, params);
        rightLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Integer> userInfoEntityList = new ArrayList<>();
                userInfoEntityList.clear();
                // All rows in tempList are scanned, so picks in rows hidden by a search are sent
                // as well.
                List<UserInfoEntityWrap> newList = tempList;
                for (UserInfoEntityWrap entityWrap : newList)
                {
                    if (entityWrap.getType() == 2)
                    {
                        userInfoEntityList.add(entityWrap.getUserInfoEntity().getUid());
                    }
                }
                Logger.log("新增加的用户为:" + userInfoEntityList.size());
                // With no picks it shows an error and sends nothing.
                if (userInfoEntityList.size() == 0)
                {
                    showErrorMsg(getString(R.string.select_one_number));
                    return;
                }
                // Sends the group id from createGroupEntityWrap together with the picked uids,
                // which RequestJsonBuilder turns into a JSON string.
                getPresenter().addGroupNumber(createGroupEntityWrap.getGroupInfoEntity().getUgid(), RequestJsonBuilder.listToJsonString(userInfoEntityList));
            }
        });
    }

    /**
     * Linear scan of selectList that returns true on the first uid match. With n candidates and m
     * members, initViews makes n times m comparisons.
     */
    private boolean isContact(int uid)
    {
        boolean flags = false;
        for (int i = 0; i < selectList.size(); i++)
        {
            Logger.log("已经选择的id=" + selectList.get(i).getUid());
            Logger.log("传递过来的uid=" + uid);
            if (uid ==  selectList.get(i).getUid())
            {
                flags = true;
                break;
            }
        }
        return flags;
    }

    /**
     * Builds a CreateGroupEntityWrap from a combined group-and-members result, opens the group
     * detail screen with it and closes this one. A DeleteGroupNumberSuccess event is posted before
     * anything else.
     */
    public void setFinallyData(CreateGroupAndNumberListEntity groupAndNumberListEntity)
    {
        EventBus.post(new DeleteGroupNumberSuccess());
        List<UserInfoEntity> userInfoEntityList = new ArrayList<>();
        for (GroupNumberListEntity groupNumberListEntity : groupAndNumberListEntity.getGroupNumberListEntityList())
        {
            userInfoEntityList.add(groupNumberListEntity.getUserInfo());
        }
        Logger.log("新的群组的用户大小为 :" + userInfoEntityList.size());
        CreateGroupEntityWrap createGroupEntityWrap = new CreateGroupEntityWrap(groupAndNumberListEntity.getCreateGroupEntity(), userInfoEntityList);
        ChatGroupMesDetailActivity.start(ChatGroupAddFriendActivity.this,createGroupEntityWrap);
        finish();
    }

    @Override
    public void setAddGroupNumberSuccess()
    {
        Logger.log("动态添加群成员成功啦,哈哈");
        getPresenter().loadGroupInfo(createGroupEntityWrap.getGroupInfoEntity().getUgid(), new HttpBaseSubscriber<GroupInfoEntity>()
        {
            @Override
            protected void _next(@Nullable GroupInfoEntity createGroupEntity)
            {
                Logger.log("小组信息成功");
                Logger.log("小组id=" + createGroupEntity.getUgid());
                getPresenter().loadGroupNumberList(createGroupEntity.getUgid(), new HttpBaseSubscriber<List<GroupNumberListEntity>>()
                {
                    @Override
                    protected void _next(@Nullable List<GroupNumberListEntity> groupNumberListEntityList)
                    {
                        // The event is posted even when the list is null. Opening the detail
                        // screen, the AddNumOrDeleteNumEvent and finish happen only for a non-null
                        // list; otherwise this screen stays open.
                        EventBus.post(new DeleteGroupNumberSuccess());
                        List<UserInfoEntity> newList = new ArrayList<>();
                        if (groupNumberListEntityList != null)
                        {
                            for (GroupNumberListEntity groupNumberListEntity : groupNumberListEntityList)
                            {
                                newList.add(groupNumberListEntity.getUserInfo());
                            }
                            Logger.log("新的群组的用户大小为 :" + newList.size());
                            CreateGroupEntityWrap createGroupEntityWrap = new CreateGroupEntityWrap(createGroupEntity, newList);
                            ChatGroupMesDetailActivity.start(ChatGroupAddFriendActivity.this,createGroupEntityWrap);
                            EventBus.post(new AddNumOrDeleteNumEvent(1));
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(Throwable e)
                    {
                        // Either failure is passed to showError, and the screen stays open.
                        showError(e, 0, e.getMessage());
                    }
                });
            }

            @Override
            protected void _onError(Throwable e)
            {
                Logger.log("失败了");
                showError(e, 0, e.getMessage());
            }
        });
    }
}
