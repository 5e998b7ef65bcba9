/*
 * Declares shared Retrofit endpoints for agreement text, gift, area and report lists, version
 * checks, device and push reports, and sharing. Each is a POST that returns an
 * Observable<HttpResult>, and @Field arguments go into a form body that is signed with the other
 * request parameters.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 公用
 */

public interface CommonApi {
    @POST("comm/system/regagreement")
    Observable<HttpResult> getRegAgreement();

    @POST("comm/gift/list")
    Observable<HttpResult> getGiftList();

    @POST("comm/area/list")
    Observable<HttpResult> getAreaList();

    @POST("comm/report/list")
    Observable<HttpResult> getCommReportList();

    /**
     * The int is sent as its decimal text, e.g. 12 becomes version=12.
     */
    @FormUrlEncoded
    @POST("comm/system/check_version")
    Observable<HttpResult> checkVersion(@Field("version") int data);

    @FormUrlEncoded
    @POST("report/device")
    Observable<HttpResult> reportDevice(
            @Field("device") String device,
            @Field("system") String system,
            @Field("lang") String lang
    );

    /**
     * A String passed as null is left out of the form and the signature; ispush is always sent.
     */
    @FormUrlEncoded
    @POST("report/push")
    Observable<HttpResult> reportPush(
            @Field("pushuid") String pushuid,
            @Field("ispush") int ispush,
            @Field("pushregid") String pushregid,
            @Field("pushtokey") String pushtokey);

    @FormUrlEncoded
    @POST("report/video")
    Observable<HttpResult> reportVideoFilter(
            @Field("type") int type,
            @Field("cid") int cid,
            @Field("filter") int filter);

    /**
     * All four ints are always sent, since primitive fields cannot be null.
     */
    @FormUrlEncoded
    @POST("comm/share/video")
    Observable<HttpResult> shareVideo(
            @Field("cid") int cid,
            @Field("type") int type,
            @Field("uidfriend") int uidfriend,
            @Field("ugidgroup") int ugidgroup
    );

    @FormUrlEncoded
    @POST("comm/share/invite")
    Observable<HttpResult> shareInvite(@Field("type") int type);

    /**
     * Same path as shareInvite; this call only adds a phone field.
     */
    @FormUrlEncoded
    @POST("comm/share/invite")
    Observable<HttpResult> shareInviteByPhone(@Field("type") int type, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("comm/share/user")
    Observable<HttpResult> shareToUser(@Field("type") int type, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("comm/share/invite_vroom")
    Observable<HttpResult> shareInviteVroom(@Field("type") int type, @Field("vrid") int vrid);

}
