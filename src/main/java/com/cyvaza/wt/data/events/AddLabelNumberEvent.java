/*
 * Carries a list of integer uids and, optionally, a list of UserInfoEntity objects. The
 * one-argument constructor leaves the entity list null, so readers of getList must handle null.
 * Both lists are kept by reference, not copied.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public class AddLabelNumberEvent {

  private List<Integer> uidList;
  private List<UserInfoEntity> list;

  public AddLabelNumberEvent(List<Integer> uidList) {
    this.uidList = uidList;
  }

  public AddLabelNumberEvent(List<Integer> uidList, List<UserInfoEntity> list) {
    this.uidList = uidList;
    this.list = list;
  }

  public List<UserInfoEntity> getList() {
    return list;
  }

  public List<Integer> getUidList() {
    return uidList;
  }

  public void setList(List<UserInfoEntity> list) {
    this.list = list;
  }

  public void setUidList(List<Integer> uidList) {
    this.uidList = uidList;
  }
}
