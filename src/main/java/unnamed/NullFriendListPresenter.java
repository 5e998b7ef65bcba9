/*
 * FriendListPresenter with no behavior of its own beyond the null-object base presenter.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;

public class NullFriendListPresenter extends MvpNullObjectBasePresenter<PlainView> implements FriendListPresenter{


}
