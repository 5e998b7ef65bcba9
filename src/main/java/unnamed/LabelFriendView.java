/*
 * MVP view contract, with loading and error views, that receives the label list and the friend
 * list and can be asked to show its error view.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface LabelFriendView extends LoadingView, ErrorView, MvpView {

    void setLabelListData(List<LabelListEntity> labelListData);

    void setMyFriendListData(List<UserInfoEntity> friendListData);   //我的好友列表

    void showErrorView();
}
