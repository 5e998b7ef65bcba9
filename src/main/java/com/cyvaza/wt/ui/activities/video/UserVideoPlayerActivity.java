/*
 * Plays the current user's own videos and offers delete, watermarked download and share, on top of
 * BaseVideoPlayerActivity's player, comment panel and presenter. Each of these actions first
 * pauses playback through mPlayerManager. Playback resumes when a dialog closes, when a presenter
 * callback arrives, or when a save result broadcast comes in. A receiver registered in onCreate
 * and unregistered in onDestroy handles the FileDownInfoSuccess broadcast. The counts and time on
 * screen are refreshed from mVideoInfo whenever the base class switches videos or changes the
 * current video's info.
 */
package com.cyvaza.wt.ui.activities.video;

import unnamed.ShareRepository;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.ui.activities.user.UserContactActivity;

import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.FileCacheUtils;
import unnamed.TimeFormatUtil;
import unnamed.UserInfoPrefs;
import unnamed.ShareHelper;
import unnamed.VideoDownloadManager;
import unnamed.VideoEditPresenter;
import unnamed.VideoEditPresenterImpl;
import unnamed.VideoDetailView;
import unnamed.ShareDialog;
import unnamed.Logger;

/**
 * 用户视频播放页
 */
public class UserVideoPlayerActivity extends BaseVideoPlayerActivity<VideoDetailView, VideoEditPresenter>
    implements VideoDetailView {

    @BindView(R.id.delete)
    ImageView mDeleteView;
    @BindView(R.id.download)
    ImageView mDownloadView;
    @BindView(R.id.share)
    ImageView mShareView;
    @BindView(R.id.video_time)
    TextView mVideoTime;
    @BindView(R.id.like_num)
    TextView mLikeNumView;
    @BindView(R.id.comment_num)
    TextView mCommentNumView;
    @BindView(R.id.time_left)
    TextView mTimeLeftView;
    @BindView(R.id.top_layout)
    View mTopLayout;
    @BindView(R.id.bottom_layout)
    View mBottomLayout;


    @BindView(R.id.nickname)
    TextView mNickName;
    @BindView(R.id.gift_total)
    TextView mGiftTotal;
    @BindView(R.id.gift_num)
    TextView mGiftNumView;
    @BindView(R.id.watermark_layout)
    RelativeLayout watermarkLayout;


    /**
     * Reused by the posted layout callback in onCreate to receive the watermark layout's window
     * coordinates.
     */
    private int [] location = new int[2];
    //截图水印图片路径
    private String saveWatermarkpath = FileCacheUtils.videoEditDir + System.currentTimeMillis() + "watermark.png";
    private Bitmap waterBitmap;
    /**
     * Set after the first layout pass in onCreate and passed to addWatermark on download; both
     * stay 0 if a download starts before that pass.
     */
    private int watermarkX;
    private int watermarkY;
    //存放录制视频的文件夹
    File destDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    //要保存的到指定路径的video的文件
    File destFile = new File(destDir, System.currentTimeMillis() + ".mp4");
    private IntentFilter intentFilter;
    private FileDownSuccessBroadcast fileDownSuccessBroadcast;

    /**
     * Wraps the single video in a one-element list so both entry points take the same path.
     */
    public static void start(Context context, VideoInfoEntity videoInfoEntity) {
        start(context, Collections.singletonList(videoInfoEntity));
    }

    /**
     * Starts nothing when CollectionUtils reports the list empty; otherwise the list travels as a
     * Serializable extra under video_info_list.
     */
    public static void start(Context context, List<VideoInfoEntity> videoInfoList) {
        if (!CollectionUtils.isEmpty(videoInfoList)) {
            Intent intent = new Intent(context, UserVideoPlayerActivity.class);
            intent.putExtra("video_info_list", (Serializable) videoInfoList);
            context.startActivity(intent);
        }
    }

    @NonNull
    @Override
    public VideoEditPresenter createPresenter() {
        return new VideoEditPresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_video_player_front;
    }

    @Override
    protected int getVideoPlayerLayout() {
        return R.layout.activity_user_video_player;
    }

    /**
     * Only the positive button deletes, and it leaves playback paused; onDeleteVideo or showError
     * resumes it later. Choosing negative or cancelling resumes playback right away.
     */
    @OnClick(R.id.delete)
    public void onClickDelete(View v) {
        if (mVideoInfo != null && mVideoInfo != null) {
            mPlayerManager.pause();
            new MaterialDialog.Builder(UserVideoPlayerActivity.this).content(R.string.confirm_delete)
                .positiveText(R.string.ok).negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                        @NonNull DialogAction which) {
                        dialog.dismiss();
                        getPresenter().deleteVideo(mVideoInfo.getCid());
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog,
                    @NonNull DialogAction which) {
                    mPlayerManager.resume();
                }
            }).cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mPlayerManager.resume();
                }
            }).show();
        }
    }

    @OnClick(R.id.download)
    public void onClickDownload(View v) {
        if (mVideoInfo != null) {
            // Stays paused until onSaveVideoSuccess, onSaveVideoFail or showError with type 0
            // resumes it.
            mPlayerManager.pause();
            // The millisecond timestamp gives each download its own file name under videoSaveDir.
            String savePrefPath = FileCacheUtils.videoSaveDir + System.currentTimeMillis() + "download.mp4";
            //给视频添加水印后保存视频
            getPresenter().addWatermark(UserVideoPlayerActivity.this,mVideoInfo,saveWatermarkpath, watermarkX, watermarkY, savePrefPath,
                    watermarkLayout);
        }
    }

    @OnClick(R.id.share)
    public void onClickShare(View v) {
        if (mVideoInfo != null) {
            mPlayerManager.pause();
            MaterialDialog shareDialog =
                ShareDialog.create(UserVideoPlayerActivity.this, new ShareDialog.Listener() {
                    @Override
                    public void onDialogItemShare(int type) {
                        // Types 2, 3, 4, 5 and 7 are shared through the presenter, type 6 opens
                        // UserContactActivity for this video, and any other type is ignored.
                        switch (type) {
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 7:
                                getPresenter().shareVideo(type, mVideoInfo.getCid());
                                break;
                            case 6:
                                UserContactActivity.startForShareVideo(UserVideoPlayerActivity.this,
                                    mVideoInfo.getCid(), 1, mVideoInfo);
                                break;
                            default:
                                break;
                        }
                    }
                });
            // Playback resumes on any dismissal, whether or not an item was chosen.
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mPlayerManager.resume();
                }
            });
            shareDialog.show();
        }
    }

    @OnClick(R.id.top_layout)
    public void onClickTopLayout() {
        showCommentInput();
    }

    @Override
    protected void onCommentInfoChange(int commentNums) {
    }

    @Override
    protected void onCommentInputHide() {
        // Playback resumes here only while the relation dialog reported by the base class is
        // showing.
        if (isRelationDialogShowing()) {
            mPlayerManager.resume();
        }
        // The fades run over 500 ms in the opposite direction to onCommentInputShow, and the
        // visibility changes restore the bars that the show step hid.
        mTopLayout.animate().alpha(1f).setDuration(500L).start();
        mCommentInputMark.animate().alpha(0f).setDuration(500L).start();
        mCommentMarkView.animate().alpha(0f).setDuration(500L).start();

        mCommentContainer.setVisibility(View.GONE);
        mInputLayout.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.VISIBLE);
        mShareView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCommentInputShow() {
        // The video stays paused while the comment panel is open.
        mPlayerManager.pause();
        mTopLayout.animate().alpha(0f).setDuration(500L).start();
        mCommentInputMark.animate().alpha(1f).setDuration(500L).start();
        mCommentMarkView.animate().alpha(1f).setDuration(500L).start();

        mCommentContainer.setVisibility(View.VISIBLE);
        mInputLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.GONE);
        mShareView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionView();

        getPresenter().loadSelfUserInfo();



        // Posting defers the read until the layout has been measured and placed, because read
        // directly in onCreate the positions would not yet be set. X is the left edge within the
        // parent, while Y comes from window coordinates.
        watermarkLayout.post(new Runnable() {
            @Override
            public void run() {
                watermarkLayout.getLocationInWindow(location);
                watermarkX = watermarkLayout.getLeft();
                watermarkY = location[1];
                Logger.log("水印的x坐标为 ："+watermarkX+" y坐标为:"+watermarkY);
            }
        });

        mNickName.setText(UserInfoPrefs.getInstance(this).getNickname());

        intentFilter = new IntentFilter();
        intentFilter.addAction("FileDownInfoSuccess");
        fileDownSuccessBroadcast = new FileDownSuccessBroadcast();
        // Paired with unregisterReceiver in onDestroy; a receiver left registered after
        // destruction would keep the activity alive.
        registerReceiver(fileDownSuccessBroadcast,intentFilter);
    }

    @Override
    public void onDeleteVideo(int cid) {
        mPlayerManager.resume();
        toast(R.string.del_success);
        // With more than one URL, the matching entry is removed and play continues at the same
        // index, wrapping to 0 when the removed entry was last. For example, deleting index 2 of
        // three leaves two entries, and 2 ≥ 2 selects the first. If the list ends up empty, the
        // screen closes. With one URL or fewer, the current video's cache file is deleted and the
        // screen closes.
        if (CollectionUtils.size(mVideoUrlList) > 1) {
            VideoInfoEntity deleteVideoInfo = null;
            for (VideoInfoEntity entity : mVideoInfoList) {
                if (entity.getCid() == cid) {
                    deleteVideoInfo = entity;
                    break;
                }
            }
            if (deleteVideoInfo != null) {
                int index = mVideoInfoList.indexOf(deleteVideoInfo);
                mVideoInfoList.remove(deleteVideoInfo);
                if (CollectionUtils.size(mVideoInfoList) < 1) {
                    finish();
                } else {
                    if (index >= CollectionUtils.size(mVideoInfoList)) {
                        index = 0;
                    }
                    mPlayerManager.playVideoAt(mVideoInfoList, index);
                }
            }
            // A second scan for the same cid removes any further entry that has it and, if one is
            // found, replaces the video_info_list extra with mVideoInfo.
            VideoInfoEntity deleteVideoInfo2 = null;
            for (VideoInfoEntity entity : mVideoInfoList) {
                if (entity.getCid() == cid) {
                    deleteVideoInfo2 = entity;
                    break;
                }
            }
            if (deleteVideoInfo2 != null) {
                mVideoInfoList.remove(deleteVideoInfo2);
                getIntent().putExtra("video_info_list", mVideoInfo);
            }

            VideoDownloadManager.deleteCacheFile(deleteVideoInfo);
        } else {
            VideoDownloadManager.deleteCacheFile(mVideoInfo);
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(fileDownSuccessBroadcast);
        super.onDestroy();
    }

    @Override
    public void onGetSeftUserInfo(UserInfoEntity info) {
          mGiftTotal.setText("V票:"+info.getGiftget());
    }

    @Override
    protected void onHideDownloadProgress() {
        showActionView();
    }

    @Override
    protected void onPlayVideo(VideoInfoEntity videoInfo) {
        // The counts are read from mVideoInfo. If any comment, like or gift count exceeds its
        // last-seen value, all three last-seen values catch up and the comment panel opens. For
        // example, commentNum 5 against commentLast 3 gives 2, so the panel opens; the next play
        // with no new activity gives 0 for each and leaves it closed.
        if (videoInfo != null) {
            //评论、喜欢或礼物数有新增时，弹开输入界面
            if ((mVideoInfo.getCommentNum()-mVideoInfo.getCommentLast()>0)||(mVideoInfo.getLikeNum()-mVideoInfo.getLikeLast()>0)||mVideoInfo.getGiftNums()-mVideoInfo.getGiftsLast()>0) {
                mVideoInfo.setLikeLast(mVideoInfo.getLikeNum());
                mVideoInfo.setGiftsLast(mVideoInfo.getGiftNums());
                mVideoInfo.setCommentLast(mVideoInfo.getCommentNum());
                onClickTopLayout();
            }
            // Runs on every play of a non-null video, whether or not the panel opened.
            getPresenter().markVideoRead(0, videoInfo.getCid());
        }
    }

    @Override
    public void onRelationDialogCancleAdd(UserInfoEntity userInfo) {
        // 无需实现
    }

    /**
     * Showing download progress hides the action bars, and onHideDownloadProgress brings them
     * back.
     */
    @Override
    protected void onShowDownloadProgress() {
        hideActionView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSwitchToVideo(VideoInfoEntity videoInfo) {
        initVideoInfo();
    }

    @Override
    protected void onVideoInfoChange() {
        initVideoInfo();
    }

    @Override
    public void showError(Throwable throwable, int errorType, String msg) {
        super.showError(throwable, errorType, msg);

        // Type 4 closes the screen and type 0 resumes the paused player; other types leave
        // playback as the base class left it.
        if (errorType == 4) {
            finish();
        }else if(errorType == 0){
            mPlayerManager.resume();
        }
    }

    //视频保存到本地成功之后的处理
    public void onSaveVideoSuccess(int cid,String path){
        // The media scan broadcast lets the gallery list the new file, and then event code 3 with
        // the video's cid is posted through ShareRepository.
        mPlayerManager.resume();
        //通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        showSuccessMsg(getString(R.string.save_to_pref)+path);
        ShareRepository.postEvent(3, cid,0);
    }

    /**
     * Same steps as the cid version, taking the cid from the entity.
     */
    public void onSaveVideoSuccess(VideoInfoEntity videoInfo,String path){
        mPlayerManager.resume();
        //通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        showSuccessMsg(getString(R.string.save_to_pref)+path);
        ShareRepository.postEvent(3, videoInfo.getCid(),0);
    }
    //保存视频失败之后的处理
    public void onSaveVideoFail(){
        mPlayerManager.resume();
        showErrorMsg(getString(R.string.save_fail));
    }
    /**
     * Same as the no-argument version; the entity is not read.
     */
    public void onSaveVideoFail(VideoInfoEntity videoInfo){
        mPlayerManager.resume();
        showErrorMsg(getString(R.string.save_fail));
    }
    private void initVideoInfo() {
        if (mVideoInfo != null) {
            mCommentNumView.setVisibility(View.VISIBLE);

            mVideoTime.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns each count into text, because passing an
            // int to setText would look it up as a string resource id.
            mLikeNumView.setText("" + mVideoInfo.getLikeNum());
            mCommentNumView.setText("" + mVideoInfo.getCommentNum());
            mGiftNumView.setText(""+mVideoInfo.getGiftNum());
            mVideoTime.setText(TimeFormatUtil.formatHourMinute(mVideoInfo.getFirstTime()));
        }
    }

    /**
     * Called in onCreate and while download progress shows; showActionView undoes these same four
     * changes.
     */
    private void hideActionView() {
        mTopLayout.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        mShareView.setVisibility(View.GONE);
        mTimeLeftView.setVisibility(View.GONE);
    }

    private void showActionView() {
        mTopLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        mShareView.setVisibility(View.VISIBLE);
        mTimeLeftView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShareVideo(int type, ShareInviteEntity shareInvite) {
        ShareHelper.share(UserVideoPlayerActivity.this, type, shareInvite);
    }


    /**
     * The loading dialog is dismissed on every broadcast, but a result is handled only when both
     * the path and type extras are present. Type 0 counts as saved and passes the cid on, which
     * defaults to 0 when absent; any other type is reported as a failure.
     */
    class FileDownSuccessBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //关闭加载对话框
            dismissLoadingDialog();
            if(intent.hasExtra("path")&&intent.hasExtra("type")) {
                int cid = intent.getIntExtra("cid",0);
                if (intent.getIntExtra("type", 0) == 0) {
                    Logger.log("视频保存成功");
                    onSaveVideoSuccess(cid,intent.getStringExtra("path"));
                } else {
                    Logger.log("视频保存失败");
                    onSaveVideoFail();
                }
            }
        }
    }
}
