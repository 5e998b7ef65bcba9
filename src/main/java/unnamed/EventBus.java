/*
 * Wraps greenrobot's default EventBus behind static calls. register and unregister swallow any
 * Throwable, so a failed registration or unregistration is silently ignored, and post drops null
 * events.
 */
package unnamed;

public class EventBus {
    private static final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();

    private static org.greenrobot.eventbus.EventBus getBus() {
        return bus;
    }

    public static void register(Object listener) {
        try {
            getBus().register(listener);
        } catch (Throwable e) {

        }
    }

    public static void unregister(Object listener) {
        try {
            getBus().unregister(listener);
        } catch (Throwable e) {

        }
    }

    public static void post(Object event) {
        if (event != null) {
            getBus().post(event);
        }
    }
}
