/*
 * Presenter for a PlainView that adds nothing to SubscriptionPresenter.
 */
package unnamed;

public class GroupSettingPresenterImpl extends SubscriptionPresenter<PlainView> implements GroupSettingPresenter {

}
