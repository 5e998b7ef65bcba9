/*
 * Pairs an int ugid with a String imid, both set by the constructor and replaceable through
 * setters, with no other state or behavior.
 */
package com.cyvaza.wt.data.events;

public class ActiviteQuitGroup {

  private int ugid;
  private String imid;
  public ActiviteQuitGroup(int ugid, String imid) {
    this.ugid = ugid;
    this.imid = imid;
  }

  public String getImid() {
    return imid;
  }

  public int getUgid() {
    return ugid;
  }

  public void setImid(String imid) {
    this.imid = imid;
  }

  public void setUgid(int ugid) {
    this.ugid = ugid;
  }
}
