// Stand-in for the phone maker's push client (com.xiaomi.mipush.sdk.MiPushClient).
// There is no push service on this device: registration does nothing and no result arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
