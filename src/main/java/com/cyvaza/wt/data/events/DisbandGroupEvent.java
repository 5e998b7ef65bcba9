/*
 * Carries a group ugid, an imid, an optional GroupInfoEntity and a uid. Five constructors set
 * different subsets, and anything a constructor omits keeps its default of 0 or null.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.group.GroupInfoEntity;

public class DisbandGroupEvent {

  private int ugid;

  private String imid;

  private GroupInfoEntity groupInfoEntity;

  private int uid;

  public DisbandGroupEvent (int ugid){
    this.ugid = ugid;
  }

  public DisbandGroupEvent (int ugid, String imid) {
    this.ugid = ugid;
    this.imid = imid;
  }

  /**
   * Only imid is set here, so getUgid and getUid return 0 and getGroupInfoEntity returns null.
   */
  public DisbandGroupEvent (String imid) {
    this.imid = imid;
  }

  public DisbandGroupEvent (int ugid, String imid, GroupInfoEntity groupInfoEntity, int uid) {
    this.ugid = ugid;
    this.imid = imid;
    this.groupInfoEntity = groupInfoEntity;
    this.uid = uid;
  }

  /**
   * Same as the four-argument form, but groupInfoEntity is left null.
   */
  public DisbandGroupEvent(int ugid, String imid, int uid) {
    this.ugid = ugid;
    this.imid = imid;
    this.uid = uid;
  }

  public GroupInfoEntity getGroupInfoEntity() {
    return groupInfoEntity;
  }

  public String getImid() {
    return imid;
  }

  public int getUgid() {
    return ugid;
  }

  public int getUid() {
    return uid;
  }

  public void setGroupInfoEntity(GroupInfoEntity groupInfoEntity) {
    this.groupInfoEntity = groupInfoEntity;
  }

  public void setImid(String imid) {
    this.imid = imid;
  }

  public void setUgid(int ugid) {
    this.ugid = ugid;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }
}
