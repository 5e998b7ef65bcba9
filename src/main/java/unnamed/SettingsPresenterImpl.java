package unnamed;

/**
 * Adds no behaviour to SubscriptionPresenter, and its constructor does nothing.
 */
public class SettingsPresenterImpl extends SubscriptionPresenter<PlainViewB> implements SettingsPresenter {

    public SettingsPresenterImpl() {
    }

}
