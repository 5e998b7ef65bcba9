/*
 * Shows the members of a video room as a six-column grid and lets the user open the invite or
 * remove screens from it. The member list and room arrive as intent extras through start(), but
 * the grid is filled from the presenter's loadRoomMembers callback, setVideoRoomNumberList, which
 * rebuilds the adapter's list. That list holds real members plus sentinel entries: uid -1 is the
 * add tile, appended on every rebuild, and uid -2 is the remove tile, appended only when the
 * current user is the room admin. Room events from the event bus either reload members by vrid or
 * update the lock flag, and invite, add-or-remove and exit events close the screen.
 */
package com.cyvaza.wt.ui.activities.videochat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.videochat.VideoRoomEntity;
import com.cyvaza.wt.data.bo.videochat.VideoRoomNumberEntity;
import com.cyvaza.wt.data.events.ExitVideoChatEvent;
import com.cyvaza.wt.data.events.VideoChatAddOrDelNumberEvent;
import com.cyvaza.wt.data.events.VideoChatInviteEvent;
import com.cyvaza.wt.data.events.VideoRoomEvent;
import com.cyvaza.wt.ui.adapters.VideoChatDetailAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.StatusBarUtils;
import unnamed.UserInfoPrefs;
import unnamed.VideoRoomPresenter;
import unnamed.VideoRoomPresenterImpl;
import unnamed.VideoRoomView;
import unnamed.Logger;

/**
 * @类名： VideoChatDetailNumberActivity
 * @描述： 展示群成员的人员
 */
public class VideoChatDetailNumberActivity extends BaseMvpActivity<VideoRoomView, VideoRoomPresenter> implements VideoRoomView {
    /**
     * Intent extra keys shared by start() and initViews(); both sides must use the same key for an
     * extra to be read back.
     */
    private static final String USERINFOLIST = "userinfolist";
    private static final String VIDEOROOMINFO = "videoroominfo";
    private List<UserInfoEntity> userInfoEntityList = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_bottom_divider)
    LinearLayout toolbar_bottom_divider;
    private VideoChatDetailAdapter adapter;
    /**
     * True when the current user may remove members; initViews sets it from the room owner's uid,
     * and setVideoRoomNumberList later replaces it with the admin flag.
     */
    private boolean isRoomOwner;
    private VideoRoomEntity videoRoomEntity;
    /**
     * Room id cached from the intent so the event handlers can reload members without the room
     * entity.
     */
    private int vrid;
    //是否已经上锁了
    private  int isLock;

    /**
     * The member list is cast to Serializable, so the list passed in must itself be Serializable
     * or the cast throws ClassCastException.
     */
    public static void start(Context context, List<UserInfoEntity> userInfoEntityList, VideoRoomEntity videoRoomEntity) {
        Intent intent = new Intent(context, VideoChatDetailNumberActivity.class);
        intent.putExtra(USERINFOLIST, (Serializable) userInfoEntityList);
        intent.putExtra(VIDEOROOMINFO, videoRoomEntity);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_video_chat_detail_number;
    }

    @Override
    public boolean navigationUp() {
        return true;
    }

    @Override
    @NonNull
    public VideoRoomPresenter createPresenter() {

        return new VideoRoomPresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, which is why these calls
        // come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initViews() {
        super.initViews();

        toolbar_bottom_divider.setVisibility(View.GONE);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.user_info_back);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.video_chat));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.video_chat));
        // Any intent list replaces this one below, but the grid is not filled from it; only the
        // presenter callback fills the adapter.
        userInfoEntityList.clear();
        setTitle(getString(R.string.video_chat_detail_number));
        addMenuLayout(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("确定");
                finish();
            }
        });
        setTextView(getToolbar());
        if (getIntent().hasExtra(USERINFOLIST)) {
            userInfoEntityList = (List<UserInfoEntity>) getIntent().getSerializableExtra(USERINFOLIST);
            Logger.log("群里视频的详情个数为:" + userInfoEntityList.size());
        }
        if (getIntent().hasExtra(VIDEOROOMINFO)) {
            videoRoomEntity = (VideoRoomEntity) getIntent().getSerializableExtra(VIDEOROOMINFO);
            vrid = videoRoomEntity.getVrid();
            //判断是否为群主
            if (UserInfoPrefs.getInstance(this).getUid() == videoRoomEntity.getVroomInfo().getUid()) {
                isRoomOwner = true;
            }
            // A value of 1 means locked and blocks the add tile until an unlock event resets it to
            // 0.
            isLock = videoRoomEntity.getVroomInfo().getIslock();
            Logger.log("是否已经上锁呢?" + isLock);
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        adapter = new VideoChatDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        // Dispatches on the sentinel uid of the tapped tile: -1 leads to the invite screen, -2 to
        // the remove screen, and any other uid only logs.
        adapter.setListener(new VideoChatDetailAdapter.IOnClickListener() {
            @Override
            public void onAddOrReduceClick(UserInfoEntity userInfoEntity, int position, int isAdmin) {
                //实现添加或者删除功能
                if (userInfoEntity.getUid() == -1) {
                    Logger.log("需要添加人的");
                    // getData() counts only positive uids other than the current user, so the
                    // check of 6 applies to the other members; for example, five others plus self
                    // gives 5, and the invite screen may open if the room is unlocked. It returns
                    // null only before the adapter exists.
                    if (getData() != null) {
                        //说明需要跳入新的界面，
                        if (getData().size() == 6) {
                            Logger.log("说明人数已经满了");
                            showErrorMsg(getString(R.string.room_number_max));
                        } else {
                            //进入到添加好友的界面
                            if(isLock==1){
                                //上锁了
                                showErrorMsg(getString(R.string.room_is_lock));
                            }else{
                                //没有上锁
                                VideoChatInviteNumberActivity.start(VideoChatDetailNumberActivity.this,
                                        VideoChatDetailNumberActivity.this.getData(),
                                        videoRoomEntity);
                            }
                        }

                    }
                } else if (userInfoEntity.getUid() == -2) {
                    Logger.log("需要减少人的,自己不能添加进去");
                    if (getData() != null) {
                        // Hands the other members, with the current user already left out by
                        // getData, and the room entity to the add-or-remove screen.
                        VideoChatAddOrDelNumberActivity.start(VideoChatDetailNumberActivity.this, VideoChatDetailNumberActivity.this.getData(), 2,videoRoomEntity);
                    }
                } else {
                    Logger.log("正常人的点击");
                }
            }
        }); //加载群里面的视频详情信息
        // Members are fetched by room id, and the result arrives in setVideoRoomNumberList, which
        // replaces whatever the grid shows. This dereferences videoRoomEntity, so the
        // VIDEOROOMINFO extra is required.
        getPresenter().loadRoomMembers(videoRoomEntity.getVrid());

    }

    //添加或者删除人
    private void addEvent(UserInfoEntity userInfo) {
        // Sentinel tiles are stripped first so the new member lands before them, then the add tile
        // and, for an admin, the remove tile are appended again so they stay last.
        List<UserInfoEntity> entities = adapter.getData();
        removeDataFromID(entities);
        entities.add(userInfo);
        addNumber();
        if (isRoomOwner) {
            removeNumber();
        }

        adapter.notifyDataSetChanged();
    }

    //主动退出
    private void kickEvent(int uid) {
        // Rebuilds the list without the member whose uid matches: the sentinels are removed first,
        // then the entry at the last index holding that uid, and then the tail tiles are restored
        // in the same order as in addEvent.
        Logger.log("主动退出的uid=" + uid);
        List<UserInfoEntity> entities = adapter.getData();
        removeDataFromID(entities);
        int pos = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getUid() == uid) {
                pos = i;
            }
        }
        adapter.getData().remove(pos);
        adapter.notifyItemRemoved(pos);
        adapter.notifyDataSetChanged();
        //重新添加增加或者减少功能
        addNumber();
        if (isRoomOwner) {
            removeNumber();
        }
        adapter.notifyDataSetChanged();

    }

    //添加增加功能
    private void addNumber() {
        // A uid of -1 marks the add tile; getData and removeDataFromID drop it because its uid is
        // not positive.
        UserInfoEntity userInfo = new UserInfoEntity();
        userInfo.setUid(-1);
        adapter.getData().add(userInfo);

    }

    //添加减少人数的功能
    private void removeNumber() {
        // A uid of -2 marks the remove tile, which is appended after the add tile only for an
        // admin.
        UserInfoEntity userInfo = new UserInfoEntity();
        userInfo.setUid(-2);
        adapter.getData().add(userInfo);

    }
    private void removeDataFromID(List<UserInfoEntity> entities) {
        // Removing through the iterator lets entries be deleted during the loop without a
        // ConcurrentModificationException; every uid below zero, which covers both sentinels, is
        // removed.
        Iterator<UserInfoEntity> infos = entities.iterator();
        while (infos.hasNext()) {
            if (infos.next().getUid() < 0) {
                infos.remove();
            }
        }
    }
    //得到群成员列表的集合,保存最新的群成员列表
    private List<UserInfoEntity> getData() {
        // A new list is returned, so callers can pass it on without changing the adapter's list;
        // entries with uid 0 are skipped along with the sentinels and the current user.
        List<UserInfoEntity> entityList = new ArrayList<>();
        entityList.clear();
        int uid = UserInfoPrefs.getInstance(this).getUid();
        if (adapter != null) {
            for (UserInfoEntity entity : adapter.getData()) {
                if (entity.getUid() > 0 && entity.getUid() != uid) {
                    entityList.add(entity);
                }
            }

        } else {
            entityList = null;
        }
        return entityList;
    }

    protected void setTextView(ViewGroup root) {

        // Recurses into every nested ViewGroup so that all text in the toolbar turns white; a
        // TextView is not a ViewGroup, so for each child only one of the two branches does any
        // work.
        int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = root.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.white));
            }
            if (view instanceof ViewGroup) {
                setTextView((ViewGroup) view);
            }
        }

    }

    @Override
    public void setVideoRoomNumberList(List<VideoRoomNumberEntity> so) {
        //判断自己是不是群主
        userInfoEntityList.clear();
        so.size();
        // Admin status is read from the entry whose imid equals the stored imid; if no entry
        // matches, isRoomOwner keeps its earlier value. For example, three members with self as
        // admin yield five entries (the three members, the add tile and the remove tile), while as
        // a non-admin the list has four.
        for (VideoRoomNumberEntity entity : so) {

            if (entity.getUserInfo().getImid().equals(UserInfoPrefs.getInstance(this).getImid())) {
                Logger.log("说明这个人是自己");
                if (entity.getIsAdmin() == 1) {
                    //如果是管理员的话
                    isRoomOwner = true;
                    Logger.log("自己是管理员");
                } else {
                    isRoomOwner = false;
                    Logger.log("自己不是管理员");
                }
            }
            userInfoEntityList.add(entity.getUserInfo());
        }
        Logger.log("视频房间的成员大小为:" + userInfoEntityList.size());
        //添加“＋”人数
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        userInfoEntity.setUid(-1);
        userInfoEntityList.add(userInfoEntity);
        if (isRoomOwner) {
            UserInfoEntity userInfoEntity1 = new UserInfoEntity();
            userInfoEntity1.setUid(-2);
            userInfoEntityList.add(userInfoEntity1);
        }
        // The adapter's list is emptied and refilled from userInfoEntityList, so sentinel tiles
        // from earlier rebuilds do not pile up.
        adapter.clear();
        adapter.getData().clear();
        adapter.addAll(userInfoEntityList);
        adapter.notifyDataSetChanged();

    }

    //订阅者线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoRoomEvent event) {
        //如果是加入或者踢人事件，那么页面应该刷新
        if (event.isAddEvent()) {
            //说明有人加入了，需要重新拉取群成员列表
            getPresenter().loadRoomMembers(vrid);
        } else if (event.isKickEvent()) {
            //被踢了
            Logger.log("被踢");
            // Add, kick and quit events all reload the member list by vrid, and the reply comes
            // back through setVideoRoomNumberList.
            getPresenter().loadRoomMembers(vrid);
        } else if (event.isQuitEvent()) {
            Logger.log("有人退出了，需要重新拉取群成员列表");
            getPresenter().loadRoomMembers(vrid);
        }else if(event.islockEvent()){
            // Lock and unlock events only update isLock, which the add tile reads on its next tap;
            // the grid is not reloaded. The flags are checked in order, so an event with several
            // flags set takes the first matching branch.
            Logger.log("上锁了");
            isLock=1;
        }else if(event.isUnlockEvent()){
            Logger.log("房间解锁了");
            isLock=0;
        }
    }
    //订阅者线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoChatInviteEvent event) {
        // Receiving an invite event closes this screen without refreshing the members.
        Logger.log("收到邀请的事件了");
        finish();
    }
    //订阅者线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoChatAddOrDelNumberEvent event) {
        // The event's list is read only for this log line; closing the screen is the whole
        // response.
        Logger.log("收到增加或者删除人的事件通知了,增加或者删除的集合大小为:"+event.getAddOrDelList().size());
        //退出当前的界面
        finish();
    }
    //订阅者线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitVideoChatEvent event) {
        finish();
    }
}
