package unnamed;

import rx.Observable;

/**
 * Hands request observables on unchanged; callers add their own retry and schedulers.
 */
public class ObservableWrapper {

    private static final ObservableWrapper instance = new ObservableWrapper();

    public static ObservableWrapper getInstance() {
        return instance;
    }

    public <T> Observable<T> wrap(Observable<T> observable) {
        return observable;
    }
}
