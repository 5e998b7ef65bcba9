package unnamed;

import com.cyvaza.wt.data.bo.HttpResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface AccountApi {

    @POST("relation/blacklist/list")
    public ccr<HttpResult> getBlacklist();

    @FormUrlEncoded
    @POST("user/info")
    public ccr<HttpResult> getUserDetail(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("account/bind_mobile_code")
    ccr<HttpResult> bindMobile(
            @Field("code") int code,
            @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("user/info")
    ccr<HttpResult> getUserDetailByImid(@Field("imid") String imid);

    @FormUrlEncoded
    @POST("relation/friend/read_knowns")
    ccr<HttpResult> markKnownsRead(
            @Field("uids") String uids,
            @Field("isall") int isall
    );

    @FormUrlEncoded
    @POST("pay/get_order_code")
    ccr<HttpResult> getOrderCode(
            @Field("key") String key,
            @Field("num") Integer num,
            @Field("price") int price,
            @Field("paytype") int paytype
            );

    @FormUrlEncoded
    @POST("comm/system/setting")
    ccr<HttpResult> saveSetting(@Field("type") String type, @Field("value") String value);

    @Multipart
    @POST("user/modify")
    ccr<HttpResult> modifyUserMultipart(@PartMap Map<String, RequestBody> params);

    @POST("user/task_list")
    ccr<HttpResult> getTaskList();

    @FormUrlEncoded
    @POST("pay/ticket_diamond")
    ccr<HttpResult> exchangeTicketDiamond(@Field("sdrid") int sdrid);

    @FormUrlEncoded
    @POST("user/contribution_list")
    ccr<HttpResult> getContributionListText(
            @Field("uid") int uid,
            @Field("TEXT") String text
    );

    @FormUrlEncoded
    @POST("user/feedback")
    ccr<HttpResult> submitFeedback(@Field("text") String text);

    @FormUrlEncoded
    @POST("im/send/status")
    ccr<HttpResult> sendImStatus(
            @Field("uids") String uids,
            @Field("imids") String imids
    );

    @POST("user/myticket")
    ccr<HttpResult> getMyTickets();

    @FormUrlEncoded
    @POST("relation/friend/read_knowns")
    ccr<HttpResult> markKnownsReadByUids(@Field("uids") String uids);

    @POST("account/signout")
    ccr<HttpResult> signOut();

    @FormUrlEncoded
    @POST("user/task_cups")
    ccr<HttpResult> getTaskCups(@Field("type") String type);

    @POST("relation/friend/list")
    ccr<HttpResult> getFriends();

    @FormUrlEncoded
    @POST("pay/back_order_code")
    ccr<HttpResult> backOrderCode(@Field("text") String text);

    @POST("comm/diamond_price/list")
    ccr<HttpResult> getDiamondPrices();

    @POST("user/mylevel")
    ccr<HttpResult> getMyLevel();

    @POST("relation/friend/apply_list")
    ccr<HttpResult> getApplyList();

    @POST("comm/system/privacy")
    ccr<HttpResult> getPrivacySettings();

    @POST("user/account_info")
    ccr<HttpResult> getAccountInfo();

    @POST("user/mymoney")
    ccr<HttpResult> getMyMoneyInfo();

    @POST("pay/exchange_list")
    ccr<HttpResult> getExchangeList();

    @POST("comm/diamond_rule/list")
    ccr<HttpResult> getDiamondRules();

    @POST("comm/system/getting")
    ccr<HttpResult> getSystemStatus();

    @POST("relation/friendmutual/list")
    ccr<HttpResult> getMutualFriends();

    @POST("comm/system/get_conf")
    ccr<HttpResult> getSystemConfig();

    @POST("user/number/list")
    ccr<HttpResult> getNumberList();

    @POST("relation/friend/apply_my_list")
    ccr<HttpResult> getMyFriendApplies();
}
