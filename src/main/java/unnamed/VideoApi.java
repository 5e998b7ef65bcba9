/*
 * Declares video, status, label, storage, weather and filter endpoints as Retrofit POST methods
 * returning Observable<HttpResult>. Form-encoded methods send their @Field values as a body that
 * the signing interceptor adds to the request signature.
 */
package unnamed;

import rx.Observable;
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
    Observable<HttpResult> setVideoLike(@Field("cid") int cid, @Field("type") int type);
    /**
     * getTopStatusNext uses the same path and adds NEXT; this one sends an empty body.
     */
    @POST("status/top")
    Observable<HttpResult> getTopStatus();
    @FormUrlEncoded
    @POST("status/top")
    Observable<HttpResult> getTopStatusNext(@Field("NEXT") String next);
    @FormUrlEncoded
    @POST("video/delete")
    Observable<HttpResult> deleteVideo(@Field("cid") int cid);

    @FormUrlEncoded
    @POST("comm/storage_url")
    Observable<HttpResult> getStorageUrl(@Field("type") int type, @Field("ext") String ext);

    /**
     * A String passed as null is left out, while the int fields are always sent; the signed pairs
     * follow key order attr, filemd5, glidlabels, imageKey, size, text, time, type, uidfriends,
     * videoKey.
     */
    @FormUrlEncoded
    @POST("video/release")
    Observable<HttpResult> releaseVideo(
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
    Observable<HttpResult> getWeather(
            @Field("lat") float lat,
            @Field("lng") float lng
    );

    @POST("user/label/list")
    Observable<HttpResult> getLabelList();

    @FormUrlEncoded
    @POST("user/label/delete")
    Observable<HttpResult> deleteLabel(@Field("glid") int glid);

    @FormUrlEncoded
    @POST("video/report")
    Observable<HttpResult> reportVideo(
            @Field("cid") int cid,
            @Field("rtid") int rtid
    );

    /**
     * A path starting with '/' is resolved from the host root and replaces any path the base URL
     * has; in that case the URL no longer starts with the base URL, and ApiHttp sends it without
     * signing headers.
     */
    @FormUrlEncoded
    @POST("/comm/classfilter/get")
    Observable<HttpResult> getClassFilter(@Field("version") String version);

    @FormUrlEncoded
    @POST("video/url")
    Observable<HttpResult> getVideoUrls(
            @Field("cids") String cids
    );

    @FormUrlEncoded
    @POST("video/info")
    Observable<HttpResult> getVideoInfo(
            @Field("cid") int cid
    );

    @FormUrlEncoded
    @POST("video/set_readed")
    Observable<HttpResult> markVideoRead(
            @Field("uid") int uid,
            @Field("cid") int cid);

    /**
     * Resolved from the host root, as getClassFilter is.
     */
    @FormUrlEncoded
    @POST("/comm/typefilter/get")
    Observable<HttpResult> getTypeFilter(@Field("version") String version);

    /**
     * Same name and uidfriends fields as createLabel, plus the glid of the label being changed.
     */
    @FormUrlEncoded
    @POST("user/label/modify")
    Observable<HttpResult> modifyLabel(
            @Field("glid") int glid,
            @Field("name") String name,
            @Field("uidfriends") String uidfriends
    );

    @FormUrlEncoded
    @POST("user/label/create")
    Observable<HttpResult> createLabel(
            @Field("name") String name,
            @Field("uidfriends") String friendIds
    );
}
