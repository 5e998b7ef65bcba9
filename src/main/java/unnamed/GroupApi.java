/*
 * Retrofit declarations of the group endpoints, each a POST returning an Rx Observable of
 * HttpResult. Fields are sent form-encoded, and several paths are reached through more than one
 * method with different field sets.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GroupApi {

    /**
     * group/info is queried either by ugid and imid here, or by ugid and code below.
     */
    @FormUrlEncoded
    @POST("group/info")
    Observable<HttpResult> getGroupInfo(@Field("ugid") int ugid, @Field("imid") String imid);

    @FormUrlEncoded
    @POST("group/info")
    Observable<HttpResult> getGroupDetail(@Field("ugid") int ugid, @Field("code") String code);

    @FormUrlEncoded
    @POST("group/my_info")
    Observable<HttpResult> getMyGroupInfo(@Field("ugid") int ugid);

    /**
     * group/list takes either a uid or a search string; the overload decides which field is sent.
     */
    @FormUrlEncoded
    @POST("group/list")
    Observable<HttpResult> getGroupList(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("group/list")
    Observable<HttpResult> getGroupList(@Field("search") String search);

    @FormUrlEncoded
    @POST("group/my_list")
    Observable<HttpResult> getMyGroupList(@Field("uid") int uid);

    /**
     * Same request as getGroupMembers.
     */
    @FormUrlEncoded
    @POST("group/member/list")
    Observable<HttpResult> getGroupNumberList(@Field("ugid") int ugid);

    @FormUrlEncoded
    @POST("group/member/list")
    Observable<HttpResult> getGroupMembers(@Field("ugid") int ugid);

    @POST("group/member/all")
    Observable<HttpResult> getMembers();

    /** Its one caller lists the friends to add to a group (GroupManagePresenter.loadUserList). */
    @POST("group/mutual_friends")
    Observable<HttpResult> getGroupUserList();

    /**
     * Same request as getGroupUserList.
     */
    @POST("group/mutual_friends")
    Observable<HttpResult> getMutualFriends();

    /**
     * uids carries all the ids in one string field.
     */
    @FormUrlEncoded
    @POST("group/member/add")
    Observable<HttpResult> addGroupNumber(@Field("ugid") int ugid, @Field("uids") String uids);

    @FormUrlEncoded
    @POST("group/member/delete")
    Observable<HttpResult> deleteGroupNumber(@Field("ugid") int ugid, @Field("uids") String uids);

    @FormUrlEncoded
    @POST("group/create")
    Observable<HttpResult> createGroup(
            @Field("name") String name,
            @Field("introduce") String introduce,
            @Field("headimg") String headimg
    );

    @FormUrlEncoded
    @POST("group/disband")
    Observable<HttpResult> disbandGroup(@Field("ugid") int ugid);

    /**
     * Same request as disbandGroup; quitGroup likewise repeats leaveGroup.
     */
    @FormUrlEncoded
    @POST("group/disband")
    Observable<HttpResult> deleteGroup(@Field("ugid") int ugid);

    @FormUrlEncoded
    @POST("group/quit")
    Observable<HttpResult> leaveGroup(@Field("ugid") int ugid);

    @FormUrlEncoded
    @POST("group/custom_name")
    Observable<HttpResult> updateCustomName(@Field("ugid") int ugid, @Field("name") String name);

    /**
     * group/modify is sent with name and introduce here, or with name and isshow by setGroupInfo.
     */
    @FormUrlEncoded
    @POST("group/modify")
    Observable<HttpResult> updateGroupName(
            @Field("ugid") int ugid,
            @Field("name") String name,
            @Field("introduce") String introduce
    );

    @FormUrlEncoded
    @POST("group/first_send")
    Observable<HttpResult> reportFirstSend(@Field("ugid") int ugid);

    /**
     * The Java parameter reportId goes out as the rtid field.
     */
    @FormUrlEncoded
    @POST("group/report")
    Observable<HttpResult> reportGroup(@Field("ugid") int ugid, @Field("rtid") int reportId);

    @FormUrlEncoded
    @POST("group/quit")
    Observable<HttpResult> quitGroup(@Field("ugid") int ugid);

    @FormUrlEncoded
    @POST("group/modify")
    Observable<HttpResult> setGroupInfo(
            @Field("ugid") int ugid,
            @Field("name") String name,
            @Field("isshow") int isShow
    );
}
