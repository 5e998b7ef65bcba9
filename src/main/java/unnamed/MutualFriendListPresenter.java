/*
 * Contract for an EmptyDataView presenter that loads the mutual-friend list.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface MutualFriendListPresenter extends  MvpPresenter<EmptyDataView> {
    void loadMutualFriends();
}
