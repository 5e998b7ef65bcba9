package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

/**
 * Presenter contract for MarkerMvpView. The caller supplies the subscriber for the friend
 * list.
 */
public interface FriendListPresenter4 extends MvpPresenter<MarkerMvpView> {
    void loadFriends(HttpBaseSubscriber<List<UserInfoEntity>> userInfoEntityHttpBaseSubscriber);
}
