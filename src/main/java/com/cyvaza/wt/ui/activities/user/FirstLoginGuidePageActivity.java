/*
 * Guides a first-time user to upload the phone's contacts. Continue asks for READ_CONTACTS if
 * needed, then uploads through ContactUploader on an IO thread with results delivered on the main
 * thread. Success records the upload in LoginPrefs and moves on to
 * FirstLoginAddContactFriendActivity. Skip, back and a denied permission all hand off to
 * LoginNavigator and close this page. The upload subscription is kept so that onDestroy can cancel
 * it.
 */
package com.cyvaza.wt.ui.activities.user;

import rx.Subscription;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseActivity;

import unnamed.ContactUploader;
import unnamed.HttpBaseSubscriber;
import unnamed.LoginNavigator;
import unnamed.LoginPrefs;
import unnamed.Logger;
import unnamed.SchedulerTransformers;
public class FirstLoginGuidePageActivity extends BaseActivity {
    private static final String TAG = "FirstLoginGuide";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Upload in progress. It is held so onDestroy can unsubscribe, and the callbacks then do not
     * run on a destroyed activity.
     */
    private Subscription mSubscribe;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FirstLoginGuidePageActivity.class));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_first_login_guide_page;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean navigationUp() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the guide without uploading: it hands off to LoginNavigator and finishes.
        LoginNavigator.navigate(this, null);
        finish();
    }

    @OnClick(R.id.jump)
    public void onClickJump() {
        onBackPressed();
    }

    @OnClick(R.id.btn_continue)
    public void onClickContinue() {
        // Uploads at once when permission is already granted; otherwise the upload waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        } else {
            uploadContacts();
        }
    }

    @Override
    protected void onDestroy() {
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
            mSubscribe = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    uploadContacts();
                } else {
                    // A denied or cancelled request continues through LoginNavigator,
                    // like skip.
                    LoginNavigator.navigate(this, null);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void uploadContacts() {
        showLoadingDialog();
        Logger.log(TAG, "上传通讯录");
        mSubscribe = ContactUploader.uploadContacts()
            .compose(SchedulerTransformers.<String>ioToMainThread())
            .subscribe(new HttpBaseSubscriber<String>() {
                @Override
                protected void _next(@Nullable String s) {
                    dismissLoadingDialog();
                    // The upload flag is saved before the next screen opens.
                    LoginPrefs.getInstance(WtApp.getAppContext()).setIsUploadContacts(true);
                    Logger.log(TAG, "上传通讯录成功");
                    FirstLoginAddContactFriendActivity.start(FirstLoginGuidePageActivity.this);
                    finish();
                }

                @Override
                protected void _onError(Throwable e) {
                    // On failure only the dialog is dismissed; the user stays here and can press
                    // continue to try again.
                    dismissLoadingDialog();
                    Logger.log(TAG, "上传通讯录失败");
                }
            });
    }
}
