/*
 * Handles Huawei push agent callbacks. When a notification is opened or one of its buttons is
 * clicked, it removes that notification from the shade by its id and logs the attached message. A
 * delivered token is saved through TokenPrefs. A pass-through payload is decoded as UTF-8 and
 * logged.
 */
package com.cyvaza.wt.core.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

import unnamed.TokenPrefs;

/**
 * 华为推送消息接收
 */
public class HwPushMessageReceiver extends PushEventReceiver {

    private final String logTag = "HuaweiPushReceiver";

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing pushNotifyId extra reads as the default 0.
            int notifyId = extras.getInt("pushNotifyId", 0);
            // 若notifyId为0则不清理通知栏
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String message = extras.getString("pushMsg");
            Log.e(logTag, "收到通知附加消息： " + message);
        }
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "获取token和belongId成功，token = " +
                token + ",belongId = " + belongId;

        // The token is persisted before it is logged, so the logging has no effect on what is
        // stored.
        new TokenPrefs(context).setHuaweiPushToken(token);
        Log.e(logTag, content);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // The charset-name form of this constructor throws the checked
            // UnsupportedEncodingException, which the catch below absorbs.
            String content = new String(msg, "UTF-8");
            Log.e(logTag, "收到一条Push消息： " + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
