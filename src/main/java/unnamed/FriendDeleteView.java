/*
 * MVP view that receives the friend list, a network error signal, and the index of a deleted
 * label.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface FriendDeleteView extends LoadingView, ErrorView, MvpView {

    void setMyFriendListData(List<UserInfoEntity> data);   //我的好友列表

    void setNetWorkError();

    void deleteLabelSuccess(int labelIndex);


}
