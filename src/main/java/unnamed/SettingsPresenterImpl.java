/*
 * Presenter for a PlainView that adds nothing to SubscriptionPresenter.
 */
package unnamed;

public class SettingsPresenterImpl extends SubscriptionPresenter<PlainView> implements SettingsPresenter {

    public SettingsPresenterImpl() {
    }

}
