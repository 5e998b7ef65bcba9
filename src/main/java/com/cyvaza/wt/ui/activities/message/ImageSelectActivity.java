/*
 * Lets the user pick up to nine media items from the device's MediaStore and returns their paths
 * to the caller. Two cursor loaders run side by side. The video loader fills videoDatas. On each
 * non-empty result, the image loader rebuilds imageDatas, appends whatever videoDatas holds at
 * that moment and hands the merged list to the grid adapter. Taps in the grid keep selectImgList
 * and resultList in step and update the send and preview controls; sending puts resultList into
 * the result intent and finishes. While hasFolderGened is false, both loaders also group rows by
 * parent folder into mResultFolder.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.video.FolderEntity;
import com.cyvaza.wt.data.bo.video.ImageAndVideoEntity;
import com.cyvaza.wt.data.events.SendImageEvent;
import com.cyvaza.wt.ui.adapters.ImageSelectAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.FriendRequestPresenter;
import unnamed.FriendRequestPresenterImpl;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.PlainView;
import unnamed.ViewHolderHelper;

public class ImageSelectActivity extends BaseMvpActivity<PlainView, FriendRequestPresenter> implements PlainView {

    private static final String KEY_TEMP_FILE = "key_temp_file";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.preview)
    TextView preview;
    @BindView(R.id.sendImageText)
    TextView sendImageText;
    /**
     * Set after the first non-empty image load. Until then both loaders add each row to
     * mResultFolder; after it, later deliveries do not group folders again.
     */
    private boolean hasFolderGened = false;
    private boolean mIsShowCamera = false;
    /**
     * Combined list last handed to the adapter, images first and then videos; cleared and refilled
     * on each non-empty image load.
     */
    List<ImageAndVideoEntity> datas = new ArrayList<>();
    List<ImageAndVideoEntity> imageDatas = new ArrayList<>();
    /**
     * Videos from the latest non-empty video cursor; they reach the grid only when an image load
     * next completes and merges them.
     */
    List<ImageAndVideoEntity> videoDatas = new ArrayList<>();
    private ImageSelectAdapter adapter;

    private TextView saveText;
    /**
     * Paths of the selected items, added and removed together with selectImgList; this is the list
     * that preview and send pass on.
     */
    private ArrayList<String> resultList = new ArrayList<>();

    /**
     * One entry per parent directory absolute path, found by the linear scan in getFolderByPath.
     */
    private ArrayList<FolderEntity> mResultFolder = new ArrayList<>();
    private List<ImageAndVideoEntity> selectImgList = new ArrayList<>();
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_CODE_MUTUAL_IMAGE_PREVIEW = 4000;

    /**
     * Any result arrives in the caller's onActivityResult under requestCode, with the selected
     * paths in the ChatMesActivity.PATH extra.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class), requestCode);
    }

    @NonNull
    @Override
    public FriendRequestPresenter createPresenter() {
        return new FriendRequestPresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_image_select;
    }

    public static final int SELECT_MAX_COUNT = 9;
    //相册搜索的extra
    public static final String EXTRA_SELECT_COUNT = "max_select_count";

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void initViews() {
        super.initViews();
        datas.clear();
        // Only the image loader's onLoadFinished dismisses this dialog, so it stays up until image
        // results are delivered.
        showLoadingDialog();
        selectImgList.clear();
        setTitle(getString(R.string.select_image));
        addMenuLayout();

        recyclerView.setHasFixedSize(true);
        adapter = new ImageSelectAdapter(this, selectImgList);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);

        // Both loaders start together and may finish in either order. initLoader reuses an
        // existing loader with the same id, so results can be redelivered without a fresh query.
        getSupportLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallback);
        getSupportLoaderManager().initLoader(LOADER_VIDEOALL, null, mLoaderVideoCallback);

        adapter.setListener(new ImageSelectAdapter.IOnClickListener() {
            @Override
            public void onClickPlayVideo(ViewHolderHelper holder, ImageAndVideoEntity entity, int position) {


            }

            @Override
            public void onClick(ViewHolderHelper holder, ImageAndVideoEntity entity, int position) {

                ImageView selectImage = (ImageView) holder.getView(R.id.select_img);
                ImageView imageView = (ImageView) holder.getView(R.id.unselect_img);


                // contains and remove rely on ImageAndVideoEntity equality; a tap on an entity
                // already in the list counts as a deselect.
                if (selectImgList.contains(entity)) {

                    entity.setType(1);
                    selectImage.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);

                    selectImgList.remove(entity);
                    resultList.remove(entity.getImagePath());
                } else {
                    // Nine is the cap, the same value as SELECT_MAX_COUNT. With nine selected, a
                    // tenth tap only shows the error and leaves the lists and icons untouched.
                    if (selectImgList.size() >= 9) {
                        showErrorMsg(getString(R.string.select_image_max));
                        return;
                    }
                    selectImage.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    // On the entity itself, type 2 marks it selected and type 1 marks it
                    // unselected.
                    entity.setType(2);
                    selectImgList.add(entity);
                    resultList.add(entity.getImagePath());
                }

                // The label is formatted with the current count, so three selections put 3 in it,
                // and preview is enabled. At zero both revert to the idle label, background and
                // disabled preview.
                if (selectImgList.size() > 0) {
                    sendImageText.setText(String.format("发送(%d)", selectImgList.size()));
                    sendImageText.setBackgroundResource(R.drawable.send_image);
                    preview.setEnabled(true);
                } else if (selectImgList.size() == 0) {
                    sendImageText.setText(R.string.send);
                    sendImageText.setBackgroundResource(R.drawable.send_image_enable);
                    preview.setEnabled(false);

                }
            }
        });
        // Starts with the inactive background because nothing is selected yet; the tap handler
        // switches it after that.
        sendImageText.setBackgroundResource(R.drawable.send_image_enable);
    }

    @OnClick({R.id.preview, R.id.sendImageText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview:
                previewImage();
                break;
            case R.id.sendImageText:
                sendImage();
                break;
        }
    }

    /**
     * Adds a tappable Cancel label at the right of the toolbar. It finishes without calling
     * setResult, so the caller sees RESULT_CANCELED.
     */
    private void addMenuLayout() {
        LinearLayout menuLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.userbenefit_right_layout, null);
        saveText = (TextView) menuLayout.findViewById(R.id.right_text);
        saveText.setText(R.string.cancel);
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelectActivity.this.finish();
            }
        });
        // 16dp is converted to pixels and truncated by the cast, for example 48 px at a density of
        // 3.0.
        int marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        Toolbar.LayoutParams param = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        param.rightMargin = marginRight;
        getToolbar().addView(menuLayout, param);
    }

    /**
     * Loader ids: 0 queries all images and 2 all videos, while 1 is handled by the image callback
     * as a query for one folder path.
     */
    private static final int LOADER_CATEGORY = 1;
    private static final int LOADER_ALL = 0;
    private static final int LOADER_VIDEOALL = 2;


    private LoaderManager.LoaderCallbacks<Cursor> mLoaderVideoCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Columns are read by name with getColumnIndexOrThrow, so their order here does not matter
        // to the loop below.
        private final String[] VIDEO_PROJECTION = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // No selection or sort order is given, so every row of the external video table comes
            // back in the provider's default order.
            return new CursorLoader(ImageSelectActivity.this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null or empty cursor leaves videoDatas as it was.
            if (data != null && data.getCount() > 0) {
                videoDatas.clear();
                data.moveToFirst();

                Logger.log("数据的大小为:" + data.getCount());
                do {
                    //获取视频的路径
                    String path = data.getString(
                            data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                    String mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));

                    String title = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    String displayName = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));

                    int id = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    long time = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                    long size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    Logger.log("id=" + id);
                    Logger.log("path=" + path);
                    Logger.log("mimeType=" + mimeType);
                    Logger.log("title=" + title);
                    Logger.log("displayName=" + displayName);
                    Logger.log("time=" + time);
                    Logger.log("size" + size);

                    ImageAndVideoEntity entity = new ImageAndVideoEntity();
                    // Only rows whose file exists on disk enter videoDatas. Folder grouping below
                    // runs for every row regardless, using the parent of the row's path.
                    boolean isExist = fileExist(path);
                    if (isExist) {
                        entity.setVideoPath(path);
                        entity.setSelectType(2);
                        entity.setVideoDisplayName(displayName);
                        entity.setTime(time);
                        entity.setVideoDurtion(ImageUtils.formatDuration(data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))));
                        videoDatas.add(entity);
                    }


                    // The first entity seen in a directory is stored as the folder's
                    // imageAndVideoEntity and starts its list; later rows in the same directory
                    // are appended.
                    if (!hasFolderGened) {
                        //文件夹的分类
                        File parentFile = new File(path).getParentFile();
                        if (parentFile != null && parentFile.exists()) {
                            String folderPath = parentFile.getAbsolutePath();
                            FolderEntity folder = getFolderByPath(folderPath);
                            if (folder == null) {
                                Logger.log("需要自己创建");
                                folder = new FolderEntity();
                                folder.name = parentFile.getName();
                                folder.path = folderPath;
                                folder.imageAndVideoEntity = entity;
                                List<ImageAndVideoEntity> imageList = new ArrayList<>();

                                imageList.add(entity);
                                folder.imageAndVideoEntityList = imageList;
                                mResultFolder.add(folder);
                            } else {
                                folder.imageAndVideoEntityList.add(entity);
                            }
                        }
                    }

                } while (data.moveToNext());
                Logger.log("扫描完了");

            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };


    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Id 0 yields all JPEG or PNG images with a positive size, newest first; indexes 4, 3,
            // 2 and 0 of IMAGE_PROJECTION are SIZE, MIME_TYPE, DATE_ADDED and DATA. Id 1 needs
            // args holding "path" and matches DATA values containing it. Any other id gets null.
            if (id == LOADER_ALL) {
                CursorLoader cursorLoader = new CursorLoader(ImageSelectActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION, IMAGE_PROJECTION[4] + ">0 AND (" + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=?) ", new String[]{"image/jpeg", "image/png"}, IMAGE_PROJECTION[2] + " DESC");
                return cursorLoader;
            } else if (id == LOADER_CATEGORY) {
                // the folder path is passed as a selection argument so it cannot alter the query
                return new CursorLoader(ImageSelectActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                        IMAGE_PROJECTION[4] + ">0 AND " + IMAGE_PROJECTION[0] + " like ?", new String[]{"%" + args.getString("path") + "%"}, IMAGE_PROJECTION[2] + " DESC");
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Nothing is published to the adapter unless the cursor has at least one row.
            if (data != null) {
                Logger.log("loader=" + loader);

                //图片路径的分类
                if (data.getCount() > 0) {
                    // Both lists are cleared before the loop, so each delivery replaces the grid
                    // contents instead of adding to them.
                    imageDatas.clear();
                    datas.clear();
                    data.moveToFirst();

                    do {
                        String path = data.getString(
                                data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));

                        String displayName = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));


                        long time = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));

                        ImageAndVideoEntity entity = new ImageAndVideoEntity();
                        // Only existing files enter imageDatas. The grouping step below still runs
                        // for every row while hasFolderGened is false.
                        boolean isExist = fileExist(path);
                        if (isExist) {
                            entity.setImagePath(path);
                            entity.setSelectType(1);
                            entity.setImageName(displayName);
                            entity.setTime(time);
                            imageDatas.add(entity);
                        }

                        if (!hasFolderGened) {

                            //文件夹的分类
                            File parentFile = new File(path).getParentFile();
                            if (parentFile != null && parentFile.exists()) {
                                String folderPath = parentFile.getAbsolutePath();
                                FolderEntity folder = getFolderByPath(folderPath);
                                if (folder == null) {
                                    folder = new FolderEntity();
                                    folder.name = parentFile.getName();
                                    folder.path = folderPath;
                                    folder.imageAndVideoEntity = entity;
                                    List<ImageAndVideoEntity> imageList = new ArrayList<>();

                                    imageList.add(entity);
                                    folder.imageAndVideoEntityList = imageList;
                                    mResultFolder.add(folder);
                                } else {
                                    folder.imageAndVideoEntityList.add(entity);
                                }
                            }
                        }

                    } while (data.moveToNext());
                    Logger.log("文件夹的数量为:" + mResultFolder.size());

                    //更新数据
                    imageDatas.addAll(videoDatas);
                    // videoDatas was appended to imageDatas just before this, so the grid shows
                    // images newest-first followed by videos. With three images and two videos,
                    // datas holds five entries.
                    datas.addAll(imageDatas);
                    adapter.replaceAll(datas);

                    if (resultList != null && resultList.size() > 0) {
                    }

                    // Grouping happens only once; after this neither loader adds to mResultFolder
                    // again.
                    if (!hasFolderGened) {
                        hasFolderGened = true;
                    }
                }
            }
            // This also runs for null and empty cursors, so the loading dialog closes whenever the
            // image loader reports.
            dismissLoadingDialog();
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * A null or empty path yields false without touching the file system.
     */
    private boolean fileExist(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    /**
     * TextUtils.equals treats two nulls as equal; the method returns null when no folder matches.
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

    /**
     * EventBus delivers SendImageEvent on the main thread, and the picker closes without setting a
     * result here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendImageEvent event) {
        finish();
    }

    /**
     * Opens the preview with the current path list; does nothing when nothing is selected.
     */
    private void previewImage() {
        if (selectImgList.size() == 0) {
            return;
        }
        ImageMulPreviewActivity.start(this,resultList);
    }

    /**
     * Returns the selected paths with ISORIGINAL false and RESULT_OK. With nothing selected the
     * tap does nothing and the picker stays open.
     */
    private void sendImage() {

        if (selectImgList.size() == 0) {
            return;
        }
        Intent intent = new Intent(ImageSelectActivity.this, ChatMesActivity.class);
        intent.putExtra(ChatMesActivity.ISORIGINAL, false);
        intent.putExtra(ChatMesActivity.PATH, resultList);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

}
