/*
 * Shows a camera preview in which each frame from CameraHolder passes through FaceDetector and is
 * drawn by a Renderer onto a TextureView, and records that rendered output as video or saves it as
 * a photo. CameraHolder delivers frames to onVideoBuffer. The Renderer reports its output size to
 * onRenderPrepared, which sizes the VideoRecorder and loads the face tracking data on the IO
 * scheduler, and onFrameRendered passes each drawn frame on to the recorder. Commands arrive as
 * RecordVideoFragmentEvents filtered by activity class name, and results go back out on the same
 * bus with a file path. The camera opens in onResume and closes in onPause, and delayed retries
 * run on a main-looper Handler.
 */
package com.cyvaza.wt.ui.fragments;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.Observable;
import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ifinver.finengine.CameraHolder;
import com.ifinver.finengine.FaceDetector;
import com.ifinver.finengine.Renderer;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.fragments.BaseFragment;
import com.cyvaza.wt.data.bo.videochat.VideoRoomLeaveEvent;
import com.cyvaza.wt.data.events.RecordVideoFragmentEvent;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.widget.DoubleClickTextureView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppInstallPrefs;
import unnamed.BaseSubscriber;
import unnamed.EventBus;
import unnamed.FileCacheUtils;
import unnamed.ImageCompressor;
import unnamed.Logger;
import unnamed.SchedulerTransformers;
import unnamed.VideoRecorder;

/**
 * Acts both as the camera listener passed to CameraHolder.start and as the render listener passed
 * to the Renderer constructor, so frame data and render callbacks both land in this class.
 */
public class RecordVideoFragment extends BaseFragment implements CameraHolder.CameraListener,
                Renderer.RenderListener {

    /**
     * Bundle key under which newInstance stores the camera id that onCreate reads back.
     */
    private static final String CAMERAID = "cameraid";
    public static final int REQUEST_PERMISSION_CAMERA_CODE = 1111;
    /**
     * Fade duration in milliseconds used by scaleAnimator for the record indicator.
     */
    private static final long EXPANDABLE_DURATION_TIME = 500L;
    /**
     * Locale.US keeps the digits in file names ASCII whatever the device locale is.
     */
    private static final SimpleDateFormat mDateTimeFormat;
    /**
     * Set only after VideoRecorder.start returns true and cleared by stopRecording; the progress
     * runnable polls it to decide whether to keep ticking.
     */
    private boolean isRecording;
    /**
     * Holds the result of the last onCameraStart call; startRecording shows an error instead of
     * recording while it is false.
     */
    private boolean isCameraInitialized;
    private Renderer mRenderer;
    private VideoRecorder mRecordManager;
    /**
     * Wall-clock start of the current recording in milliseconds; updateRecordProgress subtracts it
     * from the current time to get the elapsed time.
     */
    private long mStartRecordTime;

    @BindView(R.id.texture_preview_view)
    DoubleClickTextureView mPreviewTextureView;
    /**
     * Its max also serves as the recording limit in milliseconds, because progress is set to the
     * elapsed milliseconds.
     */
    @BindView(R.id.pb_progressbar)
    ProgressBar mRecordIndicatorBar;

    private OnRecordActionListener mRecordListener;
    /**
     * Main-looper handler created in initViews; it runs the camera retries and the progress ticks,
     * and onPause removes pending retries from it.
     */
    private Handler mHandler;

    /**
     * Process model applied when the tracking data is loaded in onRenderPrepared; onCameraStart
     * later replaces it according to which camera opened.
     */
    private int faceSkinMode = FaceDetector.ASL_PROCESS_MODEL_FACEBEAUTY;

    /**
     * Set by action 7 and consumed by the next onVideoBuffer call, so one request captures one
     * frame.
     */
    private boolean mTakePhoto = false;

    /**
     * -1 means no camera was chosen, and startCamera then uses the CameraHolder.start overload
     * that takes no id.
     */
    private int cameraID = -1;

    static {
        mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
    }

    /**
     * Names have one-second resolution, and saveDataAsPhoto writes nothing when a file with the
     * name already exists.
     */
    private String getDateTimeString() {
        GregorianCalendar calendar = new GregorianCalendar();
        return mDateTimeFormat.format(calendar.getTime());
    }


    /**
     * Marks that the permission dialog has been requested, so the request is issued at most once
     * per fragment instance.
     */
    private boolean isCameraPermissionRequest = false;

    /**
     * Returns false only on the call that finds the permission missing and issues the request;
     * once a request has gone out, later calls skip the check and return true.
     */
    private boolean grantCameraPermission() {
        boolean isPermissionGranted = true;
        Logger.log("grantCameraPermission", "startCamera isCameraPermissionRequest = " + isCameraPermissionRequest);

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED && !isCameraPermissionRequest) {
            isPermissionGranted = false;
            isCameraPermissionRequest = true;
            requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA_CODE);
        }

        return isPermissionGranted;
    }

    /**
     * Called from the recorder's stop callback; posts an action-5 event tagged with the host
     * activity's class name, which the event handler below uses to ignore events meant for other
     * activities.
     */
    private void handleVideoRecord(String path) {
        RecordVideoFragmentEvent event = new RecordVideoFragmentEvent(5,
                            getActivity().getComponentName().getClassName());
        event.setFilePath(path);
        EventBus.post(event);
    }

    /**
     * Pass -1 for the default camera; with id 1, startCamera also toggles to the front camera if
     * CameraHolder opened a back camera.
     */
    public static RecordVideoFragment newInstance (int cameraID) {
        RecordVideoFragment recordVideoFragment = new RecordVideoFragment();
        Bundle arg = new Bundle();
        arg.putInt(CAMERAID, cameraID);
        recordVideoFragment.setArguments(arg);
        return recordVideoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when no id was stored.
        cameraID = getArguments().getInt(CAMERAID, -1);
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
    public int getContentLayout() {
        return R.layout.record_video_fragment;
    }

    /**
     * The Renderer is created before it is set as the surface listener, because it is that
     * listener; a double tap switches cameras only when grantCameraPermission returns true.
     */
    @Override
    public void initViews() {
        Logger.log("initViews");
        mRecordManager = new VideoRecorder();
        mRenderer = new Renderer(getContext(), this);
        mPreviewTextureView.setSurfaceTextureListener(mRenderer);
        mPreviewTextureView.setListener(new DoubleClickTextureView.DoubleClickListener2() {

            @Override
            public void onDoubleClick() {
                if(grantCameraPermission()){
                    CameraHolder.getInstance().toggleCamera();
                }
            }
        });
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs ImageCompressor through the ioToMainThread transformer and posts an action-6 event with
     * the resulting path; the result is dropped when the path is empty or the fragment has no
     * activity.
     */
    private void saveBitmap(Bitmap bitmap) {
        ImageCompressor.compress(bitmap).compose(SchedulerTransformers.<String>ioToMainThread())
                            .subscribe(new BaseSubscriber<String>() {
                                @Override
                                public void onNext(String newImageFile) {
                                    if (!TextUtils.isEmpty(newImageFile) && getActivity() != null) {
                                        RecordVideoFragmentEvent event = new RecordVideoFragmentEvent
                                                            (6,
                                                            getActivity().getComponentName().getClassName());
                                        event.setFilePath(newImageFile);
                                        EventBus.post(event);
                                    }
                                }
                            });
    }

    // Converts an NV21 preview frame to a rotated (and mirrored for the front camera) JPEG file
    private void saveDataAsPhoto(byte[] data, final int width, final int height, final int degree,
                                 final boolean frontCurrent) {
        // The frame is JPEG-encoded at quality 80 and decoded back into a bitmap so that a Matrix
        // can be applied to it.
        Observable.just(new YuvImage(data, ImageFormat.NV21, width, height, null))
                            .map(new Func1<YuvImage, String>() {
                                @Override
                                public String call(YuvImage image) {
                                    File dir = new File(FileCacheUtils.photoDir);
                                    Logger.log("path=" + dir.toString());
                                    // The result of mkdirs is ignored; the canWrite check below
                                    // decides whether anything is written.
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }
                                    if (dir.canWrite()) {
                                        File photoFile = new File(dir, getDateTimeString() + ".jpg");
                                        if (!photoFile.exists()) {
                                            try {
                                                // The empty file is created first, and
                                                // FileCacheUtils.saveBitmap then writes the
                                                // transformed image to its path.
                                                photoFile.createNewFile();
                                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                image.compressToJpeg(new Rect(0, 0, width, height), 80, stream);
                                                Bitmap bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0,
                                                                    stream.size());
                                                stream.close();
                                                Matrix matrix = new Matrix();
                                                // For example, degree 90 gives a 270 rotation, and
                                                // degree 0 gives 360, a full turn that leaves the
                                                // image unchanged.
                                                matrix.postRotate(360 - degree);
                                                if (frontCurrent) {
                                                    // Because postScale follows the rotation, the
                                                    // horizontal flip is applied to the already rotated
                                                    // image.
                                                    matrix.postScale(-1.0F, 1.0F);
                                                }
                                                FileCacheUtils.saveBitmap(Bitmap.createBitmap(bitmap, 0, 0,
                                                                    bitmap.getWidth(), bitmap.getHeight(), matrix, true),
                                                                    photoFile.getPath());
                                                return photoFile.getPath();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Reached when the directory isn't writable, the name already
                                    // exists or an IOException was thrown; the subscriber below
                                    // then posts nothing.
                                    return null;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String newImageFile) {
                                    if (!TextUtils.isEmpty(newImageFile)) {
                                        RecordVideoFragmentEvent event = new RecordVideoFragmentEvent
                                                            (6,
                                                            getActivity().getComponentName().getClassName());
                                        event.setFilePath(newImageFile);
                                        EventBus.post(event);
                                    }
                                }
                            });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume");
        // The camera is opened on every resume, and onPause closes it again.
        startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("onPause");
        // Zeroing the count and removing the pending runnable keep a queued retry from reopening
        // the camera while the fragment is paused.
        mRetryOpenCameraCount = 0;
        mHandler.removeCallbacks(mDelayOpenCamera);
        stopCamera();
    }


    @Override
    public void onVideoBuffer(byte[] bytes, int inputWidth, int inputHeight, int inputFace, boolean mirrored) {
        // FaceDetector.process runs on every frame before rendering, and its returned value is
        // passed to the renderer along with the frame.
        long localTime = FaceDetector.process(bytes, inputWidth, inputHeight);
        if (mTakePhoto) {
            // The flag is cleared before saving, so one request yields one capture; the bitmap
            // comes from the preview view, which shows the last rendered image rather than this
            // raw frame.
            mTakePhoto = false;
            saveBitmap(mPreviewTextureView.getBitmap());
        }
        mRenderer.onVideoBuffer(bytes, inputWidth, inputHeight, inputFace, mirrored, localTime);
    }

    @Override
    public void onRenderPrepared(int outputWidth, int outputHeight) {
        Logger.log("onRenderPrepared outputWidth = " + outputWidth + " outputHeight = " + outputHeight);
        // The recorder gets the renderer's output size here, before any recording can start.
        mRecordManager.setOutputSize(outputWidth, outputHeight);

        // The empty string only starts the chain so the asset copy and FaceDetector setup run on
        // the IO scheduler; the returned path is not used here.
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                File file = new File(WtApp.getAppContext().getFilesDir() + "/track_data.dat");
                // Drop the copied tracking data when it was written for another version
                if (file.exists() && !"1.3.3".equals(AppInstallPrefs.getInstance(WtApp.getAppContext()).getAppVersion())) {
                    // The new version is stored before the delete, so later calls with the same
                    // stored version keep the copied file.
                    AppInstallPrefs.getInstance(WtApp.getAppContext()).setAppVersion("1.3.3");
                    file.delete();
                }
                if (!file.exists()) {
                    try {
                        InputStream is = WtApp.getAppContext().getAssets().open("track_data.dat");
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                // Copies in 1 KB chunks; the nested finally blocks close the
                                // output stream and then the input stream even if a read or write
                                // throws.
                                byte[] buffer = new byte[1024];
                                int len = 0;
                                while ((len = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                            } finally {
                                fos.close();
                            }
                        } finally {
                            is.close();
                        }
                    } catch (Exception e) {
                        // A failed copy is only printed; FaceDetector.init below still runs with
                        // the same path.
                        e.printStackTrace();
                    }
                }
                Logger.log("result = " + FaceDetector.init(WtApp.getAppContext(), file.getAbsolutePath()));
                FaceDetector.setProcessModel(faceSkinMode);
                // The brightness and skin-soften levels come from static values on MainActivity
                // and are applied after init.
                FaceDetector.setFaceBrightLevel(MainActivity.ARC_SOFT_BRIGHT_LEVEL);
                FaceDetector.setFaceSkinSoftenLevel(MainActivity.ARC_SOFT_SOFTEN_LEVEL);
                return file.getAbsolutePath();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<String>());
    }


    @Override
    public void onFrameRendered() {
        // Each rendered frame is signalled to the recorder through notifyFrame.
        if (mRecordManager != null) {
            mRecordManager.notifyFrame();
        }
    }

    @Override
    public void onCameraStart(boolean success, RuntimeException e) {
        // While the count is above zero, each failure schedules another attempt 500 ms later.
        // Each scheduled attempt lowers the count, so retries stop when it reaches 0, the camera
        // opens or onPause sets it to 0.
        if (!success) {
            if (mRetryOpenCameraCount > 0) {
                mRetryOpenCameraCount--;
                mHandler.postDelayed(mDelayOpenCamera, 500L);
            } else {
                mRetryOpenCameraCount = 0;
            }
        } else {
            // On success the beauty model is used only for the front camera; the back camera gets
            // model 0.
            if (CameraHolder.getInstance().isFrontCamera()) {
                FaceDetector.setProcessModel(FaceDetector.ASL_PROCESS_MODEL_FACEBEAUTY);
            } else {
                FaceDetector.setProcessModel(0L);
            }
        }
        isCameraInitialized = success;
    }

    @Override
    public void onToggleCameraComplete(boolean success, int currentCameraId) {
    }

    @Override
    public void onFlashLightOpenComplete(boolean success, boolean status) {

    }

    @Override
    public void onZoomCamera(int status) {

    }

    /**
     * Arms three retries and tries to reopen the camera 200 ms later; with the retry rule in
     * onCameraStart this gives at most four attempts in total. The camera work still runs on the
     * main looper because it goes through mHandler.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(VideoRoomLeaveEvent videoRoomLeaveEvent) {
        mRetryOpenCameraCount = 3;
        mHandler.postDelayed(mDelayOpenCamera, 200);
    }

    /**
     * Events from another activity are skipped by a case-insensitive class-name comparison. Action
     * 3 starts recording, 4 stops it, 1 opens the camera and 7 flags the next frame for a photo.
     * Any other action, including the 5, 6 and 8 that this class posts itself, falls through
     * unhandled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordVideoFragmentEvent event) {
        Logger.log("RecordVideoFragmentEvent");
        if (!event.getActivityName().equalsIgnoreCase(getActivity().getComponentName().getClassName())) {
            Logger.log("RecordVideoFragmentEvent !isVisible return");
            return;
        }
        switch (event.getAction()) {
            case 3:
                startRecording();
                break;
            case 4:
                stopRecording();
                break;
            case 1:
                startCamera();
                break;
            case 7:
                mTakePhoto = true;
                break;
        }
    }

    /**
     * Fades the view's alpha to 1 or 0 over EXPANDABLE_DURATION_TIME; the view is made visible
     * first so that a fade-in can be seen, and it is set to GONE only after a fade-out ends.
     */
    private void scaleAnimator(final View view, final boolean isShow) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, isShow ? 1 : 0);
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

    /**
     * Remaining camera-open retries; a video-room leave event sets it to 3, onCameraStart lowers
     * it on each failure, and onPause sets it to 0.
     */
    private int mRetryOpenCameraCount = 0;

    /**
     * Does nothing unless grantCameraPermission returns true. Every start requests 1280x720; with
     * an id the id-taking overload is used, and id 1 also toggles to the front camera when
     * CameraHolder reports that a back camera is active.
     */
    public void startCamera() {
        if (grantCameraPermission()) {
            if (cameraID != -1) {
                CameraHolder.getInstance().start(1280, 720, getContext(), cameraID, this);
                if (cameraID == 1) {
                    if (!CameraHolder.getInstance().isFrontCamera()) {
                        CameraHolder.getInstance().toggleCamera();
                    }
                }
            } else {
                CameraHolder.getInstance().start(1280, 720, getContext(), this);
            }
        }
    }

    private void stopCamera() {
        CameraHolder.getInstance().stopCamera();
    }

    /**
     * Ignored while a recording is running, and shows an error if the camera never started. The
     * recorder shares the renderer's input texture, GL context and lock. isRecording, the start
     * time, the indicator fade-in and the progress loop are set only when start returns true, and
     * the saved path later reaches handleVideoRecord through the stop listener.
     */
    private void startRecording() {
        if (!isRecording) {
            if (!isCameraInitialized) {
                showErrorMsg(R.string.open_camera_fail_record_denied);
            } else if (mRecordManager != null && mRenderer != null) {
                boolean start = mRecordManager.start(mRenderer.getInputTex(), mRenderer.getSharedCtx(), mRenderer
                                    .getLocker(), new VideoRecorder.RecordStopListener() {
                    @Override
                    public void onRecordStopped(String filePath) {
                        Logger.log("onRecordStopped filePath = " + filePath);
                        handleVideoRecord(filePath);
                    }
                });
                if (start) {
                    mStartRecordTime = System.currentTimeMillis();
                    scaleAnimator(mRecordIndicatorBar, true);
                    isRecording = true;
                    updateRecordProgress();
                }
            }
        }
    }

    /**
     * The isResumed check keeps a retry that fires after the fragment has left the resumed state
     * from reopening the camera.
     */
    private Runnable mDelayOpenCamera = new Runnable() {
        @Override
        public void run() {
            if (isResumed()) {
                Logger.log("mDelayOpenCamera");
                startCamera();
            }
        }
    };

    /**
     * Posts an action-8 event before stopping the recorder; the file path arrives later through
     * the RecordStopListener given in startRecording. Clearing isRecording also ends the progress
     * loop on its next tick.
     */
    private void stopRecording() {
        if (isRecording && mRecordManager != null) {
            EventBus.post(new RecordVideoFragmentEvent(8,
                                getActivity().getComponentName().getClassName()));
            mRecordManager.stop();
            mStartRecordTime = 0L;
            scaleAnimator(mRecordIndicatorBar, false);
            isRecording = false;
        }
    }

    /**
     * Ticks every 30 ms on the main handler and sets the bar to the elapsed milliseconds. Once the
     * elapsed time exceeds the bar's max (for example, a max of 10000 allows about 10 s) it stops
     * the recording itself, and once isRecording is false it stops without reposting.
     */
    private void updateRecordProgress() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                long delta = System.currentTimeMillis() - mStartRecordTime;
                if (delta > mRecordIndicatorBar.getMax() || !isRecording) {
                    Logger.log("stopRecord isRecording =" + isRecording);
                    stopRecording();
                } else {
                    mRecordIndicatorBar.setProgress(((int) delta));
                    mRecordIndicatorBar.setProgress(((int) delta));
                    mHandler.postDelayed(this, 30L);
                }

            }
        }, 30L);
    }

    /**
     * Callbacks that a host can register through setRecordListener, one for a finished video path
     * and one for a taken photo path.
     */
    public interface OnRecordActionListener {
        void onVideoRecordFinish(String filePath);

        void onPhotoTook(String filePath);
    }

    public void setRecordListener(OnRecordActionListener recordListener) {
        mRecordListener = recordListener;
    }
}
