/*
 * Dispatches JPush broadcasts by action. Registration broadcasts return right after the action is
 * logged. Custom messages and received notifications are only logged. An opened notification
 * starts the app's launch activity. Any other action is logged as unhandled.
 */
package com.cyvaza.wt.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import unnamed.Logger;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Logger.log("onReceive - " + intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            return;
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.log("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.log("收到了通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.log("用户点击打开了通知");
            // 打开应用的启动页
            Intent mIntent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The intent is the launch entry for this app's own package, so a tap on any
            // notification opens the start screen, whatever the notification contained.
            context.startActivity(mIntent);
        } else {
            Logger.log("Unhandled intent - " + intent.getAction());
        }
    }
}
