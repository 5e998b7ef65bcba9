/*
 * Retrofit service for account sign-in, SMS code, registration, binding and two IM reports. Each
 * method is a form-encoded POST whose arguments become the named fields, and each returns an
 * Observable of the raw HttpResult. With Retrofit's RxJava adapter, the request goes out when that
 * Observable is subscribed. Callers get the instance from ServiceLocator.getServiceBinding.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sign-in, registration and binding calls. Where an area code is sent it comes first, as every
 * caller passes it.
 */
public interface ServiceBinding {

    /**
     * Sends seven form fields. The int type goes out as its decimal text, and the rest are passed
     * through as given.
     */
    @FormUrlEncoded
    @POST("account/third_login")
    Observable<HttpResult> thirdPartLogin(
            @Field("type") int type,
            @Field("token") String token,
            @Field("openid") String openId,
            @Field("unionid") String unionid,
            @Field("pf") String pf,
            @Field("device_id") String deviceId,
            @Field("userinfo") String userInfo
    );

    /**
     * Sends only the area and the number; the code itself is not part of this request.
     */
    @FormUrlEncoded
    @POST("account/send_code")
    Observable<HttpResult> requestCode(
            @Field("area") String area,
            @Field("mobile") String mobile
    );

    /**
     * The password is sent in the field as given; any hashing has to happen in the caller.
     */
    @FormUrlEncoded
    @POST("account/login")
    Observable<HttpResult> loginByPhone(
            @Field("area") String area,
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("device_id") String deviceId
    );

    @FormUrlEncoded
    @POST("account/register")
    Observable<HttpResult> register(
            @Field("area") String area,
            @Field("mobile") String mobile,
            @Field("code") String code,
            @Field("password") String password,
            @Field("device_id") String deviceId
    );

    /**
     * The only call here with neither area nor mobile; it sends one imid field.
     */
    @FormUrlEncoded
    @POST("report/im_login")
    Observable<HttpResult> reportImLogin(@Field("imid") String imid);

    @FormUrlEncoded
    @POST("account/verify_code")
    Observable<HttpResult> verifyCode(
            @Field("area") String area,
            @Field("mobile") String mobile
    );

    @FormUrlEncoded
    @POST("account/bind")
    Observable<HttpResult> bindAccount(
            @Field("area") String area,
            @Field("mobile") String mobile,
            @Field("code") String code
    );

    @FormUrlEncoded
    @POST("account/reset_password")
    Observable<HttpResult> resetPassword(
            @Field("area") String area,
            @Field("mobile") String mobile,
            @Field("code") String code,
            @Field("password") String password
    );

    /**
     * Unlike the other binding calls, this sends no area field; it pairs the code with a ticket
     * field instead.
     */
    @FormUrlEncoded
    @POST("account/bind_mobile")
    Observable<HttpResult> bindPhone(
            @Field("mobile") String mobile,
            @Field("code") String code,
            @Field("ticket") String ticket
    );

    /**
     * Several IM ids travel in one string field, in whatever format the caller joins them.
     */
    @FormUrlEncoded
    @POST("im/send/status")
    Observable<HttpResult> getSendVideoStatus(@Field("imids") String imids);
}
