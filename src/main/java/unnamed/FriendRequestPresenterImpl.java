/*
 * Presenter for a PlainView that adds nothing to SubscriptionPresenter.
 */
package unnamed;

public class FriendRequestPresenterImpl extends SubscriptionPresenter<PlainView> implements FriendRequestPresenter {

    public FriendRequestPresenterImpl() {
    }

}
