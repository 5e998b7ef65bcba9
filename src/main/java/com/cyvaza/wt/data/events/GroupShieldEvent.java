/*
 * Pairs an imid and a ugid for a shield change. The only constructor sets both together, so either
 * identifier can be used to find the group.
 */
package com.cyvaza.wt.data.events;

/**
 * 屏蔽群类消息
 */
public class GroupShieldEvent {
    private String imid;
    private int ugid;

    public GroupShieldEvent(String imid, int ugid) {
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
