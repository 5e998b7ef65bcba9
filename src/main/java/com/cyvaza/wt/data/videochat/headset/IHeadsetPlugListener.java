package com.cyvaza.wt.data.videochat.headset;

/**
 * Told by HeadsetPlugManager when a wired or Bluetooth headset is plugged in or out.
 */
public interface IHeadsetPlugListener {

    void notifyHeadsetPlugged(boolean plugged, Object... extras);
}
