/*
 * Builds an album picker from the device media store. It queries external videos first, then JPEG
 * and PNG images, and keeps only entries whose files exist on disk. It groups those entries by
 * parent directory into FolderEntity rows shown in a RecyclerView. The video callback fills
 * videoDatas and mResultFolder and then starts the image loader. The image callback adds images to
 * the same folders, appends the videos after the images, and inserts one extra folder holding
 * every item at the top of the list. Tapping a row opens ImageSelectSubActivity for that folder,
 * and a SendImageEvent received on the main thread can close this screen.
 */
package com.cyvaza.wt.ui.activities.message;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.video.FolderEntity;
import com.cyvaza.wt.data.bo.video.ImageAndVideoEntity;
import com.cyvaza.wt.data.events.SendImageEvent;
import com.cyvaza.wt.ui.adapters.FolderAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.GroupSettingPresenter;
import unnamed.GroupSettingPresenterImpl;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.PlainView;
import unnamed.ViewHolderHelper;

public class ImageNewSelectActivity extends BaseMvpActivity<PlainView,GroupSettingPresenter> implements PlainView  {

    /**
     * Loader ids passed to the support LoaderManager. The image callback's onCreateLoader branches
     * on LOADER_ALL and LOADER_CATEGORY, while LOADER_VIDEOALL is served by the video callback.
     */
    private static final int LOADER_ALL = 0;//加载所有的图片
    private static final int LOADER_CATEGORY = 1;//加载分类的图片
    private static final int LOADER_VIDEOALL = 2;//加载视频
    /**
     * Folders in the order their first existing file was met, with the video scan running first.
     * getFolderByPath searches this list by absolute directory path.
     */
    private ArrayList<FolderEntity> mResultFolder = new ArrayList<>();//所有的文件夹

    /**
     * Receives every entry of imageDatas after the image scan has merged the videos into it.
     */
    List<ImageAndVideoEntity> addDatas = new ArrayList<>();

    /**
     * Existing images in descending date-added order, followed by all videos once the image scan
     * finishes.
     */
    List<ImageAndVideoEntity> imageDatas = new ArrayList<>();//所有的图片

    /**
     * Existing videos with a non-zero duration, in the order the media store returned them.
     */
    List<ImageAndVideoEntity> videoDatas = new ArrayList<>();//所有的视频

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private FolderAdapter adapter;

    //是否已经生成过了
    private boolean hasFolderGened = false;

    /**
     * Opens this picker with startActivityForResult, so the caller receives the result under
     * requestCode.
     */
    public static void start(Activity context,int requestCode) {
        context.startActivityForResult(new Intent(context, ImageNewSelectActivity.class),requestCode);
    }

    @NonNull
    @Override
    public GroupSettingPresenter createPresenter() {
        return new GroupSettingPresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_image_new_select;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.xiangce));

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FolderAdapter(this);

        recyclerView.setAdapter(adapter);

        addMenuLayout(R.string.cancel,new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the video query is started here. The image query is started from the video
        // callback, so videos are always grouped into folders before images.
        getSupportLoaderManager().initLoader(LOADER_VIDEOALL, null, mLoaderVideoCallback);

        // Each row click passes the tapped FolderEntity to the sub-picker, including the combined
        // entry at the top.
        adapter.setListener(new FolderAdapter.IOnClickListener() {
            @Override
            public void onClickListener(ViewHolderHelper helper, FolderEntity entity, int position) {
                ImageSelectSubActivity.start(ImageNewSelectActivity.this,entity);
            }
        });
    }

    @Override
    public boolean navigationUp() {
        return false;
    }

    /**
     * Closes the picker when the event has finish type 1, or when it carries neither a result list
     * nor a video path. Any other event leaves the picker open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendImageEvent event){
        //结束activity
        if(event.getFinishType() == 1){
            //退出当前页面
            finish();
        }
        else if((event.getResultList() == null) && (event.getVideoPath() == null)){
            finish();
        }
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderVideoCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        // Column order matters because onLoadFinished reads each column through its index in this
        // array; for example, index 1 is DATA and index 7 is DURATION.
        private final String[] VIDEO_PROJECTION = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // There is no selection or sort order, so every external video row comes back in the
            // provider's default order.
            return new CursorLoader(ImageNewSelectActivity.this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // The count check makes the do-while below safe, because moveToFirst then has a row to
            // land on. A null or empty cursor skips straight to starting the image scan.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                Logger.d("数据的大小为:" + cursor.getCount());
                do {
                    // 视频的路径
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[1]));
                    // 视频的 mimetype
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[3]));
                    // 视频的 Title
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[2]));
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[5]));
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[0]));
                    long time = cursor.getLong(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[4]));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[6]));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[7]));
                    Logger.d("id="+id);
                    Logger.d("path=" + path);
                    Logger.d("mimeType=" + mimeType);
                    Logger.d("title=" + title);
                    Logger.d("displayName=" + displayName);
                    Logger.d("time=" + time);
                    Logger.d("size" + size);
                    Logger.d("duration=" + duration);
                    // Rows with zero duration or a missing file are skipped, so they appear
                    // neither in videoDatas nor in any folder.
                    if (duration != 0 && fileExist(path)) {
                        ImageAndVideoEntity imageAndVideoEntity = new ImageAndVideoEntity();
                        if (fileExist(path)) {
                            imageAndVideoEntity.setVideoPath(path);
                            imageAndVideoEntity.setSelectType(2);
                            imageAndVideoEntity.setVideoDisplayName(displayName);
                            imageAndVideoEntity.setTime(time);
                            imageAndVideoEntity.setVideoDurtion(ImageUtils.formatDuration(duration));
                            imageAndVideoEntity.setVideoId(id);
                            imageAndVideoEntity.setVideoSize(size);
                            videoDatas.add(imageAndVideoEntity);
                        }

                        // Groups each video by its parent directory. For /sdcard/DCIM/Camera/a.mp4
                        // the key is /sdcard/DCIM/Camera and the folder name is Camera.
                        File everyFile = new File(path);
                        File parentFile = everyFile.getParentFile();//父目录
                        //排除没有父目录的情况
                        if (parentFile != null && parentFile.exists()) {//判断这个父目录
                            String parentPath = parentFile.getAbsolutePath();
                            FolderEntity folder = getFolderByPath(parentPath);

                            // The first file found in a directory becomes that folder's cover
                            // (imageAndVideoEntity); later files in the same directory are only
                            // appended to its list.
                            if (folder == null) {
                                Logger.d("需要自己创建");
                                folder = new FolderEntity();
                                folder.name = parentFile.getName();
                                folder.path = parentPath;
                                folder.imageAndVideoEntity = imageAndVideoEntity;
                                List<ImageAndVideoEntity> imageItems = new ArrayList<>();
                                imageItems.add(imageAndVideoEntity);
                                folder.imageAndVideoEntityList = imageItems;
                                mResultFolder.add(folder);
                            } else {
                                folder.imageAndVideoEntityList.add(imageAndVideoEntity);
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            Logger.d("扫描完了，先扫描视频，然后再扫描图片");

            // The image query starts only now, once all videos are in videoDatas, because the
            // image callback appends videoDatas to the image list.
            getSupportLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallback);
            // Destroying the video loader stops it from delivering the cursor again. Another
            // delivery would append the same videos to videoDatas and to the folders a second
            // time.
            getSupportLoaderManager().destroyLoader(LOADER_VIDEOALL);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * Returns false for a null or empty path without touching the file system; otherwise reports
     * whether the file exists at this moment.
     */
    private boolean fileExist(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        } else {
            return false;
        }
    }

    /**
     * Scans the list in order, comparing paths with TextUtils.equals. Returns the first folder
     * with an equal path, or null when none matches.
     */
    private FolderEntity getFolderByPath(String path) {
        if (mResultFolder != null) {
            for (FolderEntity folder : mResultFolder) {
                if (TextUtils.equals(folder.path, path)) {
                    return folder;
                }
            }
        }
        return null;
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Indices used below: 0 is DATA, 1 is DISPLAY_NAME, 2 is DATE_ADDED, 3 is MIME_TYPE and 4
        // is SIZE.
        private final String[] IMAGE_PROJECTION = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // LOADER_ALL selects rows with a size above zero and a MIME type of image/jpeg or
            // image/png, newest first by DATE_ADDED. LOADER_CATEGORY selects non-empty rows whose
            // DATA contains the "path" string from args, so it needs a non-null Bundle.
            if (id == LOADER_ALL) {
                return new CursorLoader(ImageNewSelectActivity.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                        IMAGE_PROJECTION[4] + ">0 AND (" + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=?) ",
                        new String[]{"image/jpeg", "image/png"}, IMAGE_PROJECTION[2] + " DESC");
            } else if (id == LOADER_CATEGORY) {
                // 路径作为参数传入，避免拼接进查询语句
                return new CursorLoader(ImageNewSelectActivity.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                        IMAGE_PROJECTION[4] + ">0 AND " + IMAGE_PROJECTION[0] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"}, IMAGE_PROJECTION[2] + " DESC");
            }
            // Any other id yields no loader.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data != null) {
                Logger.d("loader=" + loader);
                // The body runs when there is at least one image row or at least one video from
                // the earlier scan, so a device with only videos still gets a folder list.
                if (data.getCount() > 0 || !videoDatas.isEmpty()) {//判断数据条数
                    // Rewinding to before the first row lets the while loop visit every row,
                    // whatever position the cursor was left at.
                    data.moveToPosition(-1);
                    while (data.moveToNext()) {
                        String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        String display_name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                        long time = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                        ImageAndVideoEntity imageAndVideoEntity = new ImageAndVideoEntity();
                        if(fileExist(path)) {
                            imageAndVideoEntity.setImagePath(path);
                            imageAndVideoEntity.setSelectType(1);
                            imageAndVideoEntity.setImageName(display_name);
                            imageAndVideoEntity.setTime(time);
                            imageDatas.add(imageAndVideoEntity);
                        }

                        // Images join the folders already created by the video scan, so a
                        // directory holding both kinds ends up in one FolderEntity with its videos
                        // listed first. Once hasFolderGened is set, no further grouping happens.
                        if (!hasFolderGened && fileExist(path)) {
                            File everyFile = new File(path);
                            File parentFile = everyFile.getParentFile();//父目录
                            //排除没有父目录的情况
                            if (parentFile != null && parentFile.exists()) {//判断这个父目录
                                String parentPath = parentFile.getAbsolutePath();
                                FolderEntity folder = getFolderByPath(parentPath);
                                if (folder == null) {
                                    Logger.d("需要自己创建");
                                    folder = new FolderEntity();
                                    folder.name = parentFile.getName();
                                    folder.path = parentPath;
                                    folder.imageAndVideoEntity = imageAndVideoEntity;
                                    List<ImageAndVideoEntity> imageItems = new ArrayList<>();
                                    imageItems.add(imageAndVideoEntity);
                                    folder.imageAndVideoEntityList = imageItems;
                                    mResultFolder.add(folder);
                                } else {
                                    folder.imageAndVideoEntityList.add(imageAndVideoEntity);
                                }
                            }
                        }
                    }

                    Logger.d("图片文件夹的数量为:" + mResultFolder.size());

                    // Videos are appended after all images, so the combined list holds the images
                    // newest first, followed by the videos.
                    imageDatas.addAll(videoDatas);

                    addDatas.addAll(imageDatas);

                    dismissLoadingDialog();
                    // hasFolderGened makes the adapter be filled only once. The emptiness check
                    // guarantees that imageDatas.get(0) below has an element.
                    if (!hasFolderGened && !imageDatas.isEmpty()) {
                        // 设置数据集
                        Logger.d("真正的数据大小为:" + mResultFolder.size());
                        // Folder rows are added first and the combined entry is then inserted at
                        // index 0, so it sits above every directory.
                        adapter.addAll(mResultFolder);
                        FolderEntity folder = new FolderEntity();
                        folder.name = getString(R.string.album_top);
                        List<ImageAndVideoEntity> fileList = new ArrayList<>();
                        fileList.clear();
                        fileList.addAll(imageDatas);
                        // The combined entry's cover is the newest image, or the first video when
                        // no image was found.
                        folder.imageAndVideoEntity = imageDatas.get(0);
                        folder.setImageAndVideoEntityList(fileList);
                        adapter.add(0, folder);
                        adapter.notifyDataSetChanged();
                        dismissLoadingDialog();
                        hasFolderGened = true;

                    }
                }
            }
            // Destroyed after each delivery, as with the video loader, so a media change does not
            // rerun the scan and add duplicate entries.
            getSupportLoaderManager().destroyLoader(LOADER_ALL);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };
}
