/*
 * Runs the app's about screen. It shows the version label and handles taps on four rows: a web
 * profile page, a bottom dialog that offers to call a phone number, the app's store listing, and a
 * one-to-one chat with a support account. The view fields and the click handler are wired through
 * UserSettingAboutActivity_ViewBinding. The phone flow spans two callbacks. The dialog's confirm
 * button either places the call at once or asks for CALL_PHONE, and onRequestPermissionsResult
 * places it once the permission is granted. Both read the number from the shared commit field,
 * which is filled when the dialog is built.
 */
package com.cyvaza.wt.ui.activities.user;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseActivity;
import com.cyvaza.wt.common.utils.EasyPermissionsEx;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.tencent.TIMConversationType;

import unnamed.DensityUtils;
import unnamed.EmptyPresenter2;
import unnamed.EmptyPresenterImpl2;
import unnamed.Logger;
import unnamed.ServiceLocator;

public class UserSettingAboutActivity extends BaseActivity {


    @BindView(R.id.about_us_weibo)
    RelativeLayout weibo_layout;
    @BindView(R.id.about_us_phone)
    RelativeLayout phone_layout;
    @BindView(R.id.about_us_version)
    TextView aboutUsVersion;


    EmptyPresenter2 mUserSettingAboutPresenter;

    /**
     * Starts the screen with an explicit intent and no extras. No FLAG_ACTIVITY_NEW_TASK is added,
     * so callers should pass an Activity context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserSettingAboutActivity.class));
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_setting_new_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Prefixes "v" to whatever DensityUtils.getVersionName returns, so a name of "1.4.0" is
        // shown as "v1.4.0".
        aboutUsVersion.setText("v" + DensityUtils.getVersionName(this));
    }

    @Override
    public void initInjector() {
        super.initInjector();
        mUserSettingAboutPresenter = new EmptyPresenterImpl2(ServiceLocator.getInstance().getAccountApi());
    }

    /**
     * One handler serves all four rows, chosen by the clicked view's id. The binding class
     * forwards each click here through a debouncing listener.
     */
    @OnClick({R.id.about_us_weibo, R.id.about_us_phone, R.id.praise, R.id.feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_us_weibo:
                // Hands the web profile URI to whichever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse("http://www.weibo.com/u/1000000000?topnav=1&wvr=6&topsug=1&is_hot=1");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.about_us_phone:
                // Reuses the cache-clearing dialog layout at full width along the bottom. Its
                // title becomes the call prompt, the confirm button shows the number, and the
                // divider is made transparent.
                final MaterialDialog dialog = createMaterialDialog(R.layout.clean_cache_layout);
                setCommonDialogFull(dialog, Gravity.BOTTOM);
                ((TextView) dialog.findViewById(R.id.cachesize)).setText(R.string.call_phone);
                // Stored in a field rather than a local because onRequestPermissionsResult later
                // reads the number to dial from this view.
                commit = ((TextView) dialog.findViewById(R.id.commit));
                commit.setText("020-55500000");
                ((TextView) dialog.findViewById(R.id.split)).setBackgroundColor(getResources().getColor(R.color.wt_transparent));
                dialog.findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        // From API 23 on, CALL_PHONE is granted at runtime, so it is checked
                        // before ACTION_CALL is sent. Older releases grant it at install and dial
                        // directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (EasyPermissionsEx.hasPermissions(UserSettingAboutActivity.this, Manifest.permission.CALL_PHONE)) {
                                Logger.info("有权限");
                                //拨打电话的意图
                                String trim = commit.getText().toString();
                                // The button text becomes the tel: URI, so a text of "123" gives
                                // "tel:123".
                                Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + trim));
                                startActivity(intent2);

                            } else {
                                //请求权限
                                Logger.info("没有权限，去请求");

                                try {
                                    // The answer arrives later in onRequestPermissionsResult under
                                    // request code READ_EXTROSTORAGE (2), and the call is placed
                                    // there, not here.
                                    ActivityCompat.requestPermissions(UserSettingAboutActivity.this, new String[]{Manifest.permission.CALL_PHONE}, READ_EXTROSTORAGE);
                                } catch (Exception e) {
                                    showErrorMsg(getString(R.string.no_permission_dial));
                                }

                                // This is logged as soon as the request is sent, before the user
                                // has answered.
                                Logger.info("被拒绝了，弹出对话框提醒用户");
                            }
                        } else {

                            // Below API 23, any exception from starting the call is shown as the
                            // no_permission_dial message.
                            try {
                                //拨打电话的意图
                                String trim = commit.getText().toString();
                                Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + trim));
                                startActivity(intent2);
                            } catch (Exception e) {
                                showErrorMsg(getString(R.string.no_permission_dial));
                                e.printStackTrace();
                            }

                        }
                    }
                });
                // Both dialog buttons share the same background drawable.
                dialog.findViewById(R.id.cancle).setBackgroundResource(R.drawable.clean_cache);
                dialog.findViewById(R.id.commit).setBackgroundResource(R.drawable.clean_cache);
                dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.praise:
                try {
                    // A market: URI built from this app's own package name opens its store
                    // listing. If no app can handle it, ActivityNotFoundException shows
                    // no_find_market instead.
                    Uri uri2 = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                    // The store listing opens in its own task.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    showErrorMsg(getString(R.string.no_find_market));
                }

                break;
            case R.id.feedback:

                // Builds a minimal peer with the fixed im id "SupportAdmin" and a localized
                // nickname, so the support chat opens as a C2C conversation.
                UserInfoEntity userInfoEntity = new UserInfoEntity();
                userInfoEntity.setImid("SupportAdmin");
                userInfoEntity.setNickname(getString(R.string.Wetoo_assistant));
                ChatMesActivity.start(UserSettingAboutActivity.this, TIMConversationType.C2C, userInfoEntity);
                break;

        }
    }

    /**
     * Null until the phone dialog has been built once. It is overwritten each time the dialog is
     * rebuilt.
     */
    private TextView commit;
    /**
     * Request code 2, used to match the CALL_PHONE request with its result.
     */
    private final static int READ_EXTROSTORAGE = 2;

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored.
        switch (requestCode) {
            case READ_EXTROSTORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.info("授权了权限");
                    String trim = commit.getText().toString();
                    // Dials the number still shown on the dialog's confirm button, even though the
                    // dialog has already been dismissed.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + trim)));

                } else {
                    //拒绝，提醒用户
                    Logger.info("权限被拒绝了，提示用户");
                    showErrorMsg(getString(R.string.no_permission_dial));
                }
                return;
        }
    }

}
