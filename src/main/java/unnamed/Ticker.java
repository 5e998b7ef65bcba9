package unnamed;

/**
 * A frame clock: once started, calls the listener every frame with the milliseconds elapsed
 * since the previous frame, until stopped. FrameLoop.create() picks an implementation.
 */
public abstract class Ticker {

    public interface FrameListener {
        void onFrame(long elapsedMillis);
    }

    protected FrameListener listener;

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    public abstract void start();

    public abstract void stop();
}
