/*
 * Concrete CommonPresenter whose behaviour is entirely inherited from SubscriptionPresenter.
 */
package unnamed;

public class CommonPresenterImpl extends SubscriptionPresenter<SimpleMvpView> implements CommonPresenter {

}
