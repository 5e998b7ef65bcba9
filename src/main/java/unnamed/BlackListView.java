/*
 * Extends FriendActionView with a blacklist data setter and a separate empty-view hook.
 */
package unnamed;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface BlackListView extends FriendActionView {
    void setUserblackNameListData(List<UserInfoEntity> dataList);
    void setEmptyView();
}
