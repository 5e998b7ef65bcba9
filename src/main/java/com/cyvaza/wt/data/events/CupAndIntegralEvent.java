/*
 * Holds an action type string and three ints, time, uid and uidsend. It has only the default
 * constructor, so every field starts null or 0 and is filled through the setters.
 */
package com.cyvaza.wt.data.events;

public class CupAndIntegralEvent {
  public String getActionType() {
    return actionType;
  }

  private String actionType;
  private int time;
  private int uid;
  private int uidsend;

  public int getTime() {
    return time;
  }

  public int getUid() {
    return uid;
  }

  public int getUidsend() {
    return uidsend;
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

  public void setUidsend(int uidsend) {
    this.uidsend = uidsend;
  }
}
