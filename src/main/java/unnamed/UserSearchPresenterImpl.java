package unnamed;

/**
 * Adds no behaviour to SubscriptionPresenter, and its constructor does nothing.
 */
public class UserSearchPresenterImpl extends SubscriptionPresenter<PlainViewE> implements UserSearchPresenter {

    public UserSearchPresenterImpl() {
    }

}
