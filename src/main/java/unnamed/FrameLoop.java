/*
 * Supplies a Ticker that calls its listener about once per frame with the milliseconds since the
 * previous call. create picks a Choreographer loop on Jelly Bean and later, and a Handler loop
 * otherwise. In both loops, start records the current uptime and posts one callback. Each callback
 * reports the delta and reposts itself, and stop clears the running flag and removes the pending
 * callback. A callback that finds the loop stopped or no listener set returns without reposting,
 * so ticking ends until start runs again.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Choreographer;

abstract class FrameLoop {

    /**
     * Posts frame callbacks using a {@link Handler}.
     */
    static class HandlerLoop extends Ticker {

        public static Ticker create() {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one.
            return new HandlerLoop(new Handler());
        }

        private final Handler handler;
        private final Runnable frameRunnable;
        private long lastFrameTime;
        private boolean running;

        public HandlerLoop(Handler handler) {
            this.handler = handler;

            this.frameRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!running || null == listener) {
                        return;
                    }
                    final long now = SystemClock.uptimeMillis();
                    // The first tick after start reports the time since start; later ticks report
                    // the time since the previous tick.
                    listener.onFrame(now - lastFrameTime);
                    lastFrameTime = now;
                    // Posting with no delay runs the next tick as soon as the message queue
                    // reaches it, not in step with the display.
                    handler.post(frameRunnable);
                }
            };
        }

        @Override
        public void start() {
            if (!running) {
                running = true;
                lastFrameTime = SystemClock.uptimeMillis();
                // Removing before posting keeps at most one callback queued.
                handler.removeCallbacks(frameRunnable);
                handler.post(frameRunnable);
            }
        }

        @Override
        public void stop() {
            running = false;
            handler.removeCallbacks(frameRunnable);
        }
    }

    /**
     * Ticks frame callbacks using a {@link Choreographer}.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    static class ChoreographerLoop extends Ticker {

        public static ChoreographerLoop create() {
            return new ChoreographerLoop(Choreographer.getInstance());
        }

        private final Choreographer choreographer;
        private final Choreographer.FrameCallback frameCallback;
        private long lastFrameTime;
        private boolean running;

        public ChoreographerLoop(Choreographer choreographer) {
            this.choreographer = choreographer;
            this.frameCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    if (!running || null == listener) {
                        return;
                    }
                    final long now = SystemClock.uptimeMillis();
                    // frameTimeNanos is not used; the delta comes from uptimeMillis, as in the
                    // Handler loop.
                    listener.onFrame(now - lastFrameTime);
                    lastFrameTime = now;
                    choreographer.postFrameCallback(frameCallback);
                }
            };
        }

        @Override
        public void start() {
            if (!running) {
                running = true;
                lastFrameTime = SystemClock.uptimeMillis();
                choreographer.removeFrameCallback(frameCallback);
                choreographer.postFrameCallback(frameCallback);
            }
        }

        @Override
        public void stop() {
            running = false;
            choreographer.removeFrameCallback(frameCallback);
        }
    }

    public static Ticker create() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? ChoreographerLoop.create() : HandlerLoop.create();
    }

}
