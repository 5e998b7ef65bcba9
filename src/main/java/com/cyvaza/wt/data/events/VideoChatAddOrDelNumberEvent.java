/*
 * Carries a list of UserInfoEntity with a type code, EVENT_ADD 1 or EVENT_DEL 2, and an optional
 * tips string.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public class VideoChatAddOrDelNumberEvent {
    public static final int EVENT_ADD = 1;
    public static final int EVENT_DEL = 2;
    private int type;
    private List<UserInfoEntity> mAddOrDelList;
    private String kickTips;
    /**
     * Leaves kickTips null; use the three-argument form when a tip text goes along.
     */
    public VideoChatAddOrDelNumberEvent(List<UserInfoEntity> mAddOrDelList, int type) {
        this.mAddOrDelList = mAddOrDelList;
        this.type = type;
    }
    public VideoChatAddOrDelNumberEvent(List<UserInfoEntity> mAddOrDelList, int type,String kickTips) {
        this.mAddOrDelList = mAddOrDelList;
        this.type = type;
        this.kickTips = kickTips;
    }

    public String getKickTips() {
        return kickTips;
    }

    public void setKickTips(String kickTips) {
        this.kickTips = kickTips;
    }

    public List<UserInfoEntity> getAddOrDelList() {
        return mAddOrDelList;
    }

    /**
     * Replaces the one list that getAddOrDelList returns, whatever the type.
     */
    public void setDelList(List<UserInfoEntity> mAddOrDelList) {
        this.mAddOrDelList = mAddOrDelList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
