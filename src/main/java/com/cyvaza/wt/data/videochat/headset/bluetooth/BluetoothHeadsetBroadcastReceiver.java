/*
 * Maps Bluetooth headset connection broadcasts onto the same plug notifications that wired
 * headsets use, so listeners handle both kinds alike.
 */
package com.cyvaza.wt.data.videochat.headset.bluetooth;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.wt.data.videochat.headset.HeadsetPlugManager;

/**
 * Receives Bluetooth headset connection changes and tells HeadsetPlugManager when a headset has
 * connected or disconnected; intermediate states are ignored.
 */
public class BluetoothHeadsetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // If the state extra is missing, the default of disconnected applies, and listeners are
        // told the headset was unplugged.
        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
        // Only the two final states are forwarded, each as a single plugged or unplugged call with
        // no extras.
        if (state == BluetoothProfile.STATE_CONNECTED) {
            HeadsetPlugManager.getInstance().notifyHeadsetPlugged(true);
        } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
            HeadsetPlugManager.getInstance().notifyHeadsetPlugged(false);
        }
    }
}
