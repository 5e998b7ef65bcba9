/*
 * Plays a list of videos in an IjkVideoView, always from a downloaded local file. playCurrentVideo
 * is the hub: it plays the file if present, otherwise fetches and caches the URL, starts or queues
 * the download and waits. The download listener, Wi-Fi receiver, 5 s retry runnable and the
 * player's completion and error listeners all call back into it or into playNextVideo.
 * currentVideo, currentIndex and seekPosition form the shared playback cursor, while failedCids
 * and retryCounts track per-cid failures. Callers set the callbacks, call playVideoAt or
 * playVideoList, then release.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.utils.WifiStatusReceiverUtils;
import com.cyvaza.wt.data.bo.common.GiftEntity;
import com.cyvaza.wt.data.bo.video.VideoCommentEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoUrlEntity;
import com.cyvaza.wt.data.events.VideoCommentListEvent;
import com.cyvaza.wt.widget.VideoTimeProgressView;
import com.cyvaza.wt.widget.WeTooProgressView;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerManager {
    Activity activity;

    /**
     * Index of currentVideo in videoList; playNextVideo advances it modulo the list size.
     */
    int currentIndex;
    VideoInfoEntity currentVideo;
    List<VideoInfoEntity> videoList;
    volatile IjkVideoView videoView;
    PlayerCallback playerCallback;
    ProgressListener progressListener;
    WeTooProgressView downloadProgressView;
    View downloadLayout;
    VideoTimeProgressView timeLeftView;
    /**
     * Message for the all-failed case: the URL request's error message when only one cid has been
     * recorded, or a string resource when the network is up after downloads failed; otherwise left
     * as it was.
     */
    String errorMessage;
    GiftAnimationPlayer giftManager;
    private GiftPlayListener giftListener;
    WifiStatusReceiverUtils wifiReceiver;
    /**
     * True when resume should restart playback: pause sets it from the player's state, and a
     * download that completes while paused sets it too.
     */
    boolean wasPlaying;
    /**
     * Position in ms that playUrl seeks to; pause saves it, and every switch to another video
     * resets it to 0.
     */
    int seekPosition;
    /**
     * Set by release so a progress message already queued ends the 500 ms loop instead of reading
     * the released view.
     */
    boolean released = false;
    /**
     * Video URLs keyed by cid; an entry is dropped whenever its download is to be retried, so
     * downloadCurrentVideo fetches a fresh one.
     */
    HashMap<Integer, VideoUrlEntity> urlCache = new HashMap<>();
    boolean looping = false;
    /**
     * Set by pause and cleared by resume; while set, neither a Wi-Fi switch nor a finished
     * download starts playback.
     */
    private boolean paused = false;

    /**
     * Per cid, true once its URL fetch or download failed and false once it succeeded; cids with
     * no entry count as not failed in allVideosFailed.
     */
    SparseBooleanArray failedCids = new SparseBooleanArray();

    /**
     * Download retries per cid; error retries while the stored count is 0, 1 or 2, so a cid gets
     * at most three retries before it is skipped.
     */
    SparseIntArray retryCounts = new SparseIntArray();


    /**
     * Needs an Activity whose layout has video_view; the download layout, progress view and time
     * view are optional and null-checked before use. Registers the download listener and Wi-Fi
     * receiver that release removes.
     */
    public PlayerManager(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("Activity 不能为空");
        }
        giftManager = new GiftAnimationPlayer(activity);
        this.activity = activity;
        videoView = (IjkVideoView) activity.findViewById(R.id.video_view);
        downloadProgressView = (WeTooProgressView) activity.findViewById(R.id.downloading_progress);
        downloadLayout = activity.findViewById(R.id.downloading_layout);
        timeLeftView = (VideoTimeProgressView) activity.findViewById(R.id.time_left);

        if (videoView == null) {
            throw new NullPointerException("无法找到id为video_view的IjkVideoView空间");
        }
        VideoDownloadManager.getInstance().addListener(downloadListener);
        wifiReceiver = WifiStatusReceiverUtils.create(activity.getApplicationContext());
        // On switching to Wi-Fi, retries the current video only when not paused and its file is
        // not yet downloaded.
        wifiReceiver.register(new WifiStatusReceiverUtils.OnWifiStatusChangeListener() {
            @Override
            public void onWifiStatusChanged(boolean isWifi) {
                if (isWifi && !paused && currentVideo != null && !VideoDownloadManager.isFileDownloaded(currentVideo)) {
                    playCurrentVideo();
                }
            }
        });
        VideoThumbnailHelper.loadPlayerLibrary();
        setupPlayerListeners();
    }

    private VideoUrlEntity getUrlEntity(int currentCid) {
        return urlCache.get(currentCid);
    }

    private void cacheUrlEntity(int cid, VideoUrlEntity urlEntity) {
        urlCache.put(cid, urlEntity);
    }

    // 每500ms回调一次播放进度
    Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After release the loop stops; otherwise it reports the position and reschedules
            // itself, so a single message 10 in the queue keeps the 500 ms loop running.
            if(released) {
                return;
            }
            int curPosition = videoView.getCurrentPosition();
            int totalTime = videoView.getDuration();
            // Seconds left, rounded to nearest: a total of 10000 ms at 3400 ms gives 6.6 + 0.5 =
            // 7.1, truncated to 7.
            int timeLeft = (int) (((float) (totalTime - curPosition) / 1000f) + 0.5f);
            if (progressListener != null) {
                progressListener.onPlayerTimeChange(totalTime, curPosition, timeLeft);
            }
            progressHandler.sendEmptyMessageDelayed(10, 500);
        }
    };

    // 下载仍未开始时，重新获取视频地址并重试
    Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            VideoInfoEntity video = currentVideo;
            if (video != null) {
                VideoUrlEntity urlEntity = getUrlEntity(video.getCid());
                if (urlEntity != null) {
                    // Retries only if the file is still not downloaded and no progress has been
                    // reported; dropping the cached URL first makes playCurrentVideo request a new
                    // one.
                    if (!VideoDownloadManager.isDownloaded(urlEntity) && VideoDownloadManager.getInstance().getProgress(video.getCid()) <= 0) {
                        removeUrlEntity(currentVideo.getCid());
                        playCurrentVideo();
                    }
                }
            }
        }
    };

    private void removeUrlEntity(int cid) {
        urlCache.remove(cid);
    }

    VideoDownloadManager.IFileDownloadListener downloadListener = new VideoDownloadManager.EmptyDownloadListener() {
        // Matches by the cid of the VideoUrlEntity stored as the task's tag, so each handler below
        // ignores downloads of videos other than the current one.
        private boolean isCurrentVideo(BaseDownloadTask task) {
            boolean result = false;
            if (currentVideo != null) {
                VideoUrlEntity urlEntity = (VideoUrlEntity) task.getTag();
                result = currentVideo.getCid() == urlEntity.getCid();
            }
            return result;
        }

        @Override
        public void completed(BaseDownloadTask task) {
            if (isCurrentVideo(task)) {
                failedCids.put(currentVideo.getCid(), false);
                // While paused, playing is deferred by setting wasPlaying, so resume calls
                // playCurrentVideo, which then finds the file.
                if (paused) {
                    wasPlaying = true;
                } else {
                    playCurrentVideo();
                }
            }
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            VideoUrlEntity entity = (VideoUrlEntity) task.getTag();
            if (entity != null) {
                // The cache file is deleted for any tagged task, whether or not it belongs to the
                // current video.
                VideoDownloadManager.deleteCacheFile(entity);
                if (isCurrentVideo(task)) {
                    int cid = currentVideo.getCid();
                    failedCids.put(currentVideo.getCid(), true);
                    int count = retryCounts.get(cid);
                    // Example: the first error for a cid reads count 0 and stores 1; the fourth
                    // error reads 3 and falls through to skip or report.
                    if (NetworkUtil.isNetworkAvailable(activity) && count <= 2) {

                        retryCounts.put(cid, ++count);
                        removeUrlEntity(currentVideo.getCid());
                        playCurrentVideo();
                    } else {
                        // Reports when every video in the list has failed; otherwise moves on to
                        // the next video.
                        if (allVideosFailed()) {
                            if (NetworkUtil.isNetworkAvailable(activity)) {
                                errorMessage = activity.getResources().getString(R.string.video_deleted_tip);
                            }
                            playerCallback.allVideoDownloadError();
                        } else {
                            Logger.d("PlayerManager", "跳过视频：" + currentVideo.getCid());
                            playNextVideo();
                        }
                    }
                }
            }
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (isCurrentVideo(task)) {
                Logger.d("PlayerManager", "当前要播放视频的下载进度：" + soFarBytes * 100L / totalBytes);
                // Multiplying as long keeps soFarBytes * 100 from overflowing int for files above
                // about 21 MB; 512000 of 2048000 bytes gives 25.
                int progress = (int) (soFarBytes * 100L / totalBytes);
                if (downloadProgressView != null) {
                    downloadProgressView.setProgress(progress);
                }
                // playerCallback is called without a null check here and in error, so it must be
                // set before any download of the current video reports.
                playerCallback.playVideoDownLoadProgressChange(progress);
            }
        }

        @Override
        public void warn(BaseDownloadTask task) {
            super.warn(task);
        }
    };

    /**
     * True only when every cid in videoList has a true entry in failedCids; an empty list also
     * gives true.
     */
    private boolean allVideosFailed() {
        boolean allFailed = true;
        for (VideoInfoEntity v : videoList) {
            if (!failedCids.get(v.getCid(), false)) {
                allFailed = false;
                break;
            }
        }
        return allFailed;
    }

    /**
     * No cached URL: fetch it and call this again. Already downloading: make sure it runs and
     * check again after 5 s. On Wi-Fi: start the download. Otherwise: addPendingEntity (a forced download).
     */
    private void downloadCurrentVideo() {
        boolean isWifi = NetworkUtil.isWifi(WtApp.getAppContext());
        final int cid = currentVideo.getCid();
        VideoUrlEntity entity = getUrlEntity(cid);
        if (entity == null) {
            // Requests URLs for a bracketed cid list holding just this cid, e.g. "[42]"; retry(2)
            // resubscribes up to twice, so three attempts are made before _onError, and results
            // arrive on the main thread.
            VideoRepository.getVideoUrls("[" + cid + "]").retry(2).compose(SchedulerTransformers.<List<VideoUrlEntity>>ioToMainThread()).subscribe(new HttpBaseSubscriber<List<VideoUrlEntity>>() {
                protected void onUrlsLoaded(@Nullable List<VideoUrlEntity> data) {
                    Logger.d("PlayerManager", "cid=" + cid + "; success");
                    // An empty result marks the cid failed, the same as an error.
                    if (CollectionUtils.isEmpty(data)) {
                        failedCids.put(cid, true);
                        if (allVideosFailed()) {
                            playerCallback.allVideoDownloadError();
                        } else {
                            playNextVideo();
                        }
                    } else {
                        failedCids.put(cid, false);
                        // Only the first URL is cached; the recursive call then finds it and takes
                        // one of the download branches.
                        cacheUrlEntity(cid, data.get(0));
                        downloadCurrentVideo();
                    }
                }

                @Override
                protected void _onError(Throwable e) {
                    Logger.d("PlayerManager", "cid=" + cid + "; " + e.getMessage());
                    failedCids.put(cid, true);
                    if (allVideosFailed()) {
                        // failedCids holds every cid recorded, failed or not, so the request's
                        // message is kept only when this cid is the only one recorded.
                        if(failedCids.size() == 1){
                            errorMessage = e.getMessage();
                        }
                        playerCallback.allVideoDownloadError();
                    } else {
                        playNextVideo();
                    }
                }

                @Override
                protected void _next(@Nullable List<VideoUrlEntity> o) {
                    onUrlsLoaded(o);
                }
            });
        } else if (VideoDownloadManager.getInstance().isDownloading(entity)) {
            Logger.d("PlayerManager", "等待视频下载: " + currentVideo.getCid());
            // Calls startDownload again on an entry already downloading, then arms retryRunnable
            // for 5 s later; removing it first keeps just one pending.
            VideoDownloadManager.getInstance().startDownload(entity);
            progressHandler.removeCallbacks(retryRunnable);
            progressHandler.postDelayed(retryRunnable, 5000);
        } else if (isWifi) {
            Logger.d("PlayerManager", "开始下载视频: " + currentVideo.getCid());
            VideoDownloadManager.getInstance().startDownload(entity);
        } else {
            VideoDownloadManager.getInstance().addPendingEntity(entity);
        }
    }

    private void playLocalVideo() {
        if (downloadLayout != null) {
            downloadLayout.setVisibility(View.GONE);
        }
        if (playerCallback != null) {
            playerCallback.hideDownloadProgress();
        }
        loadComments();
        giftManager.stop();
        // Playback runs in a runnable posted to the main looper, after the download layout is
        // hidden and comments are requested.
        progressHandler.post(new Runnable() {
            @Override
            public void run() {
                playUrl(VideoDownloadManager.getDownloadFilePath(currentVideo));
                checkGiftAnimation();
                if (playerCallback != null) {
                    playerCallback.playVideo(currentVideo);
                }
            }
        });
    }

    private void checkGiftAnimation() {
        Logger.d("PlayerManager", "检查是否有礼物动画播放");
        VideoInfoEntity video = currentVideo;
        if (video != null) {
            showGiftComments(VideoCommentCache.getComments(video.getCid()));
        }
    }

    /**
     * The path is set before seekTo so the saved position applies to the new source: 0 after a
     * switch, the paused position after resume.
     */
    private void playUrl(String urlEntity) {
        videoView.setVideoPath(urlEntity);
        videoView.seekTo(seekPosition);
        videoView.start();
    }

    private void setupPlayerListeners() {
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // A one-video list or looping mode restarts from 0, since playNextVideo does
                // nothing for a single video.
                if (CollectionUtils.size(videoList) == 1 || isLooping()) {
                    videoView.seekTo(0);
                    videoView.start();
                } else {
                    playNextVideo();
                }
            }
        });

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Clears any queued progress message before sending one, so a new prepare never
                // runs two 500 ms loops at once.
                progressHandler.removeMessages(10);
                progressHandler.sendEmptyMessage(10);
                if (timeLeftView != null) {
                    timeLeftView.startProgress(videoView.getDuration(), videoView.getCurrentPosition());
                }
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                try {
                    // Deletes the downloaded file so this video is downloaded afresh when it comes
                    // up again; deletion errors are only logged. With a one-video list,
                    // playNextVideo does nothing.
                    FileCacheUtils.deletePath(VideoDownloadManager.getDownloadFilePath(currentVideo));
                } catch (Exception e) {
                    Logger.e(e);
                }
                playNextVideo();
                return true;
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        Logger.d("PlayerManager", "MEDIA_INFO_BUFFERING_START");
                        // On buffering start the countdown view restarts from the current
                        // position, once the duration is known to be above 0.
                        int maxTime = videoView.getDuration();
                        int curTime = videoView.getCurrentPosition();
                        if (timeLeftView != null && maxTime > 0) {
                            timeLeftView.startProgress(maxTime, curTime);
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        Logger.d("PlayerManager", "MEDIA_INFO_BUFFERING_END");
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Plays the given gift's animation right away, then the one picked from the cached comments of
     * cid.
     */
    public void playGiftEffect(int cid, GiftEntity entity) {
        giftManager.play(entity.getKey());
        showGiftComments(VideoCommentCache.getComments(cid));
    }

    public void setGiftListener(GiftPlayListener giftListener) {
        this.giftListener = giftListener;
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    private void showGiftComments(List<VideoCommentEntity> comments) {
        if (!CollectionUtils.isEmpty(comments)) {
            playGiftAnimation(filterGiftComments(comments));
        }
    }

    /**
     * Keeps comments of type 4, walking from the end so the result is in reverse list order;
     * playGiftAnimation takes its gift from the first of these.
     */
    private List<VideoCommentEntity> filterGiftComments(List<VideoCommentEntity> comments) {
        List<VideoCommentEntity> giftComments = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            final VideoCommentEntity comment = comments.get(i);
            if (comment.getCommentType() == 4) {
                giftComments.add(comment);
            }
        }
        return giftComments;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Picks the gift of the first comment and gathers every comment with the same gift id. The
     * listener gets a line of their distinct nicknames followed by a fixed suffix. The animation
     * plays even without a listener, and any exception is only printed.
     */
    public void playGiftAnimation(List<VideoCommentEntity> giftComments) {
        try {
            if (!CollectionUtils.isEmpty(giftComments)) {
                int size = CollectionUtils.size(giftComments);
                VideoCommentEntity entity = giftComments.get(0);
                GiftEntity giftInfo = entity.getGiftInfo();
                if (giftListener != null) {
                    List<VideoCommentEntity> sameGiftList = new ArrayList<>();
                    sameGiftList.add(entity);
                    for (int i = 1; i < size; i++) {
                        VideoCommentEntity comment = giftComments.get(i);
                        if (comment.getGiftInfo().getGid() == giftInfo.getGid()) {
                            sameGiftList.add(comment);
                        }
                    }

                    StringBuilder sb = new StringBuilder();
                    // A HashSet removes repeated nicknames; its iteration order is unspecified, so
                    // which names make it into the text is not fixed.
                    Set<String> strings = new HashSet<String>();
                    for (VideoCommentEntity c : sameGiftList) {
                        strings.add(c.getUserInfo().getNickname());
                    }

                    boolean isFirst = true;
                    for (String s : strings) {
                        if (!isFirst) {
                            sb.append("、");
                        }
                        sb.append(s);
                        isFirst = false;
                        // Names are added until the text reaches 17 chars; e.g. with 8-char names
                        // the text goes 8, then 8+1+8=17 and stops, so a third name is left out.
                        if (sb.toString().length() >= 17) {
                            break;
                        }
                    }
                    // The plural suffix depends on the number of distinct names, not on how many
                    // were printed.
                    if (CollectionUtils.size(strings) > 1) {
                        sb.append("等人");
                    }
                    sb.append("送了TA");
                    giftListener.onPlayGift(sb.toString(), giftInfo);
                }
                Logger.d("PlayerManager", "礼物动画：" + entity.getGiftInfo().getName());
                giftManager.play(giftInfo.getKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An index at or past the list size falls back to 0; an empty or null list leaves the current
     * state untouched.
     */
    public void playVideoAt(List<VideoInfoEntity> videos, int index) {
        if (!CollectionUtils.isEmpty(videos)) {
            if (CollectionUtils.size(videos) <= index) {
                index = 0;
            }
            videoList = videos;
            currentIndex = index;
            currentVideo = videoList.get(index);
            seekPosition = 0;
            playCurrentVideo();
        }
    }

    public void setLooping(boolean loopPlaying) {
        this.looping = loopPlaying;
    }

    public boolean isLooping() {
        return looping;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void playVideoList(List<VideoInfoEntity> videos) {
        playVideoAt(videos, 0);
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * Tells the callback about the switch first, then plays the local file if it exists. Otherwise
     * it stops the player, shows download progress, starts the download and shows the progress
     * already made, so a partly downloaded file doesn't start the bar at 0.
     */
    public void playCurrentVideo() {
        if (currentVideo != null) {
            if (downloadLayout != null) {
                downloadLayout.setVisibility(View.GONE);
            }
            final int cid = currentVideo.getCid();
            if (playerCallback != null) {
                playerCallback.switchToVideo(currentVideo);
            }
            Logger.d("PlayerManager", "playCurVideo cid=" + cid);
            if (VideoDownloadManager.isFileDownloaded(currentVideo)) {
                Logger.d("PlayerManager", "播放本地视频");
                playLocalVideo();
            } else {
                if (downloadLayout != null) {
                    downloadLayout.setVisibility(View.VISIBLE);
                }
                if (playerCallback != null) {
                    playerCallback.showDownloadProgress();
                }
                videoView.stopPlayback();
                downloadCurrentVideo();
                int curProgress = VideoDownloadManager.getInstance().getProgress(currentVideo.getCid());
                if (downloadProgressView != null) {
                    downloadProgressView.setProgress(curProgress);
                }
                if (playerCallback != null) {
                    playerCallback.playVideoDownLoadProgressChange(curProgress);
                }
            }
        }
    }

    public VideoInfoEntity getCurrentVideo() {
        return currentVideo;
    }

    public int getCurrentCid() {
        // 0 when no video has been selected yet.
        return currentVideo == null ? 0 : currentVideo.getCid();
    }

    public void playNextVideo() {
        // Needs at least two videos; the index wraps, e.g. with 3 videos index 2 goes to 0.
        if (CollectionUtils.size(videoList) > 1) {
            giftManager.stop();
            currentIndex = (currentIndex + 1) % CollectionUtils.size(videoList);
            currentVideo = videoList.get(currentIndex);
            seekPosition = 0;
            playCurrentVideo();
        }
    }

    /**
     * Saves the position and playing state before pausing, for resume to restore through
     * playCurrentVideo.
     */
    public void pause() {
        paused = true;
        seekPosition = videoView.getCurrentPosition();
        wasPlaying = videoView.isPlaying();
        Logger.d("PlayerManager", "pause: " + seekPosition + "; " + videoView.isPlaying());
        videoView.pause();
    }

    public void resume() {
        Logger.d("PlayerManager", "resume: " + seekPosition);
        paused = false;
        videoView.resume();
        // Restarts through playCurrentVideo, which reloads the file, or goes back to waiting for
        // the download, and seeks to seekPosition.
        if (wasPlaying) {
            playCurrentVideo();
        }
    }

    /**
     * Undoes the constructor's registrations and drops pending work; the released flag ends a
     * progress message that is already being handled.
     */
    public void release() {
        released = true;
        progressHandler.removeCallbacks(retryRunnable);
        giftManager.stop();
        VideoDownloadManager.getInstance().removeListener(downloadListener);
        VideoDownloadManager.getInstance().clearDownloading();
        wifiReceiver.unregister();
        progressHandler.removeMessages(10);
        videoView.stopPlayback();
        videoView.release(true);
        IjkMediaPlayer.native_profileEnd();
    }

    /*************加载视频评论*****************/
    public void loadComments() {
        // Needs a non-null currentVideo. Comments are cached per cid, posted on the event bus and
        // then used to start a gift animation; request errors are ignored.
        final int cid = currentVideo.getCid();
        VideoCommentRepository.getVideoComments(cid).compose(SchedulerTransformers.<List<VideoCommentEntity>>ioToMainThread()).subscribe(new HttpBaseSubscriber<List<VideoCommentEntity>>() {
            protected void onCommentsLoaded(@Nullable List<VideoCommentEntity> data) {
                VideoCommentCache.putComments(cid, data);
                EventBus.post(new VideoCommentListEvent(cid, data));
                checkGiftAnimation();
            }

            @Override
            protected void _onError(Throwable e) {

            }

            @Override
            protected void _next(@Nullable List<VideoCommentEntity> o) {
                onCommentsLoaded(o);
            }
        });
    }

    public interface GiftPlayListener {
        public void onPlayGift(String names, GiftEntity gift);
    }

    /**
     * Events sent as videos are switched, downloaded and played; allVideoDownloadError comes when
     * every video in the list has failed.
     */
    public interface PlayerCallback {
        public void playVideo(VideoInfoEntity videoInfo);

        public void switchToVideo(VideoInfoEntity videoInfo);

        public void showDownloadProgress();

        public void hideDownloadProgress();

        public void playVideoDownLoadProgressChange(int progress);

        public void allVideoDownloadError();
    }

    public interface ProgressListener {
        /**
         * Called about every 500 ms with duration and position in ms and timeLeft in whole
         * seconds.
         */
        public void onPlayerTimeChange(int videoDuration, int playTime, int timeLeft);
    }
}
