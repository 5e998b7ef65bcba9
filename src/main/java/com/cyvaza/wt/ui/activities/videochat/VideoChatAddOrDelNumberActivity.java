/*
 * Screen for choosing members to remove from (type 2) or invite into (type 1) a video chat room,
 * then sending that choice to the server. start packs the current member list, the room and the
 * type into an Intent, and initViews reads them back, adds the confirm action to the toolbar and
 * fills a RecyclerView. Delete mode uses the passed members; invite mode uses friends loaded
 * through the presenter, with a cached list as fallback. Selection lives in each
 * UserInfoEntityWrap's type (3 unselected, 2 selected, 1 already chosen) and is mirrored into
 * mDelList or mAddList. When the server call succeeds, the screen posts a
 * VideoChatAddOrDelNumberEvent and finishes; an ExitVideoChatEvent also finishes it.
 */
package com.cyvaza.wt.ui.activities.videochat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.cyvaza.wt.data.events.ExitVideoChatEvent;
import com.cyvaza.wt.data.events.VideoChatAddOrDelNumberEvent;
import com.cyvaza.wt.ui.adapters.VideoChatAddNumberAdapter;
import com.cyvaza.wt.ui.adapters.VideoChatDelAdapter;
import com.cyvaza.wt.ui.listener.DoubleClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ViewHolderHelper;
import unnamed.EventBus;
import unnamed.CollectionUtils;
import unnamed.RequestJsonBuilder;
import unnamed.NetworkUtil;
import unnamed.PrefsCache;
import unnamed.StatusBarUtils;
import unnamed.DensityUtils;
import unnamed.VideoRoomRepository;
import unnamed.FriendListPresenter4;
import unnamed.FriendListPresenterImpl3;
import unnamed.MarkerMvpView;
import unnamed.HttpBaseSubscriber;
import unnamed.SchedulerTransformers;
import unnamed.Logger;

public class VideoChatAddOrDelNumberActivity extends BaseMvpActivity<MarkerMvpView, FriendListPresenter4>
  implements MarkerMvpView{
    
    /**
     * Both fields are filled by ButterKnife from the content layout.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_bottom_divider)
    LinearLayout toolbar_bottom_divider;
    /**
     * Confirm text in the toolbar: it is hidden when there is nothing to act on and turned gray
     * while the delete selection is empty.
     */
    private TextView right_text;
    private View footView;  //空视图
    
    public static final String TYPE ="type";  //2是删除，1是增加
    /**
     * Read from the Intent with a default of 0 when absent. Any value other than 1 or 2 sets up no
     * list and leaves the confirm action doing nothing.
     */
    private int type;
    public static final String USERINFOLIST = "userinfolist";
    private static final String VIDEOROOMENTITY ="videoroomentity";   //视频聊天房间
    private VideoRoomEntity videoRoomEntity;
    /**
     * The list is cast to Serializable at runtime, so it must be a serializable implementation
     * such as ArrayList. The room entity is read back with getSerializableExtra, so it is passed
     * as a Serializable too.
     */
    public static void start(Context context, List<UserInfoEntity> entities, int type, VideoRoomEntity videoRoomEntity){
        Intent intent = new Intent(context, VideoChatAddOrDelNumberActivity.class);
        intent.putExtra(USERINFOLIST, (Serializable) entities);
        intent.putExtra(VIDEOROOMENTITY,videoRoomEntity);
        intent.putExtra(TYPE,type);
        context.startActivity(intent);
    }
    
    
    /**
     * Walks the view tree depth first and turns every TextView white, including ones nested inside
     * child ViewGroups.
     */
    protected void setTextView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view)
                        .setTextColor(getResources().getColor(R.color.white));
            }
            if (view instanceof ViewGroup) {
                setTextView((ViewGroup) view);
            }
        }
    }
    private VideoChatAddNumberAdapter mAddAdapter;
    private VideoChatDelAdapter mDelAdapter;
    /**
     * Wrappers shown by the delete adapter, one for each member passed in.
     */
    List<UserInfoEntityWrap> mDelWrapList = new ArrayList<>();
    private List<UserInfoEntity> mDelList = new ArrayList<>();   //在界面选择的删除的集合
    private List<UserInfoEntity> mAddList = new ArrayList<>();  //增加集合
    List<UserInfoEntityWrap> wrapList = new ArrayList<>();  //用于增加联系人显示
    private List<UserInfoEntity> userInfoEntityList = new ArrayList<>();  //用于数据封装包装类
    
    /**
     * Caps new invite selections. For example, with 7 users already in mAddList, tapping an eighth
     * unselected row shows an error and selects nothing.
     */
    private static final int MAX_NUMBER = 7;
    @Override
    public int getContentLayout() {
        return R.layout.content_video_chat_add_or_del_number;
    }
    @Override
    public void initViews() {
        super.initViews();
        toolbar_bottom_divider.setVisibility(View.GONE);
        mDelWrapList.clear();
        mAddList.clear();
        mDelList.clear();
        wrapList.clear();
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.user_info_back);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.video_chat));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.video_chat));
        userInfoEntityList.clear();
        if(getIntent().hasExtra(USERINFOLIST)){
            // Replaces the initial empty list with the one from the Intent; without the extra it
            // stays empty, and the confirm text is hidden below.
            userInfoEntityList = (List<UserInfoEntity>) getIntent().getSerializableExtra(USERINFOLIST);
            Logger.log("传递过来的用户集合大小为:"+userInfoEntityList.size());
        }
        if(getIntent().hasExtra(TYPE)){
            type = getIntent().getIntExtra(TYPE,0);
            Logger.log("类型为type="+type);
        }
        if(getIntent().hasExtra(VIDEOROOMENTITY)){
            videoRoomEntity = (VideoRoomEntity) getIntent().getSerializableExtra(VIDEOROOMENTITY);
        }
        addMenuLayout(R.string.confirm, new DoubleClickListener() {
            @Override
            protected void onQuickClick(View view) {
                Logger.log("点击确定了");
                // Checks connectivity first, so an offline tap shows an error and sends no
                // request.
                if(!NetworkUtil.isNetworkAvailable(VideoChatAddOrDelNumberActivity.this)){
                    showErrorMsg(R.string.network_error);
                    return;
                }
                if(type == 2){
                    Logger.log("删除人的，这个是真正的删除人，才是集合大小为:"+mDelList.size());
                    // With nothing selected the confirm action does nothing and the screen stays
                    // open, unlike invite mode, which just closes.
                    if(CollectionUtils.isEmpty(mDelList)){
                        return;
                    }
                    // Declared final because the success callback reads nameList after the request
                    // returns.
                    final List<Integer> list = new ArrayList<>();
                    final List<String> nameList = new ArrayList<>();
                    nameList.clear();
                    list.clear();
                    for(UserInfoEntity userInfoEntity:mDelList){
                        list.add(userInfoEntity.getUid());
                        nameList.add(userInfoEntity.getNickname());
                    }
                    // The selected uids are sent as one JSON array string.
                    final String  mStrJson = RequestJsonBuilder.listToJsonString(list);
                    // The event is posted and the screen closed only on success. Errors are
                    // reported while online and the screen stays open, so the user can retry.
                    VideoRoomRepository.kickMembers(videoRoomEntity.getVrid(),mStrJson)
                            .compose(SchedulerTransformers.ioToMainThread())
                            .subscribe(new HttpBaseSubscriber<Object>() {
                                @Override
                                protected void _next(@Nullable Object o) {
                                    // Joins the kicked users' nicknames with commas, with no
                                    // trailing separator: ["A","B","C"] becomes "A,B,C", which
                                    // fills the tip message.
                                    StringBuilder name = new StringBuilder();
                                    for(int i=0;i<nameList.size();i++){
                                        name.append(nameList.get(i));
                                        if(i!=(nameList.size()-1)){
                                            name.append(",");
                                        }
                                    }
                                    String message = String.format(getString(R.string.kick_video_chat_tips),name.toString());
                                    // The event carries mDelList itself, type 2 and the tip
                                    // message.
                                    EventBus.post(new VideoChatAddOrDelNumberEvent(mDelList,2,message));
                                    finish();
                                }
    
                                @Override
                                protected void _onError(Throwable e) {
                                    if(NetworkUtil.isNetworkAvailable(WtApp.getAppContext())){
                                        showErrorMsg(R.string.network_error);
                                    }
    
                                }
                            });
                }
                // type holds a single value, so at most one of the two blocks runs for each tap.
                if(type == 1){
                    Logger.log("增加人的，实际上也是邀请人而已，集合大小为:"+mAddList.size());
                    // Confirming with no invitees just closes the screen without a request.
                    if(CollectionUtils.isEmpty(mAddList)){
                        finish();
                    } else {
                        List<Integer> list = new ArrayList<>();
                        list.clear();
                        for(UserInfoEntity userInfoEntity:mAddList){
                            list.add(userInfoEntity.getUid());
                        }
                        final String  mStrJson = RequestJsonBuilder.listToJsonString(list);
                        VideoRoomRepository.inviteMembers(videoRoomEntity.getVrid(),mStrJson)
                                .compose(SchedulerTransformers.ioToMainThread())
                                .subscribe(new HttpBaseSubscriber<Object>() {
                                    @Override
                                    protected void _next(@Nullable Object o) {
                                        Logger.log("邀请成功");
                                        // Unlike the delete event, the invite event carries no
                                        // message.
                                        EventBus.post(new VideoChatAddOrDelNumberEvent(mAddList, 1));
                                        finish();
                                    }
    
                                    @Override
                                    protected void _onError(Throwable e) {
                                        if(NetworkUtil.isNetworkAvailable(WtApp.getAppContext())){
                                            showErrorMsg(getString(R.string.invite_failed));
                                        }
                                    }
                                });
                    }
    
                }
                
            }
        });

        // Looked up after addMenuLayout has added the confirm item to the toolbar.
        right_text = (TextView) getToolbar().findViewById(R.id.right_text);
        if(userInfoEntityList.size() == 0){
            right_text.setVisibility(View.INVISIBLE);
        }
        // Recolors the toolbar text white. In delete mode the confirm text is then grayed again
        // below while nothing is selected.
        setTextView(getToolbar());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if(type == 2){
            Logger.log("删除成员");
            setTitle(getString(R.string.delete_video_chat_number));
            mDelAdapter = new VideoChatDelAdapter(this);
            recyclerView.setAdapter(mDelAdapter);
            mDelWrapList.clear();
            // Every passed member starts unselected (type 3).
            for(UserInfoEntity userInfoEntity:userInfoEntityList){
                UserInfoEntityWrap entityWrap = new UserInfoEntityWrap();
                entityWrap.setType(3);
                entityWrap.setUserInfoEntity(userInfoEntity);
                mDelWrapList.add(entityWrap);
            }
            mDelAdapter.addAll(mDelWrapList);
            mDelAdapter.setListener(new VideoChatDelAdapter.IOnClickListener() {
                @Override
                public void onClick(ViewHolderHelper helper, UserInfoEntityWrap obj, int position) {
                    // A tap toggles the row between unselected (3) and selected (2) and mirrors
                    // that in mDelList. remove depends on UserInfoEntity equality to find the same
                    // user. The confirm text then turns gray if the selection became empty and
                    // white otherwise.
                    UserInfoEntityWrap entityWrap = mDelAdapter.getItem(position);
                    if(entityWrap.getType() == 3){
                        mDelList.add(obj.getUserInfoEntity());
                        obj.setType(2);
                    } else if(entityWrap.getType() == 2){
                        obj.setType(3);
                        mDelList.remove(obj.getUserInfoEntity());
                    }
                    mDelAdapter.notifyItemChanged(position);
                    mDelAdapter.notifyDataSetChanged();
                    if(mDelList.size() == 0){
                        right_text.setTextColor(getResources().getColor(R.color.gray_9B9B));
                    }else {
                        right_text.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                
                @Override
                public void onImageClick(ViewHolderHelper helper, UserInfoEntityWrap obj, int position) {
                
                }
            });
            // No members: shows the delete empty-state footer and hides the confirm text.
            if(mDelAdapter.getData().size() ==0) {
                Logger.log("空数据了");
                mDelAdapter.addFooterView(createFootView(2));
                right_text.setVisibility(View.INVISIBLE);
            }
            // Members exist but none are selected yet, so the confirm text is shown but grayed.
            if(userInfoEntityList.size() > 0 && mDelList.size() == 0){
                right_text.setVisibility(View.VISIBLE);
                right_text.setTextColor(getResources().getColor(R.color.gray_9B9B));
            }
        }
        if(type == 1){
            Logger.log("增加成员");
            setTitle(getString(R.string.add_groupchat_number));
            mAddAdapter = new VideoChatAddNumberAdapter(this);
            recyclerView.setAdapter(mAddAdapter);
            // On success, a deep copy of the friends list is cached under "mutualfriendlist", or
            // the key is removed when the list is empty, before the rows are built.
            getPresenter().loadFriends(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                @Override
                protected void _next(@Nullable List<UserInfoEntity> userInfoEntities) {
                    Logger.log("获取了互为好友的数据，数据大小为:"+userInfoEntities.size());
                    List<UserInfoEntity> list = userInfoEntities;
                    if(!CollectionUtils.isEmpty(list)){
                        List<UserInfoEntity> list1 = CollectionUtils.deepCopyList(list);
                        PrefsCache.getInstance(WtApp.getAppContext()).put("mutualfriendlist", list1);
                    }else {
                        PrefsCache.getInstance(WtApp.getAppContext()).remove("mutualfriendlist");
                    }
                    setData(list);
                }
                @Override
                protected void _onError(Throwable e) {
                    Logger.log("网络错误");
                    // On failure, the last cached friends list is used; without one an empty list
                    // is shown, which produces the empty-state footer.
                    List<UserInfoEntity> list = (List<UserInfoEntity>) PrefsCache.getInstance(WtApp.getAppContext()).get("mutualfriendlist");
                    if(!CollectionUtils.isEmpty(list)){
                        setData(list);
                    } else {
                        setData(new ArrayList<UserInfoEntity>());
                    }
                }
            });
            mAddAdapter.setListener(new VideoChatAddNumberAdapter.IOnClickListener() {
                @Override
                public void onClick(ViewHolderHelper helper, UserInfoEntityWrap obj, int position) {
                    // Same toggle as delete mode, applied to mAddList. A row preset to type 1, a
                    // user already chosen, matches neither branch, so tapping it changes nothing.
                    UserInfoEntityWrap entityWrap = mAddAdapter.getItem(position);
                    // the limit only blocks new selections, deselecting stays possible
                    if(entityWrap.getType() == 3 && mAddList.size() >= MAX_NUMBER){
                        showErrorMsg(getString(R.string.select_max_video_chat));
                        return;
                    }
                    if(entityWrap.getType() == 3){
                        mAddList.add(obj.getUserInfoEntity());
                        obj.setType(2);
                    } else if(entityWrap.getType() == 2){
                        obj.setType(3);
                        mAddList.remove(obj.getUserInfoEntity());
                    }
                    mAddAdapter.notifyItemChanged(position);
                    mAddAdapter.notifyDataSetChanged();
                }
                
                @Override
                public void onImageClick(ViewHolderHelper helper, UserInfoEntity obj, int position) {
                
                }
            });
        }
    }
    /**
     * Wraps each friend for the invite list. A friend also in userInfoEntityList, compared by
     * equals, starts as type 1; the others start as type 3. The wrappers are appended to wrapList
     * before the whole list is handed to the adapter.
     */
    private void setData(List<UserInfoEntity> userInfoEntities){
        for(UserInfoEntity userInfoEntity:userInfoEntities){   //这里设置默认的状态，一个是默认选中，一个是默认未选中
            UserInfoEntityWrap userInfoEntityWrap = new UserInfoEntityWrap();
            userInfoEntityWrap.setUserInfoEntity(userInfoEntity);
            if(userInfoEntityList.contains(userInfoEntity)){
                userInfoEntityWrap.setType(1);  //默认已经选择了
            }else {
                userInfoEntityWrap.setType(3);
            }
            wrapList.add(userInfoEntityWrap);
        }

        mAddAdapter.addAll(wrapList);
        mAddAdapter.notifyDataSetChanged();
        // No friends at all: shows the invite empty-state footer and hides the confirm text.
        if(mAddAdapter.getData().size() ==0){
            Logger.log("空数据了");
            mAddAdapter.addFooterView(createFootView(1));
            right_text.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Builds the empty-state view: type 2 gets the delete message and any other value the invite
     * message. The image's layout params are cast to RelativeLayout.LayoutParams, so its parent
     * must be a RelativeLayout; its top margin becomes 150dp converted to pixels.
     */
    private View createFootView(int type){
        footView = LayoutInflater.from(this).inflate(R.layout.video_chat_nodata_view,null);
        TextView text = (TextView) footView.findViewById(R.id.nodata_text);
        if(type == 2){
            text.setText(R.string.video_chat_no_number_delete);
        } else {
            text.setText(R.string.video_chat_no_data_add);
        }
        ImageView write_gou = (ImageView) footView.findViewById(R.id.nodata_img);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) write_gou.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dpToPx(this, 150.0F);
        write_gou.setLayoutParams(layoutParams);
        return footView;
    }
    @Override
    public boolean navigationUp() {
        return true;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both window calls come before super.onCreate because window features must be requested
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        super.onCreate(savedInstanceState);
    }
    @NonNull
    @Override
    public FriendListPresenter4 createPresenter() {
        // This presenter supplies loadFriends, which fills the invite list.
        return new FriendListPresenterImpl3();
    }
    /**
     * Closes this screen on the main thread when an ExitVideoChatEvent is received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitVideoChatEvent event){
        finish();
    }
}
