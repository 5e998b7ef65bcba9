/*
 * Identifies a friend either by uid or by imid. Each constructor sets one and leaves the other at
 * 0 or null, so a receiver should check which one is present.
 */
package com.cyvaza.wt.data.events;

/**
 * 清空或者删除好友
 */
public class FriendChangeEvent {
    private int uid;
    private String imid;

    public FriendChangeEvent(int uid) {
        this.uid = uid;
    }

    public FriendChangeEvent(String imid) {
        this.imid = imid;
    }

    public String getImid() {
        return imid;
    }

    public int getUid() {
        return uid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
