/*
 * Wraps one imid string, set at construction and replaceable through setImid.
 */
package com.cyvaza.wt.data.events;

public class DeleteFriendEvent {

  private String imid;

  public DeleteFriendEvent(String imid) {
    this.imid = imid;
  }

  public String getImid() {
    return imid;
  }

  public void setImid(String imid) {
    this.imid = imid;
  }
}
