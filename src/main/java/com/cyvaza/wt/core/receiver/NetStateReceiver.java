/*
 * Reacts to connectivity-change broadcasts by comparing current availability with a status cached
 * in WtApp, where 1 is available and 2 is unavailable. It then overwrites that cache. A
 * NetworkChangeEvent goes out on EventBus only when the state flipped or the cache held -1. While
 * the network is up, LoadingHelper.checkForQuitRoom runs on every such broadcast, whether or not
 * anything changed.
 */
package com.cyvaza.wt.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.events.NetworkChangeEvent;

import unnamed.EventBus;
import unnamed.LoadingHelper;
import unnamed.Logger;
import unnamed.NetworkUtil;

/**
 * 网络状态改变广播
 */

public class NetStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action string is compared ignoring case; other actions do nothing.
        if (intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
            boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(context);
            int cacheNetWork = WtApp.getInstance().getStatus();
            Logger.logTag("NetStateReceiver", new Object[]{"isNetworkAvailable = " + isNetworkAvailable + " cacheNetWork = " + cacheNetWork});
            boolean isNetworkChange = false;
            if (isNetworkAvailable) {
                // For example, a cached 2 followed by an available network counts as a change. A
                // cached 1 with the network still up posts nothing, so repeated broadcasts for the
                // same state stay silent.
                if (cacheNetWork == -1 || cacheNetWork == 2) {
                    isNetworkChange = true;
                }
            } else if (cacheNetWork == -1 || cacheNetWork == 1) {
                isNetworkChange = true;
            }
            Logger.logTag("NetStateReceiver", new Object[]{"isNetworkChange = " + isNetworkChange});
            // Written before the post below, so the cache already holds the new state when the
            // event goes out.
            WtApp.getInstance().setStatus(isNetworkAvailable ? 1 : 2);
            if (isNetworkChange) {
                Logger.logTag("NetStateReceiver", new Object[]{"post network change"});
                // Both branches below reassign this, so NONE never reaches the event.
                int networkChangeType = NetworkChangeEvent.NETWORK_CHANGE_TYPE_NONE;
                if(!isNetworkAvailable) {
                    networkChangeType = NetworkChangeEvent.NETWORK_AVAILABLE_TO_DISABLE;
                } else {
                    networkChangeType = NetworkChangeEvent.NETWORK_DISABLE_TO_AVAILABLE;
                }

                EventBus.post(new NetworkChangeEvent(isNetworkAvailable, networkChangeType));
            }

            // This sits outside the change check, so it runs on every available-network broadcast.
            if (isNetworkAvailable) {
                Logger.logTag("NetStateReceiver", new Object[]{"checkForQuitRoom"});
                LoadingHelper.checkForQuitRoom();
            } else {
                Logger.logTag("NetStateReceiver", new Object[]{"checkForQuitRoom no network"});
            }
        }
    }
}
