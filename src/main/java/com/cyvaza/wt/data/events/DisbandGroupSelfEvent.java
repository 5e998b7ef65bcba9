/*
 * Holds what is known when the current user disbands a group: a ugid, an imid, an optional
 * GroupInfoEntity and a uid. Five constructors fill different subsets of these fields. Any field a
 * constructor does not take keeps its default of 0 or null, so a receiver must know which
 * constructor the sender used before reading a field.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.group.GroupInfoEntity;

/**
 * 自己主动解散群的推送
 */
public class DisbandGroupSelfEvent {
    private int ugid;
    private String imid;

    private GroupInfoEntity groupInfoEntity;

    private int uid;

    /**
     * Only ugid is set here; imid and groupInfoEntity stay null and uid stays 0.
     */
    public DisbandGroupSelfEvent(int ugid) {
        this.ugid = ugid;
    }

    public DisbandGroupSelfEvent(int ugid, String imid) {
        this.ugid = ugid;
        this.imid = imid;
    }

    public DisbandGroupSelfEvent(int ugid, String imid, int uid) {
        this.ugid = ugid;
        this.imid = imid;
        this.uid = uid;
    }

    public DisbandGroupSelfEvent(int ugid, String imid, GroupInfoEntity groupInfoEntity, int uid) {
        this.ugid = ugid;
        this.imid = imid;
        this.groupInfoEntity = groupInfoEntity;
        this.uid = uid;
    }

    /**
     * In this imid-only form, ugid and uid both read as 0.
     */
    public DisbandGroupSelfEvent(String imid) {
        this.imid = imid;
    }

    public GroupInfoEntity getGroupInfoEntity() {
        return groupInfoEntity;
    }

    public String getImid() {
        return imid;
    }

    public int getUgid() {
        return ugid;
    }

    public int getUid() {
        return uid;
    }

    public void setGroupInfoEntity(GroupInfoEntity groupInfoEntity) {
        this.groupInfoEntity = groupInfoEntity;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setUgid(int ugid) {
        this.ugid = ugid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
