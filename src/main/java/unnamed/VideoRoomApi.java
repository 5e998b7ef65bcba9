package unnamed;

import com.cyvaza.wt.data.bo.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 视频房http接口
 */
public interface VideoRoomApi {

    @POST("videoroom/list")
    ccr<HttpResult> getVideoRoomList();

    @FormUrlEncoded
    @POST("videoroom/info")
    ccr<HttpResult> getVideoRoomInfo(
            @Field("vrid") int vrid);

    @FormUrlEncoded
    @POST("videoroom/invite")
    ccr<HttpResult> inviteMembers(
            @Field("vrid") int vrid,
            @Field("uids") String uids
    );

    @FormUrlEncoded
    @POST("videoroom/invite_with")
    ccr<HttpResult> inviteWithType(
            @Field("vrid") int vrid,
            @Field("type") int type,
            @Field("uidInvite") int uidInvite
    );

    @FormUrlEncoded
    @POST("videoroom/kick")
    ccr<HttpResult> kickMembers(
            @Field("vrid") int vrid,
            @Field("uids") String uids);

    @FormUrlEncoded
    @POST("videoroom/create")
    ccr<HttpResult> createVideoRoom(
            @Field("uids") String uids
    );

    @FormUrlEncoded
    @POST("videoroom/member_list")
    ccr<HttpResult> getVideoRoomMembers(
            @Field("vrid") int vrid
    );

    @FormUrlEncoded
    @POST("videoroom/lock_set")
    ccr<HttpResult> setVideoRoomLock(
            @Field("vrid") int vrid,
            @Field("islock") int islock
    );

    @FormUrlEncoded
    @POST("videoroom/status")
    ccr<HttpResult> getVideoRoomStatus(
            @Field("vrid") int vrid
    );

    @FormUrlEncoded
    @POST("videoroom/greet")
    ccr<HttpResult> greetUser(
            @Field("uid") int uid
    );

    @FormUrlEncoded
    @POST("videoroom/quit")
    ccr<HttpResult> quitVideoRoom(
            @Field("vrid") int vrid
    );

    @FormUrlEncoded
    @POST("videoroom/hangup")
    ccr<HttpResult> hangupVideoRoom(
            @Field("vrid") int vrid
    );
}
