/*
 * Declares Retrofit endpoints for account, relation, payment and profile calls; each is a POST
 * whose relative path is resolved against the base URL of the Retrofit instance that creates the
 * interface, and each returns an RxJava Observable<HttpResult> that makes the call when
 * subscribed. @FormUrlEncoded methods send their @Field arguments as a form body, the multipart
 * method sends a part map, and the rest send an empty body, which ApiHttp's signing treats as no
 * parameters.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.HttpResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface AccountApi {

    /**
     * No fields, so the signed string holds only the common header values.
     */
    @POST("relation/blacklist/list")
    public Observable<HttpResult> getBlacklist();

    /**
     * Shares user/info with getUserDetailByImid; the server tells the two apart only by whether
     * uid or imid is sent.
     */
    @FormUrlEncoded
    @POST("user/info")
    public Observable<HttpResult> getUserDetail(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("account/bind_mobile_code")
    Observable<HttpResult> bindMobile(
            @Field("code") int code,
            @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("user/info")
    Observable<HttpResult> getUserDetailByImid(@Field("imid") String imid);

    @FormUrlEncoded
    @POST("relation/friend/read_knowns")
    Observable<HttpResult> markKnownsRead(
            @Field("uids") String uids,
            @Field("isall") int isall
    );

    @FormUrlEncoded
    @POST("pay/get_order_code")
    Observable<HttpResult> getOrderCode(
            @Field("key") String key,
            @Field("num") Integer num,
            @Field("price") int price,
            @Field("paytype") int paytype
            );

    @FormUrlEncoded
    @POST("comm/system/setting")
    Observable<HttpResult> saveSetting(@Field("type") String type, @Field("value") String value);

    /**
     * Each map key names one part; signing reads text parts back into the signature, puts a marker
     * such as [IMAGE] in place of image, audio and video bodies, and skips parts whose disposition
     * carries a filename.
     */
    @Multipart
    @POST("user/modify")
    Observable<HttpResult> modifyUserMultipart(@PartMap Map<String, RequestBody> params);

    @POST("user/task_list")
    Observable<HttpResult> getTaskList();

    @FormUrlEncoded
    @POST("pay/ticket_diamond")
    Observable<HttpResult> exchangeTicketDiamond(@Field("sdrid") int sdrid);

    /**
     * Upper-case letters sort before lower-case ones in the signing TreeMap, so TEXT comes before
     * uid in the signed string.
     */
    @FormUrlEncoded
    @POST("user/contribution_list")
    Observable<HttpResult> getContributionListText(
            @Field("uid") int uid,
            @Field("TEXT") String text
    );

    @FormUrlEncoded
    @POST("user/feedback")
    Observable<HttpResult> submitFeedback(@Field("text") String text);

    @FormUrlEncoded
    @POST("im/send/status")
    Observable<HttpResult> sendImStatus(
            @Field("uids") String uids,
            @Field("imids") String imids
    );

    @POST("user/myticket")
    Observable<HttpResult> getMyTickets();

    @FormUrlEncoded
    @POST("relation/friend/read_knowns")
    Observable<HttpResult> markKnownsReadByUids(@Field("uids") String uids);

    @POST("account/signout")
    Observable<HttpResult> signOut();

    @FormUrlEncoded
    @POST("user/task_cups")
    Observable<HttpResult> getTaskCups(@Field("type") String type);

    @POST("relation/friend/list")
    Observable<HttpResult> getFriends();

    @FormUrlEncoded
    @POST("pay/back_order_code")
    Observable<HttpResult> backOrderCode(@Field("text") String text);

    @POST("comm/diamond_price/list")
    Observable<HttpResult> getDiamondPrices();

    @POST("user/mylevel")
    Observable<HttpResult> getMyLevel();

    @POST("relation/friend/apply_list")
    Observable<HttpResult> getApplyList();

    @POST("comm/system/privacy")
    Observable<HttpResult> getPrivacySettings();

    @POST("user/account_info")
    Observable<HttpResult> getAccountInfo();

    @POST("user/mymoney")
    Observable<HttpResult> getMyMoneyInfo();

    @POST("pay/exchange_list")
    Observable<HttpResult> getExchangeList();

    @POST("comm/diamond_rule/list")
    Observable<HttpResult> getDiamondRules();

    @POST("comm/system/getting")
    Observable<HttpResult> getSystemStatus();

    @POST("relation/friendmutual/list")
    Observable<HttpResult> getMutualFriends();

    @POST("comm/system/get_conf")
    Observable<HttpResult> getSystemConfig();

    @POST("user/number/list")
    Observable<HttpResult> getNumberList();

    @POST("relation/friend/apply_my_list")
    Observable<HttpResult> getMyFriendApplies();
}
