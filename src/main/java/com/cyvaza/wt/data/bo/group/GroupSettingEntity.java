/*
 * Serializable per-user group setting with a level, name, receive type, type and two ids.
 * isShielding derives a single yes-or-no answer from receiveType.
 */
package com.cyvaza.wt.data.bo.group;

import java.io.Serializable;

public class GroupSettingEntity implements Serializable,Cloneable {
    // receiveType 为 2 时屏蔽微芯
    public static final int RECEIVE_TYPE_SHIELDING = 2;

    private int level;
    private String name;
    /**
     * receiveType is compared against RECEIVE_TYPE_SHIELDING; any other value, including the
     * default 0, means not shielded.
     */
    private int receiveType;
    private int type;

    private int ugid;            //群id
    private int uid;             //用户id

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public int getType() {
        return type;
    }

    public int getUgid() {
        return ugid;
    }

    public int getUid() {
        return uid;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUgid(int ugid) {
        this.ugid = ugid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }


    /**
     * @return 是否屏蔽微芯
     */
    public boolean isShielding() {
        // Only an exact match counts: receiveType 2 gives true, while 1 or 3 give false.
        return receiveType == RECEIVE_TYPE_SHIELDING;
    }
}
