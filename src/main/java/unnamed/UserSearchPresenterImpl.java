/*
 * Presenter for a PlainView that adds nothing to SubscriptionPresenter.
 */
package unnamed;

public class UserSearchPresenterImpl extends SubscriptionPresenter<PlainView> implements UserSearchPresenter {

    public UserSearchPresenterImpl() {
    }

}
