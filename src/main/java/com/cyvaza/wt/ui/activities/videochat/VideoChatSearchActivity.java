/*
 * Lets the user search their friends by nickname and pick one to add to a video chat, or cancel an
 * earlier pick, over a camera preview fragment. start passes in the users already in the chat, and
 * initViews asks the presenter for friends, which arrive in setMyFriendList. Each keystroke runs
 * getSearchData, which filters a snapshot of that list off the main thread and marks rows already
 * in mChatUserList as chosen. A row tap refreshes the user's info from the network or the local
 * store. selectUserInfo then checks the friendship, posts an add or cancel event on EventBus and
 * closes the screen.
 */
package com.cyvaza.wt.ui.activities.videochat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.Observer;
import rx.Observable;
import rx.Subscription;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntityWrap;
import com.cyvaza.wt.data.events.ExitVideoChatEvent;
import com.cyvaza.wt.data.events.VideoChatSearchCancleDataEvent;
import com.cyvaza.wt.data.events.VideoChatSearchDataEvent;
import com.cyvaza.wt.ui.fragments.RecordVideoFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import unnamed.FriendPresenter;
import unnamed.FriendPresenterImpl;
import unnamed.HttpBaseSubscriber;
import unnamed.Logger;
import unnamed.MyFriendListView;
import unnamed.NetworkUtil;
import unnamed.RecyclerViewHolder;
import unnamed.DensityUtils;
import unnamed.StatusBarUtils;
import unnamed.UserInfoManager;

public class VideoChatSearchActivity extends BaseMvpActivity<MyFriendListView, FriendPresenter> implements MyFriendListView {
    /**
     * Intent extra key under which start stores the already-chosen users and initViews reads them
     * back.
     */
    private static final String USERINFOLIST = "userinfolist";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cancle)
    TextView cancle;
    @BindView(R.id.search_edt)
    EditText search_edt;

    //被选中的用户数据(这是已经添加进去的数据)
    private List<UserInfoEntity> mChatUserList = new ArrayList<>();
    //数据全集(这是查询被匹配的时候就需要从这个里面去做筛选)
    private List<UserInfoEntity> mSearchOriginalList = new ArrayList<>();

    private VideoChatSearchAdapter adapter;

    /**
     * Holds the latest filter run so that a newer query or a cleared search box can unsubscribe it
     * before an older result overwrites the list.
     */
    private Subscription mSearchSubscription;

    /**
     * Matches by getImid with equals and stops at the first hit, so true means the user is already
     * among the chat users passed to start.
     */
    private boolean contains(UserInfoEntity userInfoEntity) {
        boolean isRep = false;
        for (UserInfoEntity videoSelectUserModel : mChatUserList) {
            if (videoSelectUserModel.getImid().equals(userInfoEntity.getImid())) {
                //说明是已经添加进去了的，则这个种类的type为2的
                isRep = true;
                break;
            }
        }
        return isRep;
    }

    /**
     * @param userInfoEntity     需要添加的角色
     * @param position           当前的View的位置，也就是第几个角色
     * @param userInfoEntityWrap 包装类，包装着他的选择类型
     * @description 增加或删除用户到选中列表中, 列表中用户超过上限的通知给用户. 前提是互为好友且不在黑名单中.
     */
    private void selectUserInfo(UserInfoEntity userInfoEntity, int position, UserInfoEntityWrap userInfoEntityWrap) {
        // A null user returns without any message, for example when the local store has no entry
        // for the tapped imid.
        if (userInfoEntity == null) {
            return;
        }
        // Only a two-way friend who is not blacklisted can be chosen; anyone else gets the
        // formatted hint with their nickname.
        if (userInfoEntity.getRelation().getIsFriendTwo() == 1 && userInfoEntity.getRelation().getInBlack() == 0) {
            Logger.log("说明是互为好友关系的并且不是黑名单");
            // The type is read from the tapped wrap, but the change is made on the adapter's item
            // at the given position.
            UserInfoEntityWrap selectUserInfoEntityWrap = adapter.getItem(position);
            // Type 3 means not chosen yet. With 6 or more chat users already, for example six
            // passed to start, the pick is refused with an error and nothing is posted.
            if (userInfoEntityWrap.getType() == 3) {
                //说明他是没有选择的.是想选择的,则这个时候需要要检测是否到上限了.
                if (mChatUserList.size() >= 6) {
                    showErrorMsg(getString(R.string.select_max_video_chat));
                    return;
                }
                selectUserInfoEntityWrap.setType(2);
            }
            else if(userInfoEntityWrap.getType()==2){
                //说明他已经是选择了的,想取消选择
                Logger.log("这里可以直接忽略");
                // Tapping a chosen user sets it back to 3, posts a cancel event for that user and
                // closes the screen without the add event below.
                selectUserInfoEntityWrap.setType(3);
                EventBus.post(new VideoChatSearchCancleDataEvent(selectUserInfoEntityWrap.getUserInfoEntity()));
                finish();
                return;
            }
            // Reached for a new pick, and also for a type other than 2 or 3, which skips both
            // branches; the row is redrawn, the add event is posted and the screen closes.
            adapter.notifyItemChanged(position);
            adapter.notifyDataSetChanged();
            EventBus.post(new VideoChatSearchDataEvent(selectUserInfoEntityWrap.getUserInfoEntity()));
            finish();
        }
        else {
            // The user is not a two-way friend or is blacklisted, so only a message is shown and
            // the screen stays open.
            Logger.log("说明不是互为好友关系");
            //说明不是互为好友关系,没有办法完成视频聊天
            showErrorMsg(String.format(getString(R.string.video_chat_search_hint), userInfoEntity.getNickname()));
        }
    }

    /**
     * Opens the search with the users already in the chat, so that rows can be marked and the
     * limit of six checked.
     */
    public static void start(Context context, List<UserInfoEntity> list) {
        Intent starter = new Intent(context, VideoChatSearchActivity.class);
        // The cast throws ClassCastException unless the list's class is Serializable, as ArrayList
        // is.
        starter.putExtra(USERINFOLIST, (Serializable) list);
        context.startActivity(starter);
    }

    @NonNull
    @Override
    public FriendPresenter createPresenter() {
        return new FriendPresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_video_chat_search;
    }

    /**
     * @description 根据模糊数据查询到的结果
     */
    public void getSearchData(String text) {
        // Copies the friend list so the background filter reads a fixed snapshot while
        // setMyFriendList may still append on the main thread.
        final List<UserInfoEntity> originalList = new ArrayList<>(mSearchOriginalList);
        // Cancels the previous query's run so its result cannot arrive after the newer one and
        // overwrite it.
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        // The filter runs on the io scheduler, and its result is applied to the adapter on the
        // main thread.
        mSearchSubscription = Observable.just(text)
                .map(new Func1<String, List<UserInfoEntity>>() {
                    @Override
                    public List<UserInfoEntity> call(String s) {
                        List<UserInfoEntity> list = new ArrayList<>();
                        list.clear();
                        if (originalList.size() > 0) {
                            for (int i = 0; i < originalList.size(); i++) {
                                // A friend matches when the nickname contains any single character
                                // of the query, case-sensitive. Query "ac" keeps "cat" on 'a', the
                                // first character tried, and drops "dog", which has neither; the
                                // break keeps a friend from being added twice.
                                for (int j = 0; j < s.length(); j++) {
                                    if (originalList.get(i).getNickname().contains(String.valueOf(s.charAt(j)))) {
                                        list.add(originalList.get(i));
                                        break;
                                    }
                                }
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserInfoEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed filter only logs, so the previous results stay on screen.
                    @Override
                    public void onError(Throwable e) {
                        Logger.log("搜索出错");
                    }

                    // Replaces the whole list. Old rows are cleared, then each match is wrapped
                    // with type 2 if contains finds it among the chat users and type 3 otherwise,
                    // which the adapter draws as selected or unselected.
                    @Override
                    public void onNext(List<UserInfoEntity> userInfoEntities) {
                        Logger.log("搜索的用户数据集合大小为:" + userInfoEntities.size());
                        adapter.getData().clear();
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        List<UserInfoEntityWrap> list = new ArrayList<>();
                        for (UserInfoEntity userInfoEntity : userInfoEntities) {
                            UserInfoEntityWrap userInfoEntityWrap = new UserInfoEntityWrap();
                            userInfoEntityWrap.setUserInfoEntity(userInfoEntity);
                            if (contains(userInfoEntity)) {
                                //说明是包含,他是已经添加入列表的了。
                                userInfoEntityWrap.setType(2);
                            }
                            else {
                                //说明没有包含，就是未选中的样式
                                userInfoEntityWrap.setType(3);
                            }
                            list.add(userInfoEntityWrap);
                        }
                        adapter.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * Both lists are reset before the intent's users replace mChatUserList and before loadFriends
     * refills mSearchOriginalList; adapter is created before the listeners that use it.
     */
    @Override
    public void initViews() {
        super.initViews();
        showRecordVideoFragment();
        mSearchOriginalList.clear();
        mChatUserList.clear();
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.video_chat));
        recyclerView.setHasFixedSize(true);
        // This replaces mChatUserList rather than filling it, so without the extra it stays the
        // empty list cleared above.
        if (getIntent().hasExtra(USERINFOLIST)) {
            mChatUserList = (List<UserInfoEntity>) getIntent().getSerializableExtra(USERINFOLIST);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoChatSearchAdapter(this);
        recyclerView.setAdapter(adapter);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                DensityUtils.hideKeyboard(VideoChatSearchActivity.this);
            }
        });
        //延迟500毫秒以后调起系统的键盘
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log("500秒后键盘弹起");
                DensityUtils.showKeyboard(VideoChatSearchActivity.this, search_edt);
            }
        }, 500);
        // The friend list arrives later in setMyFriendList, and until then every query finds
        // nothing.
        getPresenter().loadFriends();
        adapter.setListener(new VideoChatSearchAdapter.IOnClickListener() {
            @Override
            public void onClick(RecyclerViewHolder holder, final UserInfoEntityWrap userInfoEntityWrap, final int position) {
                Logger.log("position=" + position);
                // Online, the user's info is fetched fresh by imid; offline, the stored copy is
                // used. In both cases selectUserInfo makes the decision.
                if (NetworkUtil.isNetworkAvailable(VideoChatSearchActivity.this)) {
                    getPresenter().loadFriendInfo(userInfoEntityWrap.getUserInfoEntity().getImid(), new HttpBaseSubscriber<UserInfoEntity>() {
                        // A failed request falls back to the stored copy, which may be null and
                        // then makes selectUserInfo return quietly.
                        @Override
                        protected void _onError(Throwable e) {
                            UserInfoEntity userInfoEntity = UserInfoManager.findUserByImid(userInfoEntityWrap.getUserInfoEntity().getImid());
                            selectUserInfo(userInfoEntity, position, userInfoEntityWrap);
                        }

                        // selectUserInfo runs before the save, so the fresh info is stored even
                        // when the screen is already finishing.
                        @Override
                        protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                            Logger.log("请求网络成功");
                            selectUserInfo(userInfoEntity, position, userInfoEntityWrap);
                            //保存一下
                            if (userInfoEntity != null) {
                                UserInfoManager.saveUserInfo(userInfoEntity);
                            }
                        }
                    });
                }
                else {
                    UserInfoEntity userInfoEntity = UserInfoManager.findUserByImid(userInfoEntityWrap.getUserInfoEntity().getImid());
                    selectUserInfo(userInfoEntity, position, userInfoEntityWrap);
                }
            }
        });
        // Touching the list hides the keyboard, and returning false lets the list still scroll and
        // handle row taps.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DensityUtils.hideKeyboard(VideoChatSearchActivity.this);
                return false;
            }
        });
        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // An empty box cancels any running filter and empties the list, so a late result
                // cannot refill it.
                if (text.length() == 0) {
                    if (mSearchSubscription != null) {
                        mSearchSubscription.unsubscribe();
                    }
                    adapter.getData().clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                else {
                    getSearchData(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean navigationUp() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before super.onCreate because requestWindowFeature must
        // precede adding any content to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    //退出视频聊天
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitVideoChatEvent exitVideoChatEvent) {
        // Closes this screen when an ExitVideoChatEvent is posted; it is delivered on the main
        // thread.
        finish();
    }

    @Override
    public void setMyFriendList(List<UserInfoEntity> list) {
        // Appends without clearing; initViews empties the list before loadFriends, so one load is
        // not mixed with older data.
        mSearchOriginalList.addAll(list);
    }

    private RecordVideoFragment mRecordVideoFragment;

    /**
     * 显示录制视频的fragment
     */
    public void showRecordVideoFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is created once and reused, and replace swaps out whatever
        // camera_preview_container held.
        if (mRecordVideoFragment == null) {
            mRecordVideoFragment = RecordVideoFragment.newInstance(1);
        }
        fm.beginTransaction()
                .replace(R.id.camera_preview_container, mRecordVideoFragment)
                .commit();
    }

}
