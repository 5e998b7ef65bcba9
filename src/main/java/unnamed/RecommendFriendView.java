/*
 * Adds a recommended-friend list setter on top of FriendActionView.
 */
package unnamed;

import com.cyvaza.wt.data.bo.user.FriendRecommendEntity;

import java.util.List;

public interface RecommendFriendView extends FriendActionView {
    void setRecommendFriendListData(List<FriendRecommendEntity> dataList);
}
