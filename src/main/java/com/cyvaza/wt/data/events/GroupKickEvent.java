/*
 * Carries an imid, an imid list, or both. No constructor sets uid or ugid; they get values only
 * through their setters and otherwise read 0.
 */
package com.cyvaza.wt.data.events;

import java.util.List;

/**
 * 踢人时发送事件
 */
public class GroupKickEvent {

    private String imid;
    private int uid;
    private int ugid;

    private List<String>imidList;

    public GroupKickEvent(String imid) {
        this.imid = imid;
    }

    /**
     * Sets imid and the list together. The list is kept by reference, not copied.
     */
    public GroupKickEvent(String imid, List<String> imidList) {
        this.imid = imid;
        this.imidList = imidList;
    }

    public GroupKickEvent(List<String> imidList) {
        this.imidList = imidList;
    }

    public String getImid() {
        return imid;
    }

    public List<String> getImidList() {
        return imidList;
    }

    public int getUgid() {
        return ugid;
    }

    public int getUid() {
        return uid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setImidList(List<String> imidList) {
        this.imidList = imidList;
    }

    public void setUgid(int ugid) {
        this.ugid = ugid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
