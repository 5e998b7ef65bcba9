/*
 * Declares Retrofit calls to the video comment endpoints: each method posts its arguments as form
 * fields and gives back the server's answer as an RxJava Observable of HttpResult.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoCommentApi {

    @FormUrlEncoded
    @POST("video/comment/list")
    Observable<HttpResult> getCommentList(@Field("cid") int videoId);

    /**
     * The video goes as "cid", the same field name getCommentList uses.
     */
    @FormUrlEncoded
    @POST("video/comment/add")
    Observable<HttpResult> addComment(
            @Field("cid") int videoId,
            @Field("reply_id") int replyId,
            @Field("text") String content,
            @Field("reply_var_num") long replyVarNum
    );

    /**
     * Unlike addComment, this sends no video id, only the reply target.
     */
    @FormUrlEncoded
    @POST("video/comment/reply")
    Observable<HttpResult> replyComment(
            @Field("reply_id") int replyId,
            @Field("text") String content,
            @Field("reply_var_num") long replyVarNum
    );

    @FormUrlEncoded
    @POST("video/comment/gift")
    Observable<HttpResult> sendGift(
            @Field("cid") int videoId,
            @Field("gid") int giftId,
            @Field("time") long time,
            @Field("price") int price
    );

    /**
     * The field is "ccid", the comment's id, not the video's "cid".
     */
    @FormUrlEncoded
    @POST("video/comment/delete")
    Observable<HttpResult> deleteComment(@Field("ccid") int commentId);
}
