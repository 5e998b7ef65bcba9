/*
 * Carries the settings for one video room as serializable fields, plus a nested
 * VideoRoomStatusEntity. The room id is not stored here but read from that nested object.
 */
package com.cyvaza.wt.data.bo.videochat;

import java.io.Serializable;

public class VideoRoomEntity implements Serializable{

    private String appId;
    private String channelKey;
    private String channelName;
    private String encryKey;
    private String encryMode;
    private int profileInt;
    /**
     * getVrid reads through this reference, so it must be set before getVrid is called.
     */
    private VideoRoomStatusEntity vroomInfo;

    public String getAppId() {
        return appId;
    }
    public String getChannelKey() {
        return channelKey;
    }
    public String getChannelName() {
        return channelName;
    }
    public String getEncryKey() {
        return encryKey;
    }
    public String getEncryMode() {
        return encryMode;
    }
    public int getProfileInt() {
        return profileInt;
    }
    /**
     * Delegates to vroomInfo.getVrid(). If setVroomInfo was never called or was given null, this
     * throws NullPointerException instead of returning 0.
     */
    public int getVrid() {
        return vroomInfo.getVrid();
    }

    public VideoRoomStatusEntity getVroomInfo() {
        return vroomInfo;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
    public void setEncryKey(String encryKey) {
        this.encryKey = encryKey;
    }
    public void setEncryMode(String encryMode) {
        this.encryMode = encryMode;
    }
    public void setProfileInt(int profileInt) {
        this.profileInt = profileInt;
    }
    public void setVroomInfo(VideoRoomStatusEntity vroomInfo) {
        this.vroomInfo = vroomInfo;
    }
}
