/*
 * MVP view contract, with loading and error views, that receives the label list and the friend
 * list, plus a separate signal for a network error.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface FriendListLoadView extends LoadingView, ErrorView, MvpView {


  void setLabelListData(List<LabelListEntity> labelListData);

  void setMyFriendListData(List<UserInfoEntity> friendListData); // 我的好友列表

  void setNetWorkError();
}
