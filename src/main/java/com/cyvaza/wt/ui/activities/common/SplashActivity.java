/*
 * Full-screen launch screen that makes sure a device id is stored and then sends the user onward.
 * initViews reads the saved id. When the id is empty, it asks for READ_PHONE_STATE, and either an
 * immediate grant or onRequestPermissionsResult calls initDeviceId and then navigation. navigation
 * opens the main screen only when the login flag and a non-empty token are both present, otherwise
 * the login/register screen, and it finishes the splash in every case.
 */
package com.cyvaza.wt.ui.activities.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseActivity;
import com.cyvaza.wt.ui.activities.account.LoginRegisterActivity;
import com.umeng.analytics.MobclickAgent;

import unnamed.AppInstallPrefs;
import unnamed.DeviceUtils;
import unnamed.ImManager;
import unnamed.LoginPrefs;
import unnamed.TokenPrefs;
import unnamed.Logger;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the phone-state permission
     * request.
     */
    private static final int REQUEST_CODE_PHONE_STATE = 1;

    private static final String TAG = "SplashActivity";

    private AppInstallPrefs mInstallPrefs;


    @Override
    public int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is already set when any base-class callback,
        // such as initViews, reads it.
        mInstallPrefs = AppInstallPrefs.getInstance(this);

        Window window = getWindow();
        // The full-screen flag is applied before the base onCreate runs, so the window is full
        // screen from the start of setup.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

    }

    @Override
    public void initViews() {
        super.initViews();

        MobclickAgent.a(true);

        String deviceId = mInstallPrefs.getDeviceId();
        Log.d(TAG, "initViews: " + deviceId);
        // An empty id means none was saved yet. A denied request still navigates but leaves the id
        // empty, so this permission check repeats on the next launch.
        if (TextUtils.isEmpty(deviceId)) {
            int res = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (res != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "initViews: 没有权限");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_PHONE_STATE);
            } else {
                Log.d(TAG, "initViews: 有权限");

                initDeviceId();

                navigation();
            }
        } else {
            navigation();
        }
    }

    /**
     * Exceptions from reading or saving the id are caught and printed, so callers always go on to
     * navigation, even without an id.
     */
    private void initDeviceId() {
        try {
            String deviceId = DeviceUtils.getDeviceId(this);
            Logger.print("deviceId=" + deviceId);

            mInstallPrefs.setDeviceId(deviceId);
            saveDeviceIdToSDCard(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveDeviceIdToSDCard(String deviceId) {
    }

    private void navigation() {
        LoginPrefs loginPrefs = LoginPrefs.getInstance(this);
        TokenPrefs tokenPrefs = new TokenPrefs(this);
        String token = tokenPrefs.getToken();
        Log.d(TAG, "navigation: token=" + token);
        // Both conditions are needed: a login flag with an empty token, or a token without the
        // flag, sends the user to LoginRegisterActivity.
        if (loginPrefs.getIsLogin() && !TextUtils.isEmpty(token)) {
            ImManager.getInstance().loginIm(true);

            MainActivity.start(SplashActivity.this);
        } else {

            LoginRegisterActivity.start(SplashActivity.this);
        }

        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PHONE_STATE: {
                // grantResults is empty when the request is interrupted, and that case is handled
                // like a denial. Both branches end in navigation.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    initDeviceId();

                    navigation();
                } else {
                    navigation();
                }
                break;
            }
        }
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty body: back presses are ignored, so the splash can only be left through navigation.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
    }
}
