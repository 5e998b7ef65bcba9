/*
 * Contract for a FriendListLoadView presenter that loads labels and friends.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface LabelFriendPresenter extends MvpPresenter<FriendListLoadView> {
    void loadLabels();
    void loadFriends();
}
