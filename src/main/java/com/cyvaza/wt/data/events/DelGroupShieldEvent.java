/*
 * Pairs a String imid with an int ugid. The constructor takes imid first, the reverse of
 * ActiviteQuitGroup.
 */
package com.cyvaza.wt.data.events;

public class DelGroupShieldEvent {

  private String imid;
  private int ugid;

  public DelGroupShieldEvent(String imid, int ugid) {
    this.imid = imid;
    this.ugid = ugid;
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
