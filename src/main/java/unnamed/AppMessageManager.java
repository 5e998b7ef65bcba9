package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows the AppMessages of one activity one at a time, on top of its content, each for its
 * duration.
 */
public class AppMessageManager {
    private static final Map<Activity, AppMessageManager> MANAGERS = new WeakHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<AppMessage> queue = new LinkedList<>();
    private AppMessage current;

    private final Runnable hideCurrent = new Runnable() {
        @Override
        public void run() {
            if (current != null) {
                remove(current);
            }
        }
    };

    public static synchronized AppMessageManager getInstance(Activity activity) {
        AppMessageManager manager = MANAGERS.get(activity);
        if (manager == null) {
            manager = new AppMessageManager();
            MANAGERS.put(activity, manager);
        }
        return manager;
    }

    /** Drops every message of this activity, the shown one included. */
    public static synchronized void clear(Activity activity) {
        AppMessageManager manager = MANAGERS.remove(activity);
        if (manager != null) {
            manager.clearMessages();
        }
    }

    public static synchronized void clearAll() {
        for (AppMessageManager manager : MANAGERS.values()) {
            manager.clearMessages();
        }
        MANAGERS.clear();
    }

    public void add(AppMessage message) {
        queue.add(message);
        if (current == null) {
            showNext();
        }
    }

    /** Hides the message if it is shown (the next one follows), or takes it out of the queue. */
    public void remove(AppMessage message) {
        if (message == current) {
            handler.removeCallbacks(hideCurrent);
            hideView(message, true);
            current = null;
            showNext();
        } else {
            queue.remove(message);
        }
    }

    private void clearMessages() {
        handler.removeCallbacks(hideCurrent);
        queue.clear();
        if (current != null) {
            hideView(current, false);
            current = null;
        }
    }

    private void showNext() {
        current = queue.poll();
        if (current == null) {
            return;
        }
        View view = current.getView();
        if (current.isInflated()) {
            if (view.getParent() == null) {
                ViewGroup parent = current.getContainer() != null ? current.getContainer()
                        : (ViewGroup) current.getActivity().findViewById(android.R.id.content);
                parent.addView(view, current.getLayoutParams());
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
        if (current.inAnim != null) {
            view.startAnimation(current.inAnim);
        }
        handler.postDelayed(hideCurrent, current.getDuration());
    }

    /** With an exit animation the view goes once the animation has run. */
    private void hideView(final AppMessage message, boolean animate) {
        if (animate && message.outAnim != null) {
            message.getView().startAnimation(message.outAnim);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    detach(message);
                }
            }, message.outAnim.getDuration());
        } else {
            detach(message);
        }
    }

    private static void detach(AppMessage message) {
        View view = message.getView();
        if (message.isInflated()) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
