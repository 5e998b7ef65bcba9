package unnamed;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.cyvaza.wt.data.bo.common.GiftEntity;
import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.user.UserMoney;
import com.cyvaza.wt.data.bo.video.VideoCommentEntity;

import java.util.List;

/**
 * Static and shared by the whole process. SparseArray and the public lists are not synchronized.
 */
public class VideoCommentCache {

    private static final SparseArray<List<VideoCommentEntity>> commentCache = new SparseArray<>();
    public static List<List<GiftEntity>> gifts;
    public static List<ReportEntity> reports;

    public static List<VideoCommentEntity> getComments(int cid) {
        // Returns null when nothing was stored for cid.
        return commentCache.get(cid);
    }

    /**
     * Gifts and reports are fetched only while empty, so repeated calls skip lists already loaded.
     * Results arrive on the main thread. Errors are dropped, which leaves the list empty for the
     * next call to retry.
     */
    public static void loadCommonData() {
        if (CollectionUtils2.isEmpty(gifts)) {
            ShareRepository.loadGiftGroups().compose(ThreadTransformer.<List<List<GiftEntity>>>ioToMainThread())
                    .subscribe(new SimpleSubscriber<List<List<GiftEntity>>>() {
                        @Override
                        protected void _next(@Nullable List<List<GiftEntity>> gifts) {
                            setGifts(gifts);
                        }

                        @Override
                        protected void _onError(Throwable e) {

                        }

                        protected void setGifts(@Nullable List<List<GiftEntity>> gifts) {
                            // A null or empty result is stored as is, so gifts are fetched again
                            // on the next call.
                            VideoCommentCache.gifts = gifts;
                        }
                    });
        }

        if (CollectionUtils2.isEmpty(reports)) {
            ShareRepository.loadReportEntities().compose(ThreadTransformer.<List<ReportEntity>>ioToMainThread())
                    .subscribe(new SimpleSubscriber<List<ReportEntity>>() {
                        @Override
                        protected void _next(@Nullable List<ReportEntity> reports) {
                            setReports(reports);
                        }

                        @Override
                        protected void _onError(Throwable e) {

                        }

                        protected void setReports(@Nullable List<ReportEntity> iReports) {
                            // Unlike gifts, an empty result never overwrites reports.
                            if (!CollectionUtils2.isEmpty(iReports)) {
                                reports = iReports;
                            }
                        }
                    });
        }

        // Requested on every call, unlike gifts and reports.
        UserRepositoryUtil.getMyMoney().compose(ThreadTransformer.<UserMoney>ioToMainThread())
                .subscribe(new SimpleSubscriber<UserMoney>() {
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
     * Replaces any list already stored for cid. The list is kept by reference.
     */
    public static void putComments(int cid, List<VideoCommentEntity> comments) {
        commentCache.put(cid, comments);
    }
}
