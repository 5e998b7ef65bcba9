/*
 * Plays a video message full screen from a URI in the intent, and finishes at once if the URI is
 * empty. If a file named by the MD5 of the URI exists in the video directory, it plays straight
 * away. Otherwise the video downloads to that name plus ".temp" while showing progress; the
 * finished file is then renamed without the suffix off the main thread and played. On Wi-Fi the
 * download starts immediately; elsewhere a dialog asks first. The screen closes when playback
 * ends, on a tap on the video, on a download error or when the dialog is declined, and onDestroy
 * pauses the download and stops playback.
 */
package com.cyvaza.wt.ui.activities.message;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.Observable;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseActivity;
import com.cyvaza.wt.widget.WeTooProgressView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.UnsupportedEncodingException;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.AlertDialogBuilder;
import unnamed.FileCacheUtils;
import unnamed.HashUtil;
import unnamed.Logger;
import unnamed.NetworkUtil;

/**
 * 视频消息预览的界面
 */
public class ViewVideoMessageActivity extends BaseActivity {

  private static final String PARAM_VIDEO_URI = "param_video_uri";

  @BindView(R.id.video_view) IjkVideoView mVideoView;
  @BindView(R.id.progress) WeTooProgressView mProgress;

  /**
   * The ".temp" download path. onCreate sets it before any download starts, and completed reads
   * it.
   */
  private String mPath;

  String mVideoUri;

  /**
   * Without a URI extra, onCreate sees an empty value and finishes immediately.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, ViewVideoMessageActivity.class));
  }

  public static void start(Context context, String videoUri) {
    Intent intent = new Intent(context, ViewVideoMessageActivity.class);
    intent.putExtra(PARAM_VIDEO_URI, videoUri);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The player's native libraries are loaded before the video view is used.
    IjkMediaPlayer.loadLibrariesOnce(null);
    IjkMediaPlayer.native_profileBegin("libijkplayer.so");

    mVideoUri = getIntent().getStringExtra(PARAM_VIDEO_URI);
    if (TextUtils.isEmpty(mVideoUri)) {
      finish();
      return;
    }
    Logger.log(mVideoUri);

    // A cache hit plays the unsuffixed MD5-named file, which is the same path getCacheFile
    // checked.
    if (getCacheFile()) {
      mProgress.setVisibility(View.GONE);
      try {
        String videoCachePath = FileCacheUtils.videoDir + HashUtil.md5Utf8(mVideoUri);
        Logger.log("videoCachePath = " + videoCachePath);
        mVideoView.setVideoPath(videoCachePath);
        mVideoView.seekTo(0);
        mVideoView.start();
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        // This return also skips hideSystemUI and the completion and click listeners below.
        return;
      }
    } else {
      // 缓存不存在
      mProgress.setVisibility(View.VISIBLE);
      boolean isWifi = NetworkUtil.isWifi(WtApp.getAppContext());
      mPath = getTempVideoCachePath();
      // The path is empty only if md5Utf8 threw, and then the screen closes.
      if (TextUtils.isEmpty(mPath)) {
        finish();
        return;
      }
      if (isWifi) {
        downloadVideo();
      } else {
        popupDownloadConfirm();
      }
    }

    hideSystemUI();
    // Both listeners close the screen: one when playback finishes, one when the video is tapped.
    mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(IMediaPlayer mp) {
        ViewVideoMessageActivity.this.finish();
      }
    });
    mVideoView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  private void popupDownloadConfirm() {
    // OK starts the download. Cancel closes the screen.
    new AlertDialogBuilder(this).setMessage(R.string.confirm_delete_message)
        .setPositiveButton(R.string.ok)
        .setNegativeButton(R.string.cancel)
        .setPositiveListener(new AlertDialogBuilder.ClickListener() {
          @Override public void onSingleClick() {
            downloadVideo();
          }
        })
        .setNegativeListener(new AlertDialogBuilder.ClickListener() {
          @Override public void onSingleClick() {
            finish();
          }
        })
        .show();
  }

  private void downloadVideo() {
    // The download goes to mPath with at most about 100 progress callbacks. The URI serves as the
    // task tag.
    FileDownloader.getImpl().create(mVideoUri)
        .setPath(mPath)
        .setCallbackProgressTimes(100)
        .setTag(mVideoUri)
        .setListener(taskDownloadListener)
        .start();
  }

  /**
   * Held in a field so that onDestroy can pass this same listener to pause for the task it drives.
   */
  final FileDownloadListener taskDownloadListener = new FileDownloadListener() {

    @Override protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
      // Max and progress are both reset from each callback's byte counts, so the bar tracks the
      // total the task reports.
      mProgress.setMax(totalBytes);
      mProgress.setProgress(soFarBytes);
    }

    @Override protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override protected void completed(BaseDownloadTask task) {
      // Strips the text after the last dot. For example, dir/abc.temp becomes dir/abc, the name
      // getCacheFile checks next time. The rename runs on the io scheduler, and the result is
      // delivered on the main thread; a failed rename maps to null.
      Observable.just(mPath).map(new Func1<String, String>() {
        @Override public String call(String path) {
          // 新建立文件去掉后缀
          String newVideoPath = path.substring(0, path.lastIndexOf("."));
          Logger.log("下载完成，新的文件路径为：" + newVideoPath);
          boolean isSucccess = FileCacheUtils.renameFile(path, newVideoPath);
          return isSucccess ? newVideoPath : null;
        }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
        @Override public void call(String videoPath) {
          // Null or empty means the rename failed, so the user sees a download error and the
          // screen closes.
          if (TextUtils.isEmpty(videoPath)) {
            showErrorMsg(getString(R.string.file_download_error));
            finish();
            return;
          }
          mProgress.setVisibility(View.GONE);
          mVideoView.setVideoPath(videoPath);
          mVideoView.seekTo(0);
          mVideoView.start();
        }
      });
    }

    // Any download failure shows the same error and closes the screen.
    @Override protected void error(BaseDownloadTask task, Throwable e) {
      showErrorMsg(getString(R.string.file_download_error));
      finish();
    }

    @Override protected void warn(BaseDownloadTask task) {

    }
  };

  /**
   * Returns "" when MD5 hashing fails, and onCreate treats that as a reason to finish.
   */
  private String getTempVideoCachePath() {
    String videoCachePath = "";
    try {
      videoCachePath = FileCacheUtils.videoDir + HashUtil.md5Utf8(mVideoUri) + ".temp";
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return videoCachePath;
  }

  /**
   * True only when the final, unsuffixed file exists. A leftover ".temp" file does not count as
   * cached.
   */
  private boolean getCacheFile() {
    try {
      String videoCachePath = FileCacheUtils.videoDir + HashUtil.md5Utf8(mVideoUri);
      File cacheVideoFile = new File(videoCachePath);
      if (cacheVideoFile.exists()) {
        return true;
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * 隐藏系统栏
   */
  private void hideSystemUI() {
    // Unlike the image viewer, this one also sets HIDE_NAVIGATION, so the navigation bar is hidden
    // too.
    getWindow().getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Pausing by listener stops the download task that still uses it before playback is released.
    FileDownloader.getImpl().pause(taskDownloadListener);
    mVideoView.stopPlayback();
  }

  @Override public boolean hasToolbar() {
    return false;
  }

  @Override public boolean hasToolbarDividerLine() {
    return false;
  }

  @Override public int getContentLayout() {
    return R.layout.view_video_activity_layout;
  }
}
