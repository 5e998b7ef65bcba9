/*
 * Lets the user pick up to nine local pictures from the device's media store, with videos shown
 * alongside them, and posts the chosen image paths as a SendImageEvent. initViews builds a
 * four-column grid and starts the video loader; when that loader finishes it starts the image
 * loader and destroys itself. The image loader then merges both result lists, sorts them and hands
 * them to the adapter. Selection state lives in selectList (entities) and resultList (their image
 * paths); the tap handler keeps the two in step, and preview and send read them. Sending is
 * throttled by a five-second click guard and ends by finishing the screen.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.video.ImageAndVideoEntity;
import com.cyvaza.wt.data.events.SendImageEvent;
import com.cyvaza.wt.ui.activities.video.VideoPreviewActivity;
import com.cyvaza.wt.ui.adapters.ImageSelectFirstAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.PlainView;
import unnamed.ShareVideoPresenter;
import unnamed.ShareVideoPresenterImpl;
import unnamed.ViewHolderHelper;

/** 选择发送图片第一级 **/

public class ImageSelectFirstActivity extends BaseMvpActivity<PlainView, ShareVideoPresenter> implements PlainView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.preview)
    TextView preview;
    @BindView(R.id.sendImageText)
    TextView sendImageText;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.content_image_select)
    RelativeLayout contentImageSelect;
    /**
     * Merged and sorted list of every picture and video, handed to the adapter once the image
     * loader finishes.
     */
    List<ImageAndVideoEntity> allDatas = new ArrayList<>();
    /**
     * Pictures from the image loader; the videos are appended to this list before it is copied
     * into allDatas.
     */
    List<ImageAndVideoEntity> imageDatas = new ArrayList<>();   //照片集合
    /**
     * Filled by the video loader, which runs before the image loader, so it is complete when the
     * image callback reads it.
     */
    List<ImageAndVideoEntity> videoDatas = new ArrayList<>();   //视频集合
    private List<ImageAndVideoEntity> list = new ArrayList<>();
    /**
     * Selected entities; the tap handler caps this list at nine, and the adapter receives this
     * same list object.
     */
    private List<ImageAndVideoEntity> selectList = new ArrayList<>();
    /**
     * Image paths of the selected entities in tap order, added and removed together with
     * selectList; preview and send pass on this list.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    private ImageSelectFirstAdapter adapter;
    /**
     * Request code used when a back press reopens ImageNewSelectActivity.
     */
    private static final int REQUEST_CODE_MUTUAL_IMAGE_PREVIEW = 4000;

    /**
     * Loader ids must differ within one LoaderManager; 0 is used for the image query and 2 for the
     * video query.
     */
    private static final int LOADER_ALL = 0;
    private static final int LOADER_CATEGORY = 1;
    private static final int LOADER_VIDEOALL = 2;


    /**
     * Opens the screen for a result, so the caller gets requestCode back in onActivityResult.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectFirstActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @NonNull
    @Override
    public ShareVideoPresenter createPresenter() {
        return new ShareVideoPresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_image_select_first;
    }

    /**
     * Video scan callback: reads every row of the external video table, keeps usable videos in
     * videoDatas, then chains to the image loader.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderVideoCallback = new LoaderManager.LoaderCallbacks<Cursor>(){

        private final String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // No selection, arguments or sort order are given, so every video row the media store
            // exposes is returned.
            return new CursorLoader(ImageSelectFirstActivity.this,
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    VIDEO_PROJECTION,
                                    null,
                                    null,
                                    null);

        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null or empty cursor skips the scan but still falls through to start the image
            // loader, so pictures load even when there are no videos.
            if(data != null && data.getCount() > 0) {
                data.moveToFirst();
                Logger.log("数据的大小为:"+data.getCount());
                do {
                    long time;    //时间
                    long duration; //时长
                    String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    String mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                    String name = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    String displayName = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    int videoId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    // DATE_ADDED is the same media store column the image query reads, and it is
                    // stored unchanged as the entity time.
                    time = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                    long fileSize = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    duration = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                    Logger.log("time="+time);
                    Logger.log("duration="+duration);
                    //视频的长度必须大于0
                    if(duration>0)
                    {
                        // Rows with zero or negative duration are dropped before any entity is
                        // built. Of the rest, only rows whose file still exists on disk are kept,
                        // and select type 2 marks them as videos.
                        ImageAndVideoEntity entity = new ImageAndVideoEntity();
                        if(fileExist(path)) {
                          entity.setVideoPath(path);
                          entity.setSelectType(2);
                          entity.setVideoDisplayName(displayName);
                          entity.setTime(time);
                          // The media store gives the duration in milliseconds; the entity keeps
                          // only the string returned by ImageUtils.formatDuration.
                          entity.setVideoDurtion(ImageUtils.formatDuration(duration));
                          entity.setVideoId(videoId);
                          entity.setVideoSize(fileSize);
                          videoDatas.add(entity);
                        }
                    }
                } while (data.moveToNext());
            }

            Logger.log("扫描完了，先扫描视频，然后再扫描图片");
            // Starting the image loader here rather than in initViews fixes the order, because the
            // image callback appends videoDatas. Destroying the video loader afterwards stops any
            // later deliveries to the video callback.
            getSupportLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallback);
            getSupportLoaderManager().destroyLoader(LOADER_VIDEOALL);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * Image scan callback: queries JPEG and PNG pictures, builds entities from them, merges in the
     * videos and fills the adapter.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Only LOADER_ALL is handled; any other id yields null.
            if (id == LOADER_ALL) {
                // The selection reads as SIZE>0 AND (MIME_TYPE=? OR MIME_TYPE=?), with the
                // arguments image/jpeg and image/png, ordered by DATE_ADDED newest first. In
                // IMAGE_PROJECTION, index 4 is SIZE, 3 is MIME_TYPE and 2 is DATE_ADDED.
                CursorLoader cursorLoader = new CursorLoader(
                        ImageSelectFirstActivity.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[4] + ">0 AND (" + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=?) ",
                        new String[]{"image/jpeg", "image/png"},
                        IMAGE_PROJECTION[2] + " DESC");
                return cursorLoader;
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // With a null cursor nothing reaches the adapter and dismissLoadingDialog is not
            // called, but the loader is still destroyed below.
            if (data != null) {
                Logger.log("loader="+loader);
                if (data.getCount() > 0) {
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));//name
                        long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));//生成时间
                        ImageAndVideoEntity entity = new ImageAndVideoEntity();
                        // Rows whose file is gone from disk are skipped; select type 1 marks a
                        // picture.
                        if(fileExist(path)) {
                            entity.setImagePath(path);
                            entity.setSelectType(1);
                            entity.setImageName(name);
                            entity.setTime(dateTime);
                            imageDatas.add(entity);
                        }
                    } while (data.moveToNext());
                }
                // Videos are placed after the pictures here, but the sort below decides the order
                // the adapter receives.
                imageDatas.addAll(videoDatas);
                allDatas.addAll(imageDatas);
                VideoAndImageCompare comparator = new VideoAndImageCompare();
                // Pictures and videos are sorted together with VideoAndImageCompare.
                Collections.sort(ImageSelectFirstActivity.this.allDatas, comparator);
                adapter.addAll(ImageSelectFirstActivity.this.allDatas);
                dismissLoadingDialog();
            }
            //销毁
            getSupportLoaderManager().destroyLoader(LOADER_ALL);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.picture_pool));
        recyclerView.setHasFixedSize(true);
        // The adapter receives the same selectList object that the tap handler below changes.
        adapter = new ImageSelectFirstAdapter(this, selectList);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ImageSelectFirstAdapter.IOnClickListener() {
            @Override
            public void onClick(ViewHolderHelper helper, ImageAndVideoEntity item, int position) {
                // A tap on a selected item unselects it (type 1) and removes its path. A tap on an
                // unselected item adds it (type 2), but only while fewer than nine are selected.
                ImageView selectView = (ImageView) helper.getView(R.id.select_img);
                ImageView unSelectView = (ImageView) helper.getView(R.id.unselect_img);
                if (selectList.contains(item)) {
                    item.setType(1);
                    selectView.setVisibility(View.GONE);
                    unSelectView.setVisibility(View.VISIBLE);
                    selectList.remove(item);
                    resultList.remove(item.getImagePath());
                } else {                                //不在选择的里面
                    // With nine items already selected, a tenth tap shows the limit message and
                    // returns before any view or list changes.
                    if(selectList.size() >= 9) {        //选择的个数已经达到9了
                        showErrorMsg(R.string.select_image_max);
                        return;
                    }
                    selectView.setVisibility(View.VISIBLE);
                    unSelectView.setVisibility(View.GONE);
                    item.setType(2);
                    selectList.add(item);
                    resultList.add(item.getImagePath());
                }
                //更新发送按钮图片和内容
                if (selectList.size() > 0) {
                    // For example, with three items selected the button reads 发送(3) and preview is
                    // enabled; dropping back to zero restores the default text and disables
                    // preview.
                    sendImageText.setText(String.format("发送(%d)", selectList.size()));
                    sendImageText.setBackgroundResource(R.drawable.send_image);
                    preview.setEnabled(true);
                } else if (selectList.size() == 0) {
                    sendImageText.setText(R.string.picture_send);
                    sendImageText.setBackgroundResource(R.drawable.send_image_enable);
                    preview.setEnabled(false);
                }
            }

            @Override
            public void onClickPlayVideo(ViewHolderHelper helper, ImageAndVideoEntity item, int position) {
                // While any picture is selected, tapping a video does not preview it; a dialog
                // appears instead, with an OK button that only dismisses it.
                if(selectList.size() > 0) {
                    final MaterialDialog dialog = createMaterialDialog(R.layout.select_video_error, true);
                    ImageSelectFirstActivity.this.setCommonDialog(dialog);
                    TextView okView  = (TextView)dialog.findViewById(R.id.ok);
                    okView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    okView.setBackgroundResource(R.drawable.dialog_bottomleftandright_background);
                } else if(item.getVideoSize() > 20 * 1024 * 1024 ) {
                    // The limit is 20 × 1024 × 1024 = 20,971,520 bytes. A 25 MB file of 26,214,400
                    // bytes gets this message, while a file exactly at the limit is still
                    // previewed.
                    showErrorMsg(getString(R.string.send_videofile_max));
                } else {
                    VideoPreviewActivity.start(ImageSelectFirstActivity.this, item.getVideoPath());
                }
            }
        });

        // The send button starts with this background until something is selected.
        sendImageText.setBackgroundResource(R.drawable.send_image_enable);
        // list is empty at this point; the grid is filled later by the image callback.
        adapter.addAll(list);
        //扫描视频
        getSupportLoaderManager().initLoader(LOADER_VIDEOALL, null, mLoaderVideoCallback);

        // Adds a cancel action that closes the screen without sending.
        addMenuLayout(R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Send taps go through the click guard instead of calling sendImage directly.
        sendImageText.setOnClickListener(new NoDoubleClickListener());
    }

    /**
     * The generated view binding wires this up with debouncing; only the preview id is handled.
     */
    @OnClick({R.id.preview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview:
                previewImage();
                break;
        }
    }


    //判断是否存在
    private boolean fileExist(String path) {
        // Null or empty paths count as missing; any other path is checked on the file system.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        } else {
            return false;
        }
    }

    private void previewImage() {
        // An empty selection does nothing; otherwise the selected paths open in
        // ImageMulPreviewActivity.
        if (selectList.size() == 0) {
            return;
        }
        //显示大图
        ImageMulPreviewActivity.start(this, resultList);
    }

    private void sendImage() {
        // An empty path list sends nothing and keeps the screen open. The event carries the paths
        // with original set to false and send type 1; unlike the sub-level screen, no finish type
        // is set here.
        if (resultList.size() == 0) {
            return;
        }
        SendImageEvent event = new SendImageEvent();
        event.setOriginal(false);
        event.setResultList(resultList);
        event.setSendType(1);
        EventBus.post(event);
        finish();
    }

    /**
     * When a SendImageEvent with finish type 1 is delivered, this screen closes; the sub-level
     * screen's send sets exactly that type, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendImageEvent event) {
        switch (event.getFinishType()) {
            case 1: //关闭
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The down action of the back key finishes the screen and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.log("按下了");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ignores send taps within five seconds of the last accepted one. lastClickTime starts at 0,
     * so the first tap passes, and refused taps do not move the timer: taps at t, t+3000 ms and
     * t+6000 ms send only at t and t+6000.
     */
    class NoDoubleClickListener implements View.OnClickListener {

        private long lastClickTime = 0l;

        @Override
        public void onClick(View v) {
            long nowTime = System.currentTimeMillis();

            if((nowTime - this.lastClickTime) < 5 * 1000) {
                Logger.log("点击太频繁");
            } else {
                lastClickTime = nowTime;
                Logger.log("发送图片了");
                sendImage();
            }
        }
    }

    /**
     * After the default back handling, this also starts ImageNewSelectActivity for a result with
     * request code 4000.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ImageNewSelectActivity.start(this, REQUEST_CODE_MUTUAL_IMAGE_PREVIEW);
    }
}
