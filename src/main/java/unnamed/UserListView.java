/*
 * Extends FriendActionView with a user list setter and calls to show and hide content loading.
 */
package unnamed;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface UserListView extends FriendActionView{

    void setData(List<UserInfoEntity> list);

    void showContentLoading();

    void hideContentLoading();
}
