/*
 * Plays a recorded video and lets the user layer stickers, bubble text, a finger-drawn scrawl, a
 * location and weather frame and a watermark over it, then either saves it to the gallery or hands
 * it on to the send screen. Clicks go through onClick(View), which maps view ids to the int action
 * codes handled by onClick(int). EventBus events and local broadcasts change the shared state: the
 * sticker name and text lists, hasLocation, the weather fields and the recipient list. The
 * parallel bitmapList, lefts and tops lists are emptied by clearList and then refilled by
 * addScrawlToView, in that order, at the start of each save or send. The composition work runs on
 * an RxJava io thread and reports back on the main thread; a save instead finishes through the
 * VideoEditResultBroadCast receiver.
 */
package com.cyvaza.wt.ui.activities.video;

import unnamed.ShareRepository;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.Subscription;
import rx.Observable;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.byox.drawview.views.DrawView;
import com.lansosdk.videoeditor.MediaInfo;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.common.utils.SendVideoData;
import com.cyvaza.wt.common.utils.VideoUploadWrap;
import com.cyvaza.wt.data.bo.common.FaceEntity;
import com.cyvaza.wt.data.bo.group.VideoSendEntity;
import com.cyvaza.wt.data.bo.video.VideoReleaseInfo;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;
import com.cyvaza.wt.data.bo.video.WeatherEntity;
import com.cyvaza.wt.data.bo.video.WeatherUtils;
import com.cyvaza.wt.data.events.DeleteIconVideoEdit;
import com.cyvaza.wt.data.events.DeleteLocationEvent;
import com.cyvaza.wt.data.events.DeleteVideoEditText;
import com.cyvaza.wt.data.events.EditDialogContentEvent;
import com.cyvaza.wt.data.events.FaceImageViewEvent;
import com.cyvaza.wt.data.events.LocationSelectEvent;
import com.cyvaza.wt.data.events.LocationSelectSuccessEvent;
import com.cyvaza.wt.data.events.SaveTagEvent;
import com.cyvaza.wt.data.events.SendVideoSuccess;
import com.cyvaza.wt.data.events.VideoEditBackEvent;
import com.cyvaza.wt.ui.adapters.ControlPageAdaper;
import com.cyvaza.wt.ui.adapters.WeatherFilterAdapter;
import com.cyvaza.wt.ui.adapters.WeatherPageAdapter;
import com.cyvaza.wt.ui.fragments.BaseWeatherFilterFragment;
import com.cyvaza.wt.ui.listener.MediaPlayListener;
import com.cyvaza.wt.ui.receiver.FileVideoEditInfo;
import com.cyvaza.wt.widget.CircleView;
import com.cyvaza.wt.widget.ColorView;
import com.cyvaza.wt.widget.DragTextView;
import com.cyvaza.wt.widget.LoopViewPager;
import com.cyvaza.wt.widget.StickerViewRelative;
import com.cyvaza.wt.widget.ViewPagerIndictor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppInstallPrefs;
import unnamed.ClipSource;
import unnamed.CoordinateOffsets;
import unnamed.CommentInputDialog;
import unnamed.ComposeParams;
import unnamed.DensityUtils;
import unnamed.StatusBarUtils;
import com.byox.drawview.dictionaries.DrawMove;
import unnamed.EventBus;
import unnamed.FaceListLoader;
import unnamed.FacePickerDialog;
import unnamed.FileCacheUtils;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.MediaScanner;
import unnamed.OverlayComposer;
import unnamed.PrefsCache;
import unnamed.RequestJsonBuilder;
import unnamed.StickerViewWrap;
import unnamed.ToastUtil;
import unnamed.UserSettingPrefs;
import unnamed.VideoEditHelper;
import unnamed.VideoEditor2;
import unnamed.VideoSettingPrefs;
import unnamed.VideoThumbnailHelper;
import unnamed.VlcPlayer;
import unnamed.WatermarkInfo;
import unnamed.WeatherPresenter;
import unnamed.WeatherPresenterImpl;
import unnamed.WeatherView;

/**
 * 视频编辑Activity
 */
public class VideoEditActivity extends BaseMvpActivity<WeatherView, WeatherPresenter> implements
        WeatherView {

    /**
     * Extra key for the model id. start() only writes it when the id is nonzero, and initViews
     * reads it with a default of 0, so an absent id and a zero id give the same filterID.
     */
    private static final String CURRENTUNITYMODELID = "currentUnityModelId";

    /**
     * Extra keys written by start() and read in initViews. The video path is given to the player,
     * VideoEditor2, the compose source and the file delete in deleteVideo.
     */
    public static final String VIDEOSRCPATH = "videoSrcPath";
    public static final String AUDIOSRCPATH = "audioSrcPath";
    /** Held by this app alone (signature level), so only its own broadcasts reach the receivers. */
    public static final String BROADCAST_PERMISSION = "com.cyvaza.wt.permission.BROADCAST";
    /**
     * Request codes checked in onRequestPermissionsResult. permissionInfo passes the literal 1, so
     * its result lands in the ACCESS_FINE_LOCATION case, which starts location updates.
     */
    private static final int ACCESS_FINE_LOCATION = 1;
    private static final int READ_EXTROSTORAGE = 2;
    //点击动作类型
    public static final int CLOSE = 0;
    /**
     * Action codes dispatched by onClick(int). No view id in onClick(View) maps to VISIBLE; that
     * action is reached only when onClick(int) is called with it directly.
     */
    public static final int FACE = 1;
    public static final int VISIBLE = 2;
    public static final int SENDVIDEO = 3;
    public static final int DOWNLOADVIDEO = 4;
    public static final int EDIT = 5;
    public static final int LOCATION = 6;
    public static final int TUYA = 7;
    public static final int CANCLECRAWL = 8;
    public static final int UNDO = 9;
    /**
     * These views are injected by ButterKnife from the content_video_edit layout, so they stay
     * null until binding has run and must not be touched earlier.
     */
    @BindView(R.id.view_pager_indicator)
    ViewPagerIndictor viewPagerIndictor;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.face)
    ImageView face;
    @BindView(R.id.watermark_layout)
    RelativeLayout watermarkLayout;
    @BindView(R.id.download)
    ImageView download;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.send)
    ImageView send;
    @BindView(R.id.share_video_weixin)
    TextView shareVideoText;
    @BindView(R.id.media_info)
    DragTextView mediaInfoText;
    /**
     * Stickers and bubble texts are added to this container through stickerViewWrap;
     * closeStickView calls closeStickers on it before each compose.
     */
    @BindView(R.id.root_view)
    StickerViewRelative rootView;
    @BindView(R.id.location)
    ImageView locationImg;
    @BindView(R.id.media_tips)
    ImageView media_tips;
    @BindView(R.id.media_tips_layout)
    View media_tips_layout;
    @BindView(R.id.mediaplayerControl)
    LoopViewPager mControlPager;
    @BindView(R.id.normal_layout)
    RelativeLayout normal_layout;
    @BindView(R.id.filter_tuya)
    ImageView tuya_Img;
    @BindView(R.id.brush)
    CircleView brushImg;
    @BindView(R.id.brush_img)
    ImageView brush_inner_img;
    @BindView(R.id.brush_undo)
    CircleView undoCrawlImg;
    @BindView(R.id.brush_undo_img)
    ImageView brush_undoImg;
    @BindView(R.id.cancle_crawal)
    ImageView cancleCrawl;
    @BindView(R.id.colorView)
    ColorView mColorView;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    /**
     * The VlcPlayer created in initViews renders the video onto this surface.
     */
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.weather_ViewPager)
    LoopViewPager weatherVirePager;
    @BindView(R.id.watermark)
    ImageView watermark;
    /**
     * Scrawl canvas. It accepts drawing only after setScrawal(true) in startScrawl, and its move
     * history sets the colour shown on the undo button.
     */
    @BindView(R.id.draw_view)
    DrawView drawView;
    @BindView(R.id.weather_tab_layout)
    TabLayout weather_tab_layout;
    /**
     * Source video path from the intent. It is deleted when the user backs out and is passed as
     * the source file for both save and send.
     */
    String videoPath = null;
    String audiopath = null;
    private VlcPlayer manager;
    private VideoEditor2 mWrapImpl;
    private WatermarkInfo watermarkWrap;
    /**
     * Media details read through VideoEditor2. They supply duration, rotation, size and codec
     * name, and are handed to the download compose.
     */
    private MediaInfo info;
    private VideoUploadWrap videoUploadWrap;
    private OverlayComposer videoCompleteManager;
    private StickerViewWrap stickerViewWrap;
    /**
     * Screen-to-video scale factors set once in initViews; mReallyRation is the larger of the two
     * and is the value passed into every ComposeParams.
     */
    private float mWidthRation;
    private float mHeightRation;
    private float mReallyRation;
    private int mReallyScreenHeight;
    /**
     * Each subscription field is unsubscribed in onDestroy so that a pending compose cannot call
     * back into a destroyed activity.
     */
    private Subscription subscriptionSend;
    private Subscription subscriptionDownLoad;
    /**
     * Overlay position returned by the last compose; downloadVideo truncates it to int before
     * putting it in the broadcast.
     */
    float finallyX;
    float finallyY;
    private CommentInputDialog dialog;
    private Subscription subscriptionSave;
    private float vRotation = 0f;
    /**
     * Video duration in milliseconds, derived from the seconds value in info.
     */
    private int time;
    /**
     * Width and height as displayed: swapped relative to the stored frame when the rotation is 90
     * or 270.
     */
    private float vWidth;
    private float vHeight;
    private int videoWidth;
    private int videoHight;
    private LocationHelper locationManager;
    private VideoEditFriendChangeBroadCast friendChangeBroadCast;
    private IntentFilter intentFilter;
    private VideoEditGroupKickBroadCast videoEditGroupKickBroadCast;
    private IntentFilter groupKickIntentFilter;
    private VideoEditGroupDisbandBroadCast videoEditGroupDisbandBroadCast;
    private IntentFilter groupDisbandIntentfilter;
    private VideoEditBlackListAddBroadCast videoEditBlackListAddBroadCast;
    private IntentFilter intentFilterBlackListAdd;
    /**
     * Weather description copied from setWeatherInfo; it stays an empty string until weather has
     * loaded.
     */
    private String text = new String();
    /**
     * Resource entry names of the stickers added, reported in the attributes JSON.
     * FaceImageViewEvent appends a name and DeleteIconVideoEdit removes one; the list can hold
     * duplicates, and remove drops only the first match.
     */
    private List<String> resNameList = new ArrayList<>();
    /**
     * Maps a sticker resource id to its entry name, so a delete event that carries only the id can
     * find the name to remove from resNameList.
     */
    private Map<Integer, String> map = new HashMap<>();
    /**
     * Bubble texts added through EditDialogContentEvent, reported in the attributes JSON and
     * pruned by DeleteVideoEditText.
     */
    private List<String> textList = new ArrayList<>();
    /**
     * Latitude and longitude from the last location fix after the CoordinateOffsets values are
     * added; both are 0 until a fix arrives.
     */
    private float lat;
    private float lng;
    private int height;
    /**
     * Weather values from setWeatherInfo. LocationSelectEvent copies them into the venue, so their
     * defaults (0, null) are used if weather has not loaded yet.
     */
    private int temp;
    private String name;
    private int iconCode;
    private String cityName;
    private WeatherFilterAdapter mWeatherAdapter;
    private WeatherPageAdapter weatherPageAdapter;
    /**
     * Index of the weather page selected. It is reset to 0 on each location selection and used to
     * pick the weather overlay's X and Y.
     */
    private int currentPosition = 0;
    /**
     * The timestamp is taken when the activity object is created, so each instance has one
     * first-frame path that is reused for every send.
     */
    private String firstPicture = FileCacheUtils.videoEditDir + System.currentTimeMillis() + "firstframe.png";
    /**
     * Fixed names under the edit directory, so each save overwrites the previous file.
     */
    private String finallyBitmap = FileCacheUtils.videoEditDir + "finallyBitmap.png";
    private String finallyResultBitmap = FileCacheUtils.videoEditDir + "finallyResultBitmap.png";
    private String saveWeatherViewpath = FileCacheUtils.videoEditDir + "weather.png";
    private String saveWatermarkpath = FileCacheUtils.videoEditDir + "watermark.png";
    private Integer guideCount = 0;
    private Integer saveVideoTips = 0;
    /**
     * Extra image paths passed to ComposeParams as they are; initViews empties the list.
     */
    List<String> imgpath = new ArrayList<>();
    /**
     * Send output path, named from the creation time in whole seconds.
     */
    private String finallyReleaseFile = FileCacheUtils.videoEditDir + System.currentTimeMillis() / 1000 + "merge.mp4";
    private int filterID;
    /**
     * Parallel overlay lists: the bitmap at index i is drawn at (lefts[i], tops[i]). Entries are
     * added together in addScrawlToView, so the three sizes stay equal.
     */
    List<Bitmap> bitmapList = new ArrayList<>();
    List<Float> lefts = new ArrayList<>();
    List<Float> tops = new ArrayList<>();
    private VideoEditResultBroadCast videoEditResultBroadCast;
    private IntentFilter videoEditIntentFilter;
    /**
     * Layout position of the watermark, captured after layout by the post in initViews and stored
     * with the bitmap by saveWatermarkBitmap.
     */
    private int watermarkX;
    private int watermarkY;
    /**
     * True while scrawl mode is on; it makes the close action leave scrawl mode instead of
     * discarding the video.
     */
    private boolean isScrawal;
    /**
     * Values passed into VideoReleaseInfo; attr is rebuilt as JSON on every send.
     */
    private String attr;
    private String glidlabels;
    private int type;
    private String uidfriends;
    public String vcodename;
    /**
     * Recipient list loaded from the content provider in initViews. The four membership receivers
     * remove entries from it, and it is passed to VideoSendActivity.
     */
    private List<VideoSendEntity> videoSendEntityList = new ArrayList<>();
    //是否有位置信息了
    private boolean hasLocation = false;
    /**
     * Set in onCreate and passed with uri and cursor to VideoEditHelper.loadVideoSendList.
     */
    private ContentResolver contentResolver = null;
    private Uri uri = Uri.parse("content://com.cyvaza.wt");
    private Cursor cursor = null;
    /**
     * Weather code from setWeatherInfo, reported in the attributes JSON only when a location is
     * set.
     */
    private int weather;
    /**
     * Name of the venue selected, also stored in UserSettingPrefs and used in the attributes JSON.
     */
    private String position;
    /**
     * Snapshot of the watermark layout, taken after layout.
     */
    private Bitmap waterBitmap;
    private Bitmap mScrawlBitmap;
    private int mColor;
    private Subscription completeSubscrtion;
    /**
     * Weather clip for send and for download respectively. Each is assigned only when a location
     * and weather adapter exist.
     */
    private ClipSource videoWeatherWrap;
    private ClipSource videoWeatherWrapDown;
    private float mPlayerSpeed;
    /**
     * Destination of the latest download. The result receiver scans and reports this path, so a
     * success broadcast is always shown against the most recent download.
     */
    private String tempLoadPath;
    private String selectLocation;
    long start = 0L;
    long end = 0L;
    Bitmap weatherBitmap = null;

    private boolean hasPermission;

    /**
     * When drawView.b() returns true, saves the canvas as a PNG and appends it at offset (0, 0).
     * The bitmap covers the whole draw view, so no offset is needed. Callers run clearList first
     * so that a scrawl from an earlier save is not added twice.
     */
    private void addScrawlToView() {
        if (drawView.b()) {
            Logger.info("有涂鸦");
            saveScrawl();
            bitmapList.add(mScrawlBitmap);
            lefts.add(0f);
            tops.add(0f);
        }
    }

    /**
     * Hides every ImageView child of root_layout while a stroke is drawn. INVISIBLE keeps their
     * layout space, so nothing shifts. onEndDrawing brings them back through allViewVisible.
     */
    private void allViewGone() {
        for (int i = 0; i < root_layout.getChildCount(); i++) {
            if (root_layout.getChildAt(i) instanceof ImageView) {
                root_layout.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
        brushImg.setVisibility(View.GONE);
        undoCrawlImg.setVisibility(View.GONE);
        mColorView.setVisibility(View.GONE);
    }

    /**
     * Shows all the icons again but keeps close hidden, because in scrawl mode the cancel icon
     * takes its place.
     */
    private void allViewVisible() {
        for (int i = 0; i < root_layout.getChildCount(); i++) {
            if (root_layout.getChildAt(i) instanceof ImageView) {
                root_layout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        close.setVisibility(View.GONE);
        brushImg.setVisibility(View.VISIBLE);
        undoCrawlImg.setVisibility(View.VISIBLE);
        mColorView.setVisibility(View.VISIBLE);
    }

    /**
     * 将previous的内容去掉
     */
    private void clearList() {
        // Clears only when all three lists are non-empty; since they grow together, that happens
        // whenever an overlay was added before.
        if (lefts.size() > 0 && tops.size() > 0 && bitmapList.size() > 0) {
            Logger.info("之前下载过了，需要清空掉");
            lefts.clear();
            tops.clear();
            bitmapList.clear();
        }
    }

    /**
     * Calls closeFrame on every weather fragment the adapter holds, but only when a location is
     * set. Exceptions are printed and swallowed, so save or send goes on even if a fragment fails.
     */
    private void closeFrame() {
        //关闭天气的帧，如果有的话
        if (hasLocation) {
            try {
                if (mWeatherAdapter != null) {
                    Map<Integer, BaseWeatherFilterFragment> map = mWeatherAdapter.getMap();
                    if (map != null && map.size() > 0) {
                        for (Map.Entry<Integer, BaseWeatherFilterFragment> entry : map.entrySet()) {
                            BaseWeatherFilterFragment fragment = entry.getValue();
                            if (fragment != null) {
                                fragment.closeFrame();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops sticker editing on the container before compose; any exception is printed and ignored.
     */
    private void closeStickView() {
        if (rootView != null) {
            try {
                rootView.closeStickers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts VideoEditBackEvent, deletes the source file if it exists, then finishes. Both the
     * delete and finish() sit inside the null check on videoPath.
     */
    private void deleteVideo() {
        EventBus.post(new VideoEditBackEvent());
        if (videoPath != null) {
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
                Logger.info("删除视频文件成功");
            }
            finish();
        }
    }

    /**
     * A state of 0 from getPermissionState counts as granted and starts location at once;
     * otherwise fine location is requested with code 1, and the grant path starts location in
     * onRequestPermissionsResult.
     */
    private void permissionInfo() {
        if (DensityUtils.getPermissionState(VideoEditActivity.this, 1) == 0) {
            Logger.info("有权限");
            locationManager.start();
            hasPermission = true;
        } else {
            Logger.info("没有权限，去请求");
            hasPermission = false;
            ActivityCompat.requestPermissions(VideoEditActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /**
     * 保存涂鸦为图片
     */
    private void saveScrawl() {
        // Renders drawView into mScrawlBitmap and writes a timestamped PNG copy; addScrawlToView
        // then uses the same bitmap in memory.
        mScrawlBitmap = FileCacheUtils.viewToBitmap(drawView);
        String scrawlPath = FileCacheUtils.videoEditDir + System.currentTimeMillis() + "tuya.png";
        FileCacheUtils.saveBitmapAsPng(mScrawlBitmap, scrawlPath);
    }

    /**
     * 将水印进行保存为图片，并且记录好水印的坐标
     */
    private void saveWatermarkBitmap() {
        // Relies on waterBitmap and the coordinates captured by the post in initViews; if that has
        // not run yet, they are still null and 0.
        FileCacheUtils.saveBitmapAsPng(waterBitmap, saveWatermarkpath);
        Logger.info("水印的x坐标为:" + watermarkX + " 水印的y坐标为:" + watermarkY);
        watermarkWrap = new WatermarkInfo(waterBitmap, watermarkX, watermarkY);
    }

    /**
     * Reads the move at the current history index and paints the undo button in its colour. For
     * example, with three moves and an index of 2, the third move's colour is shown.
     */
    private void setCancleScrawlColor() {
        //撤销按钮显示当前涂鸦记录的颜色
        List list = drawView.getDrawMoveHistory();
        Logger.info("历史的涂鸦集合大小为:" + list.size());
        if (list.size() >= 1) {
            DrawMove drawItem = (DrawMove) list.get(drawView.getDrawMoveHistoryIndex());
            int color = drawItem.getPaint().getColor();
            undoCrawlImg.setColor(color);
        }
    }

    /**
     * Builds the launch intent. The model id is attached only when it is nonzero.
     */
    public static void start(Context context, String videoSrcPath, String audioSrcPath, int currentUnityModelId) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra(VIDEOSRCPATH, videoSrcPath);
        intent.putExtra(AUDIOSRCPATH, audioSrcPath);
        if (currentUnityModelId != 0) {
            intent.putExtra(CURRENTUNITYMODELID, currentUnityModelId);
        }
        context.startActivity(intent);
    }

    /**
     * Shows the undo button, and refreshes its colour, only when drawView.b() returns true;
     * otherwise both undo views are hidden.
     */
    private void undoVisible() {
        if (drawView.b()) {
            undoCrawlImg.setVisibility(View.VISIBLE);
            brush_undoImg.setVisibility(View.VISIBLE);
            setCancleScrawlColor();
        } else {
            undoCrawlImg.setVisibility(View.GONE);
            brush_undoImg.setVisibility(View.GONE);

        }
    }

    /**
     * Reverses startScrawl: drawing is disabled, the normal toolbar and close button return, and
     * every brush control is hidden.
     */
    public void closeScrawl() {
        isScrawal = false;
        drawView.setScrawal(false);
        normal_layout.setVisibility(View.VISIBLE);
        brushImg.setVisibility(View.GONE);
        brush_inner_img.setVisibility(View.GONE);
        undoCrawlImg.setVisibility(View.GONE);
        brush_undoImg.setVisibility(View.GONE);
        cancleCrawl.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);
        mColorView.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public WeatherPresenter createPresenter() {
        return new WeatherPresenterImpl();
    }

    /**
     * Runs the save flow. Fragments and stickers leave edit mode, the speed is read, the lists are
     * reset, the watermark, weather and scrawl overlays are captured on the main thread, and the
     * compose runs on the io thread. The result does not come from the subscriber: a broadcast
     * sent from the background step is answered by VideoEditResultBroadCast, which dismisses the
     * loading dialog and shows the outcome.
     */
    public void downloadVideo() {
        closeFrame();
        closeStickView();
        shareVideoText.setVisibility(View.GONE);
        mPlayerSpeed = manager.getSpeed();
        Logger.info("播放的速率为:" + mPlayerSpeed);
        // Also kept in tempLoadPath, because the result receiver needs the path after this method
        // has returned.
        final String downloadPath = tempLoadPath = FileCacheUtils.videoSaveDir + System.currentTimeMillis() + "download.mp4";
        showLoadingDialog();
        clearList();//将保存的内容去掉
        //先获取水印截图，再获取天气view截图,一并压缩。
        saveWatermarkBitmap();
        if (hasLocation) {
            if (mWeatherAdapter != null) {
                weatherBitmap = VideoEditHelper.renderWeatherBitmap(this, hasLocation, mWeatherAdapter.getMap(), weatherVirePager.getCurrentItem());
            }
        }
        addScrawlToView();
        // Built on the main thread from the shared lists, after clearList and addScrawlToView have
        // reset them.
        final ComposeParams videoParamsWrap = new ComposeParams(mReallyRation, bitmapList, lefts, tops, imgpath);
        if (hasLocation && mWeatherAdapter != null) {
            videoWeatherWrapDown = new ClipSource(hasLocation, VideoEditHelper.getWeatherX(hasLocation, mWeatherAdapter.getMap(), currentPosition), VideoEditHelper.getWeatherY(hasLocation, mWeatherAdapter.getMap(), currentPosition), weatherBitmap);
        }

        subscriptionDownLoad = Observable.just(finallyResultBitmap)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // The save compose includes watermarkWrap; the send compose in sendVideo
                        // does not pass a watermark.
                        videoUploadWrap = videoCompleteManager.compose(VideoEditActivity.this, stickerViewWrap, videoParamsWrap, videoWeatherWrapDown, info, watermarkWrap, hasLocation);
                        finallyX = videoUploadWrap.getCoordX();
                        finallyY = videoUploadWrap.getCoordY();
                        //发送合成视频的广播
                        FileVideoEditInfo fileVideoEditInfo = new FileVideoEditInfo();
                        fileVideoEditInfo.setSrcPath(videoPath);
                        fileVideoEditInfo.setX((int) finallyX);
                        fileVideoEditInfo.setY((int) finallyY);
                        fileVideoEditInfo.setDestFile(downloadPath);
                        // The request is marked with type 1. The result receiver acts only when
                        // the reply's "type" extra is 1 or missing.
                        fileVideoEditInfo.setType(1);
                        fileVideoEditInfo.setImagePngPath(videoUploadWrap.getImagePath());
                        fileVideoEditInfo.setSpeed(mPlayerSpeed);
                        Intent intent = new Intent();
                        // setPackage limits delivery of the compose request to receivers in this
                        // app.
                        intent.setPackage(getPackageName());
                        intent.setAction("VideoEditAction");
                        intent.putExtra("VideoEditAction", fileVideoEditInfo);
                        sendBroadcast(intent);
                        return 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // The success step does nothing here; the loading dialog stays up until
                        // the result broadcast arrives.
                        if (integer == 0) {
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached only if compose throws. The dialog is dismissed here because no
                        // result broadcast was sent.
                        dismissLoadingDialog();
                        showErrorMsg(getString(R.string.downvideo_failed));
                    }
                });
    }

    /**
     * Keeps the dialog in a field so that onDestroy can cancel it.
     */
    public void editDialog() {
        dialog = new CommentInputDialog(this);
        dialog.show();
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_video_edit;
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
    public void initViews() {
        super.initViews();
        //分享提示只在首次出现
        saveVideoTips = AppInstallPrefs.getInstance(VideoEditActivity.this).getShareVideoTips();
        if (saveVideoTips == 0) {
            Logger.info("提示出现");
            shareVideoText.setVisibility(View.VISIBLE);
            saveVideoTips++;
        } else {
            Logger.info("提示隐藏");
            shareVideoText.setVisibility(View.GONE);
        }
        AppInstallPrefs.getInstance(VideoEditActivity.this).setShareVideoTips(saveVideoTips);

        // Counts launches so the guide overlay appears on the first three. For example, a stored 2
        // becomes 3 and is shown; a stored 3 becomes 4 and is hidden. Touching the overlay hides
        // it and returns false, so the touch still reaches the views underneath.
        guideCount = AppInstallPrefs.getInstance(VideoEditActivity.this).getGuideCount();
        guideCount++;
        Logger.info("guideCount=" + guideCount);
        if (guideCount > 3) {
            Logger.info("超过3次不显示了");
            media_tips_layout.setVisibility(View.GONE);
            media_tips.setVisibility(View.GONE);
        } else {
            media_tips_layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    media_tips.setVisibility(View.GONE);
                    media_tips_layout.setVisibility(View.GONE);
                    return false;
                }
            });
        }
        AppInstallPrefs.getInstance(VideoEditActivity.this).setGuideCount(guideCount);

        //获取播放的视频地址
        videoPath = getIntent().getStringExtra(VIDEOSRCPATH);
        // The player is created before addMarkAdjustSpeed is checked but only starts playing after
        // the check passes.
        manager = new VlcPlayer(surfaceView, videoPath);
        //获取音频的地址
        audiopath = getIntent().getStringExtra(AUDIOSRCPATH);
        filterID = getIntent().getIntExtra(CURRENTUNITYMODELID, 0);

        mWrapImpl = new VideoEditor2(videoPath);
        Logger.info("视频文件的地址为:" + videoPath);
        videoCompleteManager = new OverlayComposer();
        info = mWrapImpl.getInfo();
        Logger.info("info:" + info.toString());
        // If VideoEditor2 rejects the file, a toast is shown and the activity finishes; the return
        // skips the rest of the setup, including playback.
        if (!mWrapImpl.addMarkAdjustSpeed()) {
            ToastUtil.showSharedToast(this.getApplicationContext(), getString(R.string.video_file_error));
            finish();
            return;
        }
        manager.play();
        videoSendEntityList.clear();
        // Rebuilds the recipient list from the content provider, then clears the four saved
        // selection keys so no earlier selection carries over.
        videoSendEntityList = VideoEditHelper.loadVideoSendList(videoSendEntityList, contentResolver, cursor, uri);
        Logger.info("直接传递的大小为:" + videoSendEntityList.size());
        //清空设置里面的值
        PrefsCache.getInstance(this).remove("select_visible_list");
        PrefsCache.getInstance(this).remove("select_label_list_id");
        PrefsCache.getInstance(this).remove("unselect_visible_list");
        PrefsCache.getInstance(this).remove("unselect_label_list_id");

        bitmapList.clear();
        lefts.clear();
        tops.clear();
        imgpath.clear();
        VideoSettingPrefs.getInstance(this).setType(1);
        viewPagerIndictor.setVisibility(View.GONE);

        //视频时长(毫秒)
        time = (int) (info.getvDuration() * 1000);
        vcodename = info.getvCodecName();
        vRotation = info.getvRotateAngle();
        //旋转90/270度时宽高互换
        if (vRotation == 0 || vRotation == 180) {
            Logger.info("正常的");
            vWidth = info.getvWidth();
            vHeight = info.getvHeight();
        } else {
            Logger.info("宽高相反");
            vWidth = info.getvHeight();
            vHeight = info.getvWidth();
        }
        // Example: a 1920x1080 clip rotated 90 gives vWidth 1080 and vHeight 1920. On a 1080 px
        // wide screen with 1848 px below the status bar, the width ratio is 1.0 and the height
        // ratio 0.9625, so mReallyRation is 1.0.
        mWidthRation = mScreenWidth / (vWidth * 1.0f);
        Logger.info("宽的比例为:" + mWidthRation);
        mReallyScreenHeight = DensityUtils.getScreenHeight() - StatusBarUtils.getStatusBarHeight(this);
        mHeightRation = mReallyScreenHeight / (vHeight * 1.0f);
        Logger.info("高的比例为;" + mHeightRation);
        mReallyRation = mWidthRation > mHeightRation ? mWidthRation : mHeightRation;
        Logger.info("真正的宽高比为;" + mReallyRation);
        stickerViewWrap = new StickerViewWrap();
        File file = new File(videoPath);
        // Debug text. The bit rate is divided by 1000 into kbps, and the size uses integer
        // division, so 5,500,000 bytes shows as 5 MB.
        mediaInfoText.setText("分辨率:" + info.getvWidth() + "*" + info.getvHeight() + "\n\n"
                + "手机分辨为:" + mScreenWidth + "*" + DensityUtils.getScreenHeight() + "\n\n"
                + "码率:" + info.getvBitRate() / 1000 + "kbps" + "\n\n"
                + "帧率:" + info.getvFrameRate() + "fps" + "\n\n"
                + "大小:" + file.length() / 1024 / 1024 + "MB" + "\n\n"
                + "时长:" + info.getvDuration() + "\n\n"
                + "总的缩放比:" + mReallyRation);

        resNameList.clear();
        textList.clear();
        locationManager = new LocationHelper();
        // Handles one fix: applies the coordinate offsets, keeps city and altitude, stops updates
        // so only the first fix is used, and asks the presenter for weather, which arrives in
        // setWeatherInfo.
        locationManager.setCallback(new LocationHelper.OnLocationListener() {
            @Override
            public void onLocation(BDLocation bdLocation) {
                lat = (float) bdLocation.getLatitude();
                lng = (float) bdLocation.getLongitude();
                height = (int) bdLocation.getAltitude();
                lat = (float) (lat + CoordinateOffsets.offsetA);
                lng = (float) (lng + CoordinateOffsets.offsetB);
                Logger.info("编辑定位的经度为:" + lat);
                Logger.info("编辑定位的维度为:" + lng);
                cityName = bdLocation.getCity();
                Logger.info("定位的城市为:" + cityName);
                locationManager.stop();
                getPresenter().loadWeather(lat, lng);
            }
        });

        permissionInfo();

        FileCacheUtils.createFile(FileCacheUtils.videoEditDir, 0);

        // Posted so it runs after layout; before layout, getLeft and getTop and the view bitmap
        // would not reflect the watermark's final position.
        watermarkLayout.post(new Runnable() {
            @Override
            public void run() {
                watermarkX = watermarkLayout.getLeft();
                watermarkY = watermarkLayout.getTop();
                waterBitmap = FileCacheUtils.viewToBitmap(watermarkLayout);
                Logger.info("水印为:" + String.valueOf(waterBitmap));
            }
        });
        ShareRepository.postEvent(1, 0, filterID);
        //合成好友List
        VideoEditHelper.mergeFriendLists(
                (List) PrefsCache.getInstance(VideoEditActivity.this).get("mygrouplist"),
                (List) PrefsCache.getInstance(VideoEditActivity.this).get("mutualfriendlist"));

        // Keeps the tab strip in step with pager swipes. Tabs are added unselected, and the tab
        // matching the pager's current item is then selected.
        TabLayout.TabLayoutOnPageChangeListener onPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        mControlPager.addOnPageChangeListener(onPageChangeListener);
        //隐藏指示条
        tabLayout.setSelectedTabIndicatorHeight(0);
        ControlPageAdaper controlPageAdaper = new ControlPageAdaper(getSupportFragmentManager());
        mControlPager.setAdapter(controlPageAdaper);
        int pageCount = controlPageAdaper.getCount();
        for (int i = 0; i < pageCount; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(controlPageAdaper.getPageTitle(i)), false);
        }
        if (pageCount > 0) {
            int curItem = mControlPager.getCurrentItem();
            if (curItem != tabLayout.getSelectedTabPosition() && curItem < tabLayout.getTabCount()) {
                tabLayout.getTabAt(curItem).select();
            }
        }
        mControlPager.setCurrentItem(0);
        // setOnPageChangeListener sets the pager's single legacy listener, separate from the list
        // that addOnPageChangeListener adds to, so both the tab sync and MediaPlayListener receive
        // page changes.
        mControlPager.setOnPageChangeListener(new MediaPlayListener(manager));

        // A new colour is applied both to the brush icon and to the draw view, which is then
        // redrawn.
        mColorView.setOnColorChangeListener(new ColorView.ColorChangeListener() {
            @Override
            public void onColorChange(int colorValue) {
                Logger.info("选择的颜色为:" + colorValue);
                mColor = colorValue;
                brushImg.setColor(mColor);
                drawView.a(mColor);
                drawView.invalidate();
            }
        });
        drawView.setScrawal(isScrawal);
        // The start and end of each stroke hide and restore the controls, and the end of a stroke
        // also refreshes the undo button and hides the guide overlay.
        drawView.setOnDrawViewListener(new DrawView.OnDrawViewListener() {
            @Override
            public void onClearDrawing() {
                Logger.info("清除绘制了");

            }

            @Override
            public void onEndDrawing() {
                Logger.info("结束绘制了,全部按钮出现,此时需要判断有没有可以撤销的，如果有撤销需要出现撤销的，如果没有撤销，则隐藏掉撤销的就好");
                allViewVisible();
                undoVisible();
                setCancleScrawlColor();
                //隐藏提示
                media_tips.setVisibility(View.GONE);
                media_tips_layout.setVisibility(View.GONE);
            }

            @Override
            public void onRequestText() {
                Logger.info("请求文本了");

            }

            @Override
            public void onStartDrawing() {
                Logger.info("开始绘制了, 全部按钮消失");
                allViewGone();
            }
        });
    }

    /**
     * Passes the current coordinates, which are 0 if no fix has arrived yet.
     */
    public void location() {
        VideoLocationActivity.start(VideoEditActivity.this, lat, lng);
    }

    /**
     * Back discards the recorded video and leaves, the same as the close action outside scrawl
     * mode.
     */
    @Override
    public void onBackPressed() {
        deleteVideo();
    }

    /**
     * Both the brush icon and the cancel icon map to CANCLECRAWL, so tapping the brush also leaves
     * scrawl mode.
     */
    @OnClick({R.id.download, R.id.face, R.id.filter_tuya, R.id.edit, R.id.location, R.id.close, R.id.cancle_crawal, R.id.brush, R.id.brush_undo, R.id.send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.face:
                onClick(VideoEditActivity.FACE);
                break;
            case R.id.download:
                onClick(VideoEditActivity.DOWNLOADVIDEO);
                break;
            case R.id.edit:
                onClick(VideoEditActivity.EDIT);
                break;
            case R.id.location:
                onClick(VideoEditActivity.LOCATION);
                break;
            case R.id.filter_tuya:
                onClick(VideoEditActivity.TUYA);
                break;
            case R.id.send:
                onClick(VideoEditActivity.SENDVIDEO);
                break;
            case R.id.brush:
                onClick(VideoEditActivity.CANCLECRAWL);
                break;
            case R.id.cancle_crawal:
                onClick(VideoEditActivity.CANCLECRAWL);
                break;
            case R.id.brush_undo:
                onClick(VideoEditActivity.UNDO);
                break;
            case R.id.close:
                onClick(VideoEditActivity.CLOSE);
                break;
        }
    }

    /**
     * CLOSE depends on isScrawal: in scrawl mode it only leaves that mode; otherwise it deletes
     * the video and finishes.
     */
    public void onClick(int type) {
        switch (type) {
            case VideoEditActivity.UNDO:
                undoScrawl();
                break;
            case VideoEditActivity.CLOSE:
                if (isScrawal) {
                    closeScrawl();
                } else {
                    deleteVideo();
                }
                break;
            case VideoEditActivity.CANCLECRAWL:
                closeScrawl();
                break;
            case VideoEditActivity.FACE:
                openFaceDialog();
                break;
            case VideoEditActivity.VISIBLE:
                VideoVisibleRangeActivity.start(this);
                break;
            case VideoEditActivity.SENDVIDEO:
                sendVideo();
                break;
            case VideoEditActivity.DOWNLOADVIDEO:
                downloadVideo();
                break;
            case VideoEditActivity.EDIT:
                editDialog();
                break;
            case VideoEditActivity.LOCATION:
                location();
                break;
            case VideoEditActivity.TUYA:
                startScrawl();
                break;
            default:
                break;
        }
    }

    /**
     * Registers five receivers with BROADCAST_PERMISSION as the required sender permission, before
     * super.onCreate. Each one is paired with an unregisterReceiver in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        dismissLoadingDialog();
        contentResolver = this.getContentResolver();
        VideoThumbnailHelper.loadPlayerLibrary();
        intentFilterBlackListAdd = new IntentFilter();
        intentFilterBlackListAdd.addAction("black_list_add");

        videoEditBlackListAddBroadCast = new VideoEditBlackListAddBroadCast();

        registerReceiver(videoEditBlackListAddBroadCast, intentFilterBlackListAdd, BROADCAST_PERMISSION, null);

        intentFilter = new IntentFilter();
        // The action string is used exactly as it stands; senders must use the same spelling.
        intentFilter.addAction("riend_two_change");
        friendChangeBroadCast = new VideoEditFriendChangeBroadCast();
        registerReceiver(friendChangeBroadCast, intentFilter, BROADCAST_PERMISSION, null);

        //被踢出群
        groupKickIntentFilter = new IntentFilter();
        groupKickIntentFilter.addAction("groupkick");
        videoEditGroupKickBroadCast = new VideoEditGroupKickBroadCast();
        registerReceiver(videoEditGroupKickBroadCast, groupKickIntentFilter, BROADCAST_PERMISSION, null);
        //组解散
        groupDisbandIntentfilter = new IntentFilter();
        groupDisbandIntentfilter.addAction("groupdisband");
        videoEditGroupDisbandBroadCast = new VideoEditGroupDisbandBroadCast();
        registerReceiver(videoEditGroupDisbandBroadCast, groupDisbandIntentfilter, BROADCAST_PERMISSION, null);

        //视频合成结果
        videoEditIntentFilter = new IntentFilter();
        // Both save outcomes share one receiver, which tells them apart by action.
        videoEditIntentFilter.addAction("filevideoeditsuccess");
        videoEditIntentFilter.addAction("filevideoeditfailed");
        videoEditResultBroadCast = new VideoEditResultBroadCast();
        registerReceiver(videoEditResultBroadCast, videoEditIntentFilter, BROADCAST_PERMISSION, null);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Undoes every registration from onCreate, stops location updates, cancels pending
        // subscriptions and releases the player before the base class is torn down.
        unregisterReceiver(friendChangeBroadCast);
        unregisterReceiver(videoEditGroupKickBroadCast);
        unregisterReceiver(videoEditGroupDisbandBroadCast);
        unregisterReceiver(videoEditBlackListAddBroadCast);
        unregisterReceiver(videoEditResultBroadCast);
        if (locationManager != null) {
            locationManager.stop();
        }
        if (subscriptionSend != null) {
            subscriptionSend.unsubscribe();
        }
        if (subscriptionDownLoad != null) {
            subscriptionDownLoad.unsubscribe();
        }
        if (subscriptionSave != null) {
            subscriptionSave.unsubscribe();
        }
        if (completeSubscrtion != null) {
            completeSubscrtion.unsubscribe();
            completeSubscrtion = null;
        }
        manager.release();
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * Looks up the sticker's name by its resource id and removes the first matching entry. The map
     * entry is kept, so the same id can be looked up again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteIconVideoEdit deleteIconVideoEdit) {
        int resId = deleteIconVideoEdit.getResId();
        String s = map.get(resId);
        if (!TextUtils.isEmpty(s) && resNameList.size() > 0) {
            if (resNameList.contains(s)) {
                resNameList.remove(s);
            }
        }
    }

    /**
     * Drops the location and shows the playback controls again in place of the weather panel; the
     * weather adapter is kept for reuse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteLocationEvent deleteLocationEvent) {
        Logger.info("收到用户取消地理位置的事件:");
        hasLocation = false;
        weather_tab_layout.setVisibility(View.GONE);
        weatherVirePager.setVisibility(View.GONE);
        viewPagerIndictor.setVisibility(View.GONE);

        mControlPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteVideoEditText deleteVideoEditText) {
        if (!TextUtils.isEmpty(deleteVideoEditText.getText()) && textList.size() > 0) {
            if (textList.contains(deleteVideoEditText.getText())) {
                Logger.info("包含这个文本，应该删除的");
                textList.remove(deleteVideoEditText.getText());
            }
        }
    }

    /**
     * The text goes both to textList, for the attributes JSON, and onto the container as a bubble.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditDialogContentEvent editDialogContentEvent) {
        Logger.debug("收到发送的内容了，内容为:" + editDialogContentEvent.getContent());
        textList.add(editDialogContentEvent.getContent());
        stickerViewWrap.addBubbleText(rootView, editDialogContentEvent.getContent());
    }

    /**
     * Records the sticker's resource entry name and its id-to-name mapping, then places the
     * sticker on the container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FaceImageViewEvent faceImageViewEvent) {
        Logger.debug("收到图片点击的事件了");
        int resId = faceImageViewEvent.getResId();
        resNameList.add(getResources().getResourceEntryName(resId));
        Logger.info("图片的名称为:" + getResources().getResourceEntryName(resId));
        stickerViewWrap.addSticker(rootView, resId);
        map.put(resId, getResources().getResourceEntryName(resId));
    }

    /**
     * A null venue is ignored. Otherwise the weather panel replaces the playback controls, the
     * latest weather values are copied into a new venue, and the weather pager is set to page 0.
     * Venue types 1 and 2 are copied; any other value leaves the venue's own type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationSelectEvent locationSelectEvent) {
        Logger.info("收到位置选择的事件了");
        if (locationSelectEvent.getVenue() != null) {
            hasLocation = true;
            tabLayout.setVisibility(View.GONE);
            mControlPager.setVisibility(View.GONE);
            weather_tab_layout.setVisibility(View.VISIBLE);
            weatherVirePager.setVisibility(View.VISIBLE);
            viewPagerIndictor.setVisibility(View.VISIBLE);

            VideoWeatherEntity venue = new VideoWeatherEntity(locationSelectEvent.getVenue());
            if (locationSelectEvent.getType() == 1) {
                venue.setType(1);
            } else if (locationSelectEvent.getType() == 2) {
                venue.setType(2);
            }
            currentPosition = 0;
            position = venue.getVenue().getName();
            UserSettingPrefs.getInstance(VideoEditActivity.this).setPosition(position);

            venue.setTemp(temp);
            venue.setHeight(height);
            venue.setName(name);
            venue.setText(text);
            venue.setIconCode(iconCode);
            if (!TextUtils.isEmpty(cityName)) {
                venue.setCityName(cityName);
            }
            venue.setWeatherRes(WeatherUtils.getWeatherIconFromCode(iconCode));
            // The adapter and its tab-sync listener are created only on the first selection and
            // reused afterwards.
            if (mWeatherAdapter == null) {
                TabLayout.TabLayoutOnPageChangeListener onPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(weather_tab_layout);
                weatherVirePager.addOnPageChangeListener(onPageChangeListener);
            }
            weather_tab_layout.setSelectedTabIndicatorHeight(0);
            if (mWeatherAdapter == null) {
                mWeatherAdapter = new WeatherFilterAdapter(getSupportFragmentManager(), venue);
                weatherVirePager.setAdapter(mWeatherAdapter);
            }
            viewPagerIndictor.setPageCount(mWeatherAdapter.getCount());
            int pageCount = mWeatherAdapter.getCount();
            // Tabs are removed before being added again, so repeated selections do not duplicate
            // them.
            weather_tab_layout.removeAllTabs();
            for (int i = 0; i < pageCount; i++) {
                weather_tab_layout.addTab(weather_tab_layout.newTab().setText(mWeatherAdapter.getPageTitle(i)), false);
            }
            if (pageCount > 0) {
                int weatherCurrentItem = weatherVirePager.getCurrentItem();
                if (weatherCurrentItem != weather_tab_layout.getSelectedTabPosition() && weatherCurrentItem < weather_tab_layout.getTabCount()) {
                    weather_tab_layout.getTabAt(weatherCurrentItem).select();
                }
            }
            weatherVirePager.setCurrentItem(0);
            // Tracks the page selected, so that the weather overlay position is read from the page
            // the user is on.
            weatherVirePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Logger.info("滑动的位置为:" + position);
                    currentPosition = position;
                    viewPagerIndictor.setSelectedPage(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            EventBus.post(new LocationSelectSuccessEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SaveTagEvent saveTagEvent) {
        Logger.info("收到保存标签的事件了,改变视图,类型为:" + saveTagEvent.getType());

    }

    /**
     * The edit screen closes once a send has succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendVideoSuccess sendVideoSuccess) {
        Logger.info("收到视频发送成功的事件");
        finish();
    }

    @Override
    protected void onPause() {
        Logger.info("onPause了");
        super.onPause();
        manager.pause();
    }

    /**
     * A location grant starts location updates. A storage grant restarts this activity with its
     * own intent and no transitions; a denial shows a dialog whose cancel button finishes the
     * activity and whose settings button opens this app's system settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        //处理申请权限后回调的结果，参数requestCode是我们申请时传递的请求码，int[] grantResults是申请结果的数组。
        switch (requestCode) {
            case ACCESS_FINE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请成功
                    locationManager.start();
                }
                break;
            case READ_EXTROSTORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请成功
                    Logger.info("授权了权限");
                    // 重启当前activity
                    Intent intent = getIntent();
                    overridePendingTransition(0, 0);
                    intent.addFlags(intent.FLAG_ACTIVITY_NO_ANIMATION);//Intent.FLAG_ACTIVITY_NO_ANIMATION 将这个Intent对应的activity的动画禁用，以达到没有动画的效果
                    intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(intent);
                } else {
                    final MaterialDialog dialog = createMaterialDialog(R.layout.video_edit_permission, false);
                    setCommonDialog(dialog);
                    dialog.findViewById(R.id.cancle).setBackgroundResource(R.drawable.dialog_bottomleft_background);
                    dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.findViewById(R.id.setting).setBackgroundResource(R.drawable.dialog_bottomright_background);
                    dialog.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent4 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent4);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Pairs with the release in onStop: the player is rebuilt on each resume after being released
     * on stop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        manager.recreatePlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        dismissLoadingDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        manager.release();
    }

    /**
     * On every focus change, in either direction, a "finishdialog" broadcast is sent 1500 ms later
     * through the base class's mHandler.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.info("改变了");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("finishdialog");
                sendBroadcast(intent);
            }
        }, 1500);
    }

    /**
     * The face lists are loaded on every call, but the dialog is built only on the first call, so
     * only that call's list is used. Send and download are hidden while the dialog is shown and
     * restored when it is dismissed.
     */
    public void openFaceDialog() {
        List<List<FaceEntity>> faces = FaceListLoader.loadFaces();
        if (faceDialog == null) {
            faceDialog = new FacePickerDialog(this, faces);
            faceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    send.setVisibility(View.VISIBLE);
                    download.setVisibility(View.VISIBLE);
                }
            });
        }
        faceDialog.show();
        send.setVisibility(View.INVISIBLE);
        download.setVisibility(View.INVISIBLE);
    }

    private FacePickerDialog faceDialog;

    /**
     * Builds the attributes JSON, with zeros and an empty position when no location is set, resets
     * the overlay lists, and renders the weather view on the main thread. The compose then runs on
     * the io thread, and the result opens VideoSendActivity.
     */
    public void sendVideo() {
        //先关闭天气帧和贴纸的编辑状态再发送
        closeFrame();
        closeStickView();
        mPlayerSpeed = manager.getSpeed();
        Logger.info("播放的速率为:" + mPlayerSpeed);
        showLoadingDialog();
        if (hasLocation) {
            attr = RequestJsonBuilder.buildAttributesJson(filterID,
                    lat,
                    lng,
                    position, textList,
                    resNameList,
                    weather,
                    temp);
        } else {
            attr = RequestJsonBuilder.buildAttributesJson(filterID,
                    0,
                    0,
                    "", textList,
                    resNameList,
                    0,
                    0);
        }
        Logger.info("attr=" + attr);
        clearList();
        Bitmap renderedWeather = null;
        if (hasLocation && mWeatherAdapter != null) {
            renderedWeather = VideoEditHelper.renderWeatherBitmap(VideoEditActivity.this, hasLocation, mWeatherAdapter.getMap(), weatherVirePager.getCurrentItem());
        }
        addScrawlToView();
        final Bitmap sendWeatherBitmap = renderedWeather;
        completeSubscrtion = Observable.just(finallyReleaseFile)
                .map(new Func1<String, SendVideoData>() {
                    @Override
                    public SendVideoData call(String aString) {
                        SendVideoData sendVideoData = null;
                        //如果选择当前没有编辑操作，那么就直接完成视频编辑
                        if (stickerViewWrap.getStickers().size() > 0 || stickerViewWrap.getBubbleTexts().size() > 0
                                || hasLocation
                                || drawView.b()) {
                            Logger.info("说明需要合成视频");
                            // This local info shadows the media-info field, which is why the
                            // compose call below names VideoEditActivity.this.info.
                            final VideoReleaseInfo info = new VideoReleaseInfo(
                                    time,
                                    type,
                                    uidfriends,
                                    glidlabels,
                                    attr
                            );
                            Logger.info("视频时间为:" + time);
                            Logger.info("视频文件的信息为:" + info.toString());
                            Bitmap bitmap = sendWeatherBitmap;
                            if (bitmap != null) {
                                FileCacheUtils.saveBitmapAsPng(bitmap, saveWeatherViewpath);
                            }

                            ComposeParams videoParamsWrap = new ComposeParams(mReallyRation, bitmapList, lefts, tops, imgpath);
                            if (hasLocation && mWeatherAdapter != null) {
                                videoWeatherWrap = new ClipSource(hasLocation, VideoEditHelper.getWeatherX(hasLocation, mWeatherAdapter.getMap(), currentPosition), VideoEditHelper.getWeatherY(hasLocation, mWeatherAdapter.getMap(), currentPosition), bitmap);
                            }
                            videoUploadWrap = videoCompleteManager.compose(VideoEditActivity.this, stickerViewWrap, videoParamsWrap, videoWeatherWrap, VideoEditActivity.this.info, hasLocation);
                            finallyX = videoUploadWrap.getCoordX();
                            finallyY = videoUploadWrap.getCoordY();
                            Logger.info("编辑啦,最终的坐标为:" + finallyX + " y=" + finallyY);
                            sendVideoData = new SendVideoData(
                                    videoUploadWrap,
                                    finallyReleaseFile,
                                    videoPath,
                                    firstPicture,
                                    info,
                                    manager.getSpeed()
                            );
                        } else {
                            Logger.info("不需要合成视频，直接跳转,videoUploadWrap");
                            videoUploadWrap = null;
                            final VideoReleaseInfo info = new VideoReleaseInfo(
                                    time,
                                    type,
                                    uidfriends,
                                    glidlabels,
                                    attr
                            );
                            Logger.info("视频时间为:" + time);
                            sendVideoData = new SendVideoData(
                                    videoUploadWrap,
                                    finallyReleaseFile,
                                    videoPath,
                                    firstPicture,
                                    info,
                                    manager.getSpeed()
                            );
                        }
                        return sendVideoData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendVideoData>() {
                    @Override
                    public void call(SendVideoData sendVideoData) {
                        // The loading dialog is dismissed after the send screen is started. On
                        // failure the error is only logged and the dialog dismissed, leaving the
                        // user on this screen.
                        VideoSendActivity.start(VideoEditActivity.this, sendVideoData, videoSendEntityList);
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.info("合成视频失败:" + throwable);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Presenter callback for the weather request started by the location callback. It stores the
     * values that LocationSelectEvent and sendVideo read later.
     */
    @Override
    public void setWeatherInfo(WeatherEntity weatherInfo) {
        weather = weatherInfo.getCode();
        temp = weatherInfo.getTemp();
        name = weatherInfo.getName();
        text = weatherInfo.getText();
        iconCode = weatherInfo.getIconCode();
        Logger.info("温度为:" + temp + " 天气情况为:" + name + " iconCode=" + iconCode);
    }

    /**
     * Enables drawing, swaps the normal toolbar for the brush controls, then lets undoVisible
     * decide whether undo can be shown.
     */
    public void startScrawl() {
        isScrawal = true;
        drawView.setScrawal(true);
        normal_layout.setVisibility(View.GONE);
        brushImg.setVisibility(View.VISIBLE);
        brush_inner_img.setVisibility(View.VISIBLE);
        undoCrawlImg.setVisibility(View.VISIBLE);
        brush_undoImg.setVisibility(View.VISIBLE);
        cancleCrawl.setVisibility(View.VISIBLE);
        close.setVisibility(View.GONE);
        mColorView.setVisibility(View.VISIBLE);
        undoVisible();
    }

    /**
     * Calls drawView.a() only when drawView.b() returns true, then refreshes the undo button
     * either way.
     */
    public void undoScrawl() {
        if (drawView.b()) {
            Logger.info("有需要撤销的操作");
            drawView.a();
        } else {
            Logger.info("没有需要撤销的操作");
        }
        undoVisible();
    }

    /**
     * Handles the save results. A missing "type" extra counts as 1. On success the file at
     * tempLoadPath is scanned into the media store: below KitKat through the scan-file broadcast,
     * otherwise through MediaScanner with the mp4 MIME type. The saved path is then shown.
     */
    class VideoEditResultBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info("intent的action为:" + intent.getAction());
            int anInt = intent.getIntExtra("type", 1);
            if (anInt == 1) {
                if (intent.getAction().equals("filevideoeditsuccess")) {
                    dismissLoadingDialog();
                    showSuccessMsg("编辑成功");
                    ShareRepository.postEvent(2, 0, filterID);
                    dismissLoadingDialog();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(tempLoadPath))));
                    } else {
                        MediaScanner scanner = new MediaScanner(VideoEditActivity.this);
                        String[] filePaths = {tempLoadPath};
                        String[] mimeTypes = {MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4")};
                        scanner.setOnScanCompleteListener(new MediaScanner.OnScanCompleteListener() {
                            @Override
                            public void onComplete(String path) {
                                Logger.info("扫描成功了，路径为:" + path);
                            }
                        });
                        scanner.scan(filePaths, mimeTypes);
                    }
                    showSuccessMsg(getString(R.string.save_video_address) + tempLoadPath);
                } else if (intent.getAction().equals("filevideoeditfailed")) {
                    dismissLoadingDialog();
                    showErrorMsg(getString(R.string.downvideo_failed));
                }
            }
        }
    }

    /**
     * Removes the disbanded group, identified by its string id, from the recipient list.
     */
    class VideoEditGroupDisbandBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("groupdisband_imid")) {
                String anInt = intent.getStringExtra("groupdisband_imid");
                VideoEditHelper.removeDisbandedGroup(videoSendEntityList, anInt);
            }
        }
    }

    /**
     * Acts only when both the group id and the list of kicked members are present, and removes
     * those members from the recipient list.
     */
    class VideoEditGroupKickBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("imid") && intent.hasExtra("imidlist")) {
                String imid = intent.getStringExtra("imid");
                List imidlist = (List) intent.getSerializableExtra("imidlist");
                Logger.info("踢人的群的id=" + imid);
                Logger.info("踢人的被踢者:" + imidlist);
                VideoEditHelper.removeKickedMembers(videoSendEntityList, imid, imidlist);
            }
        }
    }

    /**
     * The uid is read as an int with a default of 0, and that friend is removed from the recipient
     * list.
     */
    class VideoEditFriendChangeBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("uid")) {
                Logger.info("传递过来的uid=" + intent.getIntExtra("uid", 0));
                VideoEditHelper.removeFriend(videoSendEntityList, intent.getIntExtra("uid", 0));

            }
        }
    }

    /**
     * Removes the blacklisted contact, identified by its string id, from the recipient list.
     */
    class VideoEditBlackListAddBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("imid")) {
                Logger.info("传递过来的imid=" + intent.getStringExtra("imid"));
                VideoEditHelper.removeBlacklisted(videoSendEntityList, intent.getStringExtra("imid"));
            }
        }
    }
}
