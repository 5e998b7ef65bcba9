/*
 * Shows three user tasks (bind a phone, invite a friend, set a secret), each with a state of 0
 * (not done), 1 (reward ready) or 2 (claimed), and lets the user act on each one. initViews asks
 * the injected presenter to load the states, and the presenter calls back setUserTaskStatus, which
 * stores them and styles the labels. A click opens another screen for state 0, or for state 1
 * records the task key in type and asks for the reward. setTakeCpusSuccess then reads that shared
 * type to show the reward dialog and mark that row claimed.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.TaskCpusEntity;
import com.cyvaza.wt.data.bo.user.UserTaskEntity;

import javax.inject.Inject;

import unnamed.GetGiftDialog;
import unnamed.Logger;
import unnamed.PresenterModule;
import unnamed.TaskPresenter;
import unnamed.TaskView;
import unnamed.UserActivityComponentImpl;

/**
 * 用户任务信息
 */
public class UserTaskActivity extends BaseMvpActivity<TaskView,TaskPresenter> implements TaskView {
     /**
      * createPresenter returns this field as is, so it is null unless initInjector has already
      * run.
      */
     @Inject
     TaskPresenter mUserTaskPresenter;

    @BindView(R.id.bind_phone_state)
    TextView bindPhoneState;
    @BindView(R.id.request_friend_state)
    TextView requestFriendState;
    @BindView(R.id.secret_state)
    TextView secretState;

    /**
     * Keys sent to loadTaskCpus and compared again in showGiftDialog to pick the row to mark as
     * claimed.
     */
    private static final String BINDMOBILE = "bindMobile";
    private static final String INVITEONEFRIEND = "inviteOneFriend";
    private static final String SECRETTASK = "secretTask";


    /**
     * Each of the three stays 0 until setUserTaskStatus overwrites it, so a click before loading
     * behaves like state 0.
     */
    private int bindMobile;//否:0;是:1;已完成:2
    private int inviteOneFriend;//否:0;是:1;已完成:2
    private int secretTask;//否:0;是:1;已完成:2

    /**
     * Key of the latest claim request, set in onClick before loadTaskCpus and read back in
     * setTakeCpusSuccess; a second claim click before the first reply changes which row that reply
     * updates.
     */
    private String type;

    //领取奖励弹窗
    private GetGiftDialog getGiftDialog = null;


    @Override
    public int getContentLayout() {
        return R.layout.content_user_task;
    }

    @NonNull
    @Override
    public TaskPresenter createPresenter() {
        return mUserTaskPresenter;
    }


    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the component with a new PresenterModule and injects this activity, which fills
        // mUserTaskPresenter.
        UserActivityComponentImpl.builder().setAppComponent(getAppComponent()).setUserModule(new PresenterModule())
                .build().inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        // The result comes back through setUserTaskStatus.
        getPresenter().loadUserTask();

    }


    /**
     * For each row, state 0 navigates and state 1 requests the reward; state 2 and any other value
     * do nothing.
     */
    @OnClick({R.id.bind_phone_state, R.id.request_friend_state, R.id.secret_state})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_phone_state://绑定手机状态

                if (bindMobile == 0) {
                    //绑定手机号
                    UserSettingBindPhoneActivity.start(this);
                } else if (bindMobile == 1) {
                    //领取奖励
                    type = BINDMOBILE;
                    getPresenter().loadTaskCpus(type);
                } else if (bindMobile == 2) {
                    //暂不需做处理
                }


                break;

            case R.id.request_friend_state://邀请好友状态

                if (inviteOneFriend == 0) {
                    //去添加好友
                    AddNewFriendActivity.start(this);
                } else if (inviteOneFriend == 1) {
                    //领取奖励
                    type = INVITEONEFRIEND;
                    getPresenter().loadTaskCpus(type);
                } else if (inviteOneFriend == 2) {
                    //暂不需做处理
                }

                break;

            case R.id.secret_state://设置密码状态
                // On the secret row, state 0 has no action.
                if (secretTask == 0) {
                } else if (secretTask == 1) {
                    //领取奖励
                    type = SECRETTASK;
                    getPresenter().loadTaskCpus(type);
                } else if (secretTask == 2) {
                    //暂不需做处理
                }

                break;
        }
    }


    /**
     * Which row gets updated is decided by the type field, not by anything in cpus.
     */
    @Override
    public void setTakeCpusSuccess(TaskCpusEntity cpus) {
        showGiftDialog(cpus, type);
    }

    /**
     * 显示提示信息
     */
    private void showGiftDialog(TaskCpusEntity cpus, String type) {
        // Both dialog buttons only dismiss it and stop its animation; neither sends a request.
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
            }
        });
        // After showing, the window is widened to mScreenWidth and centred.
        getGiftDialog.show();
        Window win = getGiftDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = mScreenWidth;
        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER);
        getGiftDialog.setContent(cpus.getName());
        getGiftDialog.hideMore();
        // The claimed row's state field and label both move to 2 here.
        if (type.equals(BINDMOBILE)) {
            bindMobile = 2;
            setViewText(bindPhoneState, 2);
        } else if (type.equals(INVITEONEFRIEND)) {
            inviteOneFriend = 2;
            setViewText(requestFriendState, 2);
        } else if (type.equals(SECRETTASK)) {
            secretTask = 2;
            setViewText(secretState, 2);
            // Unlike the other two rows, the secret label is given the claimed text and then
            // hidden.
            secretState.setVisibility(View.INVISIBLE);
        }
        // The animation starts only after the content and row state are set; both listener buttons
        // stop it.
        getGiftDialog.startAnimation();
    }

    @Override
    public void setUserTaskStatus(UserTaskEntity userTaskEntity) {
        Logger.log("用户任务状态信息为:" + userTaskEntity);
        bindMobile = userTaskEntity.getBindMobile();
        inviteOneFriend = userTaskEntity.getInviteOneFriend();
        secretTask = userTaskEntity.getSecretTask();

        setViewText(bindPhoneState, bindMobile);
        setViewText(requestFriendState, inviteOneFriend);
        setViewText(secretState, secretTask);
    }

    /**
     * States 0 and 2 share the gray look and differ only in text, while 1 gets the red background
     * with white text. A value outside 0 to 2, such as 3, leaves the label as it was.
     */
    private void setViewText(TextView textView, int state) {
        switch (state) {
            case 0://去完成
                textView.setVisibility(View.VISIBLE);
                textView.setText(getString(R.string.user_info_task_to_done));
                textView.setBackgroundResource(R.drawable.bg_round_userinfo_balck_sheet_shape);
                textView.setTextColor(getResources().getColor(R.color.gray_9B9B));
                break;
            case 1://领取奖励
                textView.setVisibility(View.VISIBLE);
                textView.setText(getString(R.string.user_info_task_take));
                textView.setBackgroundResource(R.drawable.bg_rectangle_red_shape);
                textView.setTextColor(getResources().getColor(R.color.wt_white));
                break;
            case 2://已领取
                textView.setVisibility(View.VISIBLE);
                textView.setText(getString(R.string.user_info_has_take_praise));
                textView.setBackgroundResource(R.drawable.bg_round_userinfo_balck_sheet_shape);
                textView.setTextColor(getResources().getColor(R.color.gray_9B9B));
                break;

        }
    }
}
