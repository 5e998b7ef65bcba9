/*
 * Every public method forwards to the private println, which picks the priority, puts the default
 * tag in place of a null tag and joins the parts into one message. The aliases differ only in name
 * and priority. trace() and logCreate() instead read the stack to find who called them.
 */
package unnamed;

import android.util.Log;

/**
 * The app's logger over android.util.Log. A one-argument call logs under the default tag; with more
 * arguments the first is the tag and the rest are joined into the message. Throwables are logged with
 * their stack trace.
 */
public class Logger {
    /**
     * Used for one-argument calls and in place of a null tag.
     */
    private static final String TAG = "wt";

    public static void log(Object msg) { println(Log.DEBUG, TAG, msg); }
    public static void log(String tag, Object... msgs) { println(Log.DEBUG, tag, msgs); }
    public static void d(Object msg) { println(Log.DEBUG, TAG, msg); }
    public static void d(String tag, Object... msgs) { println(Log.DEBUG, tag, msgs); }
    public static void debug(Object msg) { println(Log.DEBUG, TAG, msg); }
    public static void debug(String tag, Object... msgs) { println(Log.DEBUG, tag, msgs); }
    public static void print(Object msg) { println(Log.DEBUG, TAG, msg); }
    public static void logTag(String tag, Object... msgs) { println(Log.DEBUG, tag, msgs); }
    public static void logWithTag(String tag, Object... msgs) { println(Log.DEBUG, tag, msgs); }
    public static void logTagged(String tag, Object... msgs) { println(Log.DEBUG, tag, msgs); }
    public static void info(Object msg) { println(Log.INFO, TAG, msg); }
    public static void info(String tag, Object... msgs) { println(Log.INFO, tag, msgs); }
    public static void i(Object msg) { println(Log.INFO, TAG, msg); }
    public static void i(String tag, Object... msgs) { println(Log.INFO, tag, msgs); }
    public static void logInfo(Object msg) { println(Log.INFO, TAG, msg); }
    public static void warn(Object msg) { println(Log.WARN, TAG, msg); }
    public static void error(Object msg) { println(Log.ERROR, TAG, msg); }
    public static void error(String tag, Object... msgs) { println(Log.ERROR, tag, msgs); }
    public static void e(Object msg) { println(Log.ERROR, TAG, msg); }
    public static void logError(Object msg) { println(Log.ERROR, TAG, msg); }

    /** Logs the calling class and method. */
    public static void trace() { logCaller(); }

    /**
     * Formats first, so the whole formatted string is a single part under the default tag.
     */
    public static void trace(String format, Object... args) { println(Log.DEBUG, TAG, String.format(format, args)); }

    /** Logs that the calling class's method (an onCreate) ran. */
    public static void logCreate() { logCaller(); }

    /**
     * Index 0 is logCaller itself and index 1 is trace() or logCreate(), so index 2 is the method
     * that called them. Calling logCaller from any other depth would log the wrong frame.
     */
    private static void logCaller() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        println(Log.DEBUG, caller.getClassName(), caller.getMethodName());
    }

    /**
     * A single Object argument arrives as a one-element array, while a caller's varargs array is
     * passed on as it is.
     */
    private static void println(int priority, String tag, Object... msgs) {
        Log.println(priority, tag == null ? TAG : tag, join(msgs));
    }

    /**
     * An empty array gives an empty message. For example, ("x", 3, null) becomes "x 3 null".
     */
    private static String join(Object[] msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            // A space goes only between parts, never before the first one.
            if (sb.length() > 0) sb.append(' ');
            // A Throwable becomes its full stack trace, and any other value goes through
            // String.valueOf, so null prints as "null".
            sb.append(msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg));
        }
        return sb.toString();
    }
}
