/*
 * Extends FriendActionView for an invite screen: incoming-request and recommendation lists, share
 * info keyed by an int type, and onInviteWeixin and onInviteQQ callbacks.
 */
package unnamed;

import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.AddMeFriendEntity;
import com.cyvaza.wt.data.bo.user.FriendRecommendEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface ShareInviteView extends FriendActionView {
    void setAddMeFriendListData(List<AddMeFriendEntity> dataList);
    void setRecommendFriendListData(List<FriendRecommendEntity> dataList);
    /**
     * Returns the UserInfoEntity for this success, like the inherited friend callbacks.
     */
    void applyWifthFriendSuccess(UserInfoEntity userInfoEntity);
    void onGetShareInfo(int type, ShareInviteEntity entity);
    void passApply(int position);  //同意申请
    void onInviteWeixin(ShareInviteEntity entity);
    void onInviteQQ(ShareInviteEntity entity);
}
