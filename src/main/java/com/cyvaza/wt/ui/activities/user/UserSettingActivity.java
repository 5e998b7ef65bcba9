/*
 * Runs the user settings screen: five privacy toggles, nickname, bound phone, language and other
 * links, cache clearing and logout. Each toggle listener stores the new state in UserSettingPrefs
 * where one exists and hands a type/value pair to the presenter's saveSetting. The presenter
 * answers through the SettingsView callbacks (setUserAccountInfo, setUserSettingInfo,
 * setUserLogout), which set the phone row and the toggles. Nickname and phone edits run in child
 * screens started for a result, and onActivityResult copies what they return into the rows.
 * onResume measures the cache folder off the main thread, and the clean-cache row needs that
 * result before it offers its dialog.
 */
package com.cyvaza.wt.ui.activities.user;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.common.widget.com.zcw.togglebutton.ToggleButton;
import com.cyvaza.wt.data.bo.user.UserAccountInfo;
import com.cyvaza.wt.data.bo.user.UserSettingInfoEntity;
import com.cyvaza.wt.data.events.NickChangeEvent;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import unnamed.FileCacheUtils;
import unnamed.LoginNavigator;
import unnamed.Logger;
import unnamed.PresenterModule;
import unnamed.SettingsView;
import unnamed.UserActivityComponentImpl;
import unnamed.UserSettingPresenter2;
import unnamed.UserSettingPrefs;

/**
 * 用户设置页面
 */

public class UserSettingActivity extends BaseMvpActivity<SettingsView, UserSettingPresenter2> implements SettingsView {

    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.user_setting_nickname)
    RelativeLayout userSettingNickname;
    @BindView(R.id.user_setting_phone_number)
    RelativeLayout userSettingPhoneNumber;
    @BindView(R.id.user_setting_phone_txt)
    TextView userSettingPhoneTxt;
    @BindView(R.id.user_setting_nearby)
    RelativeLayout userSettingNearby;
    @BindView(R.id.user_setting_public_nearby)
    RelativeLayout userSettingPublicNearby;
    @BindView(R.id.user_setting_hot)
    RelativeLayout userSettingHot;
    @BindView(R.id.user_setting_notify)
    RelativeLayout userSettingNotify;
    @BindView(R.id.user_setting_language)
    RelativeLayout userSettingLanguage;
    @BindView(R.id.user_setting_callback)
    RelativeLayout userSettingCallback;
    @BindView(R.id.user_setting_clean_cache)
    RelativeLayout userSettingCleanCache;
    @BindView(R.id.user_setting_secret)
    RelativeLayout userSettingSecret;
    @BindView(R.id.user_setting_about_us)
    RelativeLayout userSettingAboutUs;
    @BindView(R.id.text_logout)
    TextView textLogout;
    /**
     * Intent extra key under which start passes the nickname; initData reads it back to fill the
     * nickname row.
     */
    public static final String NICKNAME = "nickname";
    @BindView(R.id.user_setting_nickname_txt)
    TextView userSettingNicknameTxt;
    @BindView(R.id.user_setting_more2)
    ImageView userSettingMore2;
    @BindView(R.id.nearby_person)
    ToggleButton nearbyPerson;
    @BindView(R.id.public_nearby_person)
    ToggleButton publicNearbyPerson;
    @BindView(R.id.hot_person)
    ToggleButton hotPerson;
    @BindView(R.id.comment_tog)
    ToggleButton commentTog;
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.addfriend_chat_tog)
    ToggleButton addfriendChatTog;
    @BindView(R.id.addfriend_chat)
    RelativeLayout addfriendChat;
    @BindView(R.id.user_setting_more)
    ImageView userSettingMore;
    @BindView(R.id.user_info_host_sheet)
    LinearLayout userInfoHostSheet;
    /**
     * True once the phone is known to be bound, either from setUserAccountInfo or from a
     * successful bind result; while it is true, clicks on the phone row do nothing.
     */
    private boolean isBind = false;
    /**
     * Formatted cache size from the last finished scan; while it is null or empty, the clean-cache
     * row shows the no-cache error instead of the dialog.
     */
    private String fileCacheSize;
    /**
     * Raw folder size from FileCacheUtils.getFolderSize, handed to UserSettingCleanCacheActivity
     * on confirm; if a scan throws, it keeps its previous value.
     */
    private long cacheSize;
    /**
     * Static, so every instance shares it; each toggle listener overwrites type and value just
     * before calling saveSetting, so they hold only the most recent change.
     */
    private static String type;
    private static String value;
    /**
     * Cache root folder that onResume measures.
     */
    private static final String path = FileCacheUtils.cacheRootDir;
    /**
     * The running cache-size scan, kept so a later onResume or onDestroy can cancel it.
     */
    private Subscription cacheSizeSubscription;

    /**
     * Opens the screen with the nickname to show; it is started without a request code, so no
     * result comes back to the caller.
     */
    public static void start(Context context, String nickname) {
        Intent intent = new Intent(context, UserSettingActivity.class);
        intent.putExtra(NICKNAME, nickname);
        context.startActivity(intent);
    }

    /**
     * Must be injected before createPresenter is called, because createPresenter returns this
     * field as it is.
     */
    @Inject
    UserSettingPresenter2 mUserSettingPresenter;

    @NonNull
    @Override
    public UserSettingPresenter2 createPresenter() {
        return mUserSettingPresenter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_setting;
    }


    /**
     * Sets up the five toggle listeners, shows the nickname from the launching intent, then asks
     * the presenter for account info and saved settings; those answers arrive later through
     * setUserAccountInfo and setUserSettingInfo.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Local settings store: the listeners write to it so the choice is kept on the device as
        // well as being passed to the presenter.
        final UserSettingPrefs prefs = UserSettingPrefs.getInstance(this);
        // When nearby visibility is turned off, the dependent public-nearby toggle is also
        // switched off and disabled and its pref is cleared, so the public flag cannot stay on
        // while nearby is off; turning nearby on only re-enables it.
        nearbyPerson.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                type = "nearby";
                if (on) {
                    value = "1";
                    prefs.setIsAppearanceNearbyPerson(true);
                    publicNearbyPerson.setEnabled(true);
                    showSuccessMsg(getString(R.string.other_not_find_you));
                } else {
                    value = "0";
                    prefs.setIsAppearanceNearbyPerson(false);
                    publicNearbyPerson.setToggleOff();
                    publicNearbyPerson.setEnabled(false);
                    prefs.setIsPublicAppearanceNearbyPerson(false);
                    showSuccessMsg(getString(R.string.other_not_found_you));
                }
                // For example, switching nearby off sends type "nearby" with value "0"; the other
                // listeners follow the same pattern with their own type.
                getPresenter().saveSetting(type, value);
            }
        });
        hotPerson.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                type = "hot";
                if (on) {
                    value = "1";
                    prefs.setIsHotAppearancen(true);
                    hotPerson.setToggleOn();
                    showSuccessMsg(getString(R.string.public_video_appera_hot));
                } else {
                    value = "0";
                    prefs.setIsHotAppearancen(false);
                    hotPerson.setToggleOff();
                    showSuccessMsg(getString(R.string.public_video_appera_not_hot));
                }
                getPresenter().saveSetting(type, value);
            }
        });
        // Public nearby position: only the pref and the setting are updated, and no message is
        // shown.
        publicNearbyPerson.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                type = "nearbyPlayPosition";
                if (on) {
                    value = "1";
                    prefs.setIsPublicAppearanceNearbyPerson(true);
                } else {
                    value = "0";
                    prefs.setIsPublicAppearanceNearbyPerson(false);
                }
                getPresenter().saveSetting(type, value);
            }
        });
        // Friend-only chat setting, sent as "imAppleFriend"; each state has its own pref value and
        // message.
        addfriendChatTog.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                type = "imAppleFriend";
                if (on) {
                    value = "1";
                    prefs.setIsAddFriendChat(true);
                    showSuccessMsg(getString(R.string.only_friend_chat));
                } else {
                    value = "0";
                    prefs.setIsAddFriendChat(false);
                    showSuccessMsg(getString(R.string.not_only_friend_chat));
                }
                getPresenter().saveSetting(type, value);
            }
        });
        // The comment setting goes only to the presenter; no local pref is kept, so its state when
        // the screen opens comes from setUserSettingInfo alone.
        commentTog.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                type = "comment";
                if (on) {
                    value = "1";
                    showSuccessMsg(getString(R.string.all_comment_video));
                } else {
                    value = "0";
                    showSuccessMsg(getString(R.string.only_friend_cmment));
                }
                getPresenter().saveSetting(type, value);
            }
        });
        // The nickname comes from the start extra; setUserAccountInfo does not change this row.
        userSettingNicknameTxt.setText(getIntent().getStringExtra(NICKNAME));

        //获取用户信息
        getPresenter().loadAccountInfo();
        //获取用户设置
        getPresenter().loadUserSetting();
        // Applies the locally stored friend-chat choice straight away; setUserSettingInfo replaces
        // it later if the loaded value is 0 or 1.
        if (prefs.getIsAddFriendChat()) {
            addfriendChatTog.setToggleOn(false);
        } else {
            addfriendChatTog.setToggleOff();
        }

    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the activity component from the app component and a new PresenterModule, then
        // injects this activity, which fills mUserSettingPresenter.
        UserActivityComponentImpl.builder()
                .setAppComponent(getAppComponent())
                .setUserModule(new PresenterModule())
                .build().inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the bind-phone launch in onClick; the bound number arrives
        // under "number" and marks the phone as bound, so the row stops responding to clicks.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String phone = data.getStringExtra("number");
            isBind = true;
            userSettingPhoneTxt.setText(phone);
        }
        // Request code 1000 matches the nickname edit launch; the new name is shown here and
        // posted as a NickChangeEvent so other subscribers can update.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            String nickname = data.getStringExtra("usernickname");
            userSettingNicknameTxt.setText(nickname);
            EventBus.post(new NickChangeEvent(nickname));
        }
    }

    @OnClick({R.id.user_setting_nickname,
            R.id.user_setting_phone_number, R.id.user_setting_notify,
            R.id.user_setting_language, R.id.user_setting_callback,
            R.id.user_setting_clean_cache, R.id.user_setting_secret, R.id.user_setting_about_us,
            R.id.text_logout})
    public void onClick(View view) {
        // Only the nickname and phone rows launch for a result; the other rows just open their
        // screen, and logout first asks for confirmation.
        switch (view.getId()) {
            case R.id.user_setting_nickname:
                UserNickOrGroupNameModifyActivity.start(this, userSettingNicknameTxt.getText().toString(), 1000);
                break;
            case R.id.user_setting_phone_number:
                // Once a phone is bound, it cannot be rebound from this row.
                if (!isBind) {
                    UserSettingBindPhoneActivity.start(this, 100);
                }
                break;
            case R.id.user_setting_notify:
                UserNotificationActivity.start(this);
                break;
            case R.id.user_setting_language:
                UserLanguageActivity.start(this);
                break;
            case R.id.user_setting_callback:
                UserSettingFeedBackActivity.start(this);
                break;
            case R.id.user_setting_clean_cache:
                // fileCacheSize is still empty if the folder is missing or if the background scan
                // started in onResume has not delivered its result yet.
                if (TextUtils.isEmpty(fileCacheSize)) {
                    showErrorMsg(R.string.nocache);
                    return;
                }
                // Bottom-anchored, full-width dialog that shows the formatted size; confirming
                // closes it and passes the raw cacheSize to UserSettingCleanCacheActivity.
                final MaterialDialog dialog = createMaterialDialog(R.layout.clean_cache_layout);
                setCommonDialogFull(dialog, Gravity.BOTTOM);
                TextView size = (TextView) dialog.findViewById(R.id.cachesize);
                // The clear_cache string has a format slot that is filled with the formatted size
                // text.
                size.setText(String.format(getString(R.string.clear_cache), fileCacheSize));
                TextView lineview = (TextView) dialog.findViewById(R.id.split);
                lineview.setBackgroundColor(getResources().getColor(R.color.wt_transparent));
                dialog.findViewById(R.id.commit).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                UserSettingCleanCacheActivity.start(UserSettingActivity.this, cacheSize);
                            }
                        });
                dialog.findViewById(R.id.cancle)
                        .setBackgroundResource(R.drawable.clean_cache);
                dialog.findViewById(R.id.commit)
                        .setBackgroundResource(R.drawable.clean_cache);
                dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.user_setting_secret:
                UserPrivacyActivity.start(this);
                break;
            case R.id.user_setting_about_us:
                UserSettingAboutActivity.start(this);
                break;
            case R.id.text_logout:
                showLogoutDialog();
                break;
        }
    }

    /**
     * Reuses the photo-picker dialog layout: its first button becomes confirm logout and its
     * second becomes cancel.
     */
    private void showLogoutDialog() {
        final MaterialDialog dialog = createMaterialDialog(R.layout.user_photo_select);
        setCommonDialog(dialog);
        TextView takePhoto = (TextView) dialog.findViewById(R.id.take_photo);
        takePhoto.setText(R.string.user_setting_confirm_out);
        TextView selectPhoto = (TextView) dialog.findViewById(R.id.select_photo);
        selectPhoto.setText(R.string.user_setting_cancel_out);

        takePhoto.setBackgroundResource(R.drawable.dialog_topleftandright_background);
        selectPhoto.setBackgroundResource(R.drawable.dialog_bottomleftandright_background);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Logout goes through the presenter; the move to the login screen happens only
                // when the presenter calls setUserLogout.
                doLoginOut();
            }
        });
        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void doLoginOut() {
        getPresenter().logout();
    }

    //计算缓存大小
    @Override
    protected void onResume() {
        // Measures on every resume, so coming back from the clean-cache screen gives a fresh size.
        super.onResume();
        File file = new File(path);
        // With no cache folder, the size is reset and no scan starts, so the clean-cache row
        // reports that there is no cache.
        if (!file.exists()) {
            fileCacheSize = null;
            return;
        }
        // Cancels any earlier scan so that two scans cannot race to set fileCacheSize.
        if (cacheSizeSubscription != null) {
            cacheSizeSubscription.unsubscribe();
        }
        // Walks the folder on the io scheduler and delivers the formatted text on the main thread,
        // where onClick reads fileCacheSize.
        cacheSizeSubscription = Observable.just(file).map(new Func1<File, String>() {
            @Override
            public String call(File file) {
                try {
                    cacheSize = FileCacheUtils.getFolderSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return FileCacheUtils.formatFileSize(cacheSize);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String size) {
                        Logger.log("缓存大小为:" + size);
                        fileCacheSize = size;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops a pending scan so its callback does not run after the activity is gone.
        if (cacheSizeSubscription != null) {
            cacheSizeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NickChangeEvent event) {
    }

    /**
     * Presenter callback after saveSetting succeeds; it only logs, because the toggle already
     * shows the new state.
     */
    @Override
    public void setSettingSuccess() {
        Logger.log("设置成功");
    }

    /**
     * An isBindPhone value of 1 means bound and shows the mobile number; any other value shows the
     * not-bound text and keeps the phone row clickable.
     */
    @Override
    public void setUserAccountInfo(UserAccountInfo userAccountInfo) {
        if(userAccountInfo.getIsBindPhone()==1){
            isBind = true;
            userSettingPhoneTxt.setText(userAccountInfo.getMobile());
        }else{
            isBind = false;
            userSettingPhoneTxt.setText(R.string.user_setting_not_bind_phone);
        }
    }

    /**
     * Presenter callback after logout; the entity is not read, and the screen goes straight to
     * login.
     */
    @Override
    public void setUserLogout(Object entity) {
        Logger.log("用户退出成功,跳转到登陆页面");
        LoginNavigator.navigateToLogin(UserSettingActivity.this);
    }

    /**
     * For comment and imAppleFriend, only the values 1 and 0 change the toggle, and any other
     * value leaves it as it is; hot and nearby are only ever switched off here, so a value other
     * than 0 leaves them in their current state.
     */
    @Override
    public void setUserSettingInfo(UserSettingInfoEntity userSettingInfo) {
        Logger.log("获取成功");
        if(userSettingInfo.getComment()==1){
            commentTog.setToggleOn();
        }else if(userSettingInfo.getComment()==0){
            commentTog.setToggleOff(false);
        }
        if(userSettingInfo.getHot()==0){
            hotPerson.setToggleOff();
        }
        // A nearby value of 0 also switches off and disables the public toggle, matching what the
        // nearby listener does.
        if(userSettingInfo.getNearby()==0){
            nearbyPerson.setToggleOff();
            publicNearbyPerson.setToggleOff();
            publicNearbyPerson.setEnabled(false);
        }
        if(userSettingInfo.getNearbyPlayPosition()==0 && userSettingInfo.getNearby()==0){
            publicNearbyPerson.setToggleOff();
        }
        if(userSettingInfo.getNearbyPlayPosition()==0){
            publicNearbyPerson.setToggleOff();
        }
        // The loaded friend-chat value overrides the pref-based state set in initData when it is 1
        // or 0.
        if(userSettingInfo.getImAppleFriend()==1){
            addfriendChatTog.setToggleOn(false);
        }else if(userSettingInfo.getImAppleFriend()==0){
            addfriendChatTog.setToggleOff();
        }
    }
}
