/*
 * MVP view that receives the user's friend list.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface MyFriendListView extends LoadingView, ErrorView, MvpView {

    void setMyFriendList(List<UserInfoEntity> list);



}
