/*
 * Concrete MainPresenter that adds nothing to what SubscriptionPresenter provides.
 */
package unnamed;

public class MainPresenterImpl extends SubscriptionPresenter<PlainMvpView> implements MainPresenter {

}
