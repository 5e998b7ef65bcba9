/*
 * Handles the player view's side actions: gifts, likes, reports, read marks and user info for a
 * video's imid. Gift and report lists are looked up in order: the presenter's own field, then the
 * static VideoCommentCache field, then the network; network results are written back to both. Gift
 * and like results also update VideoCommentCache's per-video comment list and are posted on
 * EventBus. Every request is registered with addSubscription and delivered through ioToMainThread.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.common.GiftEntity;
import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoCommentEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.events.VideoCommentListEvent;
import com.cyvaza.wt.data.events.VideoLikeEvent;
import com.cyvaza.wt.data.events.VideoReadedEvent;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerPresenterImpl extends VideoDetailPresenterBase<VideoGiftView> implements VideoActionPresenter {

    /**
     * This presenter's own gift groups, filled by a network load and checked before
     * VideoCommentCache.gifts.
     */
    private List<List<GiftEntity>> giftList;
    /**
     * This presenter's own report entries, set only from a non-empty network result.
     */
    private List<ReportEntity> reportList;



    @Override
    public void loadGifts() {

        // Example: if giftList is empty and VideoCommentCache.gifts holds 2 groups, the view gets
        // those 2 without a request. ShareRepository.loadGiftGroups is called only when both are
        // empty.
        List<List<GiftEntity>> gifts = giftList;
        if (CollectionUtils.isEmpty(gifts)) {
            gifts = VideoCommentCache.gifts;
        }
        if (!CollectionUtils.isEmpty(gifts)) {
            getView().onGift(gifts);
        } else {
            addSubscription(ShareRepository.loadGiftGroups()
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new HttpBaseSubscriber<List<List<GiftEntity>>>(getView()) {
                        @Override
                        protected void _next(@Nullable List<List<GiftEntity>> gifts) {
                            onGiftsLoaded(gifts);
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            // Each method passes its own flag to showError: 14 here, 22 in
                            // sendGift, 12 in likeVideo and 16 in loadReportList.
                            getView().showError(e, 14, e.getMessage());
                        }

                        protected void onGiftsLoaded(@Nullable List<List<GiftEntity>> gifts) {
                            // The result is stored in the static cache and in the field even when
                            // empty, unlike onReportsLoaded, which stores only non-empty lists. An
                            // empty result therefore leads to a fresh request on the next call.
                            VideoCommentCache.gifts = gifts;
                            giftList = gifts;
                            getView().onGift(gifts);
                        }
                    }));
        }

    }

    @Override
    public void markVideoRead(int cid, int atid) {
        // The server's string result is not used; both _onError and onShareUrlLoaded have empty
        // bodies.
        addSubscription(VideoRepository.markVideoRead(cid, atid)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<String>() {
                    @Override
                    protected void _next(@Nullable String shareUrl) {
                        onShareUrlLoaded(shareUrl);
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }

                    protected void onShareUrlLoaded(@Nullable String shareUrl) {
                    }
                }));
        // Posted right after the request is set up, without waiting for its result, so
        // VideoReadedEvent goes out even if marking fails.
        EventBus.post(new VideoReadedEvent(cid, atid));
    }

    @Override
    public void sendGift(final int cid, final GiftEntity gift, long counts) {
        addSubscription(VideoCommentRepository.sendGift(cid, gift, counts)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<String>(getView()) {
                    @Override
                    protected void _next(@Nullable String result) {
                        onGiftSent(result);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 22, e.getMessage());
                    }

                    protected void onGiftSent(@Nullable String result) {
                        // After a successful send, a gift comment is built and added to the cached
                        // comments for cid. The refreshed cache list is then broadcast in a
                        // VideoCommentListEvent before the view is told.
                        VideoCommentEntity commentEntity = VideoCommentFactory.createGiftComment(gift);
                        addCommentToCache(cid, commentEntity);
                        EventBus.post(new VideoCommentListEvent(cid, VideoCommentCache.getComments(cid)));
                        getView().onGiveGiftSuccess(cid, gift);

                    }

                }));
    }

    @Override
    public void likeVideo(final VideoInfoEntity videoInfoEntity) {

        // A null entity is ignored: no request is made and there is no view callback.
        if (videoInfoEntity != null) {
            // toggles the like state: liked (1) sends 0, otherwise 1
            addSubscription(VideoRepository.setVideoLike(videoInfoEntity.getCid(), videoInfoEntity.getLike() == 1 ? 0 : 1)
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new HttpBaseSubscriber<String>(getView()) {
                        @Override
                        protected void _next(@Nullable String s) {
                            onLikeResult(s);
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            getView().showError(e, 12, e.getMessage());

                        }

                        protected void onLikeResult(@Nullable String result) {
                            // Mirrors the toggle sent above. If getLike() is 0, the request sent
                            // 1, nowLike is true and a like comment is appended. If getLike() is
                            // 1, it sent 0 and the equal comment is removed, since List.remove
                            // matches by equals.
                            boolean nowLike = videoInfoEntity.getLike() == 0;
                            VideoCommentEntity commentEntity = VideoCommentFactory.createLikeComment(1);
                            int cid = videoInfoEntity.getCid();
                            List<VideoCommentEntity> entities = VideoCommentCache.getComments(cid);
                            // A missing comment list is replaced by a new empty one, which
                            // putComments then stores for this cid.
                            if (entities == null) entities = new ArrayList<>();
                            if (nowLike) {
                                entities.add(commentEntity);
                            } else {
                                entities.remove(commentEntity);
                            }
                            Logger.log("VideoPlayerPresenterImpl", "Comment Count: " + CollectionUtils.size(entities));
                            // The list is stored back before the events are posted, so the cache
                            // and VideoCommentListEvent carry the same list object.
                            VideoCommentCache.putComments(cid, entities);
                            EventBus.post(new VideoCommentListEvent(cid, entities));
                            EventBus.post(new VideoLikeEvent(cid, nowLike));
                            getView().onLikeVideo(videoInfoEntity, nowLike);
                        }
                    }));
        }
    }

    @Override
    public void reportVideo(VideoInfoEntity videoInfo, ReportEntity report) {
        // Both arguments must be non-null, or the call does nothing. The report is sent with the
        // video's cid and the report's rtid, and its result is ignored.
        if (videoInfo != null && report != null) {
            addSubscription(VideoRepository.reportVideo(videoInfo.getCid(), report.getRtid())
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new HttpBaseSubscriber<String>() {
                        @Override
                        protected void _next(@Nullable String result) {
                            onReportResult(result);
                        }

                        @Override
                        protected void _onError(Throwable e) {

                        }

                        protected void onReportResult(@Nullable String result) {
                        }
                    }));
        }
    }

    @Override
    public void loadVideoUserInfo(String imid) {
        // The value UserInfoManager.loadUserInfo returns is what addSubscription registers. Errors
        // are ignored, and on success the entity goes to onGetVideoUserInfo.
        addSubscription(UserInfoManager.loadUserInfo(imid, false,
                new UserInfoManager.UserInfoListener() {
                    @Override
                    public void onUserInfoError(Throwable e) {
                    }

                    @Override
                    public void onUserInfoSuccess(UserInfoEntity data) {
                        getView().onGetVideoUserInfo(data);
                    }
                }));
    }

    @Override
    public void loadReportList() {
        // Same lookup order as loadGifts: the field, then VideoCommentCache.reports, then
        // ShareRepository.loadReportEntities.
        List<ReportEntity> reports = reportList;
        if (CollectionUtils.isEmpty(reports)) {
            reports = VideoCommentCache.reports;
        }
        if (!CollectionUtils.isEmpty(reports)) {
            getView().onReport(reports);
        } else {
            addSubscription(ShareRepository.loadReportEntities()
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new HttpBaseSubscriber<List<ReportEntity>>(getView()) {
                        @Override
                        protected void _next(@Nullable List<ReportEntity> entities) {
                            onReportsLoaded(entities);
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            getView().showError(e, 16, e.getMessage());
                        }

                        protected void onReportsLoaded(@Nullable List<ReportEntity> reportEntities) {
                            // An empty result is neither cached nor shown, so the view gets no
                            // callback and the next call requests again.
                            if (!CollectionUtils.isEmpty(reportEntities)) {
                                VideoCommentCache.reports = reportEntities;
                                reportList = reportEntities;
                                getView().onReport(reportEntities);
                            }
                        }
                    }));

        }
    }
}
