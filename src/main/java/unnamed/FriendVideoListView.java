/*
 * Largest view contract here, for a feed that mixes friend videos, the user's own videos, hot
 * videos, recommendations, storage info and money info. Most methods push results into the view.
 * getFriendVideoList and getUnreadVideoMessageCount instead read values back out of it, so an
 * implementation must keep the current list and the unread count available. It does not extend
 * FriendActionView and declares its own relation callbacks.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.common.FirstPagerRefreshEntity;
import com.cyvaza.wt.data.bo.user.AddMeFriendEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserMoney;
import com.cyvaza.wt.data.bo.user.UserTaskEntity;
import com.cyvaza.wt.data.bo.video.FriendAndUserVideoListEntity;
import com.cyvaza.wt.data.bo.video.FriendVideoListEntity;
import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoStorageEntity;
import com.cyvaza.wt.data.events.FileUploadSuccessEvent;

import java.util.List;

public interface FriendVideoListView extends LoadingView, ErrorView, MvpView {
    /**
     * Query method: the view, not the caller, supplies the friend video list it currently holds.
     */
    List<FriendVideoListEntity> getFriendVideoList();
    void handleGetFriendVideoListSuccess(List<FriendVideoListEntity> friendVideoList);
    void handleSelfGetVideoListSuccess(List<VideoInfoEntity> videoInfoList);
    void handleGetUserInfoSuccess(UserInfoEntity userInfoEntity);
    void setTopVideoEntity(TopVideoEntity topVideoEntity);
    void onFriendDynamicAndUserVideoListGet(FriendAndUserVideoListEntity friendAndUserVideoListEntity);

    void setFriendAddEntitiesRead();    //设置好友申请信息已经读过
    /**
     * Takes the upload event together with the resulting video entity, plus the video's name and
     * id as separate strings.
     */
    void videoReleaseSuccess(FileUploadSuccessEvent event, VideoInfoEntity videoInfoEntity, String videoName, String videoId);  //视频发布成功
    void dismissRefreshing();           //停止刷新
    int getUnreadVideoMessageCount();   //获取未读的视频消息个数
    void noticeItemDataUpdate(List<FriendVideoListEntity> dataList);   //通知数据改变

    void setHotVideoPlayListData(List<VideoInfoEntity> videoListEntityList);
    void setAddMeFriendEntity(List<AddMeFriendEntity> friendRecommendList);
    void setUpdateSuccess(Object result);
    void setApplyFriendSuccess();

    void setRefreshData(FirstPagerRefreshEntity refreshEntity);
    void setNetWorkErrorUI(String error);

    void setStorageInfo(List<VideoStorageEntity> storageList, String storageHint);

    void passApply();                                       //通过申请

    /**
     * These relation results pass an int type code instead of a user entity, unlike
     * FriendActionView's callbacks.
     */
    void addInBlackSuccess(int type);
    void deleteBlackSuccess();
    void setDeleteFriendSuccess(int type);

    void setUserMoneyInfo(UserMoney userMoney);
    void setUserTaskStatus(UserTaskEntity userTaskEntity);
    /**
     * Takes both the RelationEntity and the same kind of int type code.
     */
    void cancleRetionSuccess(RelationEntity relationEntity, int type);
}
