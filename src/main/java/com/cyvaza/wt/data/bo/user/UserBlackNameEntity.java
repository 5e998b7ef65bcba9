/*
 * Describes one list entry by uid, imid, nickname, head image string and a firstTime int, all
 * stored through plain accessors. It declares Serializable and Cloneable but overrides neither
 * equals nor hashCode, so two entries with the same uid stay distinct objects in collections such
 * as HashSet.
 */
package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;

public class UserBlackNameEntity implements Serializable, Cloneable {

    private int firstTime;
    private String headimg;
    private String imid;
    private String nickname;
    private int uid;

    public int getFirstTime() {
        return firstTime;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getImid() {
        return imid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUid() {
        return uid;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
