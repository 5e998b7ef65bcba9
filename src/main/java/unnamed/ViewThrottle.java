package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Guards against repeated taps.
 */
public class ViewThrottle {
    private static final long INTERVAL_MS = 500;
    private static long sLastClickTime;

    /** Runs action for the first click in each second and drops the others. */
    public static Subscription bindThrottledClick(View view, Action1<Void> action) {
        return RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(action);
    }

    /** True when the previous click was less than 500 ms ago; otherwise records this click. */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClickTime < INTERVAL_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
