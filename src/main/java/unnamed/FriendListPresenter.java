package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Contract for FriendListView; adds no operations beyond those of MvpPresenter.
 */
public interface FriendListPresenter extends MvpPresenter<FriendListView> {

}
