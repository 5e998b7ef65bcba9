/*
 * Wraps a BroadcastReceiver that listens for Wi-Fi state changes and reports them as a boolean to
 * a single listener. create rejects a null context. register lazily builds the receiver, stores
 * the listener and registers for WIFI_STATE_CHANGED_ACTION, and unregister removes it. register
 * must come before unregister, because Android throws when asked to unregister a receiver that is
 * not registered.
 */
package com.cyvaza.wt.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import unnamed.Logger;

public class WifiStatusReceiverUtils {

    private WIFIStateChangedBroadcastReceiver receiver;

    private OnWifiStatusChangeListener listener;

    private Context context;
    private IntentFilter intentFilter;

    private WifiStatusReceiverUtils(Context context) {
        intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        this.context = context;
    }

    public static WifiStatusReceiverUtils create(Context context) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        return new WifiStatusReceiverUtils(context);
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }

    public void register(OnWifiStatusChangeListener listener) {
        if (listener == null) {
            throw new NullPointerException("OnWifiStatusChangeListener cannot be null");
        }
        if (receiver == null) {
            receiver = new WIFIStateChangedBroadcastReceiver();
        }
        // Calling register again replaces the listener but reuses the same receiver instance.
        this.listener = listener;
        context.registerReceiver(receiver, intentFilter);
    }

    public class WIFIStateChangedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra defaults to 1, the value of WIFI_STATE_DISABLED, so it is
                // reported as off; 3 is WIFI_STATE_ENABLED. Transitional and unknown states (0, 2,
                // 4) trigger no callback.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 1);
                if (wifiState == 1) {
                    Logger.log("wifi未链接");
                    listener.onWifiStatusChanged(false);
                }
                if (wifiState == 3) {
                    Logger.log("WIFI开启");
                    listener.onWifiStatusChanged(true);
                }
            }
        }
    }

    public static interface OnWifiStatusChangeListener {
        void onWifiStatusChanged(boolean enable);
    }
}
