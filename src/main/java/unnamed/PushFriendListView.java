/*
 * Extends FriendActionView with a friend list, an empty state, and a dialog trigger carrying the
 * user and row position.
 */
package unnamed;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface PushFriendListView extends FriendActionView {
    void setMyFriendListData(List<UserInfoEntity> dataList);
    void setEmptyView();
    void popupPushUpdateDialog(UserInfoEntity userInfoEntity, int position);
}
