/*
 * Group creation contract: a mutual-friend list, an error-dialog and a network-error state, and
 * the created group's GroupInfoEntity on success.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface CreateGroupView extends LoadingView, ErrorView, MvpView {
    void setMyMutualFriendListData(List<UserInfoEntity> dataList);
    void showErrorDialog(String error);
    void showNetWorkError();
    void createGroupSuccess(GroupInfoEntity resultEntity);
}
