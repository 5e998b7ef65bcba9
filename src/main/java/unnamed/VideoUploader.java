/*
 * Uploads a cover picture and a video as two tasks of one UploadManager and drives a list item's
 * upload view from the video's progress. Entry 0 of storageEntities supplies bucket, url,
 * signature and key for the picture, and entry 1 supplies those for the video. Progress and
 * failure callbacks post to the main thread and find the item's view through the viewHolders map
 * by uploadTag. The video's success posts FileUploadSuccessEvent and FileUpLoadAlreadySuccess
 * whatever happened to the picture. startTime and uploadCompleted are reset on every upload call,
 * while the manager is built once per instance.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.UpLoadEntity;
import com.cyvaza.wt.data.bo.video.VideoDetailInfoWrapEntity;
import com.cyvaza.wt.data.bo.video.VideoReleaseInfo;
import com.cyvaza.wt.data.bo.video.VideoStorageEntity;
import com.cyvaza.wt.data.events.FileUpLoadAlreadySuccess;
import com.cyvaza.wt.data.events.FileUploadSuccessEvent;
import com.cyvaza.wt.ui.adapters.UserVideoListAdapter;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.FileUploadTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoUploader {
    private Context context;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built from the current time when the instance is created, so each uploader passes its own id
     * to the UploadManager.
     */
    private String filePersistenceId = System.currentTimeMillis() + "filePersistenceId";
    private UploadManager uploadManager;
    private FileUploadTask firstPictureTask, videoTask;
    /**
     * upload replaces this with the caller's map, so the removal after success also removes the
     * entry from the caller's map.
     */
    private Map<String, RecyclerViewHolder> viewHolders = new HashMap<>();
    private long startTime, endTime;
    /**
     * Lets the success text and color be set once per upload even if several progress callbacks
     * report 100 percent.
     */
    private boolean uploadCompleted = false;

    private ViewHolderHelper getViewHolder(String uploadTag) {
        RecyclerViewHolder holder = viewHolders.get(uploadTag);
        return holder == null ? null : holder.getHelper();
    }

    /**
     * Cancels whichever tasks the last upload call created; before any upload both are null and
     * nothing happens.
     */
    public void cancelUpload() {
        if (firstPictureTask != null) {
            firstPictureTask.cancel();
        }
        if (videoTask != null) {
            videoTask.cancel();
        }
    }

    /**
     * storageEntities needs at least two entries, picture first and video second.
     */
    public void upload(final Context context, final Map viewHolders, final int position, final List<VideoStorageEntity> storageEntities,
                       final UpLoadEntity upLoadEntity, final String videoPath, final VideoReleaseInfo releaseInfo, final String uploadTag,
                       final UserVideoListAdapter adapter) {
        startTime = System.currentTimeMillis();
        uploadCompleted = false;
        this.viewHolders = viewHolders;
        this.context = context;
        // The app id of the first call's storage entry fixes the manager for every later upload on
        // this instance.
        if (uploadManager == null) {
            uploadManager = new UploadManager(context, String.valueOf(storageEntities.get(0).getAppId()), Const.FileType.File, filePersistenceId);
        }
        firstPictureTask = new FileUploadTask(storageEntities.get(0).getBucketName(), upLoadEntity.getPath(), storageEntities.get(0).getUrl(), "",
                false, new IUploadTaskListener() {
            @Override
            public void onUploadSucceed(FileInfo fileInfo) {

            }

            @Override
            public void onUploadFailed(int i, String s) {
                CrashReporter.reportError("upload_video_first_picture_error", s);
            }

            @Override
            public void onUploadProgress(long l, long l1) {
            }

            @Override
            public void onUploadStateChange(ITask.TaskState taskState) {

            }
        });
        videoTask = new FileUploadTask(storageEntities.get(1).getBucketName(), videoPath, storageEntities.get(1).getUrl(), "", false,
                new IUploadTaskListener() {
                    @Override
                    public void onUploadSucceed(FileInfo fileInfo) {
                        // Elapsed time counts from the upload call, not from the video task's
                        // start, and is both logged and reported.
                        endTime = System.currentTimeMillis();
                        Logger.log("上传的视频时间为:" + releaseInfo.getTime());
                        Logger.log("上传视频使用了:" + (endTime - startTime) + "毫秒的时间");
                        Logger.log("上传视频成功,发布视频吧");
                        final String firstPictureKey = storageEntities.get(0).getKey();
                        final String videoKey = storageEntities.get(1).getKey();
                        File videoFile = new File(videoPath);
                        // A missing file reports size 0, and the md5 is still requested from the
                        // path.
                        int videoFileSize = videoFile.exists() ? (int) videoFile.length() : 0;
                        String videomd5 = FileCacheUtils.md5(videoFile.getAbsolutePath());
                        // The holder is read before its entry is removed so the success event can
                        // carry it, and the removal stops later progress posts from finding a view
                        // for this tag.
                        ViewHolderHelper helper = getViewHolder(uploadTag);
                        viewHolders.remove(uploadTag);
                        EventBus.post(new FileUploadSuccessEvent(firstPictureKey, videoKey, null,
                                videoFileSize, videomd5, position, releaseInfo.getType(), releaseInfo.getUidfriends(),
                                releaseInfo.getGlidlabels(), releaseInfo.getAttr(), storageEntities.get(1).getUrl(), uploadTag, helper));
                        CrashReporter.reportError("upload_video_all_time", String.valueOf(endTime - startTime));
                        EventBus.post(new FileUpLoadAlreadySuccess(uploadTag));
                    }

                    @Override
                    public void onUploadFailed(int i, String s) {
                        CrashReporter.reportError("upload_video_error", s);
                        // The adapter and its views are touched only on the main thread. This
                        // finds the list item of this upload's tag, if it is still listed, and
                        // resets its upload flag.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The loop does not break, so with duplicate tags the last
                                // matching index is used; -1 means the item has left the list and
                                // nothing changes.
                                int uploadPosition = -1;
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    if (uploadTag.equals(adapter.getData().get(i).getUploadTag())) {
                                        uploadPosition = i;
                                    }
                                }
                                Logger.log("uploadPosition=" + uploadPosition);
                                if (uploadPosition < 0) {
                                    return;
                                }
                                VideoDetailInfoWrapEntity videoWrapEntity = adapter.getData().get(uploadPosition);
                                videoWrapEntity.setUpload(false);
                                videoWrapEntity.setType(2);
                                adapter.notifyItemChanged(uploadPosition);
                                adapter.notifyDataSetChanged();
                            }
                        });

                    }

                    @Override
                    public void onUploadProgress(final long total, final long current) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger.log("总的进度:" + total + "  当前进度:" + current);
                                Logger.log("uploadTag:" + uploadTag);
                                ViewHolderHelper helper = getViewHolder(uploadTag);
                                if (helper != null) {
                                    TextView send = helper.getView(R.id.send);
                                    TextView delete = helper.getView(R.id.delete);
                                    ProgressBar progressBar = helper.getView(R.id.progress);
                                    progressBar.setVisibility(View.VISIBLE);
                                    TextView progressText = helper.getView(R.id.progress_text);
                                    progressText.setVisibility(View.VISIBLE);
                                    // Float division, then truncation: 500,000 of 2,000,000 bytes
                                    // is 0.25, shown as 25%. 1,999,999 of 2,000,000 is about
                                    // 0.9999995, truncated to 99, and only current equal to total
                                    // gives 1f and the success text.
                                    float percentage = (float) current / total;
                                    int progress = (int) (percentage * 100);
                                    if (percentage != 1f) {
                                        send.setText(R.string.send_videoupload);
                                    }
                                    send.setVisibility(View.VISIBLE);
                                    delete.setVisibility(View.INVISIBLE);
                                    progressBar.setProgress(progress);
                                    progressText.setText(progress + "%");
                                    if (percentage == 1f && !uploadCompleted) {
                                        uploadCompleted = true;
                                        Logger.log("全部上传完成了");
                                        send.setText(R.string.send_success);
                                        send.setTextColor(context.getResources().getColor(R.color.blue_22cc3d));
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadStateChange(ITask.TaskState taskState) {

                    }
                });
        // Each task gets its signature before being queued, and the picture is queued before the
        // video.
        firstPictureTask.setAuth(storageEntities.get(0).getSign());
        uploadManager.upload(firstPictureTask);
        videoTask.setAuth(storageEntities.get(1).getSign());
        uploadManager.upload(videoTask);
    }
}
