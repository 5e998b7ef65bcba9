package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Presenter contract for PlainViewF. It adds nothing to MvpPresenter.
 */
public interface FriendRequestPresenter extends MvpPresenter<PlainViewF>{

}
