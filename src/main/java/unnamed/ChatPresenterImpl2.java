/*
 * Presenter for BlankMvpView that takes all its behavior from SubscriptionPresenter and adds
 * nothing.
 */
package unnamed;

public class ChatPresenterImpl2 extends SubscriptionPresenter<BlankMvpView> implements ChatPresenter2 {

}
