/*
 * Keeps one eagerly created instance that holds a listener list and forwards each plug change to
 * every registered listener in registration order.
 */
package com.cyvaza.wt.data.videochat.headset;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes headset plug changes from the headset receivers to the registered listeners.
 */
public class HeadsetPlugManager {

    private static final HeadsetPlugManager INSTANCE = new HeadsetPlugManager();

    /**
     * Because the list is copy-on-write, a listener may register or unregister during a
     * notification; that loop keeps iterating its earlier snapshot.
     */
    private final CopyOnWriteArrayList<IHeadsetPlugListener> mListeners = new CopyOnWriteArrayList<>();

    public static HeadsetPlugManager getInstance() {
        return INSTANCE;
    }

    public void registerHeadsetPlugListener(IHeadsetPlugListener listener) {
        // Registering the same listener twice keeps one entry, so it is notified once.
        mListeners.addIfAbsent(listener);
    }

    public void unregisterHeadsetPlugListener(IHeadsetPlugListener listener) {
        mListeners.remove(listener);
    }

    /**
     * extras are passed on unchanged and are an empty array when the caller gives none.
     */
    public void notifyHeadsetPlugged(boolean plugged, Object... extras) {
        for (IHeadsetPlugListener listener : mListeners) {
            listener.notifyHeadsetPlugged(plugged, extras);
        }
    }
}
