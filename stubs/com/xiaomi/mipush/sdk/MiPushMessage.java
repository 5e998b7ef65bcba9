// Stand-in for the phone maker's push message (com.xiaomi.mipush.sdk.MiPushMessage).
// The app reads c() (the content) and toString().
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    /** The message content. */
    public String c() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
