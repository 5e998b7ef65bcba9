/*
 * MVP view that receives the friend list, an error view request, and the position of a deleted
 * label.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface FriendListView2 extends LoadingView, ErrorView, MvpView {

    void showErrorView();

    void setMyFriendListData(List<UserInfoEntity> friendListData);          //设置朋友列表数据
    void deleteLabelSuccess(int position);


}
