// Stand-in for the phone maker's push event receiver base (com.huawei.android.pushagent.api.PushEventReceiver).
// No push service runs here; a broadcast sent to the receiver with one of the actions below is
// handed to the matching callback, as the push service would deliver it.
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

public abstract class PushEventReceiver extends BroadcastReceiver {

    /** The device token: extra device_token (string); the other extras are handed on. */
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    /** A pass-through message: extra msg_data (bytes). */
    public static final String ACTION_PUSH_MSG = "com.huawei.android.push.intent.RECEIVE";
    /** A notification event: extra event (a PushReceiver.Event name); the extras are handed on. */
    public static final String ACTION_EVENT = "com.huawei.android.push.intent.CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString("device_token"), extras);
        } else if (ACTION_PUSH_MSG.equals(action)) {
            onPushMsg(context, extras.getByteArray("msg_data"), extras);
        } else if (ACTION_EVENT.equals(action) && extras.getString("event") != null) {
            onEvent(context, PushReceiver.Event.valueOf(extras.getString("event")), extras);
        }
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }
}
