package unnamed;

import com.cyvaza.wt.data.bo.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserRelationApi {

    @POST("user/info")
    ccr<HttpResult> getUserInfo();

    @FormUrlEncoded
    @POST("relation/friend/nearby")
    ccr<HttpResult> getNearbyFriends(
            @Field("lat") float lat,
            @Field("lng") float lng);

    @FormUrlEncoded
    @POST("user/info")
    ccr<HttpResult> getUserInfoById(
            @Field("uid") int uid);

    @FormUrlEncoded
    @POST("relation/friend/apply_with")
    ccr<HttpResult> acceptFriendApply(
            @Field("uidfriend") int friendUid,
            @Field("accept") int accept);

    @FormUrlEncoded
    @POST("comm/share/user")
    ccr<HttpResult> shareUser(
            @Field("type") int type,
            @Field("uid") int shareUid,
            @Field("uidfriend") int friendUid);

    @FormUrlEncoded
    @POST("comm/share/user")
    ccr<HttpResult> shareUserToGroup(
            @Field("type") int type,
            @Field("uid") int shareUid,
            @Field("uidfriend") int friendUid,
            @Field("ugidgroup") int ugidgroup);

    @FormUrlEncoded
    @POST("relation/friend/apply")
    ccr<HttpResult> applyFriend(
            @Field("uidfriend") int friendUid,
            @Field("content") String content
            );

    @FormUrlEncoded
    @POST("user/modify")
    ccr<HttpResult> modifyNickname(
            @Field("nickname") String nickname
            );
    @POST("status/list")
    ccr<HttpResult> getStatusList();

    @FormUrlEncoded
    @POST("user/report/position")
    ccr<HttpResult> reportPosition(
            @Field("lat") float lat,
            @Field("lng") float lng);

    @FormUrlEncoded
    @POST("relation/blacklist/add")
    ccr<HttpResult> addToBlacklist(
            @Field("uid") int uid
    );

    @FormUrlEncoded
    @POST("video/list")
    ccr<HttpResult> getVideoList(
            @Field("type") int type,
            @Field("uid") int uid
    );

    @FormUrlEncoded
    @POST("user/contribution_list")
    ccr<HttpResult> getContributionList(
            @Field("uid") int uid,
            @Field("NEXT") String next
    );

    @FormUrlEncoded
    @POST("user/info")
    ccr<HttpResult> getUserInfoByImid(@Field("imid") String imid);

    @POST("video/list")
    ccr<HttpResult> getVideoFeed();

    @FormUrlEncoded
    @POST("relation/friend/delete")
    ccr<HttpResult> deleteFriend(@Field("uidfriend") int uidfriend);

    @FormUrlEncoded
    @POST("user/report")
    ccr<HttpResult> reportUser(
            @Field("uid") int uid,
            @Field("rtid") int rtid
    );

    @FormUrlEncoded
    @POST("relation/friend/submit_contact")
    ccr<HttpResult> submitContacts(@Field("phones") String phones);

    @POST("relation/friend/may_knowns")
    ccr<HttpResult> getMayKnownList();

    @FormUrlEncoded
    @POST("relation/blacklist/delete")
    ccr<HttpResult> removeFromBlacklist(
            @Field("uid") int uid);

    @FormUrlEncoded
    @POST("user/search_list")
    ccr<HttpResult> searchUsers(@Field("text") String text);

    @POST("relation/friend/contact")
    ccr<HttpResult> getContacts();

    @FormUrlEncoded
    @POST("user/urge/send")
    ccr<HttpResult> sendUrge(@Field("uidfriend") int uidfriend);

    @POST("relation/friend/apply_list")
    ccr<HttpResult> getFriendApplyList();

    @FormUrlEncoded
    @POST("relation/friend/apply_cancel")
    ccr<HttpResult> cancelFriendApply(@Field("uidfriend") int uidfriend);

    @POST("relation/friend/list")
    ccr<HttpResult> getFriendList();

    @FormUrlEncoded
    @POST("relation/imblacklist/add")
    ccr<HttpResult> addToImBlacklist(@Field("uid") int uid);

    @POST("user/mymoney")
    ccr<HttpResult> getMyMoney();

    @FormUrlEncoded
    @POST("relation/imblacklist/delete")
    ccr<HttpResult> removeFromImBlacklist(@Field("uid") int uid);

    @POST("relation/contacts/list")
    ccr<HttpResult> getContactsList();

    @POST("relation/friend/contact")
    ccr<HttpResult> getFriendContacts();

    @POST("comm/report/list")
    ccr<HttpResult> getReportList();

    @POST("relation/friend/interest")
    ccr<HttpResult> getFriendInterests();

    @POST("relation/friend/may_knowns")
    ccr<HttpResult> getRecommendedFriends();
}
