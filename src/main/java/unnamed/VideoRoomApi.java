/*
 * Declares video-room endpoints for listing, creating, inviting, kicking, locking, status and
 * leaving, as Retrofit POST methods returning Observable<HttpResult>. Every method except the list
 * call is form-encoded, and each sends the room id as vrid where it has one.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 视频房http接口
 */
public interface VideoRoomApi {

    @POST("videoroom/list")
    Observable<HttpResult> getVideoRoomList();

    @FormUrlEncoded
    @POST("videoroom/info")
    Observable<HttpResult> getVideoRoomInfo(
            @Field("vrid") int vrid);

    @FormUrlEncoded
    @POST("videoroom/invite")
    Observable<HttpResult> inviteMembers(
            @Field("vrid") int vrid,
            @Field("uids") String uids
    );

    /**
     * Keys sort as type, uidInvite, vrid in the signed string.
     */
    @FormUrlEncoded
    @POST("videoroom/invite_with")
    Observable<HttpResult> inviteWithType(
            @Field("vrid") int vrid,
            @Field("type") int type,
            @Field("uidInvite") int uidInvite
    );

    @FormUrlEncoded
    @POST("videoroom/kick")
    Observable<HttpResult> kickMembers(
            @Field("vrid") int vrid,
            @Field("uids") String uids);

    @FormUrlEncoded
    @POST("videoroom/create")
    Observable<HttpResult> createVideoRoom(
            @Field("uids") String uids
    );

    @FormUrlEncoded
    @POST("videoroom/member_list")
    Observable<HttpResult> getVideoRoomMembers(
            @Field("vrid") int vrid
    );

    @FormUrlEncoded
    @POST("videoroom/lock_set")
    Observable<HttpResult> setVideoRoomLock(
            @Field("vrid") int vrid,
            @Field("islock") int islock
    );

    @FormUrlEncoded
    @POST("videoroom/status")
    Observable<HttpResult> getVideoRoomStatus(
            @Field("vrid") int vrid
    );

    /**
     * Sends a user id rather than a room id.
     */
    @FormUrlEncoded
    @POST("videoroom/greet")
    Observable<HttpResult> greetUser(
            @Field("uid") int uid
    );

    /**
     * quitVideoRoom and hangupVideoRoom send the same single vrid field and differ only by path.
     */
    @FormUrlEncoded
    @POST("videoroom/quit")
    Observable<HttpResult> quitVideoRoom(
            @Field("vrid") int vrid
    );

    @FormUrlEncoded
    @POST("videoroom/hangup")
    Observable<HttpResult> hangupVideoRoom(
            @Field("vrid") int vrid
    );
}
