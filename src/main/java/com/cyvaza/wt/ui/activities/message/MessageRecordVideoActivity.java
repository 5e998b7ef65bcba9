/*
 * Hosts a camera screen for sending a recorded video or a photo into a chat conversation.
 * getStartIntent packs the conversation type and id, initData reads them back, and initViews puts
 * a RecordVideoFragment into the preview container and hooks up the record button. The activity
 * never calls the fragment directly: it posts RecordVideoFragmentEvent actions tagged with its own
 * class name. Its subscriber reacts to result events that carry the same name by opening
 * PreviewVideoMessageActivity with the produced file. A long press starts recording once
 * permissions are held, and lifting the finger ends it.
 */
package com.cyvaza.wt.ui.activities.message;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseActivity;
import com.cyvaza.wt.data.events.FinishRecordVideoMsgEvent;
import com.cyvaza.wt.data.events.RecordVideoFragmentEvent;
import com.cyvaza.wt.ui.fragments.RecordVideoFragment;
import com.cyvaza.wt.widget.CircleBackgroundView;
import com.tencent.TIMConversationType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.VideoFileChecker;

public class MessageRecordVideoActivity extends BaseActivity {

    /**
     * Intent extra keys written by getStartIntent and read back in initData; the conversation type
     * travels as a Serializable extra.
     */
    public static final String INTENT_CONVERSATION_TYPE = "intent_conversation_type";
    public static final String INTENT_CONVERSATION_IMID = "intent_imid";
    private static final int PERMISSION_RECORD_VIDEO_REQUEST_CODE = 1002;
    private static final long EXPANDABLE_DURATION_TIME = 500;
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 1001;
    private static final SimpleDateFormat mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
            Locale.US);
    private String mImId;
    private TIMConversationType mConversationType;
    private RecordVideoFragment mRecordVideoFragment;
    /**
     * Touch handling for the record button. Only long press and finger-up do anything, calling
     * startRecording and stopRecording; clicks, zoom and move-out are ignored.
     */
    private CircleBackgroundView.GestureListener mRecordTouchListener = new CircleBackgroundView.GestureListener() {
        @Override
        public void onClickListener() {
        }


        @Override
        public void onLongClickListener() {
            startRecording();
        }

        @Override
        public void onUpListener(boolean isZoomView) {
            stopRecording();
        }

        @Override
        public void onZoom(boolean isZoomIn) {

        }

        @Override
        public void onMoveOut() {
        }

    };
    @BindView(R.id.iv_cancel) ImageView mCancelFinishButton;
    //预览界面的父容器
    @BindView(R.id.camera_preview_container) FrameLayout mCameraContainer;
    @BindView(R.id.video_record_button) CircleBackgroundView mRecordButton;
    @BindView(R.id.record_video_mode) TextView mRecordVideoModeButton;
    @BindView(R.id.take_photo_button_layout) FrameLayout mTakePhotoLayout;
    @BindView(R.id.take_photo_mode) TextView mTakePhotoModeButton;
    @BindView(R.id.iv_take_photo) ImageView mTakePhotoButton;

    public static void start(
            Activity activity, TIMConversationType conversationType, String imId) {
        Intent intent = getStartIntent(activity, conversationType, imId);
        activity.startActivity(intent);
    }

    public static Intent getStartIntent(
            Activity activity, TIMConversationType conversationType, String imId) {
        Intent intent = new Intent(activity, MessageRecordVideoActivity.class);
        intent.putExtra(INTENT_CONVERSATION_TYPE, conversationType);
        intent.putExtra(INTENT_CONVERSATION_IMID, imId);

        return intent;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_message_record_video;
    }

    @Override
    public void initData(Bundle bundle) {
        // An absent extra leaves the field null. Both values are only forwarded to
        // PreviewVideoMessageActivity when a result arrives.
        mConversationType = (TIMConversationType) getIntent().getSerializableExtra(INTENT_CONVERSATION_TYPE);
        mImId = getIntent().getStringExtra(INTENT_CONVERSATION_IMID);
    }

    @Override
    public void initViews() {
        showRecordVideoFragment();
        mRecordButton.setOnTouchListener(mRecordTouchListener);
    }

    @OnClick(R.id.iv_cancel)
    public void onClickCancelButton() {
        finish();
    }

    /**
     * 开始录制
     */
    private void startRecording() {
        // If any permission is missing, the system request is made and this press posts nothing,
        // so the user must long-press again after granting.
        if (grantCameraAndAudioPermission()) {
            // Clearing the record flag is how stopRecording later knows a recording was started:
            // it acts only when isRecordEnabled() is false, and action 5 sets the flag back.
            mRecordButton.setRecordEnable(false);
            // Cancel and both mode labels stay disabled until action 5 returns the file, so they
            // can't be used mid-recording.
            setOtherViewEnable(false);
            //开始录制
            EventBus.post(new RecordVideoFragmentEvent(3,
                    getComponentName().getClassName()));
        }
    }

    private void setOtherViewEnable(boolean isEnable) {
        mCancelFinishButton.setEnabled(isEnable);
        mTakePhotoModeButton.setEnabled(isEnable);
        mRecordVideoModeButton.setEnabled(isEnable);
    }


    /**
     * Collects each of the three permissions not yet granted and requests them together under
     * PERMISSION_RECORD_VIDEO_REQUEST_CODE. It returns true only when the list stays empty; for
     * example, camera granted but audio and storage missing gives a two-entry request and false.
     */
    private boolean grantCameraAndAudioPermission() {
        List<String> permissionList = new ArrayList<>();
        addPermission(permissionList, Manifest.permission.CAMERA);
        addPermission(permissionList, Manifest.permission.RECORD_AUDIO);
        addPermission(permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!CollectionUtils.isEmpty(permissionList)) {
            ActivityCompat.requestPermissions(this,
                    permissionList.toArray(new String[permissionList.size()]), PERMISSION_RECORD_VIDEO_REQUEST_CODE);
            return false;
        } else {
            // 所有权限都已授予
            return true;
        }
    }

    /**
     * Appends the permission only when it is not granted. The returned flag says whether it was
     * added, and the caller ignores it.
     */
    private boolean addPermission(List<String> permissionList, String permission) {
        boolean permissionAdd = false;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
            permissionAdd = true;
        }
        return permissionAdd;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1111: {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.CAMERA.equalsIgnoreCase(permissions[i])
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        //申请权限成功
                        EventBus.post(new RecordVideoFragmentEvent(1,
                                getComponentName().getClassName()));
                    }
                }
                break;
            }
        }
    }

    /**
     * 停止录制
     */
    private void stopRecording() {
        // 录制中抬起手指，录制结束
        if (!mRecordButton.isRecordEnabled()) {
            // A lift with the record flag still set does nothing. Otherwise the progress dialog
            // stays up until action 5 dismisses it.
            showProgressDialog(R.string.handling_video);
            //进行发送录制操作
            EventBus.post(new RecordVideoFragmentEvent(4,
                    getComponentName().getClassName()));
        }
    }

    public void showRecordVideoFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mRecordVideoFragment = RecordVideoFragment.newInstance(-1);
        // replace() swaps out any fragment already in the container, so the container holds only
        // the latest RecordVideoFragment; commit() applies the transaction asynchronously.
        fragmentManager.beginTransaction().replace(R.id.camera_preview_container, mRecordVideoFragment).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishRecordVideoMsgEvent event) {
        // Any FinishRecordVideoMsgEvent closes the screen; unlike RecordVideoFragmentEvent, it
        // gets no activity-name check.
        Logger.log("退出录制");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordVideoFragmentEvent event) {
        Logger.log("RecordVideoFragmentEvent");
        // Events reach every subscriber, so events tagged for another screen are dropped by
        // comparing the tagged class name, ignoring case.
        if (!event.getActivityName().equalsIgnoreCase(getComponentName().getClassName())) {
            Logger.log("RecordVideoFragmentEvent !ActivityName return");
            return;
        }
        // Any action besides 5 and 6, including the 3, 4 and 7 this activity posts itself, falls
        // to default and is ignored.
        switch (event.getAction()) {
            //文件生成成功
            case 5:
                dismissProgressDialog();
                setOtherViewEnable(true);
                mRecordButton.setRecordEnable(true);

                // The UI is unlocked before the length check, so a clip that is too short only
                // shows an error and leaves the screen ready to record again; the preview opens
                // only for a file the checker accepts.
                if (VideoFileChecker.getInstance().isLongEnough(event.getFilePath())) {
                    PreviewVideoMessageActivity.start(this,
                            event.getFilePath(),
                            mConversationType,
                            mImId,
                            2);
                } else {
                    showErrorMsg(R.string.video_is_too_short);
                }
                break;
            //图片生成成功
            case 6:
                // Re-enables the shutter that onClickTakePhoto disabled; a photo goes straight to
                // preview with no length check.
                mTakePhotoButton.setEnabled(true);
                dismissProgressDialog();
                PreviewVideoMessageActivity.start(this,
                        event.getFilePath(),
                        mConversationType,
                        mImId,
                        1);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.record_video_mode)
    public void onClickVideoRecordMode() {
        // Acts only when the mode labels are selected, which changeRecordMode leaves true in photo
        // mode; in video mode this click does nothing.
        if (mRecordVideoModeButton.isSelected()) {
            changeRecordMode(true);
        }
    }

    @OnClick(R.id.take_photo_mode)
    public void onClickTakePhotoMode() {
        // Mirrors the video handler: it switches to photo mode only from video mode, where the
        // labels are unselected.
        if (!mTakePhotoModeButton.isSelected()) {
            changeRecordMode(false);
        }
    }

    private void changeRecordMode(boolean isVideoRecordModel) {
        // Both labels take the same selected flag (false in video mode, true in photo mode), which
        // is the state the two click handlers test to decide whether a switch is needed.
        mRecordVideoModeButton.setSelected(!isVideoRecordModel);
        mTakePhotoModeButton.setSelected(!isVideoRecordModel);
        // Video mode enables the record button with the record background; photo mode disables it
        // and shows the separate take-photo button.
        mRecordButton.setRecordEnable(isVideoRecordModel);
        mRecordButton.setBackgroundResource(isVideoRecordModel ? R.drawable.ic_video_record : R.drawable.filter_record_circle);
        mTakePhotoButton.setVisibility(isVideoRecordModel ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.iv_take_photo)
    public void onClickTakePhoto() {
        // Stays disabled until action 6 returns the picture, so further taps are ignored until
        // then.
        mTakePhotoButton.setEnabled(false);
        EventBus.post(new RecordVideoFragmentEvent(7,
                getComponentName().getClassName()));
        showProgressDialog(R.string.handling_creating_picture);
    }

    private void scaleAnimator(final View view, final boolean isShow) {
        view.setVisibility(View.VISIBLE);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.SCALE_Y,
                isShow ? 1f : 0f);
        animator.setDuration(EXPANDABLE_DURATION_TIME);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return false;
    }

}
