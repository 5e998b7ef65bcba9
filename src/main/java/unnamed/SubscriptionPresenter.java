/*
 * Base presenter that collects Rx subscriptions and unsubscribes all of them when the view
 * detaches.
 */
package unnamed;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;
import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

public class SubscriptionPresenter<V extends MvpView> extends MvpNullObjectBasePresenter<V> {
    private CompositeSubscription subscriptions;

    /**
     * Created lazily, so after a detach the next add starts a fresh composite; an unsubscribed
     * composite would unsubscribe anything added to it at once.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions.clear();
            subscriptions = null;
        }
    }
}
