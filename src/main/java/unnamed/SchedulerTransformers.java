/*
 * Reusable transformers that set which threads an Observable subscribes and emits on: IO to the
 * main thread, IO to IO, or one shared single-thread executor.
 */
package unnamed;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;
import rx.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SchedulerTransformers {

  /**
   * One-thread pool shared by every singleThreadTransformer stream, so their work runs one task at
   * a time in submission order.
   */
  private final static ExecutorService executor = Executors.newFixedThreadPool(1);
  private final static Scheduler scheduler = Schedulers.from(executor);

  private static int counter = 0;

  public static <T> Observable.Transformer<T, T> ioToMainThread() {
    return new Observable.Transformer<T, T>() {
      @Override
      public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  public static <T> Observable.Transformer<T, T> ioToIo() {
    return new Observable.Transformer<T, T>() {
      @Override
      public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
      }
    };
  }

  public static <T> Observable.Transformer<T, T> singleThreadTransformer() {
    return new Observable.Transformer<T, T>() {
      @Override
      public Observable<T> call(Observable<T> observable) {
        // Both subscription and emission use the shared thread, so subscribers are not called on
        // the main thread.
        return observable.subscribeOn(scheduler).observeOn(scheduler);
      }
    };
  }
}
