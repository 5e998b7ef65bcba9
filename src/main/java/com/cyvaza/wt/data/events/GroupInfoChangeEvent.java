/*
 * Reports a change by imid, with an optional groupName and ugid; the three constructors set
 * different subsets. groupName has no setter and is fixed once built, while imid and ugid can
 * still change.
 */
package com.cyvaza.wt.data.events;

/**
 * groupInfo改变时发送的广播事件
 */
public class GroupInfoChangeEvent {
    private String groupName;
    private int ugid;
    private String imid;

    public GroupInfoChangeEvent(String imid) {
        this.imid = imid;
    }

    public GroupInfoChangeEvent(String groupName, int ugid, String imid) {
        this.groupName = groupName;
        this.ugid = ugid;
        this.imid = imid;
    }

    public GroupInfoChangeEvent(String groupName, String imid) {
        this.groupName = groupName;
        this.imid = imid;
    }

    public String getGroupName() {
        return groupName;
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
