/*
 * Carries an int uig and an imid, with an optional GroupInfoEntity filled by the three-argument
 * constructor or by setGroupInfoEntity.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.group.GroupInfoEntity;

public class CreateGroupSuccess {

  private int uig;

  private String imid;

  private GroupInfoEntity groupInfoEntity;

  /**
   * Here groupInfoEntity stays null, so getGroupInfoEntity returns null until the setter runs.
   */
  public CreateGroupSuccess(int uig, String imid) {
    this.uig = uig;
    this.imid = imid;
  }

  public CreateGroupSuccess(int uig, String imid, GroupInfoEntity groupInfoEntity) {
    this.uig = uig;
    this.imid = imid;
    this.groupInfoEntity = groupInfoEntity;
  }

  public GroupInfoEntity getGroupInfoEntity() {
    return groupInfoEntity;
  }

  public String getImid() {
    return imid;
  }

  public int getUig() {
    return uig;
  }

  public void setGroupInfoEntity(GroupInfoEntity groupInfoEntity) {
    this.groupInfoEntity = groupInfoEntity;
  }

  public void setImid(String imid) {
    this.imid = imid;
  }

  public void setUig(int uig) {
    this.uig = uig;
  }
}
