/*
 * Builds on FriendActionView's friend callbacks, adding a setter for the apply list and an
 * empty-state hook.
 */
package unnamed;

import com.cyvaza.wt.ui.activities.user.ApplyMyListEntity;

import java.util.List;

public interface ApplyListView extends FriendActionView {
    void setData(List<ApplyMyListEntity> dataList);
    void showEmptyView();
}
