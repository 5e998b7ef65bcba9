/*
 * Holds the status of one video room as serializable fields with getters and setters.
 * VideoRoomEntity keeps one of these and reads the room id from it through getVrid. No method
 * checks or relates the values; each setter stores its argument as given.
 */
package com.cyvaza.wt.data.bo.videochat;

import java.io.Serializable;

public class VideoRoomStatusEntity implements Serializable {

    /**
     * VideoRoomEntity has its own encryMode field, and nothing in these classes keeps the two
     * values equal.
     */
    private String encryMode;
    private int firstTime;
    private int hbTime;
    private int islock;
    private int maxNum;
    /**
     * A String, while vrid below is an int. No code here relates the two.
     */
    private String svrid;
    private int uid;
    /**
     * The admin is described by three fields: this int id, a string imid and a display name. Each
     * is set on its own, so nothing keeps them consistent.
     */
    private int uidAdmin;
    private String uidAdminImid;
    private String uidAdminName;
    /**
     * VideoRoomEntity.getVrid returns this value, so it reads 0 there until setVrid is called.
     */
    private int vrid;

    public String getEncryMode() {
        return encryMode;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public int getHbTime() {
        return hbTime;
    }

    public int getIslock() {
        return islock;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public String getSvrid() {
        return svrid;
    }

    public int getUid() {
        return uid;
    }

    public int getUidAdmin() {
        return uidAdmin;
    }

    public String getUidAdminImid() {
        return uidAdminImid;
    }

    public String getUidAdminName() {
        return uidAdminName;
    }

    public int getVrid() {
        return vrid;
    }

    public void setEncryMode(String encryMode) {
        this.encryMode = encryMode;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setHbTime(int hbTime) {
        this.hbTime = hbTime;
    }

    public void setIslock(int islock) {
        this.islock = islock;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setSvrid(String svrid) {
        this.svrid = svrid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUidAdmin(int uidAdmin) {
        this.uidAdmin = uidAdmin;
    }

    public void setUidAdminImid(String uidAdminImid) {
        this.uidAdminImid = uidAdminImid;
    }

    public void setUidAdminName(String uidAdminName) {
        this.uidAdminName = uidAdminName;
    }

    public void setVrid(int vrid) {
        this.vrid = vrid;
    }
}
