/*
 * Shows a list of contacts to invite into a video chat room, lets the user mark them, and sends
 * the invitation. initViews reads the room members and room from the intent, wires the toolbar,
 * list and search box, collects users from the current conversation list and asks the presenter
 * for mutual friends. setData builds the rows: conversation users first, then mutual friends not
 * already among them. Each row is tagged type 1 for a room member, 2 for picked on this screen, or
 * 3 for not picked. Search and search reset rebuild the rows from tempList and wrapArrayList, and
 * friendship events remove a user from every list.
 */
package com.cyvaza.wt.ui.activities.videochat;

import unnamed.SchedulerTransformers;
import unnamed.UserInfoPrefs;
import rx.Subscriber;
import unnamed.HttpBaseSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntityWrap;
import com.cyvaza.wt.data.bo.videochat.VideoRoomEntity;
import com.cyvaza.wt.data.events.BlackListEvent;
import com.cyvaza.wt.data.events.ExitVideoChatEvent;
import com.cyvaza.wt.data.events.FriendShipChangeEvent;
import com.cyvaza.wt.data.events.VideoChatInviteEvent;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.ui.adapters.NewConversationAdapter;
import com.cyvaza.wt.ui.adapters.VideoChatInviteNumberAdapter;
import com.cyvaza.wt.ui.listener.DoubleClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.EmptyDataView;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.MutualFriendListPresenter;
import unnamed.MutualFriendListPresenterImpl;
import unnamed.NetworkUtil;
import unnamed.RequestJsonBuilder;
import unnamed.StatusBarUtils;
import unnamed.VideoRoomRepository;
import unnamed.ViewHolderHelper;

/**
 * Row types are recomputed from userInfoEntityList (room members) and selectUseList (picks)
 * whenever rows are rebuilt, so a pick survives searching and clearing the search.
 */
public class VideoChatInviteNumberActivity extends BaseMvpActivity<EmptyDataView, MutualFriendListPresenter> implements EmptyDataView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_ViewText)
    TextView empty_ViewText;
    @BindView(R.id.toolbar_bottom_divider)
    LinearLayout toolbar_bottom_divider;
    @BindView(R.id.search_edt)
    EditText search_edt;

    @BindView(R.id.cancle)
    TextView cancle;

    /**
     * Rows are UserInfoEntityWrap objects whose type drives the click handling below: only types 2
     * and 3 toggle.
     */
    private VideoChatInviteNumberAdapter adapter;
    /**
     * Users taken from the conversation list in initViews; setData shows them ahead of mutual
     * friends and drops them from the friend list.
     */
    private List<UserInfoEntity> mConvertionUserList = new ArrayList<>();
    private List<CommonConversation> convertionList = new ArrayList<CommonConversation>();
    /**
     * Users already in the room, from the USERINFO extra; stays empty when the extra is absent.
     */
    private List<UserInfoEntity> userInfoEntityList = new ArrayList<>();
    /**
     * Rows built by setData; it is appended to, not cleared, there.
     */
    private List<UserInfoEntityWrap> wrapList = new ArrayList<>();
    private TextView right_text;
    private static final String USERINFO = "userinfo";
    private static final String VIDEOROOM = "videoroom";
    private static final int MAX_VALUE = 6;
    private VideoRoomEntity videoRoomEntity;
    private int vrid;
    /**
     * Users picked on this screen; their uids are what the invite button sends.
     */
    private List<UserInfoEntity> selectUseList = new ArrayList<>();
    /**
     * Plain users of the rows shown once setData ran; the only source that getSearchData filters.
     */
    private List<UserInfoEntity> tempList = new ArrayList<>();
    /**
     * Copy of the rows from setData, used to restore the full list when the search text is cleared
     * or cancelled.
     */
    private List<UserInfoEntityWrap> wrapArrayList = new ArrayList<>();
    private boolean hasNeedSearch = true;
    /**
     * The search still running, kept so a newer search or an emptied box can cancel it.
     */
    private Subscription searchSubscription;

    /**
     * The list is cast to Serializable, so callers must pass a serializable list such as ArrayList
     * or the cast throws; the room entity is read back with getSerializableExtra.
     */
    public static void start(Context context, List<UserInfoEntity> arrayList, VideoRoomEntity videoRoomEntity) {
        Intent intent = new Intent(context, VideoChatInviteNumberActivity.class);
        intent.putExtra(USERINFO, (Serializable) arrayList);
        intent.putExtra(VIDEOROOM, videoRoomEntity);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public MutualFriendListPresenter createPresenter() {
        return new MutualFriendListPresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_video_chat_invite_number;
    }


    /**
     * 搜索符合条件的联系人
     */
    public void getSearchData(String searchText) {
        // A contact matches if its nickname contains any single character of the search text, not
        // the whole text. For "ab", "bob" matches through 'b'. Only users in tempList are
        // searched, which are the rows shown when setData ran. The filter runs on the io scheduler
        // over a copy of tempList taken here, and a new search cancels the one still running.
        final List<UserInfoEntity> originalList = new ArrayList<>(tempList);
        // Cancelling first means a slower earlier search can't overwrite the rows of the latest
        // text.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Filtering happens in map, off the main thread; only onNext touches the adapter.
        searchSubscription = Observable.just(searchText).map(new Func1<String, List<UserInfoEntity>>() {
            @Override
            public List<UserInfoEntity> call(String s) {
                List<UserInfoEntity> arrayList = new ArrayList<>();
                arrayList.clear();
                if (originalList.size() > 0) {
                    for (int i = 0; i < originalList.size(); i++) {
                        for (int j = 0; j < s.length(); j++) {
                            if (originalList.get(i).getNickname().contains(String.valueOf(s.charAt(j)))) {
                                arrayList.add(originalList.get(i));
                                break;
                            }
                        }
                    }
                }
                return arrayList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<UserInfoEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // On error the rows are left as they were.
                Logger.info("搜索出错");
            }

            @Override
            public void onNext(List<UserInfoEntity> arrayList) {
                //清楚数据
                adapter.getData().clear();
                // Old rows are cleared before the matches go in, so the list shows only matches.
                adapter.clear();
                adapter.notifyDataSetChanged();
                //数据为空
                if (CollectionUtils.isEmpty(arrayList)) {
                    // No matches shows the empty text instead of rows.
                    empty_ViewText.setVisibility(View.VISIBLE);
                } else {
                    empty_ViewText.setVisibility(View.GONE);
                    // New wraps are made rather than reusing the shown ones, and each gets its
                    // type again: room member by imid first, then picked, else unpicked.
                    List<UserInfoEntityWrap> arrayList1 = new ArrayList<>();
                    for (UserInfoEntity userInfoEntity : arrayList) {
                        UserInfoEntityWrap wrap = new UserInfoEntityWrap();
                        wrap.setUserInfoEntity(userInfoEntity);
                        if (hasAlreadySelect(userInfoEntity.getImid())) {
                            wrap.setType(1);
                        } else if (hasSelect(userInfoEntity.getImid())) {
                            wrap.setType(2);
                        } else {
                            wrap.setType(3);
                        }
                        arrayList1.add(wrap);
                    }
                    Logger.info("搜索的总的数据大小为:" + arrayList1.size());
                    adapter.addAll(arrayList1);
                }
            }
        });
    }

    /**
     * Runs the whole screen setup; the presenter load at its end fills the list later through
     * setData or showEmptyData.
     */
    @Override
    public void initViews() {
        super.initViews();

        toolbar_bottom_divider.setVisibility(View.GONE);
        // Toolbar and status bar take the video chat colour.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.user_info_back);
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.video_chat));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.video_chat));

        wrapList.clear();
        mConvertionUserList.clear();
        convertionList.clear();
        userInfoEntityList.clear();
        setTitle(getString(R.string.video_chat_invite_number));
        // The invite button does nothing while no user is picked.
        addMenuLayout(R.string.invite, new DoubleClickListener() {
            @Override
            protected void onQuickClick(View view) {
                Logger.info("邀请人参加了");
                if (selectUseList.size()!=0) {
                    // Without network the request is not sent and an error shows instead.
                    if (!NetworkUtil.isNetworkAvailable(VideoChatInviteNumberActivity.this)) {
                        showErrorMsg(R.string.network_error);
                    } else {
                        // Only uids are sent; for two picks with uids 12 and 34 the list holds 12
                        // and 34 before listToJsonString turns it into the request string.
                        List<Integer> integerList = new ArrayList<>();
                        integerList.clear();
                        for (UserInfoEntity userInfoEntity : selectUseList) {
                            integerList.add(userInfoEntity.getUid());
                        }
                        String uids = RequestJsonBuilder.listToJsonString(integerList);
                        // The request runs on io and its result arrives on the main thread, so
                        // finish and the dialogs run on the UI thread.
                        VideoRoomRepository.inviteMembers(vrid, uids).compose(SchedulerTransformers.<Object>ioToMainThread()).subscribe(new HttpBaseSubscriber<Object>() {
                            @Override
                            protected void _next(@Nullable Object object) {
                                Logger.info("邀请成功");
                                // On success other screens get VideoChatInviteEvent, then this
                                // screen closes.
                                EventBus.post(new VideoChatInviteEvent());
                                finish();
                            }

                            @Override
                            protected void _onError(Throwable e) {
                                Logger.info("邀请失败");
                                // The failure message is shown only while the network is up, as
                                // the offline case is reported before sending.
                                if (NetworkUtil.isNetworkAvailable(WtApp.getAppContext())) {
                                    showErrorMsg(getString(R.string.invite_failed));
                                }
                            }
                        });
                    }
                }
            }
        });
        // The invite text stays invisible until setData runs, so it can't be tapped before rows
        // exist.
        right_text = (TextView) getToolbar().findViewById(R.id.right_text);
        right_text.setVisibility(View.INVISIBLE);
        // Without these extras the room member list stays empty and vrid stays 0.
        if (getIntent().hasExtra(USERINFO)) {
            userInfoEntityList = (List<UserInfoEntity>) getIntent().getSerializableExtra(USERINFO);
            Logger.info("传递过来的集合大小为:" + userInfoEntityList.size());
        }
        if (getIntent().hasExtra(VIDEOROOM)) {
            videoRoomEntity = (VideoRoomEntity) getIntent().getSerializableExtra(VIDEOROOM);
            vrid = videoRoomEntity.getVrid();
        }
        // Turns every TextView in the toolbar tree white, the menu text included; setData and the
        // click handler change the invite colour afterwards.
        setTextView(getToolbar());
        recyclerView.setHasFixedSize(true);
        adapter = new VideoChatInviteNumberAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Taps on a row toggle it between picked and unpicked; room members (type 1) are left as
        // they are.
        adapter.setListener(new VideoChatInviteNumberAdapter.IOnClickListener() {
            @Override
            public void onClick(ViewHolderHelper holder, UserInfoEntityWrap data, int position) {
                Logger.info("position=" + position);
                UserInfoEntityWrap item = adapter.getItem(position);
                // The type is read from the adapter item at the tapped position, while the change
                // is written to the data passed in.
                if (item.getType() == 3) {
                    //放进去
                    selectUseList.add(data.getUserInfoEntity());
                    data.setType(2);
                } else if (item.getType() == 2) {
                    data.setType(3);
                    selectUseList.remove(data.getUserInfoEntity());
                }
                adapter.notifyItemChanged(position);
                adapter.notifyDataSetChanged();
                // White invite text means at least one pick; grey means none.
                if (selectUseList.size() > 0) {
                    right_text.setTextColor(getResources().getColor(R.color.white));
                } else {
                    right_text.setTextColor(getResources().getColor(R.color.gray_9B9B));
                }
            }

            @Override
            public void onImageClick(ViewHolderHelper holder, UserInfoEntity data, int position) {

            }
        });

        // Users come from conversations that carry user info; conversations without it are
        // skipped.
        convertionList = NewConversationAdapter.getCurrentUserList();
        if (!CollectionUtils.isEmpty(convertionList)) {
            for (CommonConversation conversation : convertionList) {
                if (conversation.getUserInfo() != null) {
                    mConvertionUserList.add(conversation.getUserInfo());
                }
            }
        }
        Logger.info("会话列表中用户的集合为:" + mConvertionUserList.size());
        // Loading mutual friends is started last, after the adapter and conversation users are
        // ready for setData.
        getPresenter().loadMutualFriends();

        //监听editText
        search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String searchText = null;
                // The search key starts a search for non-empty text after spaces are removed;
                // empty text just consumes the key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText = search_edt.getText().toString().replaceAll(" ", "");
                    if (searchText.length() != 0) {
                        getSearchData(searchText);
                    }
                    return true;
                }
                return false;
            }
        });
        // 隐藏键盘
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still scroll and take taps after the keyboard is
                // hidden.
                DensityUtils.hideKeyboard(VideoChatInviteNumberActivity.this);
                return false;
            }
        });
        // The cancel button is shown only while the search box has focus.
        search_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cancle.setVisibility(View.VISIBLE);
                } else {
                    cancle.setVisibility(View.GONE);
                }
            }
        });
        // Searching runs on every text change; spaces are removed first, so text made only of
        // spaces counts as empty.
        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchText = null;
                searchText = s.toString().replaceAll(" ", "");
                // Empty text cancels any running search and brings the full list back.
                if (searchText.length() == 0) {
                    if (searchSubscription != null) {
                        searchSubscription.unsubscribe();
                    }
                    // Equal sizes are taken to mean the full list is already shown; a search that
                    // matched every row also has equal size and is kept as it is.
                    if (adapter.getData().size() == wrapArrayList.size()) {
                        Logger.info("已经有数据了");
                    } else {
                        //搜索的list数据中如果有数据，则进行清空
                        adapter.getData().clear();
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        //把之前没有进行任何操作的数据放进去
                        List<UserInfoEntityWrap> arrayList1 = new ArrayList<>();
                        arrayList1.clear();
                        // Fresh wraps with recomputed types keep picks made during the search.
                        for (UserInfoEntityWrap userInfoEntity : wrapArrayList) {
                            UserInfoEntityWrap wrap = new UserInfoEntityWrap();
                            wrap.setUserInfoEntity(userInfoEntity.getUserInfoEntity());
                            if (hasAlreadySelect(wrap.getUserInfoEntity().getImid())) {
                                wrap.setType(1);
                            } else if (hasSelect(wrap.getUserInfoEntity().getImid())) {
                                wrap.setType(2);
                            } else {
                                wrap.setType(3);
                            }
                            arrayList1.add(wrap);
                        }
                        // 添加数据
                        adapter.addAll(arrayList1);
                        Logger.info("没有搜索时总的数据大小为:" + arrayList1.size());
                        empty_ViewText.setVisibility(View.GONE);
                    }
                } else {
                    getSearchData(searchText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //添加取消点击事件
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires the text watcher above, which may already restore the
                // full list before the rebuild below.
                search_edt.clearFocus();
                cancle.setVisibility(View.GONE);
                empty_ViewText.setVisibility(View.GONE);
                search_edt.setText("");
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                // hasNeedSearch is only set at its declaration, so the branch that rebuilds rows
                // with fresh types is the one taken.
                if (hasNeedSearch) {
                    List<UserInfoEntityWrap> arrayList1 = new ArrayList<>();
                    arrayList1.clear();
                    for (UserInfoEntityWrap userInfoEntity : wrapArrayList) {
                        UserInfoEntityWrap wrap = new UserInfoEntityWrap();
                        wrap.setUserInfoEntity(userInfoEntity.getUserInfoEntity());
                        if (hasAlreadySelect(wrap.getUserInfoEntity().getImid())) {
                            wrap.setType(1);
                        } else if (hasSelect(wrap.getUserInfoEntity().getImid())) {
                            wrap.setType(2);
                        } else {
                            wrap.setType(3);
                        }
                        arrayList1.add(wrap);
                    }
                    adapter.addAll(arrayList1);
                } else {
                    adapter.addAll(wrapArrayList);
                }

                DensityUtils.hideKeyboard(VideoChatInviteNumberActivity.this);
            }
        });
    }

    @Override
    public boolean navigationUp() {
        return true;
    }

    /**
     * Full screen with no title bar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        // These window calls come before super.onCreate because a window feature must be requested
        // before any content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    // 添加footerview
    private View createFootView() {
        // Builds the no-data view that showEmptyData adds as a footer.
        View footView = LayoutInflater.from(this).inflate(R.layout.video_chat_nodata_view, null);
        TextView nodata_text = (TextView) footView.findViewById(R.id.nodata_text);
        nodata_text.setText(R.string.video_chat_no_data_add);
        ImageView nodata_img = (ImageView) footView.findViewById(R.id.nodata_img);
        // The cast requires the image's parent in video_chat_nodata_view to be a RelativeLayout;
        // the image is pushed 150dp down.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nodata_img.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dpToPx(this, 150.0F);
        nodata_img.setLayoutParams(layoutParams);
        return footView;
    }

    //监听好友是否删除了你黑名单事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlackListEvent event) {
        Logger.info("黑名单事件, 就是对方把我拉入了黑名单，需要把对方从列表中删掉");
        // Only a FRIEND_DEL action removes the user; any other action type is only logged.
        if (event.getActionType().equalsIgnoreCase("FRIEND_DEL")) {
            //对方把我删除了，需要把对方从列表中删掉
            Logger.info("对方把我删除了，需要把对方从列表中删掉");
            String imid = event.getFriendImid();
            Logger.info("对方的imid=" + imid);
            //根据imid从数据中查找出对应的position
            int position = getPositionFromImid(imid);
            updateData(position);
            removeFromSource(imid);
            updateSelectData(getPositionFromSelectData(imid));
        }
    }

    //监听退出视频聊天界面事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitVideoChatEvent exitVideoChatEvent) {
        // Closing with the video chat keeps no invite screen without a room behind it.
        finish();
    }

    //监听好友关系改变事件（从列表中删掉）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendShipChangeEvent friendShipChangeEvent) {
        // Unlike the blacklist event, every friendship change removes the user, with the same four
        // steps.
        Logger.info("好友关系改变");
        String imid = friendShipChangeEvent.getFriendImid();
        Logger.info("对方的imid=" + imid + "  自己的imid为:" + UserInfoPrefs.getInstance(this).getImid());
        int position = getPositionFromImid(imid);
        updateData(position);
        removeFromSource(imid);
        //如果包含在已经选择的用户列表中，也要移除掉
        int position1 = getPositionFromSelectData(imid);
        Logger.info("已经选择中的位置为:" + position1);
        updateSelectData(position1);
    }

    //根据imid得到positon
    private int getPositionFromImid(String imid) {
        // Returns the index of the first shown row with this imid, or -1 when none is shown, for
        // example during a search that hid it.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getUserInfoEntity().getImid().equals(imid)) {
                return i;
            }
        }
        return -1;
    }

    //根据imid得到已选择的positon
    private int getPositionFromSelectData(String imid) {
        // Returns the index in selectUseList of the first pick with this imid, or -1.
        for (int i = 0; i < selectUseList.size(); i++) {
            if (selectUseList.get(i).getImid().equals(imid)) {
                return i;
            }
        }
        return -1;

    }

    /**
     * A -1 position from the lookups is ignored, so removing a user not shown is harmless.
     */
    private void updateData(int position) {
        if (position != -1) {
            //找到位置，则更新
            Logger.info("找到位置了，位置为:" + position);
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyDataSetChanged();
        } else {
            //没有找到位置
            Logger.info("没有找到对应的位置");
        }
    }

    /**
     * Walks backwards so that removing an entry doesn't skip the one after it, and removes every
     * match, not just the first.
     */
    private void removeFromSource(String imid) {
        for (int i = wrapArrayList.size() - 1; i >= 0; i--) {
            if (wrapArrayList.get(i).getUserInfoEntity().getImid().equals(imid)) {
                wrapArrayList.remove(i);
            }
        }
        for (int i = tempList.size() - 1; i >= 0; i--) {
            if (tempList.get(i).getImid().equals(imid)) {
                tempList.remove(i);
            }
        }
    }

    /**
     * Removes the pick at this index; -1 means the user was not picked.
     */
    private void updateSelectData(int position) {
        if (position != -1) {
            //找到位置，则更新
            Logger.info("位置为:" + position);
            selectUseList.remove(position);
        } else {
            //没有找到位置
            Logger.info("没有在选择的数据中找到位置");
        }
    }

    /**
     * Receives the loaded user list and builds the first set of rows; the invite text turns
     * visible here and grey when nothing is picked yet.
     */
    @Override
    public void setData(List<UserInfoEntity> data) {
        // tempList is rebuilt from the adapter at the end so that search covers exactly the shown
        // rows.
        tempList.clear();
        right_text.setVisibility(View.VISIBLE);
        if (selectUseList.size() == 0) {
            right_text.setTextColor(getResources().getColor(R.color.gray_9B9B));
        }
        // Conversation users go in first and are marked by uid against the room members.
        if (!CollectionUtils.isEmpty(mConvertionUserList)) {
            for (UserInfoEntity userInfoEntity : mConvertionUserList) {
                UserInfoEntityWrap wrap = new UserInfoEntityWrap();
                wrap.setUserInfoEntity(userInfoEntity);
                if (hasSelect(userInfoEntity.getUid())) {
                    Logger.info("已经选择的了");
                    wrap.setType(1);
                } else {
                    Logger.info("还没有选择");
                    wrap.setType(3);
                }
                wrapList.add(wrap);
            }
        }
        //过滤掉已经在会话列表的数据
        List<UserInfoEntity> temList = sort(data, mConvertionUserList);
        // sort has already removed conversation users from data, so a user in both lists appears
        // once, among the conversation users.
        for (UserInfoEntity userInfoEntity : temList) {
            UserInfoEntityWrap wrap = new UserInfoEntityWrap();
            wrap.setUserInfoEntity(userInfoEntity);
            // Mutual friends are checked against room members by uid, like conversation users.
            if (hasSelect(userInfoEntity.getUid())) {
                wrap.setType(1);
            } else {
                wrap.setType(3);
            }
            wrapList.add(wrap);
        }
        // wrapArrayList keeps its own list holding the same wrap objects as the adapter.
        adapter.addAll(wrapList);
        wrapArrayList.clear();
        wrapArrayList.addAll(wrapList);
        for (UserInfoEntityWrap entityWrap : adapter.getData()) {
            tempList.add(entityWrap.getUserInfoEntity());
        }
    }

    /**
     * With no users the list is emptied, the no-data footer is added and the invite text hidden.
     */
    @Override
    public void showEmptyData() {
        adapter.clear();
        adapter.getData().clear();
        adapter.addFooterView(createFootView());
        right_text.setVisibility(View.INVISIBLE);
    }

    /**
     * 该用户是否已经在房间内
     */
    private boolean hasSelect(int uid) {
        // Tells whether this uid is a room member from the intent, not a pick on this screen.
        boolean hasSelect = false;
        for (UserInfoEntity userInfoEntity : userInfoEntityList) {
            if (userInfoEntity.getUid() == uid) {
                hasSelect = true;
                break;
            }
        }
        return hasSelect;
    }

    /**
     * Tells whether a user with this imid is picked on this screen; a null imid gives false.
     */
    private boolean hasSelect(String imid) {
        boolean hasSelect = false;
        if (imid != null) {
            for (UserInfoEntity userInfoEntity : selectUseList) {
                if (imid.equals(userInfoEntity.getImid())) {
                    hasSelect = true;
                    break;
                }
            }
        }
        return hasSelect;
    }

    /**
     * Tells whether a user with this imid is already in the room; a null imid gives false.
     */
    private boolean hasAlreadySelect(String imid) {
        boolean hasSelect = false;
        if (imid != null) {
            for (UserInfoEntity userInfoEntity : userInfoEntityList) {
                if (imid.equals(userInfoEntity.getImid())) {
                    hasSelect = true;
                    break;
                }
            }
        }
        return hasSelect;
    }

    /**
     * 过滤掉已经有的数据
     */
    private List<UserInfoEntity> sort(List<UserInfoEntity> source, List<UserInfoEntity> simple) {
        List<UserInfoEntity> temp = new ArrayList<>();
        Logger.info("源数据大小为:" + source.size());
        Logger.info("会话列表数据大小为:" + simple.size());
        temp.clear();
        // removeAll matches by equals and changes the caller's list: for source A, B, C and simple
        // B both the source and the returned copy end as A, C.
        source.removeAll(simple);
        temp.addAll(source);
        Logger.info("最终的数据大小为:" + temp.size());
        return temp;
    }

    /**
     * Walks the view tree depth first, so TextViews nested at any depth under the toolbar are
     * coloured.
     */
    protected void setTextView(ViewGroup viewParent) {
        for (int i = 0; i < viewParent.getChildCount(); i++) {
            View childView = viewParent.getChildAt(i);
            if (childView instanceof TextView) {
                ((TextView) childView).setTextColor(getResources().getColor(R.color.white));
            }
            if (childView instanceof ViewGroup) {
                setTextView((ViewGroup) childView);
            }
        }
    }
}
