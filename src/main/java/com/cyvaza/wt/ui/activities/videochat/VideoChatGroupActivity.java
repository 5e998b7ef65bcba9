/*
 * Lets the user pick people for a group video chat while a camera preview fragment runs at the
 * top. initViews seeds the head strip with the user's own entry, built from preferences, then
 * collects the non-blacklisted users of the current conversations and asks the presenter for
 * mutual friends. setData, the DataListView callback, then builds the content list. Content rows
 * carry a type: 1 for self, 2 for selected and 3 for unselected, and each row tap rebuilds the
 * head strip from the rows of type 1 or 2. Events from the search page and friendship changes
 * arrive on the main thread and edit both lists, and the start button sends the head uids to
 * create a room.
 */
package com.cyvaza.wt.ui.activities.videochat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntityWrap;
import com.cyvaza.wt.data.bo.videochat.VideoRoomEntity;
import com.cyvaza.wt.data.events.ExitVideoChatEvent;
import com.cyvaza.wt.data.events.FriendShipChangeEvent;
import com.cyvaza.wt.data.events.VideoChatSearchCancleDataEvent;
import com.cyvaza.wt.data.events.VideoChatSearchDataEvent;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.ui.adapters.ChatHeadListAdapter;
import com.cyvaza.wt.ui.adapters.NewConversationAdapter;
import com.cyvaza.wt.ui.adapters.VideoChatGroupAdapter;
import com.cyvaza.wt.ui.fragments.RecordVideoFragment;
import com.cyvaza.wt.ui.listener.DoubleClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.DataListView;
import unnamed.DensityUtils;
import unnamed.HttpBaseSubscriber;
import unnamed.Logger;
import unnamed.MutualFriendPresenter2;
import unnamed.MutualFriendPresenterImpl;
import unnamed.NetworkUtil;
import unnamed.RequestJsonBuilder;
import unnamed.SchedulerTransformers;
import unnamed.StatusBarUtils;
import unnamed.UserInfoManager;
import unnamed.UserInfoPrefs;
import unnamed.VideoRoomRepository;
import unnamed.ViewHolderHelper;

/**
 * 大家一起视频聊天的页面
 */
public class VideoChatGroupActivity extends BaseMvpActivity<DataListView, MutualFriendPresenter2> implements
        DataListView {

    @BindView(R.id.recycler_view)
    RecyclerView mContentRecyclerView;//聊天列表内容
    @BindView(R.id.head_recycler_view)
    RecyclerView mHeadRecyclerView;//聊头部列表内容

    @BindView(R.id.start_video_chat)
    TextView startChat;

    @BindView(R.id.cancel)
    TextView cancleText;

    @BindView(R.id.video_chat_add)
    ImageView addText;//视频聊天按钮

    @BindView(R.id.search_layout)
    FrameLayout search_layout;//搜索布局


    /**
     * Holds the chosen users shown in the strip, starting with self. Its data is read as the
     * participant list both when creating the room and when opening search.
     */
    private ChatHeadListAdapter mHeadAdapter;
    /**
     * Its rows wrap a user with a type (1 self, 2 selected, 3 unselected), and that type is what
     * the head strip is rebuilt from.
     */
    private VideoChatGroupAdapter mContentAdapter;
    /**
     * Used only once, to seed the head adapter in initViews.
     */
    private List<UserInfoEntity> mHeadUserList = new ArrayList<>();
    /**
     * Filled in initViews before loadMutualFriends is called. setData puts these users right after
     * self and removes them from the friend data so no one appears twice.
     */
    private List<UserInfoEntity> mConvertionUserList = new ArrayList<>();//会话列表中用户的数据


    /**
     * Replaced in initViews by the conversation list taken from NewConversationAdapter.
     */
    private List<CommonConversation> convertionList = new ArrayList<>();//会话数据中的数据

    /**
     * Counts picked people without self, so the head list may reach SELECTNUMBER + 1 entries. For
     * example, self plus 6 picks gives 7 entries, and the next selection is refused. refreshData
     * also uses it as the column cap.
     */
    private static final int SELECTNUMBER = 6;
    private RecordVideoFragment mRecordVideoFragment;


    public static void start(Context context) {
        // No extras are passed; the page builds all its data itself.
        Intent intent = new Intent(context, VideoChatGroupActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these calls come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }


    /**
     * 获取用户的个人信息
     */
    private UserInfoEntity getSelfUserInfoEntity() {
        // Never returns null. Its relation is marked as being in contacts and as a mutual friend,
        // and inBlack is left as the entity's default.
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        UserInfoPrefs userInfoPrefs = UserInfoPrefs.getInstance(this);
        userInfoEntity.setNickname(userInfoPrefs.getNickname());
        userInfoEntity.setHeadimg(userInfoPrefs.getHeadimg());
        userInfoEntity.setUid(userInfoPrefs.getUid());
        userInfoEntity.setImid(userInfoPrefs.getImid());
        RelationEntity relationEntity = new RelationEntity();
        relationEntity.setInCantacts(1);
        relationEntity.setIsFriendTwo(1);
        userInfoEntity.setRelation(relationEntity);
        return userInfoEntity;
    }


    @Override
    public int getContentLayout() {
        return R.layout.content_video_chat_group_activiuty;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @NonNull
    @Override
    public MutualFriendPresenter2 createPresenter() {
        // This presenter supplies loadMutualFriends and loadUserInfo, which are used below.
        return new MutualFriendPresenterImpl();
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.video_group_chat));
        showRecordVideoFragment();
        startChat.setOnClickListener(new DoubleClickListener() {
            @Override
            protected void onQuickClick(View v) {
                Logger.log("开始聊天了,把数据带到聊天界面里面去");
                // Checks the network before any request is made, so no room is created while
                // offline.
                if (!NetworkUtil.isNetworkAvailable(VideoChatGroupActivity.this)) {
                    showErrorMsg(R.string.network_error);
                } else {
                    List<Integer> strings=new ArrayList<>();
                    strings.clear();
                    // Collects the uids in head order, including self. For example, self 10
                    // followed by picks 21 and 35 gives [10, 21, 35] before serialization.
                    for (UserInfoEntity userInfoEntity : mHeadAdapter.getData()) {
                        strings.add(userInfoEntity.getUid());
                    }
                    String request= RequestJsonBuilder.listToJsonString(strings);
                    // The request runs on the io scheduler and the callbacks run on the main
                    // thread, so _next can start an activity and finish this one.
                    VideoRoomRepository.createVideoRoom(request)
                            .compose(SchedulerTransformers.<VideoRoomEntity>ioToMainThread())
                            .subscribe(new HttpBaseSubscriber<VideoRoomEntity>() {
                                @Override
                                protected void _next(@Nullable VideoRoomEntity videoRoomEntity) {
                                    // The head list is handed to the chat screen and this page
                                    // closes. On error a message is shown and the page
                                    // stays open.
                                    VideoChatActivity.start(VideoChatGroupActivity.this,videoRoomEntity,mHeadAdapter.getData());
                                    finish();
                                }

                                @Override
                                protected void _onError(Throwable e) {
                                    Logger.log("网络错误");
                                    showErrorMsg(R.string.network_error);
                                }
                            });
                }
            }
        });

        search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log("去搜索页面");
                DensityUtils.hideKeyboard(VideoChatGroupActivity.this);
                List<UserInfoEntity> list = new ArrayList<>();
                list.clear();
                // The search page receives the current picks without self, matched by uid. Its
                // choices come back as VideoChatSearchDataEvent and
                // VideoChatSearchCancleDataEvent.
                for (UserInfoEntity userInfoEntity : mHeadAdapter.getData()) {
                    if (userInfoEntity.getUid() != UserInfoPrefs.getInstance(VideoChatGroupActivity.this).getUid()) {
                        list.add(userInfoEntity);
                    }
                }
                VideoChatSearchActivity.start(VideoChatGroupActivity.this, list);
            }
        });


        //设置头部
        mHeadRecyclerView.setHasFixedSize(true);
        mHeadAdapter = new ChatHeadListAdapter(this);
        // Starts with one column because only self is present. refreshData replaces the layout
        // manager whenever the selection changes.
        mHeadRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mHeadRecyclerView.setAdapter(mHeadAdapter);
        mHeadUserList.clear();
        UserInfoEntity userInfoEntity1 = getSelfUserInfoEntity();
        // Always true, because getSelfUserInfoEntity never returns null.
        if (userInfoEntity1 != null) {
            mHeadUserList.add(userInfoEntity1);
        }
        mHeadAdapter.addAll(mHeadUserList);

        mConvertionUserList.clear();
        convertionList.clear();

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.video_chat));
        //设置内容部分
        mContentRecyclerView.setHasFixedSize(true);
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mContentAdapter = new VideoChatGroupAdapter(this);
        mContentRecyclerView.setAdapter(mContentAdapter);


        mContentAdapter.setListener(new VideoChatGroupAdapter.IOnClickListener() {
            @Override
            public void onImageClick(ViewHolderHelper viewHolder, UserInfoEntity userInfoEntity, int position) {

            }

            @Override
            public void onClick(ViewHolderHelper viewHolder, UserInfoEntityWrap userInfoEntityWrap, int position) {
                //点击了列表的数据
                Logger.log("position=" + position);
                UserInfoEntityWrap userInfoEntityWrap1 = mContentAdapter.getItem(position);
                // The type is read from the clicked wrap but written on the adapter item at
                // position. An unselected row becomes selected only while the head has fewer than
                // 7 entries; at 7 a message is shown and nothing changes. A selected row becomes
                // unselected. Self (type 1) keeps its type, but the strip is still rebuilt.
                if (userInfoEntityWrap.getType() == 3) {
                    if (mHeadAdapter.getData().size() >= SELECTNUMBER + 1) {
                        showErrorMsg(getString(R.string.select_max_video_chat));
                        return;
                    }
                    userInfoEntityWrap1.setType(2);
                } else if (userInfoEntityWrap.getType() == 2) {
                    userInfoEntityWrap1.setType(3);
                }


                mContentAdapter.notifyItemChanged(position);
                mContentAdapter.notifyDataSetChanged();

                List<UserInfoEntityWrap> data = mContentAdapter.getData();
                List<UserInfoEntity> userInfoEntities = new ArrayList<>();
                userInfoEntities.clear();
                // The head is rebuilt in content-list order, not in tap order, with self and every
                // selected row.
                for (UserInfoEntityWrap userInfoEntityWrap2 : data) {
                    int type = userInfoEntityWrap2.getType();
                    if (type == 1 || type == 2) {
                        userInfoEntities.add(userInfoEntityWrap2.getUserInfoEntity());
                    }
                }
                refreshData(userInfoEntities);
            }
        });

        convertionList = NewConversationAdapter.getCurrentUserList();
        if (!CollectionUtils.isEmpty(convertionList)) {
            // Keeps only conversations that have user info with inBlack equal to 0.
            for (CommonConversation conversation : convertionList) {
                if (conversation.getUserInfo() != null) {
                    if (conversation.getUserInfo().getRelation().getInBlack() == 0) {
                        mConvertionUserList.add(conversation.getUserInfo());
                    }
                }
            }
        }


        Logger.log("会话列表中用户的集合为:" + mConvertionUserList.size());
        //获取用户好友列表

        getPresenter().loadMutualFriends();
    }


    @Override
    public void setData(List<UserInfoEntity> data) {
        // When friend data is empty, only the self row is added, and the conversation users are
        // not shown.
        if (CollectionUtils.isEmpty(data)) {
            List<UserInfoEntityWrap> list = new ArrayList<>();
            list.clear();
            UserInfoEntity userInfoEntity = getSelfUserInfoEntity();
            UserInfoEntityWrap userInfoEntityWrap = new UserInfoEntityWrap();
            userInfoEntityWrap.setUserInfoEntity(userInfoEntity);
            userInfoEntityWrap.setType(1);
            list.add(userInfoEntityWrap);
            mContentAdapter.addAll(list);
        } else {
            //过滤掉黑名单
            List<UserInfoEntityWrap> listDataAll = new ArrayList<>();
            listDataAll.clear();
            UserInfoEntity userInfoEntity = getSelfUserInfoEntity();
            UserInfoEntityWrap userInfoEntityWrap = new UserInfoEntityWrap();
            userInfoEntityWrap.setUserInfoEntity(userInfoEntity);
            userInfoEntityWrap.setType(1);
            listDataAll.add(userInfoEntityWrap);

            if (!CollectionUtils.isEmpty(mConvertionUserList)) {
                //会话列表中的数据
                for (UserInfoEntity userInfo : mConvertionUserList) {
                    UserInfoEntityWrap userInfoEntityWrap1 = new UserInfoEntityWrap();
                    userInfoEntityWrap1.setUserInfoEntity(userInfo);
                    userInfoEntityWrap1.setType(3);
                    listDataAll.add(userInfoEntityWrap1);
                }
            }
            // sort also shrinks the caller's list in place.
            data = sort(data, mConvertionUserList);
            for (UserInfoEntity userInfo : data) {
                UserInfoEntityWrap userInfoEntityWrap1 = new UserInfoEntityWrap();
                userInfoEntityWrap1.setUserInfoEntity(userInfo);
                userInfoEntityWrap1.setType(3);
                listDataAll.add(userInfoEntityWrap1);
            }

            List<UserInfoEntityWrap> listData = new ArrayList<>();
            listData.clear();
            //执行黑名单的过滤
            for (UserInfoEntityWrap userInfoEntityWrap1 : listDataAll) {
                UserInfoEntity u = userInfoEntityWrap1.getUserInfoEntity();
                if (u != null) {
                    if (u.getRelation() != null) {
                        if (u.getRelation().getInBlack() == 0) {
                            listData.add(userInfoEntityWrap1);
                        }
                    } else {
                        listData.add(userInfoEntityWrap1);
                    }
                }
            }

            Logger.log("真正的列表数据为:" + listData.size());
            mContentAdapter.addAll(listData);
        }
    }

    /**
     * 从源数据中去掉会话列表中已有的用户
     */
    private List<UserInfoEntity> sort(List<UserInfoEntity> data, List<UserInfoEntity> mConvertionUserList) {
        // removeAll matches by UserInfoEntity.equals and mutates data itself. The returned list is
        // a separate copy. For example, data [A, B, C] with conversations [B] gives [A, C].
        List<UserInfoEntity> list = new ArrayList<>();
        Logger.log("源数据大小为:" + data.size());
        Logger.log("会话列表数据大小为:" + mConvertionUserList.size());
        list.clear();

        data.removeAll(mConvertionUserList);
        list.addAll(data);

        Logger.log("最终的数据大小为:" + list.size());
        return list;
    }


    //从已选择的头部数据中移除
    private void updateSelectData(int position) {
        // Removes the entry without recounting the grid columns, unlike the cancel event, which
        // goes through refreshData.
        if (position != -1) {
            Logger.log("位置为:" + position);
            mHeadAdapter.getData().remove(position);
            mHeadAdapter.notifyItemRemoved(position);
            mHeadAdapter.notifyDataSetChanged();
        } else {
            Logger.log("没有在选择的数据中找到位置");
        }
    }

    //当对好友关系有改变时进行调用
    private void updateData(int position, String imid) {
        boolean needRefresh = false;
        // If the user is already listed, every row with that imid is removed. If not, the profile
        // is fetched and appended as unselected, but only when the user is a mutual friend and not
        // blacklisted. The cache is updated either way, and fetch errors are ignored.
        if (position != -1) {
            Logger.log("找到位置了，位置为:" + position);
            Iterator<UserInfoEntityWrap> iterator = mContentAdapter.getData().iterator();
            while (iterator.hasNext()) {
                UserInfoEntityWrap userInfoEntityWrap = iterator.next();
                if (userInfoEntityWrap.getUserInfoEntity().getImid().equals(imid)) {
                    needRefresh = true;
                    iterator.remove();
                }
            }
            if (needRefresh) {
                mContentAdapter.notifyDataSetChanged();
            }
        } else {
            //当前是没找到这个数据的
            Logger.log("没有找到对应的位置,此时需要判断关系，如果是互为好友，那么需要加上去就好的");
            Logger.log("需要请求的imid=" + imid);
            getPresenter().loadUserInfo(imid, new HttpBaseSubscriber<UserInfoEntity>() {
                @Override
                protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                    if (userInfoEntity != null) {
                        if (userInfoEntity.getRelation().getIsFriendTwo() == 1 && userInfoEntity.getRelation().getInBlack() == 0) {
                            Logger.log("说明是互为好友并且不是黑名单");
                            UserInfoEntityWrap userInfo = new UserInfoEntityWrap();
                            userInfo.setUserInfoEntity(userInfoEntity);
                            userInfo.setType(3);
                            mContentAdapter.add(mContentAdapter.getData().size(), userInfo);
                            mContentAdapter.notifyDataSetChanged();
                        }
                        //更新对应的缓存数据
                        UserInfoManager.saveUserInfo(userInfoEntity);
                    }
                }

                @Override
                protected void _onError(Throwable e) {

                }
            });
        }
    }

    /**
     * 根据imid找到在内容列表中的位置，没有找到返回-1
     */
    private int getPositionFromImid(final String imid) {
        // Returns the first row whose imid matches.
        int i = 0;
        for (i = 0; i < mContentAdapter.getData().size(); i++) {
            if (mContentAdapter.getData().get(i).getUserInfoEntity().getImid().equals(imid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据imid找到在已选择数据中的位置，没有找到返回-1
     */
    private int getPositionFromSelectData(final String imid) {
        int i = 0;
        // Same search as getPositionFromImid, but over the head list.
        for (i = 0; i < mHeadAdapter.getData().size(); i++) {
            if (mHeadAdapter.getData().get(i).getImid().equals(imid)) {
                return i;
            }
        }
        return -1;
    }


    public void setEmptyData() {
        Logger.log("设置空数据页面,");
        // Empties the content list and adds a footer built from createFooterView(150).
        mContentAdapter.clear();
        mContentAdapter.getData().clear();
        mContentAdapter.notifyDataSetChanged();
        mContentAdapter.addFooterView(createFooterView(150));
    }

    /**
     * 显示录制视频的可预览fragment
     */
    public void showRecordVideoFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Reuses the same fragment instance across calls. Any exception from the transaction
            // is printed and otherwise ignored.
            if (mRecordVideoFragment == null) {
                mRecordVideoFragment = RecordVideoFragment.newInstance(1);
            }
            fragmentManager.beginTransaction().replace(R.id.camera_preview_container, mRecordVideoFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在内容列表中找到该用户并标记为已选择，没有找到时添加到列表末尾
     */
    private void findUserInfo(UserInfoEntity userInfoEntity) {
        // Collects the entities of all content rows in row order so they can be compared with the
        // incoming user.
        List<UserInfoEntity> list = new ArrayList<>();
        list.clear();
        List<UserInfoEntityWrap> data = mContentAdapter.getData();
        for (UserInfoEntityWrap userInfoEntityWrap : data) {
            list.add(userInfoEntityWrap.getUserInfoEntity());
        }
        int pos = -1;
        for (int i = 0; i < list.size(); i++) {
            // A row matches only when both imid and uid agree. If no row matches, pos stays -1.
            if (list.get(i).getImid().equals(userInfoEntity.getImid()) && list.get(i).getUid() == (userInfoEntity.getUid())) {
                pos = i;
                Logger.log("找到了，位置为:" + pos);
                break;
            }
        }
        // A user with no matching row is appended at the end, already marked as selected.
        if (pos == -1) {
            UserInfoEntityWrap userInfo = new UserInfoEntityWrap();
            userInfo.setUserInfoEntity(userInfoEntity);
            userInfo.setType(2);
            mContentAdapter.add(mContentAdapter.getData().size(), userInfo);
            mContentAdapter.notifyDataSetChanged();
            return;
        }
        // The matched row is marked selected and takes the event's entity in place of its own.
        mContentAdapter.getData().get(pos).setType(2);
        mContentAdapter.getData().get(pos).setUserInfoEntity(userInfoEntity);
        mContentAdapter.notifyItemChanged(pos);
        mContentAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.cancel)
    public void cancle() {
        finish();
    }

    @OnClick(R.id.video_chat_add)
    public void addChat() {
        // Only logs; the button has no other effect.
        Logger.log("添加聊天的按钮,这里实际上去分享");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitVideoChatEvent exitVideoChatEvent) {
        // Closes this page when the video chat is exited elsewhere.
        finish();
    }


    //好友关系发送改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendShipChangeEvent event) {
        Logger.log("好友关系改变");
        String imid = event.getFriendImid();
        Logger.log("对方的imid=" + imid + "  自己的imid为:" + UserInfoPrefs.getInstance(VideoChatGroupActivity.this).getImid());
        //检测上面的数据是否是对应的好友关系
        int posititon = getPositionFromImid(imid);
        updateData(posititon, imid);
        //移除已经选择的好友
        int positiontAG = getPositionFromSelectData(imid);
        Logger.log("已经选择中的位置为:" + positiontAG);
        updateSelectData(positiontAG);
    }


    public void refreshData(List<UserInfoEntity> list) {
        try {
            // A reflection failure is printed and the method goes on to set a new layout manager
            // anyway.
            setLayoutNull();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Columns equal the head count, capped at 6. For example, 3 entries give 3 columns, while
        // 7 entries give 6 columns over two rows.
        if (list.size() >= SELECTNUMBER) {
            Logger.log("大于6个人");
            mHeadRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        } else {
            Logger.log("小于6个人");
            mHeadRecyclerView.setLayoutManager(new GridLayoutManager(this, list.size()));
        }
        // Replaces the head data with the given list.
        mHeadAdapter.getData().clear();
        mHeadAdapter.notifyDataSetChanged();
        mHeadAdapter.addAll(list);
    }

    // 通过反射清空头部列表的LayoutManager，以便重新设置
    private void setLayoutNull() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        // Writes null straight into the private mLayout field of the support RecyclerView instead
        // of going through setLayoutManager. It throws if the class or field is not found, and
        // refreshData catches that.
        Class<?> recyclerView = Class.forName("android.support.v7.widget.RecyclerView");
        Field declaredField = recyclerView.getDeclaredField("mLayout");
        declaredField.setAccessible(true);
        declaredField.set(mHeadRecyclerView, null);
    }


    //这里是取消用户的选中
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoChatSearchCancleDataEvent event) {
        Logger.log("取消用户的选择");
        String imid = event.getUserInfoEntity().getImid();
        int posititon = -1;
        // The loop does not break, so the last row with the imid wins.
        for (int i = 0; i < mContentAdapter.getData().size(); i++) {
            if (imid.equals(mContentAdapter.getData().get(i).getUserInfoEntity().getImid())) {
                posititon = i;
            }
        }
        if (posititon != -1) {
            // The row goes back to unselected. The head entry is then removed and the strip is
            // rebuilt from a copy through refreshData.
            mContentAdapter.getData().get(posititon).setType(3);
            mContentAdapter.notifyItemChanged(posititon);
            mContentAdapter.notifyDataSetChanged();
        }

        int position1 = -1;
        for (int i = 0; i < mHeadAdapter.getData().size(); i++) {
            if (imid.equals(mHeadAdapter.getData().get(i).getImid())) {
                position1 = i;
            }
        }
        if (position1 != -1) {
            mHeadAdapter.getData().remove(position1);
            List<UserInfoEntity> list = new ArrayList<>();
            list.addAll(mHeadAdapter.getData());
            refreshData(list);
        }
    }

    //搜索页面选择了用户
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoChatSearchDataEvent event) {
        UserInfoEntity userInfoEntity = event.getUserInfoEntity();
        //判断是否已经存在
        if (mHeadAdapter.getData().size() == 7) {
            //选择的人数超过了最大限制的人员
            Logger.log("直接忽略");
        } else {
            //说明是小于6号的
            List<UserInfoEntity> list = new ArrayList<>();
            list.addAll(mHeadAdapter.getData());
            // Duplicates are detected with UserInfoEntity.equals. A new user is appended at the
            // end of the head list, so this order follows event order.
            if (list.contains(userInfoEntity)) {
                Logger.log("已经有这个用户数据了");
            } else {
                list.add(userInfoEntity);//添加
                refreshData(list);
                findUserInfo(userInfoEntity);
            }
        }
    }
}
