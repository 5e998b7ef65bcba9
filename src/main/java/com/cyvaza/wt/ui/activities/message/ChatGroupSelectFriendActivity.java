/*
 * Lets the user pick mutual friends for a new group chat, submits their uids through the
 * presenter, and then opens the new group's chat. The mutual friend list arrives in
 * setMyMutualFriendListData. That method puts users from current one-to-one conversations first,
 * appends the remaining friends, drops the preset uid and blacklisted users, and stores the result
 * in tempList and a prefs cache. Typing or the search key filters tempList off the main thread,
 * and clearing the field restores it. Taps toggle users in uidList and userInfoEntityList, which
 * also decide whether the toolbar commit text is enabled. Friendship change events patch both the
 * shown rows and these selections, and on network failure a cached list is shown instead.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.CreateGroupSuccess;
import com.cyvaza.wt.data.events.FriendShipChangeEvent;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.ui.adapters.ChatGroupSelectFriendAdapter;
import com.cyvaza.wt.ui.adapters.NewConversationAdapter;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ViewHolderHelper;
import unnamed.CollectionUtils;
import unnamed.RequestJsonBuilder;
import unnamed.NetworkUtil;
import unnamed.PrefsCache;
import unnamed.DensityUtils;
import unnamed.UserInfoPrefs;
import unnamed.ChatComponentImpl;
import unnamed.UseCaseModule;
import unnamed.UserInfoManager;
import unnamed.MutualFriendContract;
import unnamed.CreateGroupView;
import unnamed.HttpBaseSubscriber;
import unnamed.Logger;
import unnamed.EventBus;
//创建群组的时候被选择人的页面
public class ChatGroupSelectFriendActivity
        extends BaseMvpActivity<CreateGroupView, MutualFriendContract>
        implements CreateGroupView {
    /**
     * Intent extra key read in initViews. A value above zero becomes uid, which is hidden from the
     * list and appended to the submitted ids.
     */
    public static final String UID = "uid";

    /**
     * Starts without the extra, so uid stays 0 and at least two friends must be picked.
     */
    public static void start(Context context) {
        Intent intent1 = new Intent(context, ChatGroupSelectFriendActivity.class);
        context.startActivity(intent1);
    }

    //uid大于0时，列表中排除该用户，创建群组时再把他加上
    public static void start(Context context, int uid) {
        // Uses the literal "uid", which equals UID, so the hasExtra check in initViews finds it.
        Intent intent = new Intent(context, ChatGroupSelectFriendActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * Filled by inject(this) in initInjector; createPresenter returns this field, so it is null
     * until that injection has run.
     */
    @Inject
    MutualFriendContract mChatGroupSelectFriendPresenter;

    /**
     * Built around uidList itself, so the adapter and the click handler share one selection list
     * object.
     */
    private ChatGroupSelectFriendAdapter adapter;
    private int spaceCount = 0;
    /**
     * True while the last mutual friend load came back empty; the cancel button then puts a fresh
     * footer back.
     */
    private boolean hasEmpty;
    /**
     * Inflated once in initViews. It is added after a non-empty load, removed when a search finds
     * nothing, and added back when results return or the field is cleared.
     */
    private View mHeadView;
    /**
     * Tracks whether mHeadView is detached, so it is added back only once per removal.
     */
    private boolean headViewRemoved;
    /**
     * Set to this activity in initViews; the list touch listener casts it to Activity to hide the
     * keyboard.
     */
    private Context context;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.search_edt)
    EditText searchEdt;

    @BindView(R.id.cancle)
    TextView cancleText;

    @BindView(R.id.empty_ViewText)
    TextView empty_ViewText;

    @BindView(R.id.shadow_view)
    View shadowView;

    /**
     * Final filtered friend list after loading. Every search reads from it, and an emptied search
     * field puts it back into the adapter.
     */
    private List<UserInfoEntity> tempList = new ArrayList<UserInfoEntity>();
    //创建群聊提交的集合
    private List<Integer> uidList = new LinkedList<>();
    //传递给下个页面集合
    private List<UserInfoEntity> userInfoEntityList = new LinkedList<>();
    /**
     * Replaced in initViews by the conversations from NewConversationAdapter.
     */
    private List<CommonConversation> conversationList = new ArrayList<CommonConversation>();
    /**
     * Only the C2C conversations, whose partners are single users.
     */
    private List<CommonConversation> userConvertionList = new ArrayList<CommonConversation>();
    /**
     * Partners of those conversations in conversation order; they are listed ahead of other
     * friends.
     */
    private List<UserInfoEntity> chatUserList = new ArrayList<UserInfoEntity>();
    private List<UserInfoEntity> chatReallyUserList = new ArrayList<UserInfoEntity>();
    /**
     * Null until addMenuLayout runs; saveTextable and saveTextNotable both write to it.
     */
    private TextView saveText;
    /**
     * Each new search unsubscribes the previous one, so an older result cannot land after a newer
     * one.
     */
    private Subscription searchSubscription;
    /**
     * Preset member from the intent, 0 when the extra is absent.
     */
    private int uid;
    public static final int GROUPDETAILNUMBER = 100;

    @NonNull
    @Override
    public MutualFriendContract createPresenter() {
        return mChatGroupSelectFriendPresenter;
    }

    /**
     * Builds the chat component on the app component and injects this activity, filling
     * mChatGroupSelectFriendPresenter.
     */
    @Override
    public void initInjector() {
        super.initInjector();
        ChatComponentImpl.builder()
                .appComponent(getAppComponent())
                .useCaseModule(new UseCaseModule())
                .build().inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_chat_group_select_friend;
    }

    @Override
    public void initViews() {
        super.initViews();
        // getIntExtra falls back to 0, and any value of 0 or below keeps the plain two-pick mode.
        if (getIntent().hasExtra(UID)) {
            uid = getIntent().getIntExtra(UID, 0);
            Logger.log("uid=" + uid);
        }
        chatUserList.clear();
        conversationList.clear();
        uidList.clear();
        userInfoEntityList.clear();
        tempList.clear();
        context = ChatGroupSelectFriendActivity.this;
        setTitle(getString(R.string.select_friends));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatGroupSelectFriendAdapter(this, uidList);
        recyclerView.setAdapter(adapter);
        // Inflated with a null parent; it only shows once the adapter adds it as a header.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.chatgroup_selectfriend_headview_layout, null);
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search action runs the same filter as typing. A key that is empty after
                // removing spaces is still consumed, but nothing happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //搜索事件
                    String searchKey = searchEdt.getText().toString().replace(" ", "");//输入的关键字
                    if (searchKey.length() == 0) {
                        //什么也不用干
                    } else {
                        getSearchData(searchKey);
                    }
                    return true;
                }
                return false;
            }
        });
        //触摸列表隐藏键盘
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DensityUtils.hideKeyboard((Activity) context);
                // Returns false so the touch still reaches the list and scrolling and taps keep
                // working.
                return false;
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped, so " a b " searches as "ab", and a field holding only
                // spaces counts as empty.
                String filterStr = s.toString().replace(" ", "");
                if (filterStr.length() == 0) {
                    shadowView.setVisibility(View.VISIBLE);
                    // Equal sizes are taken to mean the full list is already shown, so nothing is
                    // rebuilt.
                    if (adapter.getData().size() == tempList.size()) {
                        Logger.log("已经有数据了");
                    } else {
                        adapter.getData().clear();
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        if (headViewRemoved) {
                            adapter.addHeaderView(mHeadView);
                            headViewRemoved = false;
                        }
                        adapter.addAll(tempList);
                        empty_ViewText.setVisibility(View.GONE);
                    }
                } else {
                    // Every keystroke with a non-empty key starts a new search, cancelling the
                    // previous one.
                    getSearchData(filterStr);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Requests the mutual friend list; setMyMutualFriendListData is the view callback that
        // fills the adapter with it.
        getPresenter().loadMutualFriends();
        //处理选择的操作
        adapter.setListener(new ChatGroupSelectFriendAdapter.IOnClickListener() {
            // Selection is checked by uid in uidList. The user object moves in or out of
            // userInfoEntityList at the same time, so both lists stay in step.
            @Override
            public void onClick(ViewHolderHelper holderHelper, UserInfoEntity userInfo, int position) {
                ImageView selectImg = holderHelper.getView(R.id.select_img);
                ImageView unSelectImg = holderHelper.getView(R.id.unselect_img);
                if (uidList.contains(userInfo.getUid())) {
                    userInfoEntityList.remove(userInfo);
                    CollectionUtils.removeIntegerValue(uidList, userInfo.getUid());
                    selectImg.setVisibility(View.GONE);
                    unSelectImg.setVisibility(View.VISIBLE);
                    // With a preset uid, a single pick already makes two members once uid is
                    // appended at submit. Example: uid 7 plus pick 3 submits [3, 7].
                    if (ChatGroupSelectFriendActivity.this.uid > 0) {
                        //如果id大于0那就选择0个人的时候就不能点击确定按钮
                        if (uidList.size() == 0) {
                            saveTextNotable();
                        } else {
                            saveTextable();
                        }
                    } else {
                        //如果id小于0那就要选择两个人才能建立群聊
                        if (uidList.size() > 1) {
                            saveTextable();
                        } else {
                            saveTextNotable();
                        }
                    }
                } else {
                    uidList.add(userInfo.getUid());
                    userInfoEntityList.add(userInfo);
                    selectImg.setVisibility(View.VISIBLE);
                    unSelectImg.setVisibility(View.GONE);
                    if (ChatGroupSelectFriendActivity.this.uid > 0) {
                        if (uidList.size() >= 1) {
                            saveTextable();
                        } else {
                            saveTextNotable();
                        }
                    } else {
                        // Without a preset uid, the first pick leaves the button disabled and the
                        // second one enables it.
                        if (uidList.size() >= 2) {
                            saveTextable();
                        } else {
                            saveTextNotable();
                        }
                    }
                }
            }

            @Override
            public void onImageClick(ViewHolderHelper holderHelper, UserInfoEntity userInfo, int position) {

            }
        });
        // Reads the current conversations so their one-to-one partners can be listed ahead of
        // other friends.
        conversationList = NewConversationAdapter.getCurrentUserList();
        if (conversationList.size() == 0) {
            Logger.log("会话列表为空");
        }
        for (CommonConversation convertion : conversationList) {
            if (convertion.getTIMConversation().getType() == TIMConversationType.C2C) {
                userConvertionList.add(convertion);
            }
        }
        Logger.log("用户的会话列表大小为:" + userConvertionList.size());
        for (CommonConversation conversation : userConvertionList) {
            // Entries are added as returned; setMyMutualFriendListData later skips null users and
            // users without an imid.
            chatUserList.add(conversation.getUserInfo());
        }
        Logger.log("会话列表用户的集合为:" + chatUserList.size());
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdt.clearFocus();//否则又变化了
                cancleText.setVisibility(View.GONE);
                empty_ViewText.setVisibility(View.GONE);
                // Emptying the text fires onTextChanged, which restores tempList and shows the
                // shadow, so the shadow is hidden again afterwards.
                searchEdt.setText("");
                DensityUtils.hideKeyboard(ChatGroupSelectFriendActivity.this);
                shadowView.setVisibility(View.GONE);
                //原先没有数据的话，就重新加上空数据的底部提示
                if (hasEmpty) {
                    // The footer is recreated with createNewFooterView(80), the same call used on
                    // the empty-load path.
                    adapter.removeFooterView(footView);
                    footView = createNewFooterView(80);
                    adapter.addFooterView(footView);
                }
            }
        });
        // Hidden until the search field gains focus.
        shadowView.setVisibility(View.GONE);
        // Focus alone decides whether the shadow and the cancel text are visible.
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
        //触摸蒙板恢复状态
        shadowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchEdt.clearFocus();
                shadowView.setVisibility(View.GONE);
                DensityUtils.hideKeyboard(ChatGroupSelectFriendActivity.this);
                // Returns true to consume the touch so it goes no further.
                return true;
            }
        });
    }

    /**
     * Gray and disabled, used while too few friends are picked.
     */
    private void saveTextNotable() {
        saveText.setTextColor(getResources().getColor(R.color.gray));
        saveText.setEnabled(false);
    }

    /**
     * Enabled and drawn in the accent color once the pick count is enough.
     */
    private void saveTextable() {
        saveText.setTextColor(getResources().getColor(R.color.red_3b30));
        saveText.setEnabled(true);
    }

    /**
     * Each call inflates and adds another view to the toolbar. showNetWorkError calls it only
     * while saveText is still null.
     */
    private void addMenuLayout() {
        LinearLayout rightImageV = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.userbenefit_right_layout, null);
        saveText = rightImageV.findViewById(R.id.right_text);
        saveText.setText(R.string.visible_commit);
        // Starts disabled when nothing is picked yet.
        if (uidList.size() == 0) {
            saveTextNotable();
        } else {
            saveTextable();
        }
        // 16dp converted to pixels for the right margin; at a display density of 2.0 this is 32px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = padding;
        getToolbar().addView(rightImageV, lp);
        // The counts are checked again on click, so submitting with too few picks only shows the
        // error message.
        rightImageV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击之后提交建立群聊
                if (uid > 0) {
                    //至少要选择一个好友，再加上传进来的用户
                    if (uidList.size() < 1) {
                        showErrorMsg(getString(R.string.group_almost_three_number));
                    } else {
                        // A copy, so appending uid leaves the adapter's shared uidList untouched.
                        List<Integer> submitIds = new ArrayList<>(uidList);
                        submitIds.add(uid);
                        // Example: picks [3, 5] with uid 7 become [3, 5, 7] before being
                        // serialized into one JSON string for createGroup.
                        String uids = RequestJsonBuilder.listToJsonString(submitIds);
                        getPresenter().createGroup(uids, null, null);
                    }
                } else {
                    //必须要选择两个人的好友
                    if (uidList.size() < 2) {
                        showErrorMsg(getString(R.string.group_almost_three_number));
                    } else {
                        // Without a preset uid, only the picked ids are sent.
                        String uids = RequestJsonBuilder.listToJsonString(uidList);
                        getPresenter().createGroup(uids, null, null);
                    }
                }
            }
        });
    }

    /**
     * Filters tempList on an io thread and replaces the adapter contents on the main thread.
     */
    public void getSearchData(final String key) {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = Observable.just(key)
                .map(new Func1<String, List<UserInfoEntity>>() {
                    @Override
                    public List<UserInfoEntity> call(String keys) {
                        final List<UserInfoEntity> list = new ArrayList<UserInfoEntity>();
                        list.clear();
                        for (int i = 0; i < tempList.size(); i++) {
                            for (int j = 0; j < keys.length(); j++) {
                                // A user matches when the nickname contains any single character
                                // of the key, case-sensitive. Key "xy" matches "Amy" through 'y'
                                // but not "Ann"; the break stops a user from being added twice.
                                if (tempList.get(i).getNickname().contains(String.valueOf(keys.charAt(j)))) {
                                    list.add(tempList.get(i));
                                    break;
                                }
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())//被观察者，在子线程进行操作
                .observeOn(AndroidSchedulers.mainThread())//回到主线程进行操作
                .subscribe(new Observer<List<UserInfoEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the list keeps its previous contents.
                        Logger.log("搜索出错");
                    }

                    @Override
                    public void onNext(List<UserInfoEntity> list) {
                        // The adapter is emptied first, so results replace the old rows rather
                        // than adding to them.
                        adapter.getData().clear();
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        // No match: the header and footer are removed, the empty text is shown and
                        // the shadow is hidden.
                        if (CollectionUtils.isEmpty(list)) {
                            if (mHeadView != null) {
                                adapter.removeHeaderView(mHeadView);
                                headViewRemoved = true;
                                empty_ViewText.setVisibility(View.VISIBLE);
                                shadowView.setVisibility(View.GONE);
                            }
                            if (footView != null) {
                                adapter.removeFooterView(footView);
                            }
                        } else {
                            empty_ViewText.setVisibility(View.GONE);
                            if (headViewRemoved) {
                                adapter.addHeaderView(mHeadView);
                                headViewRemoved = false;
                            }
                            adapter.addAll(list);
                            // Passes the current selection back to the adapter together with the
                            // new rows.
                            adapter.setRefresh(uidList);
                            shadowView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //更新列表
    private void updateData(int position, String imid, int uid) {
        // position comes from getPositionFromImid. If the user is shown, every row with that uid
        // is removed and the user is dropped from both selection lists. Otherwise the user is
        // fetched and appended only when the relation shows a mutual friend who is not
        // blacklisted.
        if (position != -1) {
            Logger.log("找到位置了，位置为:" + position);
            boolean hasRemoved = false;
            // 这块是处理列表的数据
            for (Iterator iterator = adapter.getData().iterator(); iterator.hasNext(); ) {
                UserInfoEntity userInfoEntity1 = (UserInfoEntity) iterator.next();
                if (userInfoEntity1.getUid() == uid) {
                    iterator.remove();
                    hasRemoved = true;
                }
            }
            if (hasRemoved) {
                // A full refresh follows the item removal, so all rows rebind.
                adapter.notifyItemRemoved(position);
                adapter.notifyDataSetChanged();
            }
            for (Iterator iterator = userInfoEntityList.iterator(); iterator.hasNext(); ) {
                UserInfoEntity userInfoEntity1 = (UserInfoEntity) iterator.next();
                // userInfoEntityList is matched by imid, while uidList below is matched by uid.
                if (userInfoEntity1.getImid().equals(imid)) {
                    iterator.remove();
                }
            }
            //同时要移除uidList
            for (Iterator iterator = uidList.iterator(); iterator.hasNext(); ) {
                // Unboxes each Integer so the comparison is by value.
                int uid1 = (int) iterator.next();
                if (uid1 == uid) {
                    iterator.remove();
                }
            }
        } else {
            // Runs through the presenter; the result arrives in _next on the subscriber below.
            getPresenter().loadUserInfo(imid, new HttpBaseSubscriber<UserInfoEntity>() {
                @Override
                protected void _next(@Nullable UserInfoEntity loginEntity) {
                    if (loginEntity != null) {
                        // Both must hold: the mutual friend value is 1 and the blacklist value is
                        // 0.
                        if (loginEntity.getRelation().getIsFriendTwo() == 1 && loginEntity.getRelation().getInBlack() == 0) {
                            Logger.log("说明是互为好友并且不是黑名单");
                            //要保证没有在黑名单中
                            //说明是互相关注，为好友,那就刷新数据
                            List<UserInfoEntity> listUser = new ArrayList<UserInfoEntity>();
                            listUser.add(loginEntity);
                            adapter.getData().addAll(listUser);
                            adapter.notifyDataSetChanged();
                            String dataImid = loginEntity.getImid();
                            Logger.log("对方的imid=" + dataImid);
                            for (UserInfoEntity userInfoEntity1 : adapter.getData()) {
                                if (userInfoEntity1.getImid().equals(dataImid)) {
                                    Logger.log("是存在这个用户的");
                                }
                            }
                        }
                        // The fetched user is saved through UserInfoManager whether or not it was
                        // added to the list.
                        UserInfoManager.saveUserInfo(loginEntity);
                    }
                }

                @Override
                protected void _onError(Throwable e) {

                }
            });
        }
    }

    //根据imid查找在列表中的位置，找不到返回-1
    private int getPositionFromImid(String imid) {
        // Scans all rows without stopping, so with duplicate imids the last index wins. Returns -1
        // when no row matches.
        int length = adapter.getData().size();
        int position = -1;
        for (int i = 0; i < length; i++) {
            if (adapter.getData().get(i).getImid().equals(imid)) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendShipChangeEvent event) {
        Logger.log("好友关系改变");
        //获取关系改变的好友的id
        String imid = event.getFriendImid();
        int uid = event.getFriendUid();
        Logger.log("对方的imid=" + imid + "  自己的imid为:" + UserInfoPrefs.getInstance(this).getImid());
        // Uses the event's own uid, which shadows the uid field inside this method.
        updateData(getPositionFromImid(imid), imid, uid);
    }

    //如果有数据，会将数据给展示出来，没有的话就显示空数据
    @Override
    public void setMyMutualFriendListData(List<UserInfoEntity> data) {
        // Empty result: any old footer is replaced by a new one, and hasEmpty lets the cancel
        // button restore it.
        if (CollectionUtils.isEmpty(data)) {
            adapter.removeFooterView(footView);
            footView = createNewFooterView(80);
            adapter.addFooterView(footView);
            hasEmpty = true;
        } else {
            if (footView != null) {
                adapter.removeFooterView(footView);
            }
            hasEmpty = false;
            // The header and the toolbar menu are added on every non-empty call.
            adapter.addHeaderView(mHeadView);
            addMenuLayout();
            tempList.clear();
            //在这里面将会话列表中有的人的数据给加入
            //真正的会话列表用户，data中的是互相关注的用户数据
            List<UserInfoEntity> reallyUserList = new ArrayList<UserInfoEntity>();
            // Conversation partners go first, skipping null users and users without an imid.
            reallyUserList.clear();
            for (UserInfoEntity info : chatUserList) {
                if (info != null && info.getImid() != null) {
                    reallyUserList.add(info);
                }
            }
            // sort removes chat users from data itself, so partners are not listed twice. Example:
            // data [A, B, C] and chats [B] give [B, A, C]. Partners also appear when data lacks
            // them.
            for (UserInfoEntity info : sort(data, chatUserList)) {
                reallyUserList.add(info);
            }
            List<UserInfoEntity> userInfos = new ArrayList<>();
            //这里面要根据传进来的uid来做处理
            if (uid > 0) {
                //剔除传进来的uid对应的用户后，剩下的中选取
                for (UserInfoEntity info : reallyUserList) {
                    // With a preset uid, rows whose uid is not positive are dropped along with the
                    // preset user.
                    if (info.getUid() > 0 && info.getUid() != uid) {
                        userInfos.add(info);
                    }
                }
                adapter.addAll(userInfos);
            } else {
                adapter.addAll(reallyUserList);
            }
            //把黑名单过滤
            List<UserInfoEntity> list1 = new ArrayList<>();
            list1.clear();
            // Rows with a non-zero blacklist value are left out, and the adapter is refilled with
            // the rest.
            for (UserInfoEntity entity : adapter.getData()) {
                if (entity.getRelation().getInBlack() == 0) {
                    list1.add(entity);
                }
            }
            adapter.clear();
            adapter.addAll(list1);
            adapter.notifyDataSetChanged();
            // This final list is what searches filter and what an empty search restores.
            tempList.addAll(adapter.getData());
            // Cached under "grouplistfriend" for showNetWorkError to reuse while offline.
            PrefsCache.getInstance(this).put("grouplistfriend", adapter.getData());
        }
    }

    //从源数据中去掉会话列表中已有的用户
    private List<UserInfoEntity> sort(List<UserInfoEntity> A, List<UserInfoEntity> B) {
        // Removes from A every element equal to one in B, changing A itself, and returns a new
        // list of what remains in A's order.
        List<UserInfoEntity> list = new ArrayList<>();
        Logger.log("源数据大小为:" + A.size());
        Logger.log("会话列表数据大小为:" + B.size());
        list.clear();
        A.removeAll(B);
        list.addAll(A);
        Logger.log("最终的数据大小为:" + list.size());
        return list;
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        DensityUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public boolean navigationUp() {
        return true;
    }

    //下面这个是创建群聊成功后的跳转
    @Override
    public void createGroupSuccess(GroupInfoEntity groupInfo) {
        // userInfoEntityList holds only the picked users, not the preset uid. It travels with the
        // group info to the chat screen.
        Logger.log("用户信息的集合大小为:" + userInfoEntityList.size());
        Logger.log("创建小组成功,这里也要把用户信息的集合带过去，在减少成员的页面中需要用到");
        CreateGroupEntityWrap wrap = new CreateGroupEntityWrap(groupInfo, userInfoEntityList);
        ChatMesActivity.start(ChatGroupSelectFriendActivity.this, TIMConversationType.Group, wrap);
        //通知创建群组成功
        EventBus.post(new CreateGroupSuccess(groupInfo.getUgid(), groupInfo.getImid(), groupInfo));
        // Closes this picker after the chat screen is started and CreateGroupSuccess is posted.
        finish();
    }

    @Override
    public void showErrorDialog(String s) {
        showErrorMsg(s);
    }

    @Override
    public void showNetWorkError() {
        showErrorMsg(R.string.network_error);
        // The caches are used only when the device is offline; otherwise only the message is
        // shown.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // First fallback is this screen's own cached list. addMenuLayout runs only if the
            // toolbar text was never added.
            List<UserInfoEntity> userInfos = (List<UserInfoEntity>) PrefsCache.getInstance(this).get("grouplistfriend");
            if (!CollectionUtils.isEmpty(userInfos)) {
                if (saveText == null) {
                    addMenuLayout();
                }
                adapter.getData().clear();
                adapter.clear();
                adapter.notifyDataSetChanged();
                adapter.addAll(userInfos);
            } else {
                // Second fallback is the "mutualfriendlist" cache, which is fed through
                // setMyMutualFriendListData as if freshly loaded.
                List<UserInfoEntity> response = (List<UserInfoEntity>) PrefsCache.getInstance(this).get("mutualfriendlist");
                if (CollectionUtils.isEmpty(response)) {
                    // With neither cache, the footer is refreshed only if one already exists.
                    if (footView != null) {
                        adapter.removeFooterView(footView);
                        footView = createNewFooterView(80);
                        adapter.addFooterView(footView);
                    }
                } else {
                    setMyMutualFriendListData(response);
                }
            }
        }
    }
}
