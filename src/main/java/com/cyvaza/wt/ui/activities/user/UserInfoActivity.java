/*
 * Shows the signed-in user's profile screen: avatar, name, ID, level, received and sent totals,
 * contribution ranking, friend-request counts and a queue of claimable task rewards. Each onResume
 * clears the reward queue and asks the injected presenter for user info, task status and counts;
 * the presenter answers through the UserInfoView callbacks, which fill the views and the cached
 * fields. setUserTaskStatus rebuilds listGift, a task_state click claims its head through
 * loadTaskCpus, and setTakeCpusSuccess opens the gift dialog, which drops that head and lets the
 * user claim the next entry or a secret task. EventBus subscribers refresh counts, name, avatar or
 * info when those change, and close the screen after group creation or a type-1 conversation
 * deletion.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.ContributionEntity;
import com.cyvaza.wt.data.bo.user.MyPraiseEntity;
import com.cyvaza.wt.data.bo.user.SystemConfigEntity;
import com.cyvaza.wt.data.bo.user.TaskCpusEntity;
import com.cyvaza.wt.data.bo.user.UserInfoAndUserTaskEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoNumbEntity;
import com.cyvaza.wt.data.bo.user.UserTaskEntity;
import com.cyvaza.wt.data.events.CreateGroupSuccess;
import com.cyvaza.wt.data.events.DeleteConversationEvent;
import com.cyvaza.wt.data.events.FriendChangeEvent;
import com.cyvaza.wt.data.events.FriendShipChangeEvent;
import com.cyvaza.wt.data.events.NetworkChangeEvent;
import com.cyvaza.wt.data.events.NickChangeEvent;
import com.cyvaza.wt.data.events.UploadImageSuccess;
import com.cyvaza.wt.data.events.UserCupsEvent;
import com.cyvaza.wt.widget.UserContributeLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AvatarLoader;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.GetGiftDialog;
import unnamed.Logger;
import unnamed.PrefsCache;
import unnamed.PresenterModule;
import unnamed.ShareDialog;
import unnamed.ShareHelper;
import unnamed.UserActivityComponentImpl;
import unnamed.UserInfoManager;
import unnamed.UserInfoPresenter2;
import unnamed.UserInfoPrefs;
import unnamed.UserInfoView;
import unnamed.UserSettingPrefs;

/**
 * 首页 /个人信息
 */
public class UserInfoActivity extends BaseMvpActivity<UserInfoView, UserInfoPresenter2> implements UserInfoView {


    /**
     * Filled by Dagger in initInjector and handed to the base class through createPresenter, so it
     * must be set before the presenter is first asked for.
     */
    @Inject
    UserInfoPresenter2 mUserInfoPresenter;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.user_id)
    TextView userId;

    @BindView(R.id.message_count)
    TextView message_count;

    @BindView(R.id.friend_count)
    TextView friend_count;


    @BindView(R.id.ivPhoto)
    SimpleDraweeView ivPhoto;

    @BindView(R.id.attribute_layout)
    LinearLayout attributeLayout;

    @BindView(R.id.addperson_layout)
    LinearLayout addpersonLayout;

    @BindView(R.id.myfrend_layout)
    LinearLayout myfrendLayout;

    @BindView(R.id.accountpay_layout)
    LinearLayout accountpayLayout;

    @BindView(R.id.blackname_layout)
    LinearLayout blacknameLayout;

    @BindView(R.id.mylevel_layout)
    LinearLayout mylevelLayout;

    @BindView(R.id.usertask_layout)
    LinearLayout usertaskLayout;


    @BindView(R.id.userbenefit_layout)
    LinearLayout userbenefitLayout;

    @BindView(R.id.split_first)
    View contributeView;

    @BindView(R.id.user_info_get_txt)
    TextView userInfoGetTxt;


    @BindView(R.id.user_info_send_txt)
    TextView userInfoSendTxt;

    @BindView(R.id.user_info_get_num)
    TextView userInfoGetNum;

    @BindView(R.id.user_info_send_num)
    TextView userInfoSendNum;


    @BindView(R.id.user_info_level)
    TextView userInfoLevel;

    @BindView(R.id.user_info_share)
    ImageView userInfoShare;

    @BindView(R.id.user_contribute_view)
    UserContributeLayout userContributeLayout;

    @BindView(R.id.task_state)
    TextView taskState;

    @BindView(R.id.back_layout)
    FrameLayout backLayout;


    /**
     * Handed to ContributionListActivity on an attribute_layout click; setUserInfoData replaces it
     * with the server list when that list is non-null.
     */
    private List<ContributionEntity> contributionEntityList = new ArrayList<>();

    /**
     * Last level from setUserInfoData, passed to UserLevelActivity; stays 0 until user info
     * arrives.
     */
    private int levelNum;

    /**
     * Cached from setUserInfoData for the settings screen; nickname is passed to
     * UserSettingActivity and uid to ContributionListActivity.
     */
    private String nickname;
    private int uid;

    /**
     * Avatar URL sent to UserPhotoActivity under "user_photo"; updated both by setUserInfoData and
     * by UploadImageSuccess.
     */
    private String mUserPhoto;

    private UserInfoEntity mUserInfo;//个人信息对象

    /**
     * Task type keys sent to loadTaskCpus; each also tags a MyPraiseEntity in listGift so the
     * claim request knows which reward to take.
     */
    private static final String TYPE_BIND_PHONE = "bindMobile";
    private static final String TYPE_INVITE_FRIEND = "inviteOneFriend";
    private static final String TYPE_SECRET = "secretTask";


    /**
     * Raw task flags from the last setUserTaskStatus; the value 1 means that reward is waiting to
     * be claimed.
     */
    private int bindMobile;
    private int inviteOneFriend;
    private int secretTask;
    /**
     * Holds only the type of the last entry setUserTaskStatus queued; nothing here reads it back.
     */
    private String type;
    /**
     * Rebuilt on every showGiftDialog, and its listener refers to this field, so close and get act
     * on the newest dialog.
     */
    private GetGiftDialog getGiftDialog = null;

    /**
     * Overwritten by setTakeCpusSuccess from each claim response and passed on to showGiftDialog.
     */
    private int secretTaskCount;//是否还有神秘任务，1 有，0没有


    //根据礼物的数量来判断是否还有礼物待领取
    private ArrayList<MyPraiseEntity> listGift = new ArrayList<>();


    /**
     * Plain explicit intent with no extras; the screen loads everything itself in initData and
     * onResume.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        return intent;
    }

    /**
     * 弹出领取的礼物框
     * TaskCpusEntity 领取的json实体
     */
    private void showGiftDialog(final TaskCpusEntity taskCpusEntity, final int secretTaskCount) {


        // The listener's "get" reads listGift at click time, after the head entry has been removed
        // below, so it claims the next reward in queue order.
        getGiftDialog = new GetGiftDialog(this, new GetGiftDialog.Listener() {
            @Override
            public void close(View view) {
                getGiftDialog.dismiss();
                getGiftDialog.stopAnimation();
            }

            @Override
            public void get(View view) {
                getGiftDialog.dismiss();
                getGiftDialog.stopAnimation();
                //关闭动画
                Logger.log("礼物的数量还有:" + listGift.size() + " " + "这里要判断是否还有神秘礼物可以领取");

                // Pending entries come first; the secret task is claimed only once the queue is
                // empty and the response said one is left (secretTaskCount == 1).
                if (listGift.size() > 0) {
                    getPresenter().loadTaskCpus(listGift.get(0).type);
                } else if (listGift.size() == 0) {
                    if (secretTaskCount == 1) {
                        Logger.log("说明还有神秘任务");
                        getPresenter().loadTaskCpus(TYPE_SECRET);
                    } else if (secretTaskCount == 0) {
                        // Nothing left at all: hide the claim button on the page and the dialog's
                        // "more" control.
                        taskState.setVisibility(View.INVISIBLE);
                        getGiftDialog.hideMore();
                    }
                }
            }
        });
        // Drops the head entry, which is the reward task_state or the previous "get" just claimed.
        // Example: queue [bindMobile, secretTask], claiming bindMobile leaves [secretTask], so
        // "more" shows and "get" requests secretTask next.
        if (listGift.size() > 0) {
            listGift.remove(0);
        }

        // show() runs before the window is resized, so getWindow() has a window whose width can be
        // stretched to the full screen.
        getGiftDialog.show();
        Window dialogWindow = getGiftDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = mScreenWidth;//宽度按照屏幕宽度设定
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // dialog内容
        getGiftDialog.setContent(taskCpusEntity.getName());

        Logger.log("礼物的集合为;" + listGift.size());

        // Same rule as the "get" handler: "more" shows while queued rewards remain or a secret
        // task is reported, otherwise the claim button is hidden too.
        if (listGift.size() > 0) {
            getGiftDialog.showMore();
        } else if (listGift.size() == 0) {
            if (secretTaskCount == 1) {
                Logger.log("说明还有神秘任务");
                getGiftDialog.showMore();
            } else {
                taskState.setVisibility(View.INVISIBLE);
                getGiftDialog.hideMore();
            }
        }
        // Runs last, after content and the more/hide state are set on the dialog.
        getGiftDialog.initViews();

    }


    /**
     * 分享对话框
     */
    private void showShareDialog() {

        // Type 6 shares the user's card through UserContactActivity; any other type asks the
        // presenter for share data, which returns in onGetShareInfo.
        ShareDialog.create(this, new ShareDialog.Listener() {
            @Override
            public void onDialogItemShare(int shareType) {
                Logger.log("shareType=" + shareType);
                if (shareType == 6) {
                    // If no user info has arrived yet, falls back to the object cached under
                    // "userinfo" so the contact screen still gets an entity.
                    if (mUserInfo == null) {
                        mUserInfo = (UserInfoEntity) PrefsCache.getInstance(UserInfoActivity.this).get("userinfo");
                    }
                    UserContactActivity.start(UserInfoActivity.this, UserContactActivity.SHARE_USER_VCARD_MODE, mUserInfo);
                } else {
                    getPresenter().loadShareInfo(shareType);

                }
            }
        }).show();
    }


    public static void start(Context context) {
        context.startActivity(newIntent(context));
    }

    /**
     * Returns whatever injection stored; it is null if initInjector has not yet run.
     */
    @NonNull
    @Override
    public UserInfoPresenter2 createPresenter() {
        return mUserInfoPresenter;
    }


    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the avatar from the local database straight away, keyed by the stored IM id, so
        // the photo appears before the network reply; nothing is drawn if no row matches.
        super.initData(savedInstanceState);

        //设置个人信息
        UserInfoEntity userInfoFromDB = UserInfoManager.findUserByImid(UserInfoPrefs.getInstance(this).getImid());
        if (userInfoFromDB != null) {
            String head_url = userInfoFromDB.getHeadimg();
            AvatarLoader.loadRounded(ivPhoto, head_url, DensityUtils.dpToPx(4.0F));

        }

    }

    @Override
    public void initInjector() {
        // Builds the user component from the app component and injects this activity, which fills
        // mUserInfoPresenter.
        super.initInjector();


        // 用户模块的注入
        UserActivityComponentImpl.builder()
                .setAppComponent(getAppComponent())
                .setUserModule(new PresenterModule())
                .build().inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();


        // The back area only closes this screen; no result is returned to the caller.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * One ButterKnife handler for every clickable row; each case opens a screen with fields cached
     * from the last user-info reply, so before that reply they carry defaults (0 or null).
     */
    @OnClick({
            R.id.user_info_share, R.id.attribute_layout, R.id.addperson_layout,
            R.id.myfrend_layout, R.id.accountpay_layout, R.id.blackname_layout,
            R.id.mylevel_layout, R.id.userbenefit_layout, R.id.ivPhoto, R.id.usertask_layout,
            R.id.task_state, R.id.share_dialog,
    })
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.user_info_share:
                //设置
                UserSettingActivity.start(this, nickname);
                break;

            case R.id.attribute_layout:
                //我的贡献列表点击进入
                ContributionListActivity.start(UserInfoActivity.this, uid, contributionEntityList);

                break;

            case R.id.addperson_layout:
                UserNewFriendActivity.start(UserInfoActivity.this);

                break;
            case R.id.myfrend_layout:
                //我的朋友
                start(this, UserFriendActivity.class);

                break;
            case R.id.accountpay_layout:
                //账户充值
                start(this, UserAccountPayActivity.class);
                break;

            case R.id.blackname_layout:
                //我的黑名单
                start(this, UserAccountBlackNameActivity.class);
                break;

            case R.id.mylevel_layout:
                //我的等级
                UserLevelActivity.start(UserInfoActivity.this, levelNum);
                break;

            case R.id.userbenefit_layout:
                //我的收益

                start(this, UserBenefitActivity.class);

                break;

            case R.id.usertask_layout:

                start(this, UserTaskActivity.class);

                break;

            case R.id.ivPhoto:
                //跳转查看大图
                Bundle bundle = new Bundle();
                bundle.putString("user_photo", mUserPhoto);
                start(this, UserPhotoActivity.class, bundle);

                break;

            case R.id.task_state:
                // 领取礼物
                if (listGift.size() > 0) {
                    getPresenter().loadTaskCpus(listGift.get(0).getType());
                } else {
                    getPresenter().loadTaskCpus(TYPE_SECRET);
                }
                break;


            case R.id.share_dialog:

                showShareDialog();

                break;


        }
    }


    /**
     * 接收创建小组成功的消息
     *
     * @param createGroupSuccess
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CreateGroupSuccess createGroupSuccess) {
        Logger.log("创建小组成功");
        finish();
    }

    /**
     * 删除对话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteConversationEvent deleteConversationEvent) {
        // Only deletion events of type 1 close this screen; other types are ignored.
        if (deleteConversationEvent.getType() == 1) {
            finish();
        }
    }

    /**
     * 好友改变的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendChangeEvent friendChangeEvent) {
        Logger.log("好友改变的消息");
        // Friend and friendship changes both just re-request the counts, which come back in
        // setUserInfoNums.
        getPresenter().loadUserInfoNums();

    }

    /**
     * 好友关系改变的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendShipChangeEvent friendShipChangeEvent) {
        Logger.warn("收到改变的消息都去请求接口就好");
        getPresenter().loadUserInfoNums();
    }

    /**
     * 当网络切换的时候
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent networkChangeEvent) {
        // Reloads user info only when the network is back, using the stored IM id.
        if (networkChangeEvent.isNetWorkAvailable()) {
            getPresenter().loadUserInfo(UserInfoPrefs.getInstance(this).getImid());

        }
    }

    /**
     * 昵称改变的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NickChangeEvent nickChangeEvent) {
        Logger.log("昵称改变的消息");


        // Updates the label and the stored nickname at once; the nickname field used for
        // UserSettingActivity changes only on the next setUserInfoData.
        String nickName = nickChangeEvent.getNickName();
        userName.setText(nickName);

        //存入SP
        UserInfoPrefs.getInstance(this).setNickname(nickChangeEvent.getNickName());

    }

    /**
     * 头像改变的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadImageSuccess uploadImageSuccess) {
        Logger.log("已经收到更新头像的消息了");
        String headImg = uploadImageSuccess.getHeadImg();
        // Keeps mUserPhoto in step so a photo click shows the new image, and stores the URL
        // through the application context.
        mUserPhoto = uploadImageSuccess.getHeadImg();
        AvatarLoader.loadRounded(ivPhoto, headImg, DensityUtils.dpToPx(4.0F));
        UserInfoPrefs.getInstance(WtApp.getAppContext()).setHeadimg(uploadImageSuccess.getHeadImg());


    }


    @Override
    public void onGetShareInfo(int shareType, ShareInviteEntity shareInviteEntity) {
        //点击分享
        ShareHelper.share(this, shareType, shareInviteEntity);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // setUserTaskStatus only appends, so the queue is emptied before the reload; otherwise
        // each resume would add the same rewards again.
        listGift.clear();

        //获取个人信息
        getPresenter().loadUserInfo(UserInfoPrefs.getInstance(this).getImid());


        getPresenter().loadUserTask();


        getPresenter().loadUserInfoNums();

        getPresenter().loadUserInfoNums();


    }

    /**
     * Fills only the two totals from the "userinfo" cache, with the same "k" rule as
     * setUserInfoData; nothing happens when the cache is empty.
     */
    public void setDefaultData() {
        UserInfoEntity userInfoFromCache = (UserInfoEntity) PrefsCache.getInstance(this).get("userinfo");

        if (userInfoFromCache != null) {

            //收益与消耗
            if (userInfoFromCache.getCups() > 1000) {
                userInfoGetNum.setText(userInfoFromCache.getCups() / 1000 + "k");
            } else {
                userInfoGetNum.setText(userInfoFromCache.getCups() + "");
            }
            if (userInfoFromCache.getGift() > 1000) {
                userInfoSendNum.setText(userInfoFromCache.getGift() / 1000 + "k");
            } else {
                userInfoSendNum.setText(userInfoFromCache.getGift() + "");

            }
        }
    }


    @Override
    public void setSystemConfig(SystemConfigEntity systemConfigEntity) {

        // The benefit row is shown only when cashIsOpen is 1; any other value hides it with GONE
        // so it takes no space.
        if (systemConfigEntity.getCashIsOpen() == 1) {
            userbenefitLayout.setVisibility(View.VISIBLE);
        } else {
            userbenefitLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 领取礼物返回的数据
     */
    @Override
    public void setTakeCpusSuccess(TaskCpusEntity taskCpusEntity) {

        Logger.log("领取成功了,这里重新获取用户信息");
        // Reloads user info so the totals reflect the claimed reward, then opens the dialog with
        // the secret-task flag from this response.
        getPresenter().loadUserInfo(UserInfoPrefs.getInstance(this).getImid());

        secretTaskCount = taskCpusEntity.getSecretTask();

        Logger.log("是否还有秘密任务，1 有，0没有:" + secretTaskCount);


        showGiftDialog(taskCpusEntity, secretTaskCount);
    }

    /**
     * 显示用户信息与任务信息
     *
     * @param userInfoAndUserTaskEntity 个人信息与任务信息的结合体
     */
    public void setUserInfoAndUserTaskInfo(UserInfoAndUserTaskEntity userInfoAndUserTaskEntity) {
        // Keeps the user entity for the vCard share and redraws the totals and the contribution
        // view; it assumes getUserInfoEntity() is non-null.
        Logger.log("用户信息为:" + userInfoAndUserTaskEntity.getUserInfoEntity());
        //保存用户信息
        mUserInfo = userInfoAndUserTaskEntity.getUserInfoEntity();

        Logger.log("用户任务信息为:" + userInfoAndUserTaskEntity.getUserTaskEntity());


        //收益与消耗
        if (userInfoAndUserTaskEntity.getUserInfoEntity().getCups() > 1000) {
            userInfoGetNum.setText(userInfoAndUserTaskEntity.getUserInfoEntity().getCups() / 1000 + "k");
        } else {
            userInfoGetNum.setText(userInfoAndUserTaskEntity.getUserInfoEntity().getCups() + "");
        }
        if (userInfoAndUserTaskEntity.getUserInfoEntity().getGift() > 1000) {
            userInfoSendNum.setText(userInfoAndUserTaskEntity.getUserInfoEntity().getGift() / 1000 + "k");
        } else {
            userInfoSendNum.setText(userInfoAndUserTaskEntity.getUserInfoEntity().getGift() + "");
        }


        //设置贡献排行榜
        userContributeLayout.setupView(userInfoAndUserTaskEntity.getUserInfoEntity());//设置内容


    }

    /**
     * 获取用户信息的接口
     *
     * @param userInfoEntity 用户信息对象
     */
    @Override
    public void setUserInfoData(UserInfoEntity userInfoEntity) {

        // Stores the current user as a one-item list under "user_info", a different key from the
        // "userinfo" read by setDefaultData and showShareDialog.
        List iMBContactEntityList = new ArrayList<>();
        iMBContactEntityList.add(userInfoEntity);
        //存入缓存，以当前的用户信息
        PrefsCache.getInstance().put("user_info", iMBContactEntityList);
        levelNum = userInfoEntity.getLevel();

        nickname = userInfoEntity.getNickname();
        uid = userInfoEntity.getUid();


        //贡献数据的传值
        contributionEntityList.clear();
        if (userInfoEntity.getContributionList() != null) {
            contributionEntityList = userInfoEntity.getContributionList();
            Logger.warn("userInfoEntity中贡献榜的数据大小为=" + userInfoEntity.getContributionList().size());
        }
        //保存备用

        UserSettingPrefs.getInstance(this).setUserUid(userInfoEntity.getUid());


        mUserPhoto = userInfoEntity.getHeadimg();
        AvatarLoader.loadRounded(ivPhoto, userInfoEntity.getHeadimg(), DensityUtils.dpToPx(4.0F));
        userInfoLevel.setVisibility(View.VISIBLE);
        userInfoLevel.setText("LV." + userInfoEntity.getLevel());
        userName.setText(userInfoEntity.getNickname());
        userId.setText("ID:" + userInfoEntity.getSuid());

        //收益与消耗
        if (userInfoEntity.getCups() > 1000) {
            userInfoGetNum.setText(userInfoEntity.getCups() / 1000 + "k");
        } else {
            userInfoGetNum.setText(userInfoEntity.getCups() + "");
        }
        if (userInfoEntity.getGift() > 1000) {
            userInfoSendNum.setText(userInfoEntity.getGift() / 1000 + "k");
        } else {
            userInfoSendNum.setText(userInfoEntity.getGift() + "");
        }

        /**
         * 贡献--start
         */
        if (!CollectionUtils.isEmpty(userInfoEntity.getContributionList())) {
            //显示出来
            attributeLayout.setVisibility(View.VISIBLE);
            contributeView.setVisibility(View.VISIBLE);


            userContributeLayout.setupView(userInfoEntity);
        }
        /**
         * 贡献--end
         */
    }

    @Override
    public void setUserInfoFailure() {

    }


    /**
     * 显示好友申请数与未读申请数
     */
    @Override
    public void setUserInfoNums(UserInfoNumbEntity userInfoNumbEntity) {

        // Any exception while filling the counts is logged and swallowed, so the screen keeps its
        // previous values.
        try {


            if (userInfoNumbEntity.getApplyFriend() > 0) {

                // Requests above 10000 show in units of 万 using integer division: 25000 shows
                // "(2万)", 10000 shows "(10000)", and 0 clears the text.
                if (userInfoNumbEntity.getApplyFriend() > 10000) {
                    friend_count.setText("(" + String.valueOf(userInfoNumbEntity.getApplyFriend() / 10000) + "万)");
                } else {
                    friend_count.setText("(" + String.valueOf(userInfoNumbEntity.getApplyFriend()) + ")");
                }
            } else {
                friend_count.setText("");

            }

            if (userInfoNumbEntity.getApplyFriendUnread() > 0) {


                message_count.setVisibility(View.VISIBLE);
                // Unread requests are capped for display: 150 shows "99+", 99 shows "99", and 0
                // hides the badge but keeps its space (INVISIBLE).
                if (userInfoNumbEntity.getApplyFriendUnread() > 99) {
                    message_count.setText("99+");
                } else {
                    message_count.setText(String.valueOf(userInfoNumbEntity.getApplyFriendUnread()));
                }
            } else {
                message_count.setVisibility(View.INVISIBLE);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("发生未知异常,");

        }


    }


    /**
     * 根据任务状态生成待领取的礼物列表，值为1时加入
     */
    @Override
    public void setUserTaskStatus(UserTaskEntity userTaskEntity) {


        Logger.log("userTaskStatus=" + userTaskEntity.toString());

        bindMobile = userTaskEntity.getBindMobile();

        inviteOneFriend = userTaskEntity.getInviteOneFriend();

        secretTask = userTaskEntity.getSecretTask();


        // Order of these three checks sets the claim order: bind phone first, then invite a
        // friend, then the secret task.
        if (bindMobile == 1) {
            type = TYPE_BIND_PHONE;
            MyPraiseEntity myPraiseEntity = new MyPraiseEntity();
            myPraiseEntity.setType(type);
            myPraiseEntity.setName(getString(R.string.bind_phone));
            listGift.add(myPraiseEntity);
        }


        if (inviteOneFriend == 1) {
            type = TYPE_INVITE_FRIEND;
            MyPraiseEntity myPraiseEntity = new MyPraiseEntity();
            myPraiseEntity.setType(type);
            myPraiseEntity.setName(getString(R.string.invite_myfriend));
            listGift.add(myPraiseEntity);
        }


        if (secretTask == 1) {
            type = TYPE_SECRET;
            MyPraiseEntity myPraiseEntity = new MyPraiseEntity();
            myPraiseEntity.setType(type);
            myPraiseEntity.setName(getString(R.string.secrety_task));
            listGift.add(myPraiseEntity);
        }


        // Posts UserCupsEvent(2) and hides the claim button when no flag is 1; otherwise posts
        // UserCupsEvent(1) and shows it.
        if (bindMobile != 1 && inviteOneFriend != 1 && secretTask != 1) {

            EventBus.post(new UserCupsEvent(2));
            taskState.setVisibility(View.INVISIBLE);


        } else {


            EventBus.post(new UserCupsEvent(1));
            taskState.setVisibility(View.VISIBLE);


        }

        Logger.log("礼物的集合为;" + listGift.size());


    }


}
