/*
 * Carries one `glid` value, which stays 0 until set.
 */
package com.cyvaza.wt.data.bo.video;

public class UserLabelEntity {
    private int glid;

    public int getGlid() {
        return glid;
    }

    public void setGlid(int glid) {
        this.glid = glid;
    }
}
