// Stand-in for the phone maker's push receiver types (com.huawei.android.pushagent.PushReceiver).
package com.huawei.android.pushagent;

public class PushReceiver {

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN,
        PLUGINRSP
    }
}
