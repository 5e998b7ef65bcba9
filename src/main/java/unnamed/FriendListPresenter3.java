/*
 * Presenter contract for a LabelFriendView: loads friends and labels, and fetches one user's
 * details into a caller-supplied subscriber.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface FriendListPresenter3 extends MvpPresenter<LabelFriendView> {
    void loadFriendList();

    void loadUserInfo(int ucid, HttpBaseSubscriber<UserInfoEntity> friendSubscription);

    void loadLabelList();
}
