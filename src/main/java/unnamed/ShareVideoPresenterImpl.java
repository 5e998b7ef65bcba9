/*
 * Presenter for a PlainView that adds nothing to SubscriptionPresenter.
 */
package unnamed;

public class ShareVideoPresenterImpl extends SubscriptionPresenter<PlainView> implements ShareVideoPresenter {

}
