/*
 * Holds the fields of a blacklist notice, filled through setters. It also works out which of its
 * two imids belongs to the other party by comparing them with the imid stored in UserInfoPrefs.
 */
package com.cyvaza.wt.data.events;

import android.text.TextUtils;

import com.cyvaza.wt.WtApp;

import unnamed.UserInfoPrefs;

/**
 * <pre>
 *     desc   : 黑名单
 * </pre>
 */
public class BlackListEvent {
  private String actionType;
  private int time;
  private int uid;

  private String uidimid;
  private int uidsend;

  private String uidsendimid;

  public String getActionType() {
    return actionType;
  }

  /**
   * 获取好友IMUID
   */
  public String getFriendImid() {
    // Returns uidsendimid if it differs from the stored imid, otherwise uidimid if that differs,
    // otherwise an empty string. TextUtils.equals treats two nulls as equal. For example, with a
    // stored imid "a", uidsendimid "a" and uidimid "b", the result is "b".
    String imId = UserInfoPrefs.getInstance(WtApp.getAppContext()).getImid();
    if (!TextUtils.equals(imId , uidsendimid)) {
      return uidsendimid;
    }

    else if (!TextUtils.equals(imId, uidimid)) {
      return uidimid;
    }
    return "";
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
