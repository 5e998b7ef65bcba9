/*
 * Declares user, friend, blacklist, status, video-list and report endpoints as Retrofit POST
 * methods returning Observable<HttpResult>. Form fields are sent as text, so a float such as lat
 * 31.5f goes out as "31.5", and methods without fields send an empty body. Several paths appear
 * more than once with different fields, and only the fields sent tell the server which call was
 * made.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserRelationApi {

    /**
     * Sends no fields; getUserInfoById and getUserInfoByImid reach the same path with uid or imid.
     */
    @POST("user/info")
    Observable<HttpResult> getUserInfo();

    @FormUrlEncoded
    @POST("relation/friend/nearby")
    Observable<HttpResult> getNearbyFriends(
            @Field("lat") float lat,
            @Field("lng") float lng);

    @FormUrlEncoded
    @POST("user/info")
    Observable<HttpResult> getUserInfoById(
            @Field("uid") int uid);

    @FormUrlEncoded
    @POST("relation/friend/apply_with")
    Observable<HttpResult> acceptFriendApply(
            @Field("uidfriend") int friendUid,
            @Field("accept") int accept);

    /**
     * shareUserToGroup uses the same path and adds ugidgroup; both send the shared user as uid and
     * the recipient as uidfriend.
     */
    @FormUrlEncoded
    @POST("comm/share/user")
    Observable<HttpResult> shareUser(
            @Field("type") int type,
            @Field("uid") int shareUid,
            @Field("uidfriend") int friendUid);

    @FormUrlEncoded
    @POST("comm/share/user")
    Observable<HttpResult> shareUserToGroup(
            @Field("type") int type,
            @Field("uid") int shareUid,
            @Field("uidfriend") int friendUid,
            @Field("ugidgroup") int ugidgroup);

    @FormUrlEncoded
    @POST("relation/friend/apply")
    Observable<HttpResult> applyFriend(
            @Field("uidfriend") int friendUid,
            @Field("content") String content
            );

    /**
     * Posts to user/modify as a plain form holding only nickname, unlike the multipart variant in
     * AccountApi.
     */
    @FormUrlEncoded
    @POST("user/modify")
    Observable<HttpResult> modifyNickname(
            @Field("nickname") String nickname
            );
    @POST("status/list")
    Observable<HttpResult> getStatusList();

    @FormUrlEncoded
    @POST("status/update")
    Observable<HttpResult> updateStatus(@Field("status") int status);

    @FormUrlEncoded
    @POST("user/report/position")
    Observable<HttpResult> reportPosition(
            @Field("lat") float lat,
            @Field("lng") float lng);

    @FormUrlEncoded
    @POST("relation/blacklist/add")
    Observable<HttpResult> addToBlacklist(
            @Field("uid") int uid
    );

    @FormUrlEncoded
    @POST("video/list")
    Observable<HttpResult> getVideoList(
            @Field("type") int type,
            @Field("uid") int uid
    );

    /**
     * A null next leaves NEXT out of both the form and the signature, so only uid is sent.
     */
    @FormUrlEncoded
    @POST("user/contribution_list")
    Observable<HttpResult> getContributionList(
            @Field("uid") int uid,
            @Field("NEXT") String next
    );

    @FormUrlEncoded
    @POST("user/info")
    Observable<HttpResult> getUserInfoByImid(@Field("imid") String imid);

    /**
     * Same path as getVideoList, but with an empty body.
     */
    @POST("video/list")
    Observable<HttpResult> getVideoFeed();

    @FormUrlEncoded
    @POST("relation/friend/delete")
    Observable<HttpResult> deleteFriend(@Field("uidfriend") int uidfriend);

    @FormUrlEncoded
    @POST("user/report")
    Observable<HttpResult> reportUser(
            @Field("uid") int uid,
            @Field("rtid") int rtid
    );

    /**
     * phones travels as one form value, which the signing step URL-decodes before hashing.
     */
    @FormUrlEncoded
    @POST("relation/friend/submit_contact")
    Observable<HttpResult> submitContacts(@Field("phones") String phones);

    /**
     * Same path and empty body as getRecommendedFriends.
     */
    @POST("relation/friend/may_knowns")
    Observable<HttpResult> getMayKnownList();

    @FormUrlEncoded
    @POST("relation/blacklist/delete")
    Observable<HttpResult> removeFromBlacklist(
            @Field("uid") int uid);

    @FormUrlEncoded
    @POST("user/search_list")
    Observable<HttpResult> searchUsers(@Field("text") String text);

    @POST("relation/friend/contact")
    Observable<HttpResult> getContacts();

    @FormUrlEncoded
    @POST("user/urge/send")
    Observable<HttpResult> sendUrge(@Field("uidfriend") int uidfriend);

    @POST("relation/friend/apply_list")
    Observable<HttpResult> getFriendApplyList();

    @FormUrlEncoded
    @POST("relation/friend/apply_cancel")
    Observable<HttpResult> cancelFriendApply(@Field("uidfriend") int uidfriend);

    /**
     * Same path as getFriends in AccountApi.
     */
    @POST("relation/friend/list")
    Observable<HttpResult> getFriendList();

    @FormUrlEncoded
    @POST("relation/imblacklist/add")
    Observable<HttpResult> addToImBlacklist(@Field("uid") int uid);

    @POST("user/mymoney")
    Observable<HttpResult> getMyMoney();

    @FormUrlEncoded
    @POST("relation/imblacklist/delete")
    Observable<HttpResult> removeFromImBlacklist(@Field("uid") int uid);

    @POST("relation/contacts/list")
    Observable<HttpResult> getContactsList();

    /**
     * Same path as getContacts.
     */
    @POST("relation/friend/contact")
    Observable<HttpResult> getFriendContacts();

    @POST("comm/report/list")
    Observable<HttpResult> getReportList();

    @POST("relation/friend/interest")
    Observable<HttpResult> getFriendInterests();

    @POST("relation/friend/may_knowns")
    Observable<HttpResult> getRecommendedFriends();
}
