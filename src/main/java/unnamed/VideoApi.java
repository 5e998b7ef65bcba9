package unnamed;

import com.cyvaza.wt.data.bo.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Http接口
 */

public interface VideoApi {

    @FormUrlEncoded
    @POST("video/setlike")
    ccr<HttpResult> setVideoLike(@Field("cid") int cid, @Field("type") int type);
    @POST("status/top")
    ccr<HttpResult> getTopStatus();
    @FormUrlEncoded
    @POST("status/top")
    ccr<HttpResult> getTopStatusNext(@Field("NEXT") String next);
    @FormUrlEncoded
    @POST("video/delete")
    ccr<HttpResult> deleteVideo(@Field("cid") int cid);

    @FormUrlEncoded
    @POST("comm/storage_url")
    ccr<HttpResult> getStorageUrl(@Field("type") int type, @Field("ext") String ext);

    @FormUrlEncoded
    @POST("video/release")
    ccr<HttpResult> releaseVideo(
            @Field("imageKey") String imageKey,
            @Field("videoKey") String videoKey,

            @Field("text") String text,
            @Field("size") int size,
            @Field("filemd5") String filemd5,

            @Field("time") int time,
            @Field("type") int type,
            @Field("uidfriends") String uidfriends,

            @Field("glidlabels") String glidlabels,
            @Field("attr") String attr
    );

    @FormUrlEncoded
    @POST("comm/weather/get")
    ccr<HttpResult> getWeather(
            @Field("lat") float lat,
            @Field("lng") float lng
    );

    @POST("user/label/list")
    ccr<HttpResult> getLabelList();

    @FormUrlEncoded
    @POST("user/label/delete")
    ccr<HttpResult> deleteLabel(@Field("glid") int glid);

    @FormUrlEncoded
    @POST("video/report")
    ccr<HttpResult> reportVideo(
            @Field("cid") int cid,
            @Field("rtid") int rtid
    );

    @FormUrlEncoded
    @POST("/comm/classfilter/get")
    ccr<HttpResult> getClassFilter(@Field("version") String version);

    @FormUrlEncoded
    @POST("video/url")
    ccr<HttpResult> getVideoUrls(
            @Field("cids") String cids
    );

    @FormUrlEncoded
    @POST("video/info")
    ccr<HttpResult> getVideoInfo(
            @Field("cid") int cid
    );

    @FormUrlEncoded
    @POST("video/set_readed")
    ccr<HttpResult> markVideoRead(
            @Field("uid") int uid,
            @Field("cid") int cid);

    @FormUrlEncoded
    @POST("/comm/typefilter/get")
    ccr<HttpResult> getTypeFilter(@Field("version") String version);

    @FormUrlEncoded
    @POST("user/label/modify")
    ccr<HttpResult> modifyLabel(
            @Field("glid") int glid,
            @Field("name") String name,
            @Field("uidfriends") String uidfriends
    );

    @FormUrlEncoded
    @POST("user/label/create")
    ccr<HttpResult> createLabel(
            @Field("name") String name,
            @Field("uidfriends") String friendIds
    );
}
