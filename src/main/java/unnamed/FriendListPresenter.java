package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Contract for PlainView; adds no operations beyond those of MvpPresenter.
 */
public interface FriendListPresenter extends MvpPresenter<PlainView> {

}
