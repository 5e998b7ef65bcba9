/*
 * Holds process-wide static caches: comment lists keyed by cid, plus gift groups and report
 * entries fetched from the server. loadCommonData requests gifts and reports only while their
 * cached lists are empty, passing each request through the ioToMainThread transformer and storing
 * the result in the subscriber callback. It also requests the user's money on every call. Comments
 * are stored and read through putComments and getComments using the same cid key.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.cyvaza.wt.data.bo.common.GiftEntity;
import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.user.UserMoney;
import com.cyvaza.wt.data.bo.video.VideoCommentEntity;

import java.util.List;

public class VideoCommentCache {

    /**
     * Keyed by cid; get returns null for a cid that was never put.
     */
    private static final SparseArray<List<VideoCommentEntity>> commentCache = new SparseArray<>();
    public static List<List<GiftEntity>> gifts;
    public static List<ReportEntity> reports;

    public static List<VideoCommentEntity> getComments(int cid) {
        return commentCache.get(cid);
    }

    public static void loadCommonData() {
        if (CollectionUtils.isEmpty(gifts)) {
            ShareRepository.loadGiftGroups().compose(SchedulerTransformers.<List<List<GiftEntity>>>ioToMainThread())
                    .subscribe(new HttpBaseSubscriber<List<List<GiftEntity>>>() {
                        @Override
                        protected void _next(@Nullable List<List<GiftEntity>> gifts) {
                            setGifts(gifts);
                        }

                        @Override
                        protected void _onError(Throwable e) {

                        }

                        // Stores whatever arrives, even null or empty, so an empty response leaves
                        // gifts empty and the next loadCommonData call requests again.
                        protected void setGifts(@Nullable List<List<GiftEntity>> gifts) {
                            VideoCommentCache.gifts = gifts;
                        }
                    });
        }

        if (CollectionUtils.isEmpty(reports)) {
            ShareRepository.loadReportEntities().compose(SchedulerTransformers.<List<ReportEntity>>ioToMainThread())
                    .subscribe(new HttpBaseSubscriber<List<ReportEntity>>() {
                        @Override
                        protected void _next(@Nullable List<ReportEntity> reports) {
                            setReports(reports);
                        }

                        @Override
                        protected void _onError(Throwable e) {

                        }

                        // Only a non-empty result replaces the cache, so an empty response leaves
                        // reports empty and a later call retries the request.
                        protected void setReports(@Nullable List<ReportEntity> iReports) {
                            if (!CollectionUtils.isEmpty(iReports)) {
                                reports = iReports;
                            }
                        }
                    });
        }

        UserRepository.getMyMoney().compose(SchedulerTransformers.<UserMoney>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserMoney>() {
                    @Override
                    protected void _next(@Nullable UserMoney userMoney) {
                        handleMoney(userMoney);
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }

                    protected void handleMoney(@Nullable UserMoney userMoney) {

                    }
                });
    }

    /**
     * A later put for the same cid replaces the earlier list.
     */
    public static void putComments(int cid, List<VideoCommentEntity> comments) {
        commentCache.put(cid, comments);
    }
}
