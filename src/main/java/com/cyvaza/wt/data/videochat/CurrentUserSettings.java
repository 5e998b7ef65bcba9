/*
 * Channel name, encryption key and mode index for the user; reset does nothing.
 */
package com.cyvaza.wt.data.videochat;

public class CurrentUserSettings {
    public String mChannelName; // 房间名

    public String mEncryptionKey; // 加密key

    public int mEncryptionModeIndex;

    public CurrentUserSettings() {
        reset();
    }

    public void reset() {
    }
}
