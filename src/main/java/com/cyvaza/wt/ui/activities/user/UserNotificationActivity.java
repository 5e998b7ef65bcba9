/*
 * Shows three on/off switches for offline notification, voice and vibration, each seeded from
 * UserSettingPrefs in initViews. Every toggle writes the new state to the local prefs first and
 * then sends a type/value pair to the presenter's saveNotifySetting. The presenter comes from
 * Dagger: initInjector fills mUserNotificationPresenter and createPresenter hands that field back,
 * so injection must have run before the base class asks for the presenter. setSettingSuccess is
 * the presenter's success callback.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.common.widget.com.zcw.togglebutton.ToggleButton;

import javax.inject.Inject;

import unnamed.NotifySettingPresenter;
import unnamed.GeneralSettingView;
import unnamed.Logger;
import unnamed.PresenterModule;
import unnamed.UserActivityComponentImpl;
import unnamed.UserSettingPrefs;

/**
  * 通知设置
 */
public class UserNotificationActivity extends BaseMvpActivity<GeneralSettingView, NotifySettingPresenter> implements GeneralSettingView {

    /**
     * Builds an explicit intent with no extras, so the screen reads all of its state from
     * preferences and not from the caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserNotificationActivity.class);
        context.startActivity(starter);
    }

    /**
     * Filled by UserNotificationActivity_ViewBinding from these layout ids; null before binding
     * and after unbind.
     */
    @BindView(R.id.notification_togbtn)
    ToggleButton notificationTogbtn;
    @BindView(R.id.voice_togbtn)
    ToggleButton voiceTogbtn;
    @BindView(R.id.vibrate_togbtn)
    ToggleButton vibrateTogbtn;

    /**
     * Copies of the stored preferences, used only to choose each switch's starting state; the
     * listeners never update them.
     */
    private boolean isNotificationTogbtn;
    private boolean isVoiceTogbtn;
    private boolean isVibrateTogbtn;
    /**
     * Every listener overwrites both type and value before calling saveNotifySetting, so nothing
     * carries over from one toggle to the next.
     */
    private String type;
    private String value;
    /**
     * Set by UserNotificationActivity_MembersInjector when initInjector calls inject.
     */
    @Inject
    NotifySettingPresenter mUserNotificationPresenter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_user_notification;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Builds a new component with a fresh PresenterModule on each call, then injects this
        // activity.
        UserActivityComponentImpl.builder().setAppComponent(getAppComponent()).setUserModule(new PresenterModule()).build().inject(this);
    }

    @NonNull
    @Override
    public NotifySettingPresenter createPresenter() {
        // Returns the injected field as is; it stays null if initInjector has not run yet.
        return mUserNotificationPresenter;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Declared final so the anonymous listeners below can write to the same prefs object.
        final UserSettingPrefs prefs = UserSettingPrefs.getInstance(this);
        isNotificationTogbtn = prefs.getIsOpenOfflineNotification();
        // The switches are set before any listener is attached, so nothing reacts to these initial
        // setToggleOn/Off calls.
        if (isNotificationTogbtn) {
            notificationTogbtn.setToggleOn();
        } else {
            notificationTogbtn.setToggleOff();
        }

        isVibrateTogbtn = prefs.getIsOpenVibrate();
        if (isVibrateTogbtn) {
            vibrateTogbtn.setToggleOn();
        } else {
            vibrateTogbtn.setToggleOff();
        }

        isVoiceTogbtn = prefs.getIsOpenVoice();
        if (isVoiceTogbtn) {
            voiceTogbtn.setToggleOn();
        } else {
            voiceTogbtn.setToggleOff();
        }
        // Each listener maps on to "1" and off to "0", stores the boolean in prefs, then sends the
        // pair. For example, switching voice off stores false and sends ("voice", "0"). The prefs
        // change happens before, and independently of, the presenter call.
        notificationTogbtn.setOnToggleChanged(new ToggleButton.OnToggleChanged(){
            @Override
            public void onToggle(boolean on) {
                type = "notice";
                if (on) {
                    value = "1";
                    Logger.log("打开");
                    prefs.setIsOpenOfflineNotification(true);
                } else {
                    value = "0";
                    Logger.log("关闭");
                    prefs.setIsOpenOfflineNotification(false);
                }
                getPresenter().saveNotifySetting(type, value);
            }
        });
        voiceTogbtn.setOnToggleChanged(new ToggleButton.OnToggleChanged(){
            @Override
            public void onToggle(boolean on) {
                type = "voice";
                if (on) {
                    value = "1";
                    prefs.setIsOpenVoice(true);
                } else {
                    value = "0";
                    prefs.setIsOpenVoice(false);
                }
                getPresenter().saveNotifySetting(type, value);

            }
        });

        // The vibration switch sends the type string "shock", while its preference is stored
        // through setIsOpenVibrate.
        vibrateTogbtn.setOnToggleChanged(new ToggleButton.OnToggleChanged(){
            @Override
            public void onToggle(boolean on) {
                type = "shock";
                if (on) {
                    value = "1";
                    prefs.setIsOpenVibrate(true);
                } else {
                    value = "0";
                    prefs.setIsOpenVibrate(false);
                }
                getPresenter().saveNotifySetting(type, value);
            }
        });
    }

    /**
     * Only logs. This class defines no failure callback, so the prefs keep the new value either
     * way.
     */
    @Override
    public void setSettingSuccess() {
        Logger.log("用户设置成功");
    }

}
