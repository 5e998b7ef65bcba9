/*
 * Callbacks for a may-know list and add-friend results.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface MayKnownFriendView extends LoadingView, ErrorView, MvpView {
    void setmayKnownList(List<UserInfoEntity> friendRecommendList);
    /**
     * The success callback carries the list position as well as the user.
     */
    void addFriendSuccess(UserInfoEntity userInfoEntity, int position);
}
