/*
 * Static gateway to the video comment API for listing, posting, replying to and deleting comments,
 * and for sending gifts. Each call unwraps the HTTP result envelope; comment payloads are parsed
 * into VideoCommentEntity objects, and the other calls return the raw string.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.common.GiftEntity;
import com.cyvaza.wt.data.bo.video.VideoCommentEntity;

import java.util.List;

public class VideoCommentRepository {

    private static VideoCommentApi getCommentApi() {
        return ServiceLocator.getInstance().getVideoCommentApi();
    }

    public static Observable<List<VideoCommentEntity>> getVideoComments(int videoId) {
        return ServiceLocator.getInstance().getVideoCommentApi().getCommentList(videoId)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(VideoCommentEntity.class));
    }

    /**
     * Emits the new comment as parsed from the server reply. replyId and replyVarNum are forwarded
     * unchanged.
     */
    public static Observable<VideoCommentEntity> postComment(int videoId, int replyId, String content, long replyVarNum) {
        return ServiceLocator.getInstance().getVideoCommentApi().addComment(videoId, replyId, content, replyVarNum)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(VideoCommentEntity.class));
    }

    /**
     * Only the gift's id and price are sent, with the video id and the given time. A null gift
     * throws before any request is built.
     */
    public static Observable<String> sendGift(int videoId, GiftEntity gift, long time) {
        return getCommentApi().sendGift(videoId, gift.getGid(), time, gift.getPrice())
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    public static Observable<VideoCommentEntity> replyComment(int replyId, String content, long replyVarNum) {
        return ServiceLocator.getInstance().getVideoCommentApi().replyComment(replyId, content, replyVarNum)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(VideoCommentEntity.class));
    }

    /**
     * Deletion is by replyId alone, and the unwrapped payload string is returned unparsed.
     */
    public static Observable<String> deleteComment(int replyId) {
        return getCommentApi().deleteComment(replyId)
                .compose(HttpResultTransformer.<String>createTransformer());
    }
}
