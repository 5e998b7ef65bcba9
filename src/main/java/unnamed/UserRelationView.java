/*
 * Contract for the relation screen about another user. It receives that user's info, then one
 * callback per relation change, each carrying the resulting RelationEntity. It does not extend
 * FriendActionView, so its relation results are RelationEntity-based rather than
 * UserInfoEntity-based.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.ContributionListEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface UserRelationView extends LoadingView, ErrorView, MvpView {
    void onGetUserInfo(UserInfoEntity userInfoEntity);
    /**
     * Share info comes with an int type, matching the same signature in UserInfoView and
     * ShareInviteView.
     */
    void onGetShareInfo(int type, ShareInviteEntity entity);
    void addInBlackSuccess(RelationEntity relationEntity);
    void addUserSuccess(RelationEntity relationEntity);  //点击添加好友
    void passApplySuccess(RelationEntity relationEntity); //接收好友申请通过
    void deleteFriendSuccess(RelationEntity relationEntity); //删除好友成功
    void setContributionList(ContributionListEntity contributionListEntity); //设置贡献值
    void deleteInBlackListSuccess(RelationEntity relationEntity);  //将对方移除黑名单
    void setAddImBlackListSuccess(RelationEntity realtionEntity);  //把自己加入对方黑名单
    void cancleRetionSuccess(RelationEntity relationEntity);        // 拒绝别人好友申请成功
    /**
     * onReport delivers a ReportEntity list; userReportSuccess has no payload.
     */
    void onReport(List<ReportEntity> reportList);
    void userReportSuccess();
    void delImBlackListSuccess(RelationEntity relationEntity);  //将自己移除对方黑名单成功
}
