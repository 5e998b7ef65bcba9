/*
 * Lets the user replace their avatar from the gallery or the camera. The flow is: menu, then
 * showDialog, then either an ACTION_PICK gallery pick or a permission-gated camera capture.
 * onActivityResult passes the image to beginCrop for a square Crop, and the crop result goes to
 * handleCrop and processCrop. processCrop re-saves the image on an IO thread, shows it, and calls
 * uploadAvatar. The type field (1 for gallery, 2 for camera) picks the crop output file in both
 * beginCrop and processCrop, so it must not change between the two. setUpdateUserInfoSuccess and
 * setUploadImageFailed both end by finishing the activity.
 */
package com.cyvaza.wt.ui.activities.user;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.Subscription;
import rx.Observable;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.common.utils.EasyPermissionsEx;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.UploadImageSuccess;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import unnamed.AvatarUploadPresenter;
import unnamed.EventBus;
import unnamed.FileCacheUtils;
import unnamed.Logger;
import unnamed.PresenterModule;
import unnamed.UploadImageView;
import unnamed.UserActivityComponentImpl;
import unnamed.UserInfoManager;

/**
 * 用户头像设置
 */
public class UserPhotoActivity extends BaseMvpActivity<UploadImageView, AvatarUploadPresenter> implements UploadImageView {

    public static final String PHOTO_FILE_PATH = "photo_file_path";
    /**
     * Extra key read in initData for the current avatar URI.
     */
    public static final String USERPHOTO = "user_photo";


    /**
     * Request code for the camera permission, matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult alongside Crop's own
     * request codes.
     */
    private static final int CHOOSE_PHOTO_CODE = 1001;

    private static final int TAKE_PHOTO_CODE = 1002;

    private static final int CROP_PHOTO_CODE = 1003;

    @BindView(R.id.user_photo)
    SimpleDraweeView userPhoto;

    @Inject
    AvatarUploadPresenter mUserPhotoPresenter;
    private String mUserPhoto;

    /**
     * 1 means the gallery, 2 means the camera. It is set when each source is launched and again
     * when the camera result arrives.
     */
    private int type = 1;
    /**
     * Holds the processCrop chain so onDestroy can stop it before its main-thread callback touches
     * the views.
     */
    private Subscription subscribe;
    private static final String USER_ENTITY = "user_entity";

    /**
     * Target file for the camera's EXTRA_OUTPUT. Set in takePhoto and read when TAKE_PHOTO_CODE
     * returns; it is empty until takePhoto runs.
     */
    private String mFileName ="";

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request is handled. An empty grantResults, which Android returns when
        // the request is interrupted, counts as a denial.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    takePhoto();
                } else {
                    // On denial, shows a dialog whose setting button opens this app's system
                    // details page, where camera access can be granted by hand.
                    MaterialDialog dialog = createMaterialDialog(R.layout.video_edit_permission, false);
                    TextView permissionHint = (TextView) dialog.findViewById(R.id.permission_hint);
                    permissionHint.setText(R.string.camera_permission);
                    setCommonDialog(dialog);
                    dialog.findViewById(R.id.cancle).setBackgroundResource(R.drawable.dialog_bottomleft_background);
                    dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.setting).setBackgroundResource(R.drawable.dialog_bottomright_background);
                    dialog.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // A "package:" URI with this app's package name selects its own
                            // details page.
                            Uri packageUri = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                            startActivity(intent);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
    }

    private void showDialog() {
        // Three-option dialog: cancel, take a photo, or choose from the album.
        final MaterialDialog dialog = createMaterialDialog(R.layout.user_photo_new_select);

        setCommonDialog(dialog);
        TextView takePhoto = (TextView) dialog.findViewById(R.id.take_photo);
        TextView selectPhoto = (TextView) dialog.findViewById(R.id.select_photo);
        TextView selectCacle = (TextView) dialog.findViewById(R.id.select_cacle);
        selectCacle.setBackgroundResource(R.drawable.dialog_bottomleftandright_background);
        takePhoto.setBackgroundResource(R.drawable.dialog_topleftandright_background);
        /** 取消 */
        selectCacle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        /** 拍照 */
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The camera opens only with CAMERA permission; otherwise the request's outcome
                // continues in onRequestPermissionsResult.
                boolean hasPermissions = EasyPermissionsEx.hasPermissions(UserPhotoActivity.this, Manifest.permission.CAMERA);
                if (hasPermissions) {
                    takePhoto();
                } else {
                    ActivityCompat.requestPermissions(UserPhotoActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                }
            }
        });

        /** 从相册选取 */
        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Set before launching the picker so the later crop writes to the cache-dir file.
                type = 1;
                // The catch covers startActivityForResult throwing when no app handles ACTION_PICK
                // for images.
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, CHOOSE_PHOTO_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorMsg(getString(R.string.no_found_photo));
                }
            }
        });

    }

    /**
     * Creates the photo directory if needed, creates an empty cropped.jpg in it, and passes that
     * file as EXTRA_OUTPUT so the camera writes the full image there. The camera-branch crop later
     * writes to the same path, replacing the captured photo.
     */
    private void takePhoto() {
        try {
            type = 2;
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File photoDir = new File(FileCacheUtils.photoDir);
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            // Plain concatenation, so FileCacheUtils.photoDir must already end with a path
            // separator.
            mFileName = FileCacheUtils.photoDir + "cropped.jpg";
            File outPutFile = new File(mFileName);
            outPutFile.createNewFile();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutFile));
            startActivityForResult(intent, TAKE_PHOTO_CODE);
        } catch (Exception e) {
            e.getMessage();
            showErrorMsg(getString(R.string.no_camera_found));
        }
    }


    /**
     * Picks the crop destination from type: the cache-dir file "cropped" for the gallery, or
     * photoDir + "cropped.jpg" for the camera. asSquare forces a 1:1 crop, and the result comes
     * back through onActivityResult as Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        try {
            if (type == 1) {
                Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
                Crop.of(source, destination).asSquare().start(UserPhotoActivity.this);
            } else {
                String fileUrl = FileCacheUtils.photoDir + "cropped.jpg";
                Uri destination = Uri.fromFile(new File(fileUrl));
                Crop.of(source, destination).asSquare().start(UserPhotoActivity.this);
            }
        } catch (Exception e) {
            showErrorMsg(getString(R.string.camera_error));
            e.printStackTrace();
        }
    }

    /**
     * RESULT_OK shows Crop's output URI, and Crop.RESULT_ERROR shows the error as a toast; any
     * other code, such as a cancel, does nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            userPhoto.setImageURI(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the cropped file path from type instead of reading it from the result intent, so
     * type must match what beginCrop used.
     */
    private void processCrop(Intent result) {
        // 裁剪完成图片的的路径
        String croppedPictureFilePath = (type == 1) ? new File(getCacheDir(), "cropped").getAbsolutePath()
                : (new File(FileCacheUtils.photoDir + "cropped.jpg")).getAbsolutePath();

        // On an IO thread, this decodes the cropped file, converts it to a Bitmap, and saves it at
        // quality 100 under a per-call millisecond folder. For example, at time 12345 it saves to
        // imageDir + "12345/crop.png". That path is then emitted to the main thread.
        subscribe = Observable.just(croppedPictureFilePath)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        final Drawable bd = BitmapDrawable.createFromPath(s);
                        Bitmap bitmap = FileCacheUtils.drawableToBitmap(bd);
                        long curTimeMillis = System.currentTimeMillis();
                        FileCacheUtils.saveBitmapAsJpeg(bitmap, FileCacheUtils.imageDir + curTimeMillis + "/crop.png", 100);
                        String path = FileCacheUtils.imageDir + curTimeMillis + "/crop.png";
                        //判断文件存不存在不存在则创建一个
                        File file = new File(path);
                        // If nothing was written, an empty file is created at the path, so the
                        // path sent on names an existing file whenever createNewFile succeeds.
                        if (file.exists() && file.isFile()) {
                            Logger.log("UserPhotoActivity:" + "文件的大小为;" + file.length());
                        } else {
                            try {
                                Logger.log("UserPhotoActivity:" + "重新创建文件了");
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                        return path;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    // Runs on the main thread: shows the new local file right away, then uploads
                    // it. The presenter answers through setUpdateUserInfoSuccess or
                    // setUploadImageFailed.
                    @Override
                    public void call(String path) {
                        Uri uri = Uri.fromFile(new File(path));
                        userPhoto.setImageURI(uri);
                        getPresenter().uploadAvatar(path);
                    }
                }, new Action1<Throwable>() {
                    // Any exception thrown in the map step ends up here and shows the camera_error
                    // message.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showErrorMsg(getString(R.string.camera_error));
                    }
                });

    }

    @NonNull
    @Override
    public AvatarUploadPresenter createPresenter() {
        // Returns the injected field; null until initInjector has run.
        return mUserPhotoPresenter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_photo;
    }

    @Override
    public void initData(Bundle mSavedInstanceState) {
        super.initData(mSavedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Requires the launching intent to carry extras; with none, bundle is null and this line
        // throws.
        mUserPhoto = bundle.getString(USERPHOTO);
        // An empty or missing URI leaves the view as the layout defines it.
        if (!TextUtils.isEmpty(mUserPhoto)) {
            userPhoto.setImageURI(mUserPhoto);
        }
    }

    @Override
    public void initInjector() {
        super.initInjector();
        UserActivityComponentImpl.builder().setAppComponent(getAppComponent()).setUserModule(new PresenterModule()).build().inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        Drawable more = WtApp.getAppContext().getResources().getDrawable(R.drawable.user_photo_more);
        // This menu entry is the only way into showDialog and the whole pick-and-crop flow.
        addMenuLayout(R.string.select_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        }, more);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Gallery result. Reads the file path through MediaStore's DATA column only to screen the
        // image. A path with no extension returns silently, and one whose extension equals ".gif"
        // ignoring case (for example ".GIF") returns with an error. Any exception in this block is
        // printed and the crop still starts.
        if (requestCode == CHOOSE_PHOTO_CODE && data != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String path = cursor.getString(column_index);

                Logger.log("图片的路径为:" + path);
                if (TextUtils.isEmpty(path) || TextUtils.isEmpty(FileCacheUtils.getFileExtension(path))) {
                    return;
                }
                if (FileCacheUtils.getFileExtension(path).equalsIgnoreCase(".gif")) {
                    showErrorMsg(getString(R.string.not_support_git));
                    return;
                }
                Logger.log("图片的后缀名为:" + FileCacheUtils.getFileExtension(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
            beginCrop(data.getData()); // 调用裁剪程序
        }
        // A separate if-chain checked after the gallery block. Crop.REQUEST_PICK crops a picked
        // URI, and Crop.REQUEST_CROP needs non-null data before the result is handled.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP && data != null) {
            handleCrop(resultCode, data);
            if (resultCode == RESULT_OK) {
                processCrop(data);
            }
        } else if (requestCode == TAKE_PHOTO_CODE && (data != null || resultCode != 0)) {
            // Forced back to 2 so beginCrop and processCrop use the photoDir file.
            type = 2;
            Logger.log("mFileName=" + mFileName);
            Uri source = Uri.fromFile(new File(mFileName));
            beginCrop(source);
        }
    }

    /**
     * Saves the returned user info, posts UploadImageSuccess with the new head image for any
     * EventBus subscribers, then closes the screen.
     */
    @Override
    public void setUpdateUserInfoSuccess(UserInfoEntity success) {
        Logger.log("更新成功了,头像地址为:" + success.getHeadimg());
        UserInfoManager.saveUserInfo(success);
        UploadImageSuccess event = new UploadImageSuccess();
        event.setHeadImg(success.getHeadimg());
        EventBus.post(event);
        finish();
    }

    @Override
    public void setUploadImageFailed() {
        // A failed upload also just closes the screen.
        finish();
    }
}
