/*
 * Two-field variant of GroupInfoChangeEvent that always takes both groupName and imid; only imid
 * can be changed afterwards.
 */
package com.cyvaza.wt.data.events;

/**
 * groupInfo改变时发送的广播事件
 */
public class GroupInfoChangeNewEvent {
    private String groupName;
    private String imid;

    public GroupInfoChangeNewEvent(String groupName, String imid) {
        this.groupName = groupName;
        this.imid = imid;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

}
