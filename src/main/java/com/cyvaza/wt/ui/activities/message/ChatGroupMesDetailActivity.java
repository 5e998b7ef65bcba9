/*
 * Shows a group chat's detail screen: a six-column grid of member avatars with add and remove
 * cells, a footer with group settings, and a button that disbands or quits the group. The group
 * wrap arrives in the launch intent, and initViews builds the grid and asks the presenter for the
 * member list and the user's own group settings. The presenter answers through the GroupReportView
 * callbacks. setNumberListAndInfoData rebuilds the grid and sets isAdmin, isOneSelf, hasFullNumber
 * and selectNum, which the grid click listener and the exit dialog read later. Results from other
 * screens come back through EventBus subscribers and onActivityResult, and disband, quit and
 * shield changes go out as EventBus events.
 */
package com.cyvaza.wt.ui.activities.message;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupBasicInfoEntity;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.group.GroupNumListAndInfoWrap;
import com.cyvaza.wt.data.bo.group.GroupNumberListEntity;
import com.cyvaza.wt.data.bo.group.GroupSettingEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.ActiviteQuitGroup;
import com.cyvaza.wt.data.events.AddNumOrDeleteNumEvent;
import com.cyvaza.wt.data.events.AddNumberDataEvent;
import com.cyvaza.wt.data.events.DelGroupShieldEvent;
import com.cyvaza.wt.data.events.DeleteConversationEvent;
import com.cyvaza.wt.data.events.DeleteGroupNumberSuccess;
import com.cyvaza.wt.data.events.DisbandGroupEvent;
import com.cyvaza.wt.data.events.DisbandGroupSelfEvent;
import com.cyvaza.wt.data.events.GroupShieldEvent;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;
import com.cyvaza.wt.ui.activities.user.UserInfoActivity;
import com.cyvaza.wt.ui.adapters.ChatGroupDetailAdapter;
import com.cyvaza.wt.widget.ChatGroupDetailFooterView;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupReceiveMessageOpt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatComponentImpl;
import unnamed.CollectionUtils;
import unnamed.EventBus;
import unnamed.GroupInfoCache;
import unnamed.GroupManageContract;
import unnamed.GroupReportView;
import unnamed.HttpBaseSubscriber;
import unnamed.Logger;
import unnamed.PrefsCache;
import unnamed.UseCaseModule;
import unnamed.UserInfoPrefs;

/**
 * Acts as the MVP view that the injected GroupManageContract presenter calls back, and as the host
 * that hands the same presenter to the footer view.
 */
public class ChatGroupMesDetailActivity extends BaseMvpActivity<GroupReportView, GroupManageContract> implements GroupReportView {

    /**
     * Intent extra key under which start() stores the CreateGroupEntityWrap and initViews reads it
     * back. initViews needs it present, because it calls getGroupInfoEntity on the result straight
     * away.
     */
    public static final String CREATEGROUPWRAPDATA = "creategroupwrapdata";
    public static final int RESULTFROMSETTING = 100;
    public static final int RESULTFROMDELETE = 101;
    public static final int MODIFYGROUPCUSTOMNAME = 102;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.exit_group)
    TextView exit_group;
    /**
     * Filled by inject(this) in initInjector and returned by createPresenter; the footer is given
     * this same field in initViews.
     */
    @Inject
    GroupManageContract mChatGroupMessageDetailPresenter;
    private ChatGroupDetailAdapter adapter;
    /**
     * Starts as the entity from the launch wrap and is replaced by a loaded one only when that
     * carries admin info. It supplies the ugid and imid used by the server, cache and event calls
     * here.
     */
    private GroupInfoEntity groupInfoEntity;
    /**
     * isAdmin, isOneSelf, hasFullNumber and selectNum are written only in
     * setNumberListAndInfoData. They steer the grid click handling, the exit dialog and the
     * add-friend screen's selection limit.
     */
    private boolean isAdmin;
    private boolean isOneSelf;
    private ChatGroupDetailFooterView footerView;
    private CreateGroupEntityWrap createGroupEntityWrap;
    private int selectNum;
    private boolean hasFullNumber;
    private GridLayoutManager layoutManager;
    /**
     * initViews replaces this with the wrap's own list. setNumberListAndInfoData then clears and
     * refills it with the full member list and sets it back on the wrap.
     */
    private List<UserInfoEntity> userInfoEntityList = new ArrayList<>();


    @NonNull
    @Override
    public GroupManageContract createPresenter() {
        return mChatGroupMessageDetailPresenter;
    }


    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the chat component on the app component and injects this activity; the presenter
        // field stays null until this runs.
        ChatComponentImpl.builder()
                .appComponent(getAppComponent())
                .useCaseModule(new UseCaseModule())
                .build()
                .inject(this);
    }


    @Override
    public int getContentLayout() {
        return R.layout.content_chat_group_mes_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The wrap's group entity seeds the footer and the first two loads before any server data
        // arrives.
        createGroupEntityWrap = (CreateGroupEntityWrap) getIntent().getSerializableExtra(CREATEGROUPWRAPDATA);
        groupInfoEntity = createGroupEntityWrap.getGroupInfoEntity();
        userInfoEntityList.clear();
        userInfoEntityList = createGroupEntityWrap.getUserInfoEntityList();
        recyclerView.setHasFixedSize(true);
        // Six avatars per row; the footer is added as an adapter footer item, not as a separate
        // view.
        layoutManager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatGroupDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        footerView = (ChatGroupDetailFooterView) LayoutInflater.from(this).inflate(R.layout.chatgroup_footer_layout, null);
        adapter.addFooterView(footerView);
        footerView.setPresenter(mChatGroupMessageDetailPresenter, groupInfoEntity, this);
        // Requests the member list and this user's group settings by ugid. The grid and footer
        // stay as built here until the view callbacks below fill them.
        getPresenter().loadGroupDetail(groupInfoEntity.getUgid());
        getPresenter().loadMyGroupInfo(groupInfoEntity.getUgid());
        exit_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Admins call deleteGroup to disband; members call quitGroup to quit. The
                // hint text and the confirm action both branch on isAdmin, which
                // setNumberListAndInfoData sets.
                Logger.d("解散小组或者退出小组，成员只能退出小组，而群主只能解散小组，群主不能退出小组，调用的接口不一样,群主叫做解散群组，成员叫做删除并退出");
                // Reuses the quit_group_dialog layout that deleteConvertion also uses, with only
                // the hint text changed.
                final MaterialDialog dialog = createMaterialDialog(R.layout.quit_group_dialog, true);
                setCommonDialog(dialog);
                TextView hint = (TextView) dialog.findViewById(R.id.hint);
                if (isAdmin) {
                    hint.setText(R.string.disbang_group);
                } else {
                    hint.setText(R.string.quitgroupconfirm);
                }


                TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
                cancle.setBackgroundResource(R.drawable.dialog_bottomleft_background);
                TextView ok = (TextView) dialog.findViewById(R.id.ok);
                ok.setBackgroundResource(R.drawable.dialog_bottomright_background);
                //设置取消事件
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                //设置确认事件
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before the request is sent, so a failure is shown
                        // through showError, not in the dialog.
                        dialog.dismiss();
                        if (isAdmin) {
                            Logger.d("解散群组");
                            getPresenter().deleteGroup(groupInfoEntity.getUgid(), new HttpBaseSubscriber<Object>() {
                                @Override
                                protected void _next(@Nullable Object o) {
                                    Logger.d("解散群组成功");
                                    dismissLoadingDialog();
                                    //向小组列表发送解散小组的通知
                                    EventBus.post(new DisbandGroupEvent(groupInfoEntity.getUgid(), groupInfoEntity.getImid(), groupInfoEntity, groupInfoEntity.getUidAdminInfo().getUid()));
                                    //向本自己发送解散小组的广播
                                    EventBus.post(new DisbandGroupSelfEvent(groupInfoEntity.getUgid(), groupInfoEntity.getImid(),groupInfoEntity,groupInfoEntity.getUidAdminInfo().getUid()));
                                    // Drops the cached group by imid before closing this screen.
                                    GroupInfoCache.removeGroup(groupInfoEntity.getImid());
                                    finish();
                                }

                                @Override
                                protected void _onError(Throwable e) {
                                    dismissLoadingDialog();
                                    showError(e, 0, e.getMessage());
                                }
                            });
                        } else {
                            Logger.d("退出群组");
                            getPresenter().quitGroup(groupInfoEntity.getUgid(), new HttpBaseSubscriber<Object>() {
                                @Override
                                protected void _next(@Nullable Object o) {
                                    dismissLoadingDialog();
                                    // Only the quit event is posted here, and the cache is cleared
                                    // as on disband. A failed quit closes the loading dialog,
                                    // shows the error, and stays on this screen.
                                    EventBus.post(new ActiviteQuitGroup(groupInfoEntity.getUgid(), groupInfoEntity.getImid()));
                                    GroupInfoCache.removeGroup(groupInfoEntity.getImid());
                                    finish();

                                }

                                @Override
                                protected void _onError(Throwable e) {
                                    dismissLoadingDialog();
                                    showError(e, 0, e.getMessage());
                                }
                            });
                        }
                    }
                });

            }
        });

        // Every grid cell, member or button, reports here. Whether a cell is a button is decided
        // only by its position in the layout that setNumberListAndInfoData built: members first,
        // then the add cell, then the reduce cell for an admin with other members.
        adapter.setListener(new ChatGroupDetailAdapter.IOnClickListener() {
            @Override
            public void onAddOrReduceClick(UserInfoEntity userInfoEntity, int position, int uid) {

                // In a full group the add cell was removed. For an admin the last cell is
                // therefore the reduce cell, and for a member every cell is a member.
                if (hasFullNumber) {
                    if (isAdmin) {
                        if (position == adapter.getData().size() - 1) {
                            Logger.d("减少");
                            ChatGroupNumberDeleteActivity.start(ChatGroupMesDetailActivity.this, createGroupEntityWrap);
                        } else {
                            // Tapping one's own avatar opens the own-profile screen; any other
                            // member opens by imid.
                            if (userInfoEntity.getUid() == UserInfoPrefs.getInstance(getApplicationContext()).getUid()) {
                                UserInfoActivity.start(ChatGroupMesDetailActivity.this);
                            } else {
                                OtherUserInfoActivity.start(ChatGroupMesDetailActivity.this, userInfoEntity.getImid());
                            }
                        }
                    } else {
                        if (userInfoEntity.getUid() == UserInfoPrefs.getInstance(getApplicationContext()).getUid()) {
                            UserInfoActivity.start(ChatGroupMesDetailActivity.this);
                        } else {
                            OtherUserInfoActivity.start(ChatGroupMesDetailActivity.this, userInfoEntity.getImid());
                        }
                    }
                } else {
                    // isOneSelf means the admin is alone, so the grid is self then add: the last
                    // cell adds, and the only other cell is the admin's own avatar.
                    if (isOneSelf) {
                        if (position == adapter.getData().size() - 1) {
                            getFriendList();
                        } else {
                            UserInfoActivity.start(ChatGroupMesDetailActivity.this);
                        }
                    } else {
                        if (isAdmin) {
                            // Admin with others, not full. For example, 4 members give 6 cells:
                            // index 5 is reduce, index 4 is add, and 0 to 3 are members.
                            if (position == adapter.getData().size() - 1) {
                                Logger.d("减少");
                                ChatGroupNumberDeleteActivity.start(ChatGroupMesDetailActivity.this, createGroupEntityWrap);
                            } else if (position == adapter.getData().size() - 2) {
                                Logger.d("添加");
                                getFriendList();
                            } else {
                                if (userInfoEntity.getUid() == UserInfoPrefs.getInstance(getApplicationContext()).getUid()) {
                                    UserInfoActivity.start(ChatGroupMesDetailActivity.this);
                                } else {
                                    OtherUserInfoActivity.start(ChatGroupMesDetailActivity.this, userInfoEntity.getImid());
                                }
                            }
                        } else {
                            // Member, not full: the only button is the last cell, and it adds.
                            if (position == adapter.getData().size() - 1) {
                                Logger.d("增加");
                                getFriendList();
                            } else {
                                if (userInfoEntity.getUid() == UserInfoPrefs.getInstance(getApplicationContext()).getUid()) {
                                    UserInfoActivity.start(ChatGroupMesDetailActivity.this);
                                } else {
                                    OtherUserInfoActivity.start(ChatGroupMesDetailActivity.this, userInfoEntity.getImid());
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Puts the wrap under CREATEGROUPWRAPDATA, which initViews requires.
     */
    public static void start(Activity context, CreateGroupEntityWrap createGroupEntityWrap) {
        Intent intent = new Intent(context, ChatGroupMesDetailActivity.class);
        intent.putExtra(CREATEGROUPWRAPDATA, createGroupEntityWrap);
        context.startActivity(intent);
    }

    /**
     * Same launch, but the caller gets onActivityResult with requestCode.
     */
    public static void start(Activity context, CreateGroupEntityWrap createGroupEntityWrap, int requestCode) {
        Intent intent = new Intent(context, ChatGroupMesDetailActivity.class);
        intent.putExtra(CREATEGROUPWRAPDATA, createGroupEntityWrap);
        context.startActivityForResult(intent, requestCode);
    }

    //删除按钮，uid为-2
    private void addReduceButton(List<GroupNumberListEntity> list) {
        // The placeholder has no real user, so the uid>0 filters in setNumberListAndInfoData and
        // the AddNumberDataEvent handler drop it again.
        GroupNumberListEntity itemData = new GroupNumberListEntity();
        UserInfoEntity itemObj = new UserInfoEntity();
        itemObj.setUid(-2);
        itemObj.setHeadimg("");
        itemData.setUserInfo(itemObj);
        list.add(itemData);
    }

    /**
     * Loads the friend list and opens the add-friend screen with the current wrap, passing
     * selectNum as the most the user may pick.
     */
    private void getFriendList() {
        getPresenter().loadUserList(new HttpBaseSubscriber<List<UserInfoEntity>>(ChatGroupMesDetailActivity.this) {
            @Override
            protected void _next(@Nullable List<UserInfoEntity> userInfoEntities) {
                // A null or empty list opens nothing and leaves the cached list as it was.
                if (userInfoEntities == null || userInfoEntities.size() == 0) return;

                createGroupEntityWrap.setOriginalList(userInfoEntities);
                ChatGroupAddFriendActivity.start(ChatGroupMesDetailActivity.this, createGroupEntityWrap, selectNum);
                //把好友列表缓存起来
                PrefsCache.getInstance(WtApp.getAppContext()).put("mutualfriendlist", userInfoEntities);
            }

            @Override
            protected void _onError(Throwable e) {
                showError(e, 0, e.getMessage());
                // On failure, after showing the error, falls back to the list cached by an earlier
                // success; if nothing is cached, nothing opens.
                List<UserInfoEntity> userInfoEntities = (List<UserInfoEntity>) PrefsCache.getInstance(WtApp.getAppContext()).get("mutualfriendlist");
                if (userInfoEntities == null || userInfoEntities.size() <= 0) return;
                createGroupEntityWrap.setOriginalList(userInfoEntities);
                ChatGroupAddFriendActivity.start(ChatGroupMesDetailActivity.this, createGroupEntityWrap, selectNum);
            }
        });
    }

    /**
     * Asks for confirmation, then posts a DeleteConversationEvent for this group's imid and
     * closes. The deletion itself is left to subscribers of that event.
     */
    public void deleteConvertion() {
        final MaterialDialog dialog = createMaterialDialog(R.layout.quit_group_dialog, true);
        setCommonDialog(dialog);
        ((TextView) dialog.findViewById(R.id.hint)).setText(R.string.delete_group_convertion);
        TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
        cancle.setBackgroundResource(R.drawable.dialog_bottomleft_background);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        ok.setBackgroundResource(R.drawable.dialog_bottomright_background);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteConversationEvent event = new DeleteConversationEvent();
                event.setType(1);
                event.setImid(groupInfoEntity.getImid());
                event.setConversationType(TIMConversationType.Group);
                event.setDeleteType(2);
                EventBus.post(event);
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 根据群成员列表和群信息刷新成员头像、标题和底部按钮
     */
    @Override
    public void setNumberListAndInfoData(GroupNumListAndInfoWrap groupNumListAndInfoWrap) {
        // The footer gets the custom name before any check, so it updates even when the member
        // list turns out empty.
        footerView.setGroupCustomName(groupNumListAndInfoWrap);
        // Keeps the previous entity when the loaded one lacks admin info, because the admin check
        // below calls getUidAdminInfo().getUid() on this field.
        if (groupNumListAndInfoWrap.getGroupInfoEntity().getUidAdminInfo() != null)
            groupInfoEntity = groupNumListAndInfoWrap.getGroupInfoEntity();

        // With no members, the grid, flags and title stay as they were.
        if (groupNumListAndInfoWrap == null || CollectionUtils.isEmpty(groupNumListAndInfoWrap.getGroupNumberListEntityList())) {
            return;
        }
        List<GroupNumberListEntity> originalList = groupNumListAndInfoWrap.getGroupNumberListEntityList();
        List<GroupNumberListEntity> groupNumberLists = new ArrayList<>();
        groupNumberLists.clear();
        //群成员UID大于0才是真实成员，小于等于0的是按钮
        for (GroupNumberListEntity listEntity : originalList) {
            if (listEntity.getUserInfo().getUid()>0){
                groupNumberLists.add(listEntity);
            }
        }
        Logger.d("获取群的小组列表成功");
        // The title counts every entry of the server list. For example, 5 entries give the
        // group_number_detail text followed by 5).
        setTitle(String.format(getString(R.string.group_number_detail) + "%d)", originalList.size()));


        //群成员头像列表
        List<UserInfoEntity> groupNumberList = new ArrayList();
        groupNumberList.clear();
        // Unlike the grid list, this avatar list keeps every entry unfiltered. It becomes the
        // wrap's member list, which the delete and add-friend screens receive.
        for (GroupNumberListEntity listEntity : originalList) {
            groupNumberList.add(listEntity.getUserInfo());
        }
        userInfoEntityList.clear();
        userInfoEntityList.addAll(groupNumberList);
        createGroupEntityWrap.setUserInfoEntityList(userInfoEntityList);
        //添加按钮，uid为-1
        GroupNumberListEntity itemData = new GroupNumberListEntity();
        UserInfoEntity itemObj = new UserInfoEntity();
        itemObj.setUid(-1);
        itemObj.setHeadimg("");
        itemData.setUserInfo(itemObj);
        groupNumberLists.add(itemData);
        //处理一些特殊的情况，比如当前群人数大于限定人数，比如自己一个人的时候，群人中群主的情况
        if (UserInfoPrefs.getInstance(this).getUid() == groupInfoEntity.getUidAdminInfo().getUid()) {
            if (originalList.size() != 1) {
                addReduceButton(groupNumberLists);
                isAdmin = true;
                isOneSelf = false;
                exit_group.setText(getString(R.string.disband_group));

            } else if (originalList.size() == 1) {
                Logger.d("只有群主一个人的事情,就不能添加删除了");
                isAdmin = true;
                isOneSelf = true;
                exit_group.setText(getString(R.string.disband_group));

            }
        } else {
            isAdmin = false;
            exit_group.setText(getString(R.string.exit_group));
        }
        // The group is full when currNum reaches maxNum; for example, 50 of 50 is full. The add
        // cell is then second-to-last for an admin (just before reduce) and last for a member,
        // hence the two indices.
        if (groupNumListAndInfoWrap.getGroupInfoEntity().getCurrNum() >= groupNumListAndInfoWrap.getGroupInfoEntity().getMaxNum()) {
            Logger.d("不能再加成员了,先删除+号");
            hasFullNumber = true;
            if (isAdmin) {
                Logger.d("群组满的时候群主删除掉增加按钮");
                groupNumberLists.remove(groupNumberLists.size() - 2);
            } else {
                Logger.d("群组满员的时候成员删掉增加的按钮");
                groupNumberLists.remove(groupNumberLists.size() - 1);
            }
        } else {
            hasFullNumber = false;
            // Free places, for example maxNum 50 and currNum 47 give 3, the limit passed to the
            // add-friend screen. A full group leaves the previous value.
            selectNum = groupNumListAndInfoWrap.getGroupInfoEntity().getMaxNum() - groupNumListAndInfoWrap.getGroupInfoEntity().getCurrNum();
        }
        // Empties the adapter and its backing list before adding the new cells, so a reload
        // replaces the old grid instead of appending to it.
        adapter.clear();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        adapter.addAll(groupNumberLists);
        adapter.notifyDataSetChanged();
    }


    public void setGroupBasicInfo(GroupBasicInfoEntity groupBasicInfoEntity) {
        // A null name leaves the footer's name as it is.
        if (groupBasicInfoEntity.getName() != null)
            footerView.setNewGroupName(groupBasicInfoEntity.getName());
    }

    @Override
    public void getMyGroupInfoSuccess(GroupSettingEntity groupSettingEntity) {
        Logger.d("获取小组设置信息成功");
        footerView.setGroupInfo(groupSettingEntity);
    }

    /**
     * 按消息接收类型修改群消息的接收选项
     */
    @Override
    public void setGroupInfoSuccess() {
        Logger.d("设置小组信息成功");
        // Receive type 2 switches the IM group to receive without notification and posts
        // GroupShieldEvent. Type 0 restores notifications and posts DelGroupShieldEvent. Any other
        // type changes nothing.
        if (footerView.getReceiveType() == 2) {
            Logger.d("屏蔽");
            TIMGroupManager.getInstance().modifyReceiveMessageOpt(groupInfoEntity.getImid(), TIMGroupReceiveMessageOpt.ReceiveNotNotify, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess() {
                    Logger.d("屏蔽成功,消息接收但不提醒");
                    //通知该群已屏蔽
                    EventBus.post(new GroupShieldEvent(groupInfoEntity.getImid(), groupInfoEntity.getUgid()));
                }
            });
        } else if (footerView.getReceiveType() == 0) {
            Logger.d("不屏蔽");
            TIMGroupManager.getInstance().modifyReceiveMessageOpt(groupInfoEntity.getImid(), TIMGroupReceiveMessageOpt.ReceiveAndNotify, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess() {
                    Logger.d("开启成功,消息通知和接收");
                    EventBus.post(new DelGroupShieldEvent(groupInfoEntity.getImid(), groupInfoEntity.getUgid()));
                }
            });
        }
    }

    public void getMyGroupSetAndInfoSuccess(GroupNumListAndInfoWrap groupNumListAndInfoWrap) {

    }


    @Override
    public void onReport(List<ReportEntity> originreportlist) {
        // Report reasons and report success are both handled entirely by the footer.
        footerView.setReportList(originreportlist);
    }

    @Override
    public void reportSuccess() {
        footerView.onReportSuccess();

    }


    /**
     * Shows a success message for invite or delete results from the member screens; any other type
     * value shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddNumOrDeleteNumEvent event) {
        //type表示操作的成功类型，1，是添加成功，2，是删除成功
        if (event.getType() == 1) {
            showSuccessMsg(getString(R.string.invite_success));
        } else if (event.getType() == 2) {
            showSuccessMsg(getString(R.string.delete_success));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddNumberDataEvent event) {
        Logger.d("收到增加成员的通知了");
        // Rebuilds the member list from the adapter's cells, keeping only uid>0 so the add and
        // reduce placeholders drop out, then appends the new members after the existing ones.
        List<GroupNumberListEntity> listWrap = event.getAddNumberList();
        List<GroupNumberListEntity> originalList = adapter.getData();
        List<GroupNumberListEntity> originalLists = new ArrayList<>();
        originalLists.clear();
        for (GroupNumberListEntity listEntity : originalList) {
            if (listEntity.getUserInfo().getUid()>0){
                originalLists.add(listEntity);
            }
        }

        originalLists.addAll(listWrap);

        // Wraps the merged list with the current group entity and caches it as a one-entry map
        // keyed by ugid, stored under the ugid as a string; for example, ugid 7 is stored under
        // the key 7.
        GroupNumListAndInfoWrap groupNumListAndInfoWrap = new GroupNumListAndInfoWrap(originalLists, groupInfoEntity);
        Map<Integer, GroupNumListAndInfoWrap> map = new HashMap<>();
        map.clear();
        map.put(groupInfoEntity.getUgid(), groupNumListAndInfoWrap);
        PrefsCache.getInstance(WtApp.getAppContext()).put(String.valueOf(groupInfoEntity.getUgid()), map);
        // Redraws at once from the merged list, while currNum in groupInfoEntity still holds the
        // old count.
        setNumberListAndInfoData(groupNumListAndInfoWrap);
        // Reload so the member count and full check come from the current group info.
        getPresenter().loadGroupDetail(groupInfoEntity.getUgid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteGroupNumberSuccess event) {
        // Closes this screen after members are deleted elsewhere, instead of refreshing the grid.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are applied. RESULTFROMSETTING updates the footer's group name
        // and MODIFYGROUPCUSTOMNAME its custom name, both from the returned intent.
        if (requestCode == RESULTFROMSETTING && resultCode == RESULT_OK) {
            footerView.setNewGroupName(data);
        }
        if (requestCode == MODIFYGROUPCUSTOMNAME && resultCode == RESULT_OK) {
            footerView.setNewGroupCustomName(data);
        }
    }


}
