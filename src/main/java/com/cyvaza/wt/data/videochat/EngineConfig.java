/*
 * Engine settings; joining writes mUid, and reset clears only mChannel.
 */
package com.cyvaza.wt.data.videochat;

public class EngineConfig {
    public int mVideoProfile;
    public String mChannel;

    public int mUid;

    EngineConfig() {
    }

    public void reset() {
        mChannel = null;
    }
}
