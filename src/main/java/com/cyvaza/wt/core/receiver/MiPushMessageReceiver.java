/*
 * Receives Xiaomi push callbacks. Arrival, click and pass-through messages are only logged, each
 * with a timestamp. The register result is split into command, first argument, result code and
 * reason. A successful "register" command stores its argument in mRegId. That value is then saved
 * to TokenPrefs and handed to ImManager as the offline push token.
 */
package com.cyvaza.wt.core.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.ImManager;
import unnamed.Logger;
import unnamed.TokenPrefs;

/**
 * 小米推送消息接收
 */
public class MiPushMessageReceiver extends PushMessageReceiver {
    private final String TAG = "MiPushMessageReceiver";
    /**
     * This is per instance and changes only on a successful register. For any other result, the
     * value it already holds is what gets saved below, which is null unless it was set earlier on
     * this instance.
     */
    private String mRegId;

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        // The pattern hh is a 12-hour clock with no AM/PM marker. For example, March 2 at 13:05:09
        // prints "03-02 01:05:09", the same as 01:05:09 in the morning.
        return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger.logTag(TAG, new Object[]{"onNotificationMessageArrived is called. " + message.toString()});
        Logger.logTag(TAG, new Object[]{getSimpleDate() + " " + message.c()});
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger.logTag(TAG, new Object[]{"onNotificationMessageClicked is called. " + message.toString()});
        Logger.logTag(TAG, new Object[]{getSimpleDate() + " " + message.c()});
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Logger.logTag(TAG, new Object[]{"onReceivePassThroughMessage is called. " + message.toString()});
        Logger.logTag(TAG, new Object[]{getSimpleDate() + " " + message.c()});
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Logger.logTag(TAG, new Object[]{"onReceiveRegisterResult is called. " + message.toString()});
        String command = message.a();
        List<String> arguments = message.b();
        // Only the first argument is kept; a null or empty list gives null.
        String cmdArg = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log = "cmd: " + command + " | arg: " + cmdArg + " | result: " + message.c() + " | reason: " + message.d();
        Log.d(TAG, log);

        if ("register".equals(command)) {
            // A result code of 0 counts as success; any other code leaves mRegId as it was.
            if (message.c() == 0L) {
                mRegId = cmdArg;
            }
        }
        // The save to TokenPrefs and the hand-off to ImManager run after every register callback,
        // not only after successes.
        new TokenPrefs(context).setXiaomiPushToken(mRegId);
        ImManager.getInstance().setOfflinePushToken(mRegId, 391L);
        Log.d(TAG, "regId: " + mRegId);
    }
}
