/*
 * Bundles a list of GroupNumberListEntity items with an optional GroupInfoEntity. Both are held by
 * reference and can be replaced through setters.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.group.GroupNumberListEntity;

import java.util.List;

public class AddNumberDataEvent {

  /**
   * The list is kept as passed, so later changes to it by the caller show through
   * getAddNumberList.
   */
  private List<GroupNumberListEntity> addNumberList;

  private GroupInfoEntity groupInfoEntity;

  /**
   * With this constructor groupInfoEntity stays null until setGroupInfoEntity is called.
   */
  public AddNumberDataEvent(List<GroupNumberListEntity> addNumberList) {
    this.addNumberList = addNumberList;
  }

  public AddNumberDataEvent(List<GroupNumberListEntity> addNumberList,
      GroupInfoEntity groupInfoEntity) {
    this.addNumberList = addNumberList;
    this.groupInfoEntity = groupInfoEntity;
  }

  public List<GroupNumberListEntity> getAddNumberList() {
    return addNumberList;
  }

  public GroupInfoEntity getGroupInfoEntity() {
    return groupInfoEntity;
  }

  public void setAddNumberList(List<GroupNumberListEntity> addNumberList) {
    this.addNumberList = addNumberList;
  }

  public void setGroupInfoEntity(GroupInfoEntity groupInfoEntity) {
    this.groupInfoEntity = groupInfoEntity;
  }
}
