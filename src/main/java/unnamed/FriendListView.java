/*
 * Friend list contract kept apart from FriendActionView: its blacklist callbacks carry no user,
 * and apply and delete results carry RelationEntity or DeleteFriendEntity.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.DeleteFriendEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface FriendListView extends LoadingView, ErrorView, MvpView {
    void setMyFriendListData(List<UserInfoEntity> dataList);
    /**
     * Identifies the updated row by its list position, not by an entity.
     */
    void sendUpdateSuccess(int position);
    void setApplyFriendSuccess(RelationEntity relationEntity);       //设置好友申请成功
    void setDeleteFriendSuccess(DeleteFriendEntity deleteFriendEntity);        //设置删除好友
    void addInBlackSuccess();
    void deleteBlackSuccess();

}
