package unnamed;

/**
 * Records errors worth looking into; they go to the error log under the tag "CrashReporter".
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";

    public static void reportError(String key, String message) {
        Logger.error(TAG, key + ": " + message);
    }

    public static void reportException(Throwable e) {
        Logger.error(TAG, e);
    }
}
