/*
 * Turns the system headset-plug broadcast into a boolean for the shared HeadsetPlugManager.
 */
package com.cyvaza.wt.data.videochat.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives Intent.ACTION_HEADSET_PLUG (extra "state": 1 plugged, 0 unplugged) and tells
 * HeadsetPlugManager.
 */
public class HeadsetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without a state extra are skipped, so the default 0 is never reported as an
        // unplug. Any state other than 1 counts as unplugged.
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.hasExtra("state")) {
            HeadsetPlugManager.getInstance().notifyHeadsetPlugged(intent.getIntExtra("state", 0) == 1);
        }
    }
}
