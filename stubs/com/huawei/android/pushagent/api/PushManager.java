// Stand-in for the phone maker's push manager (com.huawei.android.pushagent.api.PushManager).
// There is no push service on this device: a token request does nothing and no token arrives.
package com.huawei.android.pushagent.api;

import android.content.Context;

public class PushManager {

    public static void requestToken(Context context) {
    }
}
