/*
 * Concrete video detail presenter for a VideoDetailView that adds its own operations on top of
 * VideoDetailPresenterBase. Most methods subscribe a repository observable through the scheduler
 * transformer and register the subscription. markVideoRead fires its request and posts
 * VideoReadedEvent without waiting for it. addWatermark works differently: it renders a layout to
 * a PNG, converts screen coordinates to video pixels from the file's MediaInfo, and broadcasts a
 * FileVideoEditInfo intent within the app's package, returning no result itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.lansosdk.videoeditor.MediaInfo;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.events.VideoDeleteEvent;
import com.cyvaza.wt.data.events.VideoReadedEvent;
import com.cyvaza.wt.ui.receiver.FileVideoEditInfo;

import rx.Subscription;

public class VideoEditPresenterImpl extends VideoDetailPresenterBase<VideoDetailView> implements VideoEditPresenter {

    public VideoEditPresenterImpl() {

    }

    @Override
    public void loadSelfUserInfo() {
        // retry(10) resubscribes up to ten times after errors, so there are at most eleven
        // attempts; a final error reaches the empty _onError and the view is never told.
        Subscription subscription = UserRepository.getCurrentUser()
                .retry(10)
                .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserInfoEntity>() {
                    @Override
                    protected void _next(@Nullable UserInfoEntity entity) {
                        onSuccess(entity);
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }

                    protected void onSuccess(@Nullable UserInfoEntity result) {
                        // A null user is dropped; the view only hears about a non-null result.
                        if (result != null) {
                            getView().onGetSeftUserInfo(result);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void markVideoRead(int ucid, int cid) {
        // Both the result and any error of this request are ignored.
        Subscription subscription = VideoRepository.markVideoRead(ucid, cid)
                .compose(SchedulerTransformers.<String>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<String>() {
                    @Override
                    protected void _next(@Nullable String result) {
                        onSuccess(result);
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }
                    protected void onSuccess(@Nullable String result) {

                    }
                });
        addSubscription(subscription);

        // The event is posted right after subscribing, not on success, and carries the uid stored
        // in UserInfoPrefs together with the cid; the ucid argument only goes to the request.
        UserInfoPrefs userInfoPrefs = UserInfoPrefs.getInstance(WtApp.getAppContext());
        int uid = userInfoPrefs.getUid();
        EventBus.post(new VideoReadedEvent(uid, cid));
    }


    @Override
    public void addWatermark(Activity activity, VideoInfoEntity videoInfoEntity, String watermark, int x, int y, String outPathFile, RelativeLayout rlMain) {
        // When the video file is not downloaded, the method returns without showing anything.
        if (VideoDownloadManager.isFileDownloaded(videoInfoEntity)) {
            getView().showLoadingDialog();

            String inPathFile = VideoDownloadManager.getDownloadFilePath(videoInfoEntity);
            //先得到视频信息，用来计算屏幕缩放率
            EditorHolder editor = new EditorHolder(inPathFile);
            // With no MediaInfo no scale can be computed, and nothing is rendered or broadcast.
            MediaInfo mMediaInfo = editor.getEditor().getInfo();
            if (mMediaInfo != null) {
                Logger.log("mediaInfo=" + editor.getEditor().getInfo().toString());

                getView().showLoadingDialog();

                // getView() must be an Activity here; the cast throws ClassCastException for any
                // other view.
                int statusBarHeight = StatusBarUtils.getStatusBarHeight((Activity) getView());
                // Each scale is screen pixels per video pixel, with the height measured without
                // the status bar; for example, a 1080-wide screen over a 540-wide video gives
                // scaleX 2.0.
                float scaleX = (DensityUtils.getScreenWidth() * 1.0f) / mMediaInfo.getvWidth();
                float scaleY = (DensityUtils.getScreenHeight() - statusBarHeight) * 1.0f / mMediaInfo.getvHeight();

                // The layout is rendered to a bitmap and saved as a PNG at the path given by
                // watermark, the same path later stored as imagePngPath.
                FileCacheUtils.saveBitmapAsPng(FileCacheUtils.viewToBitmap(rlMain), watermark);
                Logger.log("水印坐标x=" + x + " 水印y坐标为:" + y);
                Logger.log("x坐标为:" + x * 1.0f / scaleX + " y坐标为:" + y * 1.0f / scaleY);
                Intent intent = new Intent();//创建Intent对象
                // setPackage limits delivery to receivers in this app's package; both the action
                // and the extra key are "FileDownInfo".
                intent.setPackage(activity.getPackageName());
                intent.setAction("FileDownInfo");
                FileVideoEditInfo fileVideoEditInfo = new FileVideoEditInfo();
                fileVideoEditInfo.setSrcPath(inPathFile);
                fileVideoEditInfo.setDestFile(outPathFile);
                fileVideoEditInfo.setImagePngPath(watermark);
                // Screen x is divided by scaleX and truncated to int; with scaleX 2.0, an x of 301
                // gives 150.5 and becomes 150.
                fileVideoEditInfo.setX((int) (x * 1.0f / scaleX));
                fileVideoEditInfo.setCid(videoInfoEntity.getCid());
                // The status bar height is subtracted before scaling. Example: y 460, scaleY
                // 2.0 and a 60 px status bar give (460 - 60) / 2 = 200.
                fileVideoEditInfo.setY((int) ((y - statusBarHeight) * 1.0f / scaleY));
                intent.putExtra("FileDownInfo", fileVideoEditInfo);//存入数据到Intent中
                // sendBroadcast returns immediately, and no outcome of the edit comes back to this
                // presenter.
                activity.sendBroadcast(intent);
            }
        }

    }

    @Override
    public void deleteVideo(final int vid) {
        // Calls deleteVideo for the vid. On success VideoDeleteEvent is posted before the view
        // is told. Errors use code 0.
        Subscription subscription = VideoRepository.deleteVideo(vid)
                .compose(SchedulerTransformers.<String>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<String>(getView()) {
                    @Override
                    protected void _next(@Nullable String urlEntity) {
                        onSuccess(urlEntity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void onSuccess(@Nullable String result) {
                        EventBus.post(new VideoDeleteEvent(vid));

                        getView().onDeleteVideo(vid);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void shareVideo(final int cid, int type) {
        // Share data comes from ShareRepository.loadShareInvite with type first. Errors use code 2.
        Subscription subscription = ShareRepository.loadShareInvite(type, cid).compose(SchedulerTransformers.<ShareInviteEntity>ioToMainThread())

                .subscribe(new HttpBaseSubscriber<ShareInviteEntity>(getView()) {
                    @Override
                    protected void _next(@Nullable ShareInviteEntity urlEntity) {
                        onSuccess(urlEntity);
                    }

                    protected void onSuccess(ShareInviteEntity urlEntity) {
                        getView().onShareVideo(cid, urlEntity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 2, e.getMessage());
                    }
                });
        addSubscription(subscription);


    }

}
