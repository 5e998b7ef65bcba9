/*
 * Holds an imid, a RelationEntity and an optional int uid. Both constructors set the first two,
 * and the three-argument one also sets the uid.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.user.RelationEntity;

public class UserShieldEvent {
    private String imid;

    /**
     * Leaves uid at 0, so a receiver cannot tell a missing uid from a uid of 0.
     */
    public UserShieldEvent(String imid, RelationEntity relationEntity) {
        this.imid = imid;
        this.relationEntity = relationEntity;
    }

    public UserShieldEvent(String imid, RelationEntity relationEntity,int uid) {
        this.imid = imid;
        this.relationEntity = relationEntity;
        this.uid = uid;
    }

    private int uid;
    private RelationEntity relationEntity;

    public RelationEntity getRelationEntity() {
        return relationEntity;
    }

    public void setRelationEntity(RelationEntity relationEntity) {
        this.relationEntity = relationEntity;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
