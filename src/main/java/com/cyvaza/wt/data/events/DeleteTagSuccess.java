/*
 * Wraps one int glid, given to the constructor and changeable through setGlid.
 */
package com.cyvaza.wt.data.events;

public class DeleteTagSuccess {

  private int glid;

  public DeleteTagSuccess(int glid) {
    this.glid = glid;
  }

  public int getGlid() {
    return glid;
  }

  public void setGlid(int glid) {
    this.glid = glid;
  }
}
