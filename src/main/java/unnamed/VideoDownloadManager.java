/*
 * Downloads videos through FileDownloader into a ".tmp" path built from cid and expiry time, then
 * renames the file to the final path when the shared downloadListener reports completion. That
 * listener updates a per-cid percent map and the tracking lists, then passes every callback on to
 * each registered IFileDownloadListener. A start happens only when NetworkUtil.isWifi is true or
 * the caller forces it; a Wi-Fi receiver registered in the constructor restarts pending, queued
 * and tracked entities on connect, and on disconnect pauses tasks using the shared listener before
 * restarting the pending ones with force. Static helpers build file names, test for a finished
 * file, delete an entity's files and remove expired files from the download directory.
 */
package unnamed;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.Observable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.utils.WifiStatusReceiverUtils;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoUrlEntity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoDownloadManager {

    /**
     * SimpleDateFormat is not thread-safe, so every static method that formats or parses with it
     * is synchronized; any new use should stay inside such a method. Format and parse both use the
     * default time zone, so a timestamp written into a file name parses back to the same instant.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Created eagerly at class load, so the first touch of any member, static helpers included,
     * runs the constructor and needs WtApp.getAppContext to be ready.
     */
    private static VideoDownloadManager instance = new VideoDownloadManager();
    /**
     * The download callbacks iterate this list directly, so a listener must not add or remove
     * itself from inside a callback.
     */
    private final ArrayList<IFileDownloadListener> listeners = new ArrayList<>();
    /**
     * Iterated by onWifiConnected and cleared of an entity when its download completes.
     */
    private final ArrayList<VideoUrlEntity> queuedEntities = new ArrayList<>();
    /**
     * Entities from addPendingEntity; resumePending restarts them with force, so they download
     * even off Wi-Fi.
     */
    private final ArrayList<VideoUrlEntity> pendingEntities = new ArrayList<>();
    /**
     * Keyed by cid. startDownload adds an entity and drops it if already downloaded; completion
     * drops it; clearDownloading empties it.
     */
    private final SparseArray<VideoUrlEntity> downloadingEntities = new SparseArray<>();
    /**
     * Percent 0 to 100 per cid; SparseIntArray.get returns 0 for a cid with no entry.
     */
    private final SparseIntArray progressMap = new SparseIntArray();
    /**
     * The single FileDownloadListener given to every task; registerListener also passes it to
     * pause, which selects the tasks to pause.
     */
    final FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void blockComplete(BaseDownloadTask task) {
            for (IFileDownloadListener listener : listeners) {
                listener.blockComplete(task);
            }
        }

        @Override
        protected void completed(BaseDownloadTask downloadTask) {
            // startDownload sets the VideoUrlEntity as tag, so this cast holds for tasks created
            // there.
            VideoUrlEntity entity = (VideoUrlEntity) downloadTask.getTag();
            String downloadFilePath = downloadTask.getPath();
            // The task wrote to the ".tmp" path; renaming to the path without the suffix means
            // isDownloaded sees the file only once it is complete.
            String oldPath = getDownloadFilePath(entity);
            new File(downloadFilePath).renameTo(new File(oldPath));
            Logger.log("VideoDownloadManager", "completed: cid=" + entity.getCid() + "; filesize: " + FileCacheUtils.getFileSize(oldPath) + "; ; path: " + oldPath);
            // Progress is forced to 100 on completion, whatever the last progress callback
            // reported.
            progressMap.put(entity.getCid(), 100);
            downloadingEntities.remove(entity.getCid());
            queuedEntities.remove(entity);
            pendingEntities.remove(entity);

            for (IFileDownloadListener listener : listeners) {
                listener.completed(downloadTask);
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            for (IFileDownloadListener listener : listeners) {
                listener.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable throwable) {
            VideoUrlEntity entity = (VideoUrlEntity) task.getTag();
            // A failed download reads as 0 percent in getProgress.
            progressMap.put(entity.getCid(), 0);
            for (IFileDownloadListener listener : listeners) {
                listener.error(task, throwable);
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            for (IFileDownloadListener listener : listeners) {
                listener.paused(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            for (IFileDownloadListener listener : listeners) {
                listener.pending(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int bytesRead, int contentLength) {
            // Skips the percent update and listener calls when the length is unknown (zero or
            // below), avoiding a division by zero. Multiplying as long avoids int overflow:
            // 30,000,000 bytes × 100 exceeds Integer.MAX_VALUE. Example: 3,500,000 of 10,000,000
            // bytes stores 35.
            if (contentLength > 0) {
                VideoUrlEntity entity = (VideoUrlEntity) task.getTag();
                progressMap.put(entity.getCid(), (int) (bytesRead * 100L / contentLength));
                for (IFileDownloadListener listener : listeners) {
                    listener.progress(task, bytesRead, contentLength);
                }
            }
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable throwable, int retryTimes,
                             int retryingTimes) {
            for (IFileDownloadListener listener : listeners) {
                listener.retry(task, throwable, retryTimes, retryingTimes);
            }
        }

        @Override
        protected void started(BaseDownloadTask task) {
            for (IFileDownloadListener listener : listeners) {
                listener.started(task);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            for (IFileDownloadListener listener : listeners) {
                listener.warn(task);
            }
        }
    };

    private VideoDownloadManager() {
        // The receiver passes true on Wi-Fi connect and false on disconnect.
        WifiStatusReceiverUtils.create(WtApp.getAppContext()).register(new WifiStatusReceiverUtils.OnWifiStatusChangeListener() {
            @Override
            public void onWifiStatusChanged(boolean status) {
                if (status) {
                    onWifiConnected();
                } else {
                    onWifiDisconnected();
                }
            }
        });
    }

    public static VideoDownloadManager getInstance() {
        return instance;
    }

    /**
     * expireTime is in seconds and is scaled to milliseconds. The result is videoDownloadDir +
     * "wetoovideodownload___" + a 14-digit local timestamp + "___" + cid, with no separator added
     * after the directory.
     */
    public static synchronized String buildDownloadFileName(int cid, long expireTime) {
        expireTime *= 1000;
        return FileCacheUtils.videoDownloadDir + "wetoovideodownload___" + dateFormat.format(new Date(expireTime)) + "___" + cid;
    }

    /**
     * A zero-length file counts as not downloaded.
     */
    public static boolean isFileDownloaded(VideoInfoEntity entity) {
        String filePath = getFilePath(entity);
        File file = new File(filePath);
        return file.exists() && file.length() > 0;
    }

    public static String getDownloadFilePath(VideoInfoEntity entity) {
        String path = getFilePath(entity);
        Logger.log("VideoDownloadManager", "downloadFilePath: " + path);
        return path;
    }

    /**
     * Splitting "wetoovideodownload___<timestamp>___42" gives three parts with the timestamp at
     * index 1; a ".tmp" file splits the same way, since the suffix follows the cid. Names with
     * another prefix, a missing part or an unparsable timestamp return false and are kept.
     */
    private static synchronized boolean isExpiredFile(File entity) {
        String name = entity.getName();
        if (!TextUtils.isEmpty(name) && name.startsWith("wetoovideodownload")) {
            // name format: wetoovideodownload___<expire time>___<cid>
            String[] strings = name.split("___");
            if (strings.length >= 2) {
                String timeString = strings[1];
                try {
                    Date parse = dateFormat.parse(timeString);
                    return System.currentTimeMillis() > parse.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Lists the download directory, keeps entries that isExpiredFile accepts, deletes each on the
     * IO scheduler, then logs each deleted file on the main thread. The Func1 and Action1
     * instances are raw types, so each call method casts its Object argument.
     */
    public static void cleanExpiredCache() {
        Observable.just(FileCacheUtils.videoDownloadDir)
                .map(new Func1() {
                    public File toFile(String path) {
                        return new File(path);
                    }

                    @Override
                    public Object call(Object value) {
                        return toFile((String) value);
                    }
                })
                .flatMap(new Func1() {
                                 public Observable<File> listFiles(File entity) {
                                     // Turns the directory into one emission per entry, so each
                                     // file is filtered and deleted separately.
                                     return Observable.from(entity.listFiles());
                                 }

                                 @Override
                                 public Object call(Object value) {
                                     return listFiles((File) value);
                                 }
                             }
                )
                .filter(new Func1() {
                    public Boolean isExpired(File path) {
                        boolean invalidFile = isExpiredFile(path);
                        Logger.log("VideoDownloadManager", "过滤：" + path.getAbsolutePath() + "; invalid=" + invalidFile);
                        return invalidFile;
                    }

                    @Override
                    public Object call(Object value) {
                        return isExpired((File) value);
                    }
                })
                .doOnNext(new Action1() {
                    public void deleteFile(File entity) {
                        entity.delete();
                    }

                    @Override
                    public void call(Object value) {
                        deleteFile((File) value);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void logDeleted(File entity) {
                        Logger.log("VideoDownloadManager", "删掉文件：" + entity.getAbsolutePath());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("VideoDownloadManager", "删文件错误：" + e.getMessage());
                    }

                    @Override
                    public void onNext(Object file) {
                        logDeleted((File) file);
                    }
                });

    }

    /**
     * A null entity is ignored. Both the temp and final files are deleted, and any exception is
     * logged rather than thrown.
     */
    public static void deleteCacheFile(VideoInfoEntity entity) {
        if (entity == null) {
            return;
        }
        Logger.log("VideoDownloadManager", "deleteCacheFile");
        try {
            FileCacheUtils.deletePath(getTempFilePath(entity));
            FileCacheUtils.deletePath(getDownloadFilePath(entity));
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * The path FileDownloader writes to; completed renames it to the same path without ".tmp".
     */
    public static synchronized String getTempFilePath(VideoInfoEntity videoEntity) {
        Logger.log("VideoDownloadManager", "截止时间：" + dateFormat.format(new Date(videoEntity.getExpireTime() * 1000L)));
        return getFilePath(videoEntity) + ".tmp";
    }

    /**
     * A VideoInfoEntity and a VideoUrlEntity with the same cid and expiry time map to the same
     * file.
     */
    private static String getFilePath(VideoInfoEntity entity) {
        return buildDownloadFileName(entity.getCid(), entity.getExpireTime());
    }

    public static boolean isDownloaded(VideoUrlEntity videoInfo) {
        String filePath = getFilePath(videoInfo);
        File file = new File(filePath);
        return file.exists() && file.length() > 0;
    }

    public static String getDownloadFilePath(VideoUrlEntity entity) {
        String path = getFilePath(entity);
        Logger.log("VideoDownloadManager", "downloadFilePath: " + path);
        return path;
    }

    /**
     * Same steps as the VideoInfoEntity overload, for the entity type used by downloads.
     */
    public static void deleteCacheFile(VideoUrlEntity entity) {
        if (entity == null) {
            return;
        }
        Logger.log("VideoDownloadManager", "deleteCacheFile");
        try {
            FileCacheUtils.deletePath(getTempFilePath(entity));
            FileCacheUtils.deletePath(getDownloadFilePath(entity));
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static synchronized String getTempFilePath(VideoUrlEntity videoEntity) {
        Logger.log("VideoDownloadManager", "截止时间：" + dateFormat.format(new Date(videoEntity.getExpireTime() * 1000L)));
        return getFilePath(videoEntity) + ".tmp";
    }

    private static String getFilePath(VideoUrlEntity entity) {
        return buildDownloadFileName(entity.getCid(), entity.getExpireTime());
    }

    /**
     * Returns null when the cid is not being tracked.
     */
    public VideoUrlEntity getDownloadingEntity(int cid) {
        return downloadingEntities.get(cid);
    }

    /**
     * Null is rejected with a NullPointerException. Duplicates are not checked, so adding the same
     * listener twice delivers each callback twice.
     */
    public void addListener(IFileDownloadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        } else {
            throw new NullPointerException("IFileDownloadListener can not be null");
        }
    }

    public boolean startDownload(VideoUrlEntity videoInfo) {
        return startDownload(videoInfo, false);
    }

    /**
     * Returns false only when the finished file already exists. It returns true when a task is
     * already running, when one is started, and also when no start happens for lack of Wi-Fi; in
     * that last case the entity stays tracked so onWifiConnected retries it.
     */
    public boolean startDownload(VideoUrlEntity videoInfo, boolean isForce) {
        Logger.log("VideoDownloadManager", String.format("cid=%d", videoInfo.getCid()));
        String url = videoInfo.getPlayerVideoUrl();
        String filePath = getTempFilePath(videoInfo);

        if (isDownloaded(videoInfo)) {
            Logger.log("VideoDownloadManager", String.format("视频已下载：cid=%d", videoInfo.getCid()));
            downloadingEntities.remove(videoInfo.getCid());
            return false;
        }

        // The entity is tracked before the Wi-Fi check, which is what lets a skipped start be
        // picked up later by onWifiConnected.
        downloadingEntities.put(videoInfo.getCid(), videoInfo);
        // FileDownloader reports status by URL and target path, so the temp path must match the
        // one used to create the task.
        byte status = FileDownloader.getImpl().getStatus(url, filePath);
        // status 3 is reported as downloading
        if (FileDownloadStatus.isIng(status) && status == 3) {
            Logger.log("VideoDownloadManager", String.format("视频下载中：cid=%d", videoInfo.getCid()) + "; status=" + status);
            return true;
        }

        boolean simpleWifi = NetworkUtil.isWifi(WtApp.getAppContext());
        // Without Wi-Fi and without force, only a log line is written and no task is created.
        if (!simpleWifi && !isForce) {
            if (!simpleWifi) {
                Logger.log("没有wifi，视频没有开始下载");
            } else {
                Logger.log("非wifi情况，视频没有开始下载");
            }
        } else {
            // The tag carries the entity so the callbacks can find its cid. Up to 100 automatic
            // retries are allowed before error fires.
            FileDownloader.getImpl().create(url).setPath(filePath).setAutoRetryTimes(100).setTag(videoInfo).setListener(downloadListener).start();
            Logger.log("VideoDownloadManager", String.format("开始下载视频：cid=%d, url=%s", videoInfo.getCid(), url));
        }
        return true;
    }

    /**
     * Returns 0 for an unknown cid as well as for a failed download.
     */
    public int getProgress(int cid) {
        return progressMap.get(cid);
    }

    /**
     * Pauses every task started with the shared callback. Several entry points call this before
     * starting work again.
     */
    public void registerListener() {
        FileDownloader.getImpl().pause(downloadListener);
    }

    public void removeListener(IFileDownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Checks only the raw status value 3 for the URL and temp path, the same value startDownload
     * treats as running.
     */
    public boolean isDownloading(VideoUrlEntity entity) {
        String url = entity.getPlayerVideoUrl();
        String filePath = getTempFilePath(entity);
        byte status = FileDownloader.getImpl().getStatus(url, filePath);
        if (3 == status) {
            Logger.log("VideoDownloadManager", String.format("视频下载中：cid=%d", entity.getCid()));
            return true;
        }
        return false;
    }

    /**
     * After the pause, only pending entities restart, forced, so they keep downloading off Wi-Fi
     * while other tasks stay paused.
     */
    public void onWifiDisconnected() {
        registerListener();
        resumePending();
    }

    /**
     * Starts the download with force and records the entity only if startDownload returned true
     * and it is not already in the list, so the list holds no duplicates and no finished files.
     */
    public void addPendingEntity(VideoUrlEntity entity) {
        if (entity == null) {
            return;
        }

        boolean started = startDownload(entity, true);
        if (started && !pendingEntities.contains(entity)) {
            pendingEntities.add(entity);
        }
    }

    /**
     * Restarts pending entities with force, then queued and tracked ones without force. Entities
     * whose task is already running return early through the status check in startDownload.
     */
    public void onWifiConnected() {
        resumePending();
        for (VideoUrlEntity entity : queuedEntities) {
            startDownload(entity);
        }
        for (int i = 0, size = downloadingEntities.size(); i < size; i++) {
            int cid = downloadingEntities.keyAt(i);
            startDownload(downloadingEntities.get(cid));
        }
    }

    /**
     * Pauses all tasks first. The non-forced startDownload tracks the entity even off Wi-Fi, so
     * onWifiConnected includes it in its tracked-entity loop.
     */
    public void forceDownload(VideoUrlEntity entity) {
        if (entity == null) {
            return;
        }
        registerListener();
        startDownload(entity);
        onWifiConnected();
    }

    /**
     * Pauses running downloads and forgets tracked entities.
     */
    public void clearDownloading() {
        // Progress values and the pending and queued lists are left as they are.
        registerListener();
        downloadingEntities.clear();
    }

    public void resumePending() {
        for (VideoUrlEntity entity : pendingEntities) {
            startDownload(entity, true);
        }
    }

    /**
     * A no-op implementation so a caller can override only the callbacks it needs.
     */
    public static class EmptyDownloadListener implements IFileDownloadListener {

        @Override
        public void blockComplete(BaseDownloadTask task) {
        }

        @Override
        public void completed(BaseDownloadTask task) {
        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        }

        @Override
        public void error(BaseDownloadTask task, Throwable throwable) {
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void retry(BaseDownloadTask task, Throwable throwable, int retryTimes, int retryingTimes) {
        }

        @Override
        public void started(BaseDownloadTask task) {
        }

        @Override
        public void warn(BaseDownloadTask task) {
        }
    }

    /**
     * Receives the same callbacks as the shared FileDownloadListener. progress arrives only when
     * the total length is known, and completed arrives after the rename and the tracking updates.
     */
    public interface IFileDownloadListener {

        void blockComplete(BaseDownloadTask task);

        void completed(BaseDownloadTask task);

        void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

        void error(BaseDownloadTask task, Throwable throwable);

        void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void retry(BaseDownloadTask task, Throwable throwable, int retryTimes, int retryingTimes);

        void started(BaseDownloadTask task);

        void warn(BaseDownloadTask task);
    }
}
