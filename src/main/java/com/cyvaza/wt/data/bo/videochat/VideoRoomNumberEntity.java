/*
 * Holds one room participant record as plain fields with getters and setters, including a nested
 * UserInfoEntity. Unlike the sibling entities, it does not implement Serializable.
 */
package com.cyvaza.wt.data.bo.videochat;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public class VideoRoomNumberEntity {

    private int firstTime;
    private int isAdmin;
    private int uid;
    /**
     * Stays null until setUserInfo is called. The getter hands back this same reference.
     */
    private UserInfoEntity userInfo;
    /**
     * This room id is stored directly here, whereas VideoRoomEntity reads its room id from its
     * nested status object.
     */
    private int vrid;
    private int vrmid;

    public int getFirstTime() {
        return firstTime;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getUid() {
        return uid;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public int getVrid() {
        return vrid;
    }

    public int getVrmid() {
        return vrmid;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setVrid(int vrid) {
        this.vrid = vrid;
    }

    public void setVrmid(int vrmid) {
        this.vrmid = vrmid;
    }
}
