/*
 * Shared friend-relationship callbacks extended by ApplyListView, BlackListView, ContributionView,
 * GuideContactView, NearbyUserView, PushFriendListView, RecommendFriendView, ShareInviteView and
 * VideoListView. Every success callback except sendUpdateInfoSuccess passes the affected
 * UserInfoEntity.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface FriendActionView extends LoadingView, ErrorView, MvpView {

    void addFriendSuccess(UserInfoEntity userInfoEntity);       //发送好友申请成功
    void passApplySuccess(UserInfoEntity userInfoEntity);       //通过好友申请
    void cancelApplySuccess(UserInfoEntity userInfoEntity);     //拒绝申请
    void deleteFriendSuccess(UserInfoEntity userInfoEntity);    //删除好友
    void sendUpdateInfoSuccess();                               //更新好友信息

    void addInBlackSuccess(UserInfoEntity userInfoEntity);
    void deleteFromBlackSuccess(UserInfoEntity userInfoEntity);
}
