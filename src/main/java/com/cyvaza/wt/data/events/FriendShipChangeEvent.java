/*
 * Holds a friendship change push with uid and imid values for both the sender and the other side.
 * It works out which side is the friend by comparing them with the logged-in user's values from
 * UserInfoPrefs.
 */
package com.cyvaza.wt.data.events;

import android.text.TextUtils;

import com.cyvaza.wt.WtApp;

import unnamed.UserInfoPrefs;
import unnamed.Logger;

/**
 * 好友改变时发送的广播事件
 */
public class FriendShipChangeEvent {
    private String actionType;//推送类型
    private int time;
    private int uid;
    private String uidimid;
    private int uidsend;
    private String uidsendimid;

    public String getActionType() {
        return actionType;
    }

    /**
     * 获取对方的imid,两个都是自己时返回空字符串
     */
    public String getFriendImid() {
        // The local imid is read from preferences on every call, so the answer follows the current
        // login. Example: if mine is A, then uidsendimid A with uidimid B gives B, uidsendimid C
        // gives C, and both A gives the empty string.
        String myImid = UserInfoPrefs.getInstance(WtApp.getAppContext()).getImid();
        if (!TextUtils.equals(myImid,uidsendimid)) {
            return uidsendimid;
        } else if (!TextUtils.equals(myImid,uidimid)) {
            return uidimid;
        } else {
            return "";
        }
    }

    /**
     * 获取好友的uid
     */
    public int getFriendUid() {
        // Unlike getFriendImid, there is no empty case: if uidsend and uid both equal mine, say 5,
        // the method returns 5. With mine 5, uidsend 5 and uid 9 it returns 9; with uidsend 7 it
        // returns 7.
        int myUid = UserInfoPrefs.getInstance(WtApp.getAppContext()).getUid();
        Logger.d("自己的uid="+myUid);
        if (uidsend == myUid) {
            return uid;
        } else {
            return uidsend;
        }
    }

    public int getTime() {
        return time;
    }

    public int getUid() {
        return uid;
    }

    public String getUidimid() {
        return uidimid;
    }

    public int getUidsend() {
        return uidsend;
    }

    public String getUidsendimid() {
        return uidsendimid;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUidimid(String uidimid) {
        this.uidimid = uidimid;
    }

    public void setUidsend(int uidsend) {
        this.uidsend = uidsend;
    }

    public void setUidsendimid(String uidsendimid) {
        this.uidsendimid = uidsendimid;
    }
}
